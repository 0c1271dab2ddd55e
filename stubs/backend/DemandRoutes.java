// Part of the stand-in for the app's backend server (see Backend.java): buyers' demands and grabbing them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DemandRoutes {

    static void register(final Backend b) {
        final Db db = b.db;
    }
}
