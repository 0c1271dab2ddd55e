// Part of the stand-in for the app's backend server (see Backend.java): buyers' demands and grabbing them:
// the market list (sort, category filter, search), a demand's details and share info, the categories and
// price units, grabbing with a new item or with the shop's goods, my grabs, and subscriptions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class DemandRoutes {

    /** The status of a demand that sellers may grab (the details screen enables its button only for it). */
    static final int OPEN = 2;
    /** The H5 page of a demand, the link that shares carry. */
    static final String DEMAND_PAGE = "http://m.shop.example/demand-detail?id=";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(final Backend b) {
        final Db db = b.db;

        // the market (GradDemandFragment) and the search (SearchResultActivity): open demands by keyword,
        // category and properties, in the chosen order, a page at a time
        b.authed("seller/demand/list/v3", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                final JsonObject user = c.user;
                String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim().toLowerCase();
                Map<String, Set<String>> wanted = wanted(c.params.get("filterList"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : db.list("demands")) {
                    JsonObject d = e.getAsJsonObject();
                    if (d.get("status").getAsInt() != OPEN) continue;
                    if (!keyword.isEmpty() && !d.get("title").getAsString().toLowerCase().contains(keyword)
                            && !d.get("description").getAsString().toLowerCase().contains(keyword)) continue;
                    if (!matches(d, c.num("rootCategoryId", 0), 0, c.num("subMainCategoryId", 0), wanted)) continue;
                    found.add(d);
                }
                final int sortType = (int) c.num("sortType", -1);
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override public int compare(JsonObject a, JsonObject o) {
                        if (sortType == 1) {
                            int bySubscribed = Boolean.compare(subscribed(db, user, o), subscribed(db, user, a));
                            if (bySubscribed != 0) return bySubscribed;
                        } else if (sortType == 3) {
                            int byViews = Long.compare(o.get("pv").getAsLong(), a.get("pv").getAsLong());
                            if (byViews != 0) return byViews;
                        }
                        return newestFirst(a, o);
                    }
                });
                JsonObject out = page(c, found.size());
                JsonArray list = new JsonArray();
                for (JsonObject d : slice(c, found)) list.add(listRow(db, user, d));
                out.add("demandList", list);
                return out;
            }
        });

        // the orders the sort popup offers
        b.authed("seller/demand/sorted/type", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                return db.list("demandSortTypes");
            }
        });

        // the category filter (DemandScreenMLFragment root 1: main categories with their sub categories;
        // DemandScreenFLFragment root 2: flat), each selectable category with its properties and values
        b.authed("seller/demand/category/v4", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                long root = c.num("rootCategoryId", 0);
                JsonArray out = new JsonArray();
                for (JsonObject top : children(db, root, 0)) {
                    JsonObject cat = category(top);
                    List<JsonObject> subs = children(db, root, top.get("id").getAsLong());
                    if (subs.isEmpty()) {
                        cat.add("propertyList", properties(top));
                    } else {
                        JsonArray subList = new JsonArray();
                        for (JsonObject sub : subs) {
                            JsonObject s = category(sub);
                            s.add("propertyList", properties(sub));
                            subList.add(s);
                        }
                        cat.add("subCategoryList", subList);
                    }
                    out.add(cat);
                }
                return out;
            }
        });

        // the subscribe screen (SubCategoryMLFragment: structure, then composition, then its properties;
        // SubCategoryFLFragment: composition, then its properties), tags as {id, name}
        b.authed("seller/demand/category/v5", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                long root = c.num("rootCategoryId", 0);
                JsonObject out = new JsonObject();
                JsonArray tops = new JsonArray();
                JsonObject composition = new JsonObject();
                JsonObject other = new JsonObject();
                for (JsonObject top : children(db, root, 0)) {
                    tops.add(tag(top.get("id").getAsLong(), top.get("name").getAsString()));
                    List<JsonObject> subs = children(db, root, top.get("id").getAsLong());
                    if (subs.isEmpty()) {
                        other.add(top.get("name").getAsString(), propertyTags(top));
                        continue;
                    }
                    JsonArray subTags = new JsonArray();
                    JsonObject subOther = new JsonObject();
                    for (JsonObject sub : subs) {
                        subTags.add(tag(sub.get("id").getAsLong(), sub.get("name").getAsString()));
                        subOther.add(sub.get("name").getAsString(), propertyTags(sub));
                    }
                    composition.add(top.get("name").getAsString(), subTags);
                    other.add(top.get("name").getAsString(), subOther);
                }
                if (composition.size() == 0) {
                    out.add("composition", tops);
                } else {
                    out.add("structure", tops);
                    out.add("composition", composition);
                }
                out.add("other", other);
                return out;
            }
        });

        // a demand's details (GradDemandDetailsActivity); each view counts
        b.authed("demand/s/detail/v2", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject d = demand(db, c.num("demandId", 0));
                d.addProperty("pv", d.get("pv").getAsLong() + 1);
                JsonObject buyer = db.find("buyers", "id", d.get("buyerId").getAsLong());
                boolean replied = replied(db, c.user, d);
                JsonObject out = new JsonObject();
                out.add("demandId", d.get("id"));
                out.add("title", d.get("title"));
                out.add("description", d.get("description"));
                out.add("imgPathList", d.get("imgPathList"));
                out.add("status", d.get("status"));
                out.addProperty("statusText", statusText(db, d));
                out.add("pv", d.get("pv"));
                out.add("createTime", d.get("createTime"));
                out.addProperty("publishTimeText", ago(d.get("createTime").getAsString()));
                out.add("closingTime", d.get("closingTime"));
                out.add("purchaseQty", d.get("quantity"));
                out.add("purchaseQtyUnit", d.get("quantityUnit"));
                out.add("rootCategoryId", d.get("rootCategoryId"));
                out.add("mainCategoryId", d.get("mainCategoryId"));
                out.add("subMainCategoryId", d.get("subMainCategoryId"));
                out.addProperty("mainCategoryName", db.find("demandCategories", "id", d.get("mainCategoryId").getAsLong()).get("name").getAsString());
                out.addProperty("subMainCategoryName", db.find("demandCategories", "id", d.get("subMainCategoryId").getAsLong()).get("name").getAsString());
                out.add("detailInfoList", d.get("props"));
                out.add("userId", buyer.get("id"));
                out.add("imUserId", buyer.get("imUserId"));
                out.add("imNickName", buyer.get("userName"));
                out.add("imAvatar", buyer.get("avatar"));
                out.addProperty("hasReply", replied ? 1 : 0);
                // the buyer talks to the sellers who grabbed the demand
                out.addProperty("canChat", replied);
                out.addProperty("chatTip", replied ? "" : "抢单后才可以和买家沟通哦~");
                out.addProperty("userContactMobile", replied ? buyer.get("mobile").getAsString() : "");
                return out;
            }
        });

        // what a shared demand shows (title, text, picture) and where it leads
        b.open("demand/get-share-info", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject d = demand(db, c.num("id", 0));
                JsonObject out = new JsonObject();
                out.add("title", d.get("title"));
                out.add("content", d.get("description"));
                out.add("pic", d.get("pic"));
                out.addProperty("targetUrl", DEMAND_PAGE + d.get("id").getAsLong());
                return out;
            }
        });

        // the price units a new item may be priced in, by root category
        b.authed("seller/demand/pricemeasureunit/v1", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                long root = c.num("rootCategoryId", 0);
                JsonArray out = new JsonArray();
                for (JsonElement e : db.list("priceUnits")) {
                    JsonObject u = e.getAsJsonObject();
                    if (u.get("rootCategoryId").getAsLong() != root) continue;
                    JsonObject unit = u.deepCopy();
                    unit.remove("rootCategoryId");
                    out.add(unit);
                }
                return out;
            }
        });

        // grab with a new item (GradDemandImmediatelyActivity): the item joins the shop's goods as a
        // demand reply, and the reply joins the demand
        b.authed("seller/demand/add-reply/newitem/v3", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "抢单成功";
                JsonObject shop = shop(db, c.user);
                JsonObject d = openDemand(db, c.num("demandId", 0));
                JsonElement dto = c.params.get("demandItemDTO");
                if (dto == null || !dto.isJsonObject()) throw new Backend.Fail(-1, "缺少参数 demandItemDTO");
                JsonObject bean = dto.getAsJsonObject();
                JsonArray pics = bean.has("viewPicList") && bean.get("viewPicList").isJsonArray() ? bean.getAsJsonArray("viewPicList") : new JsonArray();
                if (pics.size() == 0) throw new Backend.Fail(-1, "请上传商品主图");
                double swatchPrice = bean.has("swatchPrice") ? bean.get("swatchPrice").getAsDouble() : 0;
                double largeCargoPrice = bean.has("largeCargoPrice") ? bean.get("largeCargoPrice").getAsDouble() : 0;
                if (swatchPrice <= 0 || largeCargoPrice <= 0) throw new Backend.Fail(-1, "请输入价格");
                JsonObject swatchUnit = priceUnit(db, bean, "swatchPriceUnit");
                JsonObject largeUnit = priceUnit(db, bean, "largeCargoPriceUnit");

                long id = db.nextId("items");
                String description = bean.has("description") && !bean.get("description").isJsonNull() ? bean.get("description").getAsString() : "";
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.add("shopId", shop.get("id"));
                item.addProperty("status", 1);
                item.addProperty("itemCode", bean.has("itemCode") && !bean.get("itemCode").isJsonNull() ? bean.get("itemCode").getAsString() : "");
                item.addProperty("name", description.isEmpty() ? d.get("title").getAsString() : description);
                item.addProperty("mainCategoryId", bean.has("mainCategoryId") ? bean.get("mainCategoryId").getAsInt() : d.get("rootCategoryId").getAsInt());
                item.addProperty("createTime", Routes.now());
                item.addProperty("saleCount", 0);
                item.addProperty("sellPoint", "");
                item.addProperty("detail", description);
                item.addProperty("deliveryFreeType", 0);
                item.addProperty("deliveryFrom", "");
                item.addProperty("deliveryLimit", 0);
                item.addProperty("demandReply", true);
                item.addProperty("hasColorStand", bean.has("hasColorStand") && bean.get("hasColorStand").getAsBoolean());
                item.addProperty("spot", !bean.has("spot") || bean.get("spot").getAsBoolean());
                item.addProperty("hasSwatch", true);
                item.addProperty("hasLargeCargo", true);
                item.add("swatchPriceUnit", swatchUnit.get("priceUnitName"));
                item.add("swatchMeasurementUnit", swatchUnit.get("measureUnit"));
                item.add("largeCargoPriceUnit", largeUnit.get("priceUnitName"));
                item.add("largeCargoMeasurementUnit", largeUnit.get("measureUnit"));
                item.addProperty("minMoq", 0);
                item.add("images", pics.deepCopy());
                item.add("properties", new JsonArray());
                item.add("skuProperties", new JsonArray());
                JsonObject sku = new JsonObject();
                sku.addProperty("skuId", id * 10 + 1);
                sku.add("skuCode", item.get("itemCode"));
                sku.add("properties", new JsonObject());
                sku.addProperty("swatchPrice", swatchPrice);
                sku.addProperty("largeCargoPrice", largeCargoPrice);
                sku.addProperty("moq", 0);
                sku.addProperty("inventory", 0);
                JsonArray skus = new JsonArray();
                skus.add(sku);
                item.add("skus", skus);
                db.list("items").add(item);
                addReply(db, d, shop, item);
                return null;
            }
        });

        // the shop's goods to grab with (GradDemandImmediatelyExistingGoodsActivity): itemType 0 the goods on
        // sale, 1 the items made for earlier grabs; by name or code, newest first, a page at a time
        b.authed("seller/item/list/v1", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = shop(db, c.user);
                boolean grabItems = c.num("itemType", 0) == 1;
                String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim().toLowerCase();
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : db.list("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("shopId").getAsLong() != shop.get("id").getAsLong()) continue;
                    boolean grabItem = item.has("demandReply") && item.get("demandReply").getAsBoolean();
                    if (grabItem != grabItems || item.get("status").getAsInt() != 1) continue;
                    if (!keyword.isEmpty() && !item.get("name").getAsString().toLowerCase().contains(keyword)
                            && !item.get("itemCode").getAsString().toLowerCase().contains(keyword)) continue;
                    found.add(item);
                }
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override public int compare(JsonObject a, JsonObject o) {
                        return newestFirst(a, o);
                    }
                });
                JsonObject out = page(c, found.size());
                JsonArray list = new JsonArray();
                for (JsonObject item : slice(c, found)) {
                    JsonObject row = new JsonObject();
                    row.add("itemId", item.get("id"));
                    row.addProperty("mainPic", mainPic(item));
                    row.add("status", item.get("status"));
                    row.add("createTime", item.get("createTime"));
                    row.add("name", item.get("name"));
                    row.add("itemCode", item.get("itemCode"));
                    row.add("rootCategoryId", item.get("mainCategoryId"));
                    row.add("hasSwatch", item.get("hasSwatch"));
                    row.add("hasLargeCargo", item.get("hasLargeCargo"));
                    row.add("hasColorStand", item.get("hasColorStand"));
                    prices(item, row);
                    list.add(row);
                }
                out.add("list", list);
                return out;
            }
        });

        // grab with the shop's goods: one reply per chosen item not yet offered for the demand
        b.authed("reply/s/item/chosen", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "抢单成功";
                JsonObject shop = shop(db, c.user);
                JsonObject d = openDemand(db, c.num("demandId", 0));
                JsonElement ids = c.params.get("itemIdList");
                if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw new Backend.Fail(-1, "请选择商品");
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject item = db.find("items", "id", id.getAsLong());
                    if (item == null || item.get("shopId").getAsLong() != shop.get("id").getAsLong()) throw new Backend.Fail(-1, "商品不存在");
                    if (reply(db, d.get("id").getAsLong(), item.get("id").getAsLong()) == null) items.add(item);
                }
                if (items.isEmpty()) throw new Backend.Fail(-1, "所选商品已抢过该需求");
                for (JsonObject item : items) addReply(db, d, shop, item);
                return null;
            }
        });

        // my grabs (MyGradOrdersFragment): the shop's replies, newest first, each with its demand and item
        b.authed("seller/demand/reply/list/v3", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = shop(db, c.user);
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : db.list("demandReplies")) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.has("itemId") && r.get("shopId").getAsLong() == shop.get("id").getAsLong()) found.add(r);
                }
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override public int compare(JsonObject a, JsonObject o) {
                        return newestFirst(a, o);
                    }
                });
                JsonObject out = page(c, found.size());
                JsonArray list = new JsonArray();
                for (JsonObject r : slice(c, found)) {
                    JsonObject d = db.find("demands", "id", r.get("demandId").getAsLong());
                    JsonObject buyer = db.find("buyers", "id", d.get("buyerId").getAsLong());
                    JsonObject row = new JsonObject();
                    row.add("demandId", d.get("id"));
                    row.add("rootCategoryId", d.get("rootCategoryId"));
                    row.add("demandTitle", d.get("title"));
                    row.add("demandDescription", d.get("description"));
                    row.add("demandMainPic", d.get("pic"));
                    row.addProperty("demandPublishTimeText", ago(d.get("createTime").getAsString()));
                    row.add("demandStatus", d.get("status"));
                    row.addProperty("demandStatusText", statusText(db, d));
                    row.add("imUserId", buyer.get("imUserId"));
                    row.add("imNickName", buyer.get("userName"));
                    row.addProperty("replyTimeText", ago(r.get("createTime").getAsString()));
                    row.add("viewed", r.get("viewed"));
                    row.add("itemId", r.get("itemId"));
                    JsonObject item = db.find("items", "id", r.get("itemId").getAsLong());
                    if (item != null) {
                        row.add("name", item.get("name"));
                        row.addProperty("mainPic", mainPic(item));
                        row.add("status", item.get("status"));
                        row.add("createTime", item.get("createTime"));
                        row.add("saleCount", item.get("saleCount"));
                        row.add("hasSwatch", item.get("hasSwatch"));
                        row.add("hasLargeCargo", item.get("hasLargeCargo"));
                        row.add("hasColorStand", item.get("hasColorStand"));
                        boolean spot = !item.has("spot") || item.get("spot").getAsBoolean();
                        row.addProperty("hasSpot", spot);
                        row.addProperty("hasFutures", !spot);
                        prices(item, row);
                    }
                    list.add(row);
                }
                out.add("list", list);
                return out;
            }
        });

        // my subscriptions (GradDemandSubscribeFragment): each with the number of matching open demands
        // not seen in its list yet
        b.authed("seller/demand/conditionList", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonArray list = new JsonArray();
                for (JsonObject cond : conditions(db, c.user)) {
                    int num = 0;
                    for (JsonElement e : db.list("demands")) {
                        JsonObject d = e.getAsJsonObject();
                        if (d.get("status").getAsInt() == OPEN && d.get("id").getAsLong() > cond.get("seenUpTo").getAsLong()
                                && matches(d, cond)) num++;
                    }
                    JsonObject row = new JsonObject();
                    row.add("id", cond.get("id"));
                    row.add("title", cond.get("title"));
                    row.addProperty("num", num);
                    row.add("rootCategoryId", cond.get("rootCategoryId"));
                    list.add(row);
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                return out;
            }
        });

        b.authed("seller/demand/delete/condition", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "删除成功";
                db.list("demandConditions").remove(condition(db, c));
                return null;
            }
        });

        // the open demands one subscription matches (GradDemandSubscribeListActivity), newest first; its
        // first page marks them seen
        b.authed("seller/demand/condition/demandList", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject cond = condition(db, c);
                List<JsonObject> found = new ArrayList<>();
                long newest = cond.get("seenUpTo").getAsLong();
                for (JsonElement e : db.list("demands")) {
                    JsonObject d = e.getAsJsonObject();
                    if (d.get("status").getAsInt() != OPEN || !matches(d, cond)) continue;
                    found.add(d);
                    newest = Math.max(newest, d.get("id").getAsLong());
                }
                if (c.num("pageNo", 1) <= 1) cond.addProperty("seenUpTo", newest);
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override public int compare(JsonObject a, JsonObject o) {
                        return newestFirst(a, o);
                    }
                });
                JsonObject out = page(c, found.size());
                JsonArray list = new JsonArray();
                for (JsonObject d : slice(c, found)) list.add(listRow(db, c.user, d));
                out.add("demandList", list);
                return out;
            }
        });

        // subscribe (SubCategoryActivity): a category (with its sub category) and properties, titled by their names
        b.authed("seller/demand/save/condition", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "保存成功";
                long root = c.num("rootCategoryId", 0);
                long main = c.num("mainCategoryId", 0);
                long sub = c.num("subMainCategoryId", 0);
                JsonObject mainCat = main > 0 ? db.find("demandCategories", "id", main) : null;
                if (mainCat == null || mainCat.get("rootCategoryId").getAsLong() != root) throw new Backend.Fail(-1, "请选择一个类目订阅");
                if (sub <= 0 || sub == main) sub = 0;
                JsonObject subCat = sub > 0 ? db.find("demandCategories", "id", sub) : null;
                if (sub > 0 && (subCat == null || subCat.get("parentId").getAsLong() != main)) throw new Backend.Fail(-1, "请选择一个类目订阅");
                JsonArray properties = c.params.has("properties") && c.params.get("properties").isJsonArray()
                        ? c.params.getAsJsonArray("properties") : new JsonArray();
                for (JsonObject cond : conditions(db, c.user)) {
                    if (cond.get("mainCategoryId").getAsLong() == main && cond.get("subMainCategoryId").getAsLong() == sub
                            && wanted(cond.get("properties")).equals(wanted(properties))) {
                        throw new Backend.Fail(-1, "已订阅过该类目");
                    }
                }
                StringBuilder title = new StringBuilder(mainCat.get("name").getAsString());
                if (subCat != null) title.append(" / ").append(subCat.get("name").getAsString());
                for (Map.Entry<String, Set<String>> p : wanted(properties).entrySet()) {
                    title.append(" ").append(p.getKey()).append(":").append(String.join("、", p.getValue()));
                }
                JsonObject cond = new JsonObject();
                cond.addProperty("id", db.nextId("demandConditions"));
                cond.add("userId", c.user.get("id"));
                cond.addProperty("rootCategoryId", root);
                cond.addProperty("mainCategoryId", main);
                cond.addProperty("subMainCategoryId", sub);
                cond.add("properties", properties.deepCopy());
                cond.addProperty("title", title.toString());
                cond.addProperty("seenUpTo", 0);
                db.list("demandConditions").add(cond);
                return null;
            }
        });
    }

    /** The demand the id names. */
    private static JsonObject demand(Db db, long id) {
        JsonObject d = db.find("demands", "id", id);
        if (d == null) throw new Backend.Fail(-1, "需求不存在");
        return d;
    }

    /** The demand the id names, if sellers may still grab it. */
    private static JsonObject openDemand(Db db, long id) {
        JsonObject d = demand(db, id);
        if (d.get("status").getAsInt() != OPEN) throw new Backend.Fail(-1, "该需求已" + statusText(db, d) + "，不能再抢单");
        return d;
    }

    /** The caller's shop: only sellers with a shop grab. */
    private static JsonObject shop(Db db, JsonObject user) {
        JsonObject shop = db.shopOf(user);
        if (shop == null) throw new Backend.Fail(-1, "请先开店");
        return shop;
    }

    static String statusText(Db db, JsonObject d) {
        JsonObject s = db.find("demandStatuses", "id", d.get("status").getAsInt());
        return s == null ? "" : s.get("name").getAsString();
    }

    /** The reply with this item to this demand, or null (the older screens' text replies carry no item). */
    private static JsonObject reply(Db db, long demandId, long itemId) {
        for (JsonElement e : db.list("demandReplies")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("demandId").getAsLong() == demandId && r.has("itemId") && r.get("itemId").getAsLong() == itemId) return r;
        }
        return null;
    }

    /** Whether the user has replied to the demand (with goods here, or in words on the older screens). */
    private static boolean replied(Db db, JsonObject user, JsonObject d) {
        for (JsonElement e : db.list("demandReplies")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("demandId").getAsLong() == d.get("id").getAsLong() && r.get("userId").getAsLong() == user.get("id").getAsLong()) return true;
        }
        return false;
    }

    private static void addReply(Db db, JsonObject d, JsonObject shop, JsonObject item) {
        JsonObject r = new JsonObject();
        r.addProperty("id", db.nextId("demandReplies"));
        r.add("demandId", d.get("id"));
        r.add("userId", shop.get("userId"));
        r.add("shopId", shop.get("id"));
        r.add("itemId", item.get("id"));
        r.addProperty("createTime", Routes.now());
        r.addProperty("viewed", false);
        db.list("demandReplies").add(r);
    }

    /** The price unit row the DTO's field names (an id of the priceUnits table). */
    private static JsonObject priceUnit(Db db, JsonObject bean, String field) {
        JsonObject u = bean.has(field) ? db.find("priceUnits", "priceUnit", bean.get(field).getAsInt()) : null;
        if (u == null) throw new Backend.Fail(-1, "请选择价格单位");
        return u;
    }

    /** A row of the market and subscription lists. */
    private static JsonObject listRow(Db db, JsonObject user, JsonObject d) {
        JsonObject row = new JsonObject();
        row.add("demandId", d.get("id"));
        row.add("imgPath", d.get("pic"));
        row.addProperty("startTime", millis(d.get("createTime").getAsString()));
        row.add("title", d.get("title"));
        row.addProperty("publishTimeText", ago(d.get("createTime").getAsString()));
        row.add("pv", d.get("pv"));
        row.addProperty("hasReply", replied(db, user, d));
        row.add("userId", d.get("buyerId"));
        row.add("rootCategoryId", d.get("rootCategoryId"));
        row.addProperty("subscribe", subscribed(db, user, d));
        return row;
    }

    private static List<JsonObject> conditions(Db db, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list("demandConditions")) {
            JsonObject cond = e.getAsJsonObject();
            if (cond.get("userId").getAsLong() == user.get("id").getAsLong()) out.add(cond);
        }
        return out;
    }

    /** The user's subscription the call's "id" names. */
    private static JsonObject condition(Db db, Backend.Call c) {
        JsonObject cond = db.find("demandConditions", "id", c.num("id", 0));
        if (cond == null || cond.get("userId").getAsLong() != c.user.get("id").getAsLong()) throw new Backend.Fail(-1, "订阅不存在");
        return cond;
    }

    private static boolean subscribed(Db db, JsonObject user, JsonObject d) {
        for (JsonObject cond : conditions(db, user)) {
            if (matches(d, cond)) return true;
        }
        return false;
    }

    private static boolean matches(JsonObject d, JsonObject cond) {
        return matches(d, cond.get("rootCategoryId").getAsLong(), cond.get("mainCategoryId").getAsLong(),
                cond.get("subMainCategoryId").getAsLong(), wanted(cond.get("properties")));
    }

    /**
     * Whether the demand is of the category (ids of 0 or less: any) and has, for every wanted property,
     * one of its wanted values.
     */
    private static boolean matches(JsonObject d, long root, long main, long sub, Map<String, Set<String>> wanted) {
        if (root > 0 && d.get("rootCategoryId").getAsLong() != root) return false;
        if (main > 0 && d.get("mainCategoryId").getAsLong() != main) return false;
        if (sub > 0 && d.get("subMainCategoryId").getAsLong() != sub) return false;
        Map<String, Set<String>> has = wanted(d.get("props"));
        for (Map.Entry<String, Set<String>> w : wanted.entrySet()) {
            Set<String> values = has.get(w.getKey());
            if (values == null || Collections.disjoint(values, w.getValue())) return false;
        }
        return true;
    }

    /** [{pidName, vidNames "a、b"}] as property name to values; entries without values don't count. */
    private static Map<String, Set<String>> wanted(JsonElement props) {
        Map<String, Set<String>> out = new LinkedHashMap<>();
        if (props == null || !props.isJsonArray()) return out;
        for (JsonElement e : props.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("pidName") || !p.has("vidNames") || p.get("vidNames").isJsonNull()) continue;
            for (String v : p.get("vidNames").getAsString().split("、")) {
                if (v.trim().isEmpty()) continue;
                Set<String> values = out.get(p.get("pidName").getAsString());
                if (values == null) {
                    values = new LinkedHashSet<>();
                    out.put(p.get("pidName").getAsString(), values);
                }
                values.add(v.trim());
            }
        }
        return out;
    }

    /** The categories under a parent (0: the top ones) of a root category. */
    private static List<JsonObject> children(Db db, long root, long parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list("demandCategories")) {
            JsonObject cat = e.getAsJsonObject();
            if (cat.get("rootCategoryId").getAsLong() == root && cat.get("parentId").getAsLong() == parentId) out.add(cat);
        }
        return out;
    }

    private static JsonObject category(JsonObject cat) {
        JsonObject out = new JsonObject();
        out.add("categoryId", cat.get("id"));
        out.add("categoryName", cat.get("name"));
        out.add("rootCategoryId", cat.get("rootCategoryId"));
        return out;
    }

    /** A category's properties for the filter: name, required, values. */
    private static JsonArray properties(JsonObject cat) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("props")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject prop = new JsonObject();
            prop.add("propName", p.get("name"));
            prop.add("required", p.get("required"));
            JsonArray values = new JsonArray();
            for (JsonElement v : p.getAsJsonArray("values")) {
                JsonObject value = new JsonObject();
                value.addProperty("custom", false);
                value.add("name", v);
                values.add(value);
            }
            prop.add("valueListNew", values);
            out.add(prop);
        }
        return out;
    }

    /** A category's properties for the subscribe screen: name to its value tags (ids unique to the value). */
    private static JsonObject propertyTags(JsonObject cat) {
        JsonObject out = new JsonObject();
        JsonArray props = cat.getAsJsonArray("props");
        for (int i = 0; i < props.size(); i++) {
            JsonObject p = props.get(i).getAsJsonObject();
            JsonArray values = p.getAsJsonArray("values");
            JsonArray tags = new JsonArray();
            for (int j = 0; j < values.size(); j++) {
                tags.add(tag(cat.get("id").getAsLong() * 100 + (i + 1) * 10 + j + 1, values.get(j).getAsString()));
            }
            out.add(p.get("name").getAsString(), tags);
        }
        return out;
    }

    private static JsonObject tag(long id, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("name", name);
        return t;
    }

    private static String mainPic(JsonObject item) {
        JsonArray pics = item.getAsJsonArray("images");
        return pics.size() == 0 ? "" : pics.get(0).getAsString();
    }

    /** An item's price titles and texts from its SKUs: the highest swatch price, the bulk price range. */
    private static void prices(JsonObject item, JsonObject row) {
        JsonArray skus = item.getAsJsonArray("skus");
        double swatchMax = 0, largeMin = 0, largeMax = 0;
        for (int i = 0; i < skus.size(); i++) {
            JsonObject s = skus.get(i).getAsJsonObject();
            swatchMax = Math.max(swatchMax, s.get("swatchPrice").getAsDouble());
            double large = s.get("largeCargoPrice").getAsDouble();
            largeMin = i == 0 ? large : Math.min(largeMin, large);
            largeMax = Math.max(largeMax, large);
        }
        row.addProperty("swatchPriceTitle", item.get("mainCategoryId").getAsInt() == 1 ? "样布价：" : "样品价：");
        row.add("swatchPriceUnit", item.get("swatchPriceUnit"));
        row.add("swatchMeasurementUnit", item.get("swatchMeasurementUnit"));
        row.addProperty("swatchMaxPrice", swatchMax);
        row.addProperty("swatchMaxPriceText", skus.size() == 0 ? "" : String.format(Locale.ROOT, "¥%.2f/%s", swatchMax, item.get("swatchMeasurementUnit").getAsString()));
        row.addProperty("largeCargoPriceTitle", "大货价：");
        row.add("largeCargoPriceUnit", item.get("largeCargoPriceUnit"));
        row.add("largeCargoMeasurementUnit", item.get("largeCargoMeasurementUnit"));
        row.addProperty("largeCargoMinPrice", largeMin);
        row.addProperty("largeCargoMaxPrice", largeMax);
        String range = largeMin == largeMax ? String.format(Locale.ROOT, "¥%.2f", largeMax) : String.format(Locale.ROOT, "¥%.2f~%.2f", largeMin, largeMax);
        row.addProperty("largeCargoPriceText", skus.size() == 0 ? "" : range + "/" + item.get("largeCargoMeasurementUnit").getAsString());
    }

    /** By createTime, newest first, then by id, highest first. */
    private static int newestFirst(JsonObject a, JsonObject o) {
        int byTime = o.get("createTime").getAsString().compareTo(a.get("createTime").getAsString());
        return byTime != 0 ? byTime : Long.compare(o.get("id").getAsLong(), a.get("id").getAsLong());
    }

    /** The paging figures of a list of the given size for the call's pageNo and pageSize. */
    private static JsonObject page(Backend.Call c, int total) {
        long pageNo = Math.max(1, c.num("pageNo", 1));
        long pageSize = Math.max(1, c.num("pageSize", 10));
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", total);
        out.addProperty("totalPage", (total + pageSize - 1) / pageSize);
        out.addProperty("hasMore", pageNo * pageSize < total);
        return out;
    }

    private static List<JsonObject> slice(Backend.Call c, List<JsonObject> all) {
        long pageNo = Math.max(1, c.num("pageNo", 1));
        long pageSize = Math.max(1, c.num("pageSize", 10));
        int from = (int) Math.min(all.size(), (pageNo - 1) * pageSize);
        return all.subList(from, (int) Math.min(all.size(), pageNo * pageSize));
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time in the data: " + time, e);
        }
    }

    /** How long ago, as the lists show it: 刚刚, minutes, hours, days, or the date after a month. */
    static String ago(String time) {
        long minutes = (System.currentTimeMillis() - millis(time)) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
        return time.substring(0, 10);
    }
}
