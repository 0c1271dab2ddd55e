// Part of the stand-in for the app's backend server (see Backend.java): the seller's goods: list, search, shelf, details, edit, share, uploads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ItemRoutes {

    static void register(final Backend b) {
        final Db db = b.db;
    }
}
