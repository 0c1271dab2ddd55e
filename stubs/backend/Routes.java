// Part of the stand-in for the app's backend server (see Backend.java): the paths it serves.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Routes {

    static void register(final Backend b) {
        final Db db = b.db;

        // password login (LoginActivity): by user name or mobile
        b.open("user/login", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                String name = c.need("userName");
                JsonObject user = db.find("users", "userName", name);
                if (user == null) user = db.find("users", "mobile", name);
                if (user == null || !user.get("password").getAsString().equals(c.need("password"))) {
                    throw new Backend.Fail(-1, "用户名或密码错误");
                }
                return login(db, c, user);
            }
        });

        // version check (UpdateActivity): the client's versionCode against the latest and the oldest allowed
        b.open("server/isServerAlive/v1", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject v = db.data.getAsJsonObject("version");
                long client = c.num("versionCode", 0);
                JsonObject out = new JsonObject();
                out.addProperty("versionName", v.get("versionName").getAsString());
                out.addProperty("needAert", client < v.get("versionCode").getAsLong());
                out.addProperty("needForceUpdate", client < v.get("minVersionCode").getAsLong());
                out.addProperty("packageUrl", v.get("packageUrl").getAsString());
                out.addProperty("packageSize", v.get("packageSize").getAsString());
                out.add("content", v.get("content"));
                return out;
            }
        });

        // the seller's home tab: banner, the shop's figures, demands to grab
        b.authed("home/index/v1.6", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = db.shopOf(c.user);
                JsonArray list = new JsonArray();
                list.add(section(1, null, db.list("banners")));

                JsonArray stats = new JsonArray();
                long shopId = shop == null ? -1 : shop.get("id").getAsLong();
                stats.add(element("待发货", count(db.list("orders"), "shopId", shopId, "status", 2), "lsseller://app/orderList?tab=2"));
                stats.add(element("在售商品", count(db.list("items"), "shopId", shopId, "status", 1), "lsseller://app/shopItemList?tab=0"));
                stats.add(element("可抢需求", count(db.list("demands"), null, 0, "status", 1), "lsseller://app/grabOrder?tab=0"));
                stats.add(element("未读消息", count(db.list("messages"), "userId", c.user.get("id").getAsLong(), "read", 0), null));
                list.add(section(2, null, stats));

                JsonArray demands = new JsonArray();
                for (JsonElement e : db.list("demands")) {
                    JsonObject d = e.getAsJsonObject();
                    if (d.get("status").getAsInt() != 1) continue;
                    JsonObject el = element(d.get("title").getAsString(), d.get("quantity").getAsLong(), "lsseller://app/grabOrder?tab=0");
                    el.addProperty("pic", d.get("pic").getAsString());
                    demands.add(el);
                }
                list.add(section(3, "推荐需求", demands));
                JsonObject out = new JsonObject();
                out.add("list", list);
                out.addProperty("cartNum", 0);
                return out;
            }
        });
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
