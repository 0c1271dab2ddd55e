// Part of the stand-in for the app's backend server (see Backend.java): the paths of the older screens (goods/*, order/*, demand/*, message/*, shop/*, user/info, user/edit).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class OldRoutes {

    static void register(final Backend b) {
        final Db db = b.db;
    }
}
