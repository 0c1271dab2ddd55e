// Part of the stand-in for the app's backend server (see Backend.java): opening a shop, the store, profile, wallet.
// Its data: shops, companyNatures, userTypes, businessCategories (seed/shops.json), areas (seed/areas.json),
// walletAccounts and walletTrades (seed/wallet.json); uploaded pictures go to "uploads".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ShopRoutes {

    /** The shop's QR code image, as the store screens show it. */
    static final String QR_CODE = "http://mapi.shopapp.example/shop/get-qrcode/";
    /** The H5 page of a shop, the link its QR code carries. */
    static final String SHOP_PAGE = "http://m.shop.example/shop-detail?id=";

    static void register(final Backend b) {
        final Db db = b.db;

        // the area picker (AreaListActivity): the children of an area, 1 = the country; none ends the chain
        b.open("public/area-list", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                return children(db, "areas", c.num("id", 1));
            }
        });

        // business categories (BusinessML/FLFragment): the main categories under a root (1 面料, 2 辅料),
        // with their sub-categories and each one's properties; a keyword keeps the names that hold it
        b.open("seller/demand/category/v3", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                long root = c.num("rootCategoryId", 1);
                String keyword = c.str("keyword") == null ? "" : c.str("keyword");
                JsonArray out = new JsonArray();
                for (JsonElement e : children(db, "businessCategories", root)) {
                    JsonObject main = category(db.find("businessCategories", "id", e.getAsJsonObject().get("id").getAsLong()), root);
                    JsonArray subs = new JsonArray();
                    for (JsonElement s : children(db, "businessCategories", main.get("categoryId").getAsLong())) {
                        JsonObject sub = category(db.find("businessCategories", "id", s.getAsJsonObject().get("id").getAsLong()), root);
                        if (sub.get("categoryName").getAsString().contains(keyword) || main.get("categoryName").getAsString().contains(keyword)) {
                            subs.add(sub);
                        }
                    }
                    main.add("subCategoryList", subs);
                    if (subs.size() > 0 || main.get("categoryName").getAsString().contains(keyword)) out.add(main);
                }
                return out;
            }
        });

        // open a shop, the form's options (OpenShopFragment): the user's mobile, natures, provinces, shop types
        b.authed("seller/shop/applyShop/init/v1", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject out = new JsonObject();
                out.addProperty("contactMobile", c.user.get("mobile").getAsString());
                out.add("companyNatures", db.list("companyNatures"));
                out.add("provinceList", children(db, "areas", 1));
                out.add("userTypeEnums", db.list("userTypes"));
                return out;
            }
        });

        // open a shop, submit (OpenShopReqBean): one shop a user; the shop is open at once (step 50)
        b.authed("seller/shop/applyShop/v1", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "店铺开通成功";
                if (db.shopOf(c.user) != null) throw new Backend.Fail(-1, "您已经开通了店铺");
                JsonObject shop = new JsonObject();
                shop.addProperty("id", db.nextId("shops"));
                shop.addProperty("userId", c.user.get("id").getAsLong());
                shop.addProperty("step", 50);
                shop.addProperty("name", c.need("shopName"));
                shop.addProperty("level", 0);
                shop.addProperty("score", 0);
                shop.addProperty("sealed", false);
                shop.addProperty("logo", c.need("shopLogo"));
                shop.addProperty("userType", option(db, "userTypes", c.num("userType", 0), "请选择店铺类型"));
                shop.addProperty("companyNature", option(db, "companyNatures", c.num("companyNature", 0), "请选择经营模式"));
                setArea(db, shop, c.num("businessProvinceId", 0), c.num("businessCityId", 0), c.num("businessAreaId", 0));
                shop.addProperty("address", c.need("businessAddress"));
                shop.addProperty("contactMobile", c.need("contactMobile"));
                shop.addProperty("remark", c.str("shopRemark") == null ? "" : c.str("shopRemark"));
                shop.addProperty("business", c.need("companyBusiness"));
                db.list("shops").add(shop);
                JsonObject out = new JsonObject();
                out.addProperty("shopId", shop.get("id").getAsLong());
                return out;
            }
        });

        // my store (MyStoreFragment): the shop's values and the options to change them
        b.authed("seller/shop/applyShop/init", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = ownShop(db, c);
                JsonObject out = new JsonObject();
                out.add("myShopV1Response", shopView(db, shop));
                out.addProperty("contactMobile", shop.get("contactMobile").getAsString());
                out.add("provinceList", children(db, "areas", 1));
                out.add("companyNatures", db.list("companyNatures"));
                out.add("userTypeEnums", db.list("userTypes"));
                return out;
            }
        });

        // my store, save (MyStoreEditBean): the fields sent replace the shop's
        b.authed("seller/shop/editShop", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "保存成功";
                JsonObject shop = ownShop(db, c);
                shop.addProperty("name", c.need("shopName"));
                if (c.params.has("userType")) shop.addProperty("userType", option(db, "userTypes", c.num("userType", 0), "请选择店铺类型"));
                if (c.params.has("companyNature")) shop.addProperty("companyNature", option(db, "companyNatures", c.num("companyNature", 0), "请选择经营模式"));
                if (c.params.has("businessAreaId")) {
                    setArea(db, shop, c.num("businessProvinceId", 0), c.num("businessCityId", 0), c.num("businessAreaId", 0));
                }
                if (c.str("businessAddress") != null) shop.addProperty("address", c.str("businessAddress"));
                if (c.str("contactMobile") != null) shop.addProperty("contactMobile", c.str("contactMobile"));
                if (c.str("shopRemark") != null) shop.addProperty("remark", c.str("shopRemark"));
                if (c.str("companyBusiness") != null) shop.addProperty("business", c.str("companyBusiness"));
                if (c.str("shopLogo") != null) shop.addProperty("logo", c.str("shopLogo"));
                return shopView(db, shop);
            }
        });

        // store settings (MyStoreSettingActivity): the shop by its id, else the caller's own
        b.authed("seller/shop/myShop/v1", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = db.find("shops", "id", c.num("id", 0));
                if (shop == null) shop = ownShop(db, c);
                JsonObject out = shopView(db, shop);
                out.addProperty("companyBusiness", businessText(shop.get("business").getAsString()));
                return out;
            }
        });

        // profile (UpdateUserInfoActivity): the user's name and, when one is sent, the avatar
        b.authed("user/modifyUserNA", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "修改成功";
                c.user.addProperty("userName", c.need("userName").trim());
                String avatar = c.str("avatar");
                if (avatar != null && !avatar.isEmpty()) c.user.addProperty("avatar", avatar);
                return null;
            }
        });

        // wallet (WalletFragment): the balances summed from the user's trades; locked accounts count
        // in the total but not in what is available; one tab a account, linking to its asset details
        b.authed("pay/account/myPocket", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                BigDecimal total = BigDecimal.ZERO;
                BigDecimal locked = BigDecimal.ZERO;
                JsonArray tabs = new JsonArray();
                JsonArray accounts = db.list("walletAccounts");
                for (int i = 0; i < accounts.size(); i++) {
                    JsonObject account = accounts.get(i).getAsJsonObject();
                    BigDecimal balance = BigDecimal.ZERO;
                    for (JsonObject t : trades(db, c.user, account.get("id").getAsLong())) balance = balance.add(signed(t));
                    total = total.add(balance);
                    if (account.get("locked").getAsBoolean()) locked = locked.add(balance);
                    JsonObject tab = new JsonObject();
                    tab.addProperty("title", account.get("name").getAsString());
                    tab.addProperty("icon", account.get("icon").getAsString());
                    tab.addProperty("link", "lsseller://app/supplementAssets?tab=" + i);
                    tabs.add(tab);
                }
                JsonObject balance = new JsonObject();
                balance.addProperty("totalBalance", total);
                balance.addProperty("lockedBalance", locked);
                balance.addProperty("availableBalance", total.subtract(locked));
                JsonObject config = new JsonObject();
                config.add("pocketTabs", tabs);
                JsonObject out = new JsonObject();
                out.add("accountBalance", balance);
                out.add("accountConfig", config);
                return out;
            }
        });

        // asset details (SupplementAssetsFragment): every account in order; the asked one (tradeType =
        // its id, 0 = all) carries the page of its trades, newest first, each with the balance after it
        b.authed("pay/account/detail", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                long asked = c.num("tradeType", 0);
                int pageNo = (int) Math.max(1, c.num("pageNo", 1));
                int pageSize = (int) Math.max(1, c.num("pageSize", 15));
                JsonArray details = new JsonArray();
                for (JsonElement e : db.list("walletAccounts")) {
                    JsonObject account = e.getAsJsonObject();
                    long id = account.get("id").getAsLong();
                    JsonArray rows = new JsonArray();
                    boolean hasMore = false;
                    if (asked == 0 || asked == id) {
                        List<JsonObject> trades = trades(db, c.user, id);
                        BigDecimal balance = BigDecimal.ZERO;
                        List<JsonObject> newestFirst = new ArrayList<>();
                        for (JsonObject t : trades) {
                            balance = balance.add(signed(t));
                            JsonObject row = new JsonObject();
                            row.addProperty("id", t.get("id").getAsLong());
                            row.addProperty("tradeType", t.get("tradeType").getAsString());
                            row.addProperty("amount", t.get("amount").getAsString());
                            row.addProperty("balance", balance);
                            row.addProperty("tradeTime", t.get("tradeTime").getAsString());
                            row.addProperty("amountFlow", t.get("amountFlow").getAsInt());
                            newestFirst.add(0, row);
                        }
                        int from = (pageNo - 1) * pageSize;
                        for (int i = from; i < Math.min(from + pageSize, newestFirst.size()); i++) rows.add(newestFirst.get(i));
                        hasMore = from + pageSize < newestFirst.size();
                    }
                    JsonObject detail = new JsonObject();
                    detail.addProperty("id", id);
                    detail.addProperty("name", account.get("name").getAsString());
                    detail.addProperty("hasMore", hasMore);
                    detail.add("list", rows);
                    details.add(detail);
                }
                JsonObject out = new JsonObject();
                out.add("accountDetails", details);
                return out;
            }
        });

        // the older store screens over HttpUtil (StoreActivity, StoreSettingActivity, StoreOpenSuccessActivity)
        b.authed("shop/info", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                return oldShopView(db, ownShop(db, c));
            }
        });

        b.authed("shop/edit", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "保存成功";
                JsonObject shop = ownShop(db, c);
                shop.addProperty("name", c.need("shop_name"));
                shop.addProperty("contactMobile", c.need("shop_tel"));
                shop.addProperty("remark", c.need("shop_introduction"));
                if (c.str("shop_logo") != null && !c.str("shop_logo").isEmpty()) shop.addProperty("logo", c.str("shop_logo"));
                return oldShopView(db, shop);
            }
        });

        // picture upload of the older screens (HttpUtil.doUploadImg: multipart "type" + file "upload")
        b.open("upload/img", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "上传成功";
                String type = c.str("type") == null ? "img" : c.str("type");
                for (String key : c.files.keySet()) {
                    if (!key.startsWith("upload/")) continue;
                    byte[] bytes = c.files.get(key);
                    if (bytes.length == 0) break;
                    String url = Routes.storeUpload(db, type, key, bytes);
                    JsonObject out = new JsonObject();
                    out.addProperty("img_url", url);
                    return out;
                }
                throw new Backend.Fail(-1, "图片上传失败");
            }
        });
    }

    /** The rows of a table whose parentId is the given id, as {id, name}, by id. */
    private static JsonArray children(Db db, String table, long parentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.list(table)) {
            if (e.getAsJsonObject().get("parentId").getAsLong() == parentId) rows.add(e.getAsJsonObject());
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override public int compare(JsonObject a, JsonObject o) {
                return Long.compare(a.get("id").getAsLong(), o.get("id").getAsLong());
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("id", row.get("id").getAsLong());
            item.addProperty("name", row.get("name").getAsString());
            out.add(item);
        }
        return out;
    }

    /** A business category as DemandCategoryResBean: its properties with their values as tags. */
    private static JsonObject category(JsonObject row, long root) {
        JsonObject out = new JsonObject();
        out.addProperty("categoryId", row.get("id").getAsLong());
        out.addProperty("categoryName", row.get("name").getAsString());
        out.addProperty("rootCategoryId", root);
        JsonArray properties = new JsonArray();
        if (row.has("properties")) {
            for (JsonElement e : row.getAsJsonArray("properties")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject property = new JsonObject();
                property.addProperty("propName", p.get("propName").getAsString());
                property.addProperty("required", p.get("required").getAsBoolean());
                JsonArray values = new JsonArray();
                for (JsonElement v : p.getAsJsonArray("values")) {
                    JsonObject value = new JsonObject();
                    value.addProperty("name", v.getAsString());
                    value.addProperty("custom", false);
                    values.add(value);
                }
                property.add("valueListNew", values);
                properties.add(property);
            }
        }
        out.add("propertyList", properties);
        return out;
    }

    /** The caller's shop, or a refusal before one is open. */
    private static JsonObject ownShop(Db db, Backend.Call c) {
        JsonObject shop = db.shopOf(c.user);
        if (shop == null) throw new Backend.Fail(-1, "您还没有开通店铺");
        return shop;
    }

    /** The id, if the table has it; else the refusal message. */
    private static long option(Db db, String table, long id, String message) {
        if (db.find(table, "id", id) == null) throw new Backend.Fail(-1, message);
        return id;
    }

    /** Sets the shop's province, city and district, which must be a chain of the areas table. */
    private static void setArea(Db db, JsonObject shop, long provinceId, long cityId, long areaId) {
        JsonObject province = db.find("areas", "id", provinceId);
        JsonObject city = db.find("areas", "id", cityId);
        JsonObject area = db.find("areas", "id", areaId);
        if (province == null || city == null || area == null || province.get("parentId").getAsLong() != 1
                || city.get("parentId").getAsLong() != provinceId || area.get("parentId").getAsLong() != cityId) {
            throw new Backend.Fail(-1, "请选择所在地区");
        }
        shop.addProperty("provinceId", provinceId);
        shop.addProperty("cityId", cityId);
        shop.addProperty("areaId", areaId);
    }

    private static String name(Db db, String table, long id) {
        JsonObject row = db.find(table, "id", id);
        return row == null ? "" : row.get("name").getAsString();
    }

    /** The shop as the newer screens read it (MyStoreBean.MyShopV1ResponseBean, ShopBean). */
    private static JsonObject shopView(Db db, JsonObject shop) {
        String province = name(db, "areas", shop.get("provinceId").getAsLong());
        String city = name(db, "areas", shop.get("cityId").getAsLong());
        String area = name(db, "areas", shop.get("areaId").getAsLong());
        String business = shop.get("business").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("shopId", shop.get("id").getAsLong());
        out.addProperty("shopName", shop.get("name").getAsString());
        out.addProperty("shopLogo", shop.get("logo").getAsString());
        out.addProperty("shopLevel", shop.get("level").getAsInt());
        out.addProperty("shopRemark", shop.get("remark").getAsString());
        out.addProperty("contactMobile", shop.get("contactMobile").getAsString());
        out.addProperty("userType", shop.get("userType").getAsInt());
        out.addProperty("userTypeName", name(db, "userTypes", shop.get("userType").getAsLong()));
        out.addProperty("companyNature", shop.get("companyNature").getAsInt());
        out.addProperty("companyNatureName", name(db, "companyNatures", shop.get("companyNature").getAsLong()));
        out.addProperty("businessProvinceId", shop.get("provinceId").getAsLong());
        out.addProperty("businessCityId", shop.get("cityId").getAsLong());
        out.addProperty("businessAreaId", shop.get("areaId").getAsLong());
        out.addProperty("businessProvince", province);
        out.addProperty("businessCity", city);
        out.addProperty("businessArea", area);
        out.addProperty("address", province + " " + city + " " + area);
        out.addProperty("businessAddress", shop.get("address").getAsString());
        out.addProperty("companyBusiness", business);
        out.addProperty("companyBusinessText", businessText(business));
        return out;
    }

    /** The shop as the older screens read it (StoreInfoBean). */
    private static JsonObject oldShopView(Db db, JsonObject shop) {
        JsonObject out = new JsonObject();
        out.addProperty("shop_id", shop.get("id").getAsString());
        out.addProperty("shop_name", shop.get("name").getAsString());
        out.addProperty("shop_logo", shop.get("logo").getAsString());
        out.addProperty("shop_tel", shop.get("contactMobile").getAsString());
        out.addProperty("shop_introduction", shop.get("remark").getAsString());
        out.addProperty("company_nature", shop.get("companyNature").getAsString());
        out.addProperty("nature_name", name(db, "companyNatures", shop.get("companyNature").getAsLong()));
        out.addProperty("shop_qrcode", QR_CODE + shop.get("id").getAsLong() + ".jpg");
        // the same in the names that the newer shop bean reads (OpenStoreSuccessActivity)
        out.addProperty("shopName", shop.get("name").getAsString());
        out.addProperty("shopLogo", shop.get("logo").getAsString());
        out.addProperty("companyNature", shop.get("companyNature").getAsInt());
        out.addProperty("companyNatureName", out.get("nature_name").getAsString());
        return out;
    }

    /** The picked values of a business JSON (one CompanyBusiness or a list of them), joined by "、". */
    private static String businessText(String business) {
        JsonElement parsed = new JsonParser().parse(business);
        JsonArray groups = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        if (parsed.isJsonObject()) groups.add(parsed);
        StringBuilder text = new StringBuilder();
        for (JsonElement g : groups) {
            if (!g.getAsJsonObject().has("sons")) continue;
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("sons")) {
                if (text.length() > 0) text.append("、");
                text.append(s.getAsJsonObject().get("vidName").getAsString());
            }
        }
        return text.toString();
    }

    /** The user's trades on an account, oldest first. */
    private static List<JsonObject> trades(Db db, JsonObject user, long accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list("walletTrades")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("userId").getAsLong() == user.get("id").getAsLong() && t.get("accountId").getAsLong() == accountId) out.add(t);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override public int compare(JsonObject a, JsonObject o) {
                return a.get("tradeTime").getAsString().compareTo(o.get("tradeTime").getAsString());
            }
        });
        return out;
    }

    /** A trade's amount, negative when money goes out (amountFlow other than 1). */
    private static BigDecimal signed(JsonObject trade) {
        BigDecimal amount = new BigDecimal(trade.get("amount").getAsString());
        return trade.get("amountFlow").getAsInt() == 1 ? amount : amount.negate();
    }
}
