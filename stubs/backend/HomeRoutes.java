// Part of the stand-in for the app's backend server (see Backend.java): the home tab and the version check.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers two routes on the given Backend. The open version check compares the caller's
 * versionCode, 0 when absent, with the stored latest and minimum codes. The authed home tab builds
 * a list of typed sections from the Db tables: banners, the shop's counts, open demands, guide,
 * advert and, only when the user has a shop, the shop card. It always sends cartNum 0.
 */
class HomeRoutes {

    static void register(final Backend b) {
        final Db db = b.db;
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

        // the seller's home tab: banner, the shop's figures, demands to grab, guide, advert, the shop
        b.authed("home/index/v1.6", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = db.shopOf(c.user);
                JsonArray list = new JsonArray();
                list.add(Routes.section(1, null, db.list("banners")));

                JsonArray stats = new JsonArray();
                long shopId = shop == null ? -1 : shop.get("id").getAsLong();
                stats.add(Routes.element("待发货", Routes.count(db.list("orders"), "shopId", shopId, "status", 2), "lsseller://app/orderList?tab=2"));
                stats.add(Routes.element("在售商品", Routes.count(db.list("items"), "shopId", shopId, "status", 1), "lsseller://app/shopItemList?tab=0"));
                stats.add(Routes.element("可抢需求", Routes.count(db.list("demands"), null, 0, "status", DemandRoutes.OPEN), "lsseller://app/grabOrder?tab=0"));
                stats.add(Routes.element("未读消息", Routes.count(db.list("messages"), "userId", c.user.get("id").getAsLong(), "read", 0), "lsseller://app/message"));
                list.add(Routes.section(2, null, stats));

                JsonArray demands = new JsonArray();
                for (JsonElement e : db.list("demands")) {
                    JsonObject d = e.getAsJsonObject();
                    if (d.get("status").getAsInt() != DemandRoutes.OPEN) continue;
                    JsonObject el = Routes.element(d.get("title").getAsString(), d.get("quantity").getAsLong(),
                            DemandRoutes.DEMAND_PAGE + d.get("id").getAsLong());
                    el.addProperty("pic", d.get("pic").getAsString());
                    demands.add(el);
                }
                list.add(Routes.section(3, "推荐需求", demands));

                // the merchant guide (type 5, one column per entry) and the advert (type 4, one picture)
                JsonObject guide = Routes.section(5, null, db.list("guides"));
                guide.addProperty("spec", db.list("guides").size());
                list.add(guide);
                JsonObject advert = Routes.section(4, null, db.list("adverts"));
                advert.addProperty("spec", db.list("adverts").size());
                list.add(advert);

                // the seller's own shop (type 9): its name, logo, level and goods on sale, a tap opens its settings
                if (shop != null) {
                    JsonObject object = new JsonObject();
                    object.addProperty("shopName", shop.get("name").getAsString());
                    object.addProperty("shopLogo", shop.get("logo").getAsString());
                    object.addProperty("shopLevel", shop.get("level").getAsInt());
                    object.addProperty("shopScore", shop.get("score").getAsInt());
                    object.addProperty("shopItemNums", Routes.count(db.list("items"), "shopId", shopId, "status", 1));
                    JsonObject nature = shop.has("companyNature") ? db.find("companyNatures", "id", shop.get("companyNature").getAsLong()) : null;
                    if (nature != null) {
                        object.addProperty("companyNature", nature.get("id").getAsInt());
                        object.addProperty("companyNatureStr", nature.get("name").getAsString());
                    }
                    object.addProperty("targetUrl", "lsseller://app/myShop");
                    JsonObject store = Routes.section(9, null, new JsonArray());
                    store.add("object", object);
                    list.add(store);
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                out.addProperty("cartNum", 0);
                return out;
            }
        });
    }
}
