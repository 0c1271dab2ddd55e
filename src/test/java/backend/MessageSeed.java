package backend;

import com.google.gson.JsonArray;

/** For tests of the messages and the logging: what the stand-in keeps. */
public class MessageSeed {

  /** The click and page log entries (venilog/log/one) the stand-in received. */
  public static JsonArray logs(Backend backend) {
    synchronized (backend.db) {
      return backend.db.list("logs").deepCopy();
    }
  }

  /** The messages (all users'). */
  public static JsonArray messages(Backend backend) {
    synchronized (backend.db) {
      return backend.db.list("messages").deepCopy();
    }
  }
}
