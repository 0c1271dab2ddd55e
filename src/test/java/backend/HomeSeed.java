package backend;

import com.google.gson.JsonObject;

/** For tests of the home tab and the version check: the stand-in's version table and its sessions. */
public class HomeSeed {

  /** The latest version the stand-in offers (versionCode, minVersionCode, versionName, ...). */
  public static JsonObject version(Backend backend) {
    return backend.db.data.getAsJsonObject("version");
  }

  /** Ends every session, as the server does when tokens run out. */
  public static void endSessions(Backend backend) {
    synchronized (backend.db) {
      backend.db.tokens.clear();
    }
  }
}
