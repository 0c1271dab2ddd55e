// Part of the stand-in for the app's backend server (see Backend.java): opening a shop, the store, profile, wallet.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ShopRoutes {

    static void register(final Backend b) {
        final Db db = b.db;
    }
}
