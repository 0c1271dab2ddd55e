// Part of the stand-in for the app's backend server (see Backend.java): the paths it serves, one
// class a part of the app, and what they share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Routes {

    static void register(Backend b) {
        UserRoutes.register(b);
        HomeRoutes.register(b);
        ItemRoutes.register(b);
        OrderRoutes.register(b);
        DemandRoutes.register(b);
        ShopRoutes.register(b);
        MessageRoutes.register(b);
        OldRoutes.register(b);
    }

    /** The host the stand-in answers uploaded pictures on (it serves each upload's own bytes back there). */
    static final String IMAGE_HOST = "http://img.seller.example/";

    /** Keeps an uploaded file (the part key is "name/n/filename") in "uploads" and returns its URL. */
    static String storeUpload(Db db, String type, String key, byte[] bytes) {
        long id = db.nextId("uploads");
        String url = IMAGE_HOST + "upload/" + type + "/" + id + ".jpg";
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("type", type);
        row.addProperty("name", key.substring(key.indexOf('/', key.indexOf('/') + 1) + 1));
        row.addProperty("url", url);
        row.addProperty("data", java.util.Base64.getEncoder().encodeToString(bytes));
        db.list("uploads").add(row);
        return url;
    }

    /**
     * The link a QR code address (item/, demand/ or shop/get-qrcode/<id>.jpg) stands for, the page its
     * share gives; null for any other path.
     */
    static String qrLink(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(item|demand|shop)/get-qrcode/(\\d+)\\.jpg").matcher(path);
        if (!m.matches()) return null;
        String page = m.group(1).equals("item") ? ItemRoutes.ITEM_PAGE
                : m.group(1).equals("demand") ? DemandRoutes.DEMAND_PAGE : ShopRoutes.SHOP_PAGE;
        return page + m.group(2);
    }

    /** The time now, as the app shows times. */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date());
    }

    /** The session a login hands back: the user's fields (no password), a new token, the shop's step. */
    static JsonObject login(Db db, Backend.Call c, JsonObject user) {
        JsonObject shop = db.shopOf(user);
        if (shop != null && shop.has("sealed") && shop.get("sealed").getAsBoolean()) {
            throw new Backend.Fail(-114, "店铺因违规已被查封，请联系客服");
        }
        c.replyToken = db.issueToken(user);
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.addProperty("shopStep", shop == null ? 0 : shop.get("step").getAsInt());
        out.addProperty("hasShop", shop != null && shop.get("step").getAsInt() == 50);
        out.addProperty("shopId", shop == null ? 0 : shop.get("id").getAsLong());
        out.addProperty("shopLevel", shop == null ? 0 : shop.get("level").getAsInt());
        out.addProperty("shopScore", shop == null ? 0 : shop.get("score").getAsInt());
        // the IM service (the io.rong stand-in) gives the token that the app connects with
        out.addProperty("imToken", io.rong.imlib.IMServer.getToken(user.get("id").getAsString(),
                user.get("userName").getAsString(), user.get("avatar").getAsString()));
        out.addProperty("token", c.replyToken);
        return out;
    }

    static JsonObject section(int type, String title, JsonArray elements) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("hasTitle", title != null);
        s.addProperty("title", title);
        s.add("elementList", elements);
        return s;
    }

    static JsonObject element(String title, long num, String targetUrl) {
        JsonObject el = new JsonObject();
        el.addProperty("title", title);
        el.addProperty("num", num);
        el.addProperty("targetUrl", targetUrl);
        return el;
    }

    /** How many rows have field == value (no field: all) and state == stateValue. */
    static long count(JsonArray rows, String field, long value, String state, long stateValue) {
        long n = 0;
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (field != null && (!o.has(field) || o.get(field).getAsLong() != value)) continue;
            if (o.get(state).getAsLong() == stateValue) n++;
        }
        return n;
    }
}
