package backend;

import com.google.gson.JsonObject;

/** For tests of the older screens: a row the stand-in keeps. */
public class OldSeed {

  /** A copy of the first row of the table whose field has the value, or null. */
  public static JsonObject row(Backend backend, String table, String field, Object value) {
    synchronized (backend.db) {
      JsonObject row = backend.db.find(table, field, value);
      return row == null ? null : row.deepCopy();
    }
  }
}
