// Part of the stand-in for the app's backend server (see Backend.java): the seller's goods: list, search, shelf, details, edit, share, uploads;
// and the notification bar that pages show (notification/get, notification/delete).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Registers routes on the given Backend for three jobs: a page's notification bar, the caller's
 * goods, and picture uploads. These routes read and change the Db tables in place. Item routes
 * that change or return edit data go through ownItem, so they fail unless the item belongs to the
 * caller's shop. The goods list filters, sorts newest first and pages, then turns each item into a
 * row with listRow. The detail route builds price and text specs from the item's SKUs. Upload
 * sorts the file parts by the number after the first slash in each key, then stores them with
 * Routes.storeUpload.
 */
class ItemRoutes {

    /** The H5 page of an item, the link that shares and copies carry. */
    static final String ITEM_PAGE = "http://m.seller.example/item-detail?id=";

    static void register(final Backend b) {
        final Db db = b.db;

        // the notification a page shows in its bar (NotificationGetCase): the user's first one for the page id
        b.authed("notification/get", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                String pageId = c.need("pageId");
                JsonObject n = null;
                for (JsonElement e : db.list("notifications")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("userId").getAsLong() == c.user.get("id").getAsLong() && pageId.equals(o.get("pageId").getAsString())) {
                        n = o;
                        break;
                    }
                }
                JsonObject out = new JsonObject();
                JsonObject bar = new JsonObject();
                bar.addProperty("id", n == null ? 0 : n.get("id").getAsLong());
                bar.addProperty("pageId", pageId);
                bar.addProperty("message", n == null ? "" : n.get("message").getAsString());
                bar.addProperty("title", n == null ? "" : n.get("title").getAsString());
                bar.addProperty("targetUrl", n == null ? "" : n.get("targetUrl").getAsString());
                bar.addProperty("success", n != null);
                out.add("notification", bar);
                return out;
            }
        });

        // closing the bar (NotificationCloseCase): the notification goes for good
        b.authed("notification/delete", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                long id = c.num("id", 0);
                String pageId = c.need("pageId");
                JsonArray rows = db.list("notifications");
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject o = rows.get(i).getAsJsonObject();
                    if (o.get("id").getAsLong() == id && o.get("userId").getAsLong() == c.user.get("id").getAsLong()
                            && pageId.equals(o.get("pageId").getAsString())) {
                        rows.remove(i);
                        return null;
                    }
                }
                throw new Backend.Fail(-1, "通知不存在");
            }
        });

        // the shop's goods of one status (ItemListCase): search by name or code, newest first, a page at a time
        b.authed("search/s/item", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = db.shopOf(c.user);
                long status = c.num("status", 1);
                String query = c.str("query") == null ? "" : c.str("query").trim().toLowerCase();
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : db.list("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (shop == null || item.get("shopId").getAsLong() != shop.get("id").getAsLong()) continue;
                    if (item.get("status").getAsLong() != status) continue;
                    // the items made for grabs (DemandRoutes) are no shop goods
                    if (item.has("demandReply") && item.get("demandReply").getAsBoolean()) continue;
                    if (!query.isEmpty() && !item.get("name").getAsString().toLowerCase().contains(query)
                            && !item.get("itemCode").getAsString().toLowerCase().contains(query)) continue;
                    found.add(item);
                }
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override public int compare(JsonObject a, JsonObject o) {
                        int byTime = o.get("createTime").getAsString().compareTo(a.get("createTime").getAsString());
                        return byTime != 0 ? byTime : Long.compare(o.get("id").getAsLong(), a.get("id").getAsLong());
                    }
                });
                long pageNo = Math.max(1, c.num("pageNo", 1));
                long pageSize = Math.max(1, c.num("pageSize", 10));
                JsonArray list = new JsonArray();
                for (long i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
                    list.add(listRow(found.get((int) i)));
                }
                JsonObject out = new JsonObject();
                out.add("itemList", list);
                out.addProperty("hasMore", pageNo * pageSize < found.size());
                return out;
            }
        });

        // on shelf (1), off shelf (2) or delete (0) one of the shop's goods
        b.authed("item/s/update-status", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject item = ownItem(db, c);
                int status = (int) c.num("status", -1);
                if (status == 0) {
                    db.list("items").remove(item);
                } else if (status == 1 || status == 2) {
                    item.addProperty("status", status);
                } else {
                    throw new Backend.Fail(-1, "商品状态有误");
                }
                c.replyMessage = status == 0 ? "商品删除成功" : status == 1 ? "商品上架成功" : "商品下架成功";
                JsonObject out = new JsonObject();
                out.add("id", item.get("id"));
                out.addProperty("status", status);
                return out;
            }
        });

        // an item's page (ShopDetailActivity): pictures, specs with their price ranges, properties, colours, the shop
        b.open("item/detail", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject item = db.find("items", "id", c.num("id", 0));
                if (item == null) throw new Backend.Fail(-1, "商品不存在");
                JsonObject out = new JsonObject();
                out.add("itemId", item.get("id"));
                for (String f : new String[]{"itemCode", "status", "name", "shopId", "demandReply", "sellPoint", "detail",
                        "deliveryFreeType", "deliveryFrom", "deliveryLimit", "hasColorStand", "hasSwatch", "hasLargeCargo",
                        "swatchMeasurementUnit", "largeCargoMeasurementUnit"}) {
                    out.add(f, item.get(f));
                }
                JsonArray pics = item.getAsJsonArray("images");
                out.addProperty("mainPic", pics.size() == 0 ? "" : pics.get(0).getAsString());
                out.add("viewPicList", pics);
                JsonObject shop = db.find("shops", "id", item.get("shopId").getAsLong());
                if (shop != null) {
                    out.add("shopName", shop.get("name"));
                    out.add("shopLogo", shop.get("logo"));
                }
                out.add("propertylist", item.get("properties"));

                JsonArray specs = new JsonArray();
                JsonArray skus = item.getAsJsonArray("skus");
                boolean fabric = item.get("mainCategoryId").getAsInt() == 1;
                if (item.get("hasSwatch").getAsBoolean()) {
                    specs.add(priceSpec(fabric ? "样布" : "样品", 1, skus, "swatchPrice", item.get("swatchMeasurementUnit").getAsString()));
                }
                if (item.get("hasLargeCargo").getAsBoolean()) {
                    String unit = item.get("largeCargoMeasurementUnit").getAsString();
                    specs.add(priceSpec("大货", 2, skus, "largeCargoPrice", unit));
                    long inventory = 0;
                    for (JsonElement s : skus) inventory += s.getAsJsonObject().get("inventory").getAsLong();
                    specs.add(textSpec("起订量", item.get("minMoq").getAsLong() + unit));
                    specs.add(textSpec("库存", inventory + unit));
                }
                out.add("itemSpecList", specs);

                JsonArray colors = new JsonArray();
                for (JsonElement p : item.getAsJsonArray("skuProperties")) {
                    if (!p.getAsJsonObject().get("colorProp").getAsBoolean()) continue;
                    for (JsonElement v : p.getAsJsonObject().getAsJsonArray("values")) {
                        JsonObject color = new JsonObject();
                        color.add("name", v.getAsJsonObject().get("name"));
                        color.add("rgb", v.getAsJsonObject().get("rgb"));
                        colors.add(color);
                    }
                }
                out.add("colorProperties", colors);
                return out;
            }
        });

        // what the edit page starts from (EditItemActivity): the pictures, the SKU properties and the SKUs, under "item"
        b.authed("item/s/get-basic-item", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject item = ownItem(db, c);
                JsonObject basic = new JsonObject();
                basic.add("rootCategoryId", item.get("mainCategoryId"));
                basic.addProperty("rootCategoryName", item.get("mainCategoryId").getAsInt() == 1 ? "面料" : "辅料");
                for (String f : new String[]{"minMoq", "hasSwatch", "swatchPriceUnit", "swatchMeasurementUnit",
                        "hasLargeCargo", "largeCargoPriceUnit", "largeCargoMeasurementUnit"}) {
                    basic.add(f, item.get(f));
                }
                basic.add("originImageList", item.get("images"));
                basic.add("viewImageList", item.get("images"));
                JsonArray properties = new JsonArray();
                for (JsonElement p : item.getAsJsonArray("skuProperties")) {
                    JsonObject property = new JsonObject();
                    property.add("id", p.getAsJsonObject().get("id"));
                    property.add("name", p.getAsJsonObject().get("name"));
                    JsonArray values = new JsonArray();
                    for (JsonElement v : p.getAsJsonObject().getAsJsonArray("values")) {
                        JsonObject value = new JsonObject();
                        value.add("id", v.getAsJsonObject().get("id"));
                        value.add("name", v.getAsJsonObject().get("name"));
                        values.add(value);
                    }
                    property.add("values", values);
                    properties.add(property);
                }
                basic.add("propertyList", properties);
                JsonArray skus = new JsonArray();
                for (JsonElement s : item.getAsJsonArray("skus")) {
                    JsonObject sku = s.getAsJsonObject().deepCopy();
                    JsonArray valueList = new JsonArray();
                    for (Map.Entry<String, JsonElement> e : sku.getAsJsonObject("properties").entrySet()) {
                        valueList.add(valueName(item, e.getKey(), e.getValue().getAsLong()));
                    }
                    sku.add("valueList", valueList);
                    skus.add(sku);
                }
                basic.add("skuList", skus);
                JsonObject out = new JsonObject();
                out.add("item", basic);
                return out;
            }
        });

        // saving the edit: the pictures as sent, and the prices, MOQ and stock of the SKUs sent
        b.authed("item/s/save-basic-item", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "保存成功";
                JsonObject item = ownItem(db, c);
                JsonArray images = c.params.getAsJsonArray("imageList");
                if (images == null || images.size() == 0) throw new Backend.Fail(-1, "缺少参数 imageList");
                JsonArray skuList = c.params.has("skuList") ? c.params.getAsJsonArray("skuList") : new JsonArray();
                for (JsonElement e : skuList) {
                    JsonObject sent = e.getAsJsonObject();
                    JsonObject sku = null;
                    for (JsonElement s : item.getAsJsonArray("skus")) {
                        if (s.getAsJsonObject().get("skuId").getAsLong() == sent.get("skuId").getAsLong()) sku = s.getAsJsonObject();
                    }
                    if (sku == null) throw new Backend.Fail(-1, "规格不存在");
                    for (String f : new String[]{"swatchPrice", "largeCargoPrice", "moq", "inventory"}) sku.add(f, sent.get(f));
                }
                item.add("images", images);
                JsonObject out = new JsonObject();
                out.add("id", item.get("id"));
                return out;
            }
        });

        // what a share carries (ItemShareCase): the item's title, selling point, main picture and its H5 page
        b.authed("item/s/get-share-info", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject item = db.find("items", "id", c.num("id", 0));
                if (item == null) throw new Backend.Fail(-1, "商品不存在");
                JsonObject shop = db.find("shops", "id", item.get("shopId").getAsLong());
                String sellPoint = item.get("sellPoint").getAsString();
                JsonObject out = new JsonObject();
                out.add("title", item.get("name"));
                out.addProperty("content", sellPoint.isEmpty() && shop != null ? shop.get("name").getAsString() : sellPoint);
                JsonArray pics = item.getAsJsonArray("images");
                out.addProperty("pic", pics.size() == 0 ? "" : pics.get(0).getAsString());
                out.addProperty("targetUrl", ITEM_PAGE + item.get("id").getAsLong());
                return out;
            }
        });

        // picture upload (UploadPicRepository: multipart field "type" and the files under "imgList"; UploadPicturesStore
        // puts its files under another part name): each file part is kept, and its URL on the image host comes back under "list"
        b.open("public/upload-img-list", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                String type = c.str("type") == null ? "img" : c.str("type");
                JsonArray urls = new JsonArray();
                List<String> keys = new ArrayList<>(c.files.keySet());
                Collections.sort(keys, new Comparator<String>() {
                    @Override public int compare(String a, String o) {
                        return Integer.compare(Integer.parseInt(a.split("/")[1]), Integer.parseInt(o.split("/")[1]));
                    }
                });
                for (String key : keys) {
                    byte[] bytes = c.files.get(key);
                    if (bytes.length == 0) throw new Backend.Fail(-1, "图片上传失败");
                    String url = Routes.storeUpload(db, type, key, bytes);
                    urls.add(url);
                }
                if (urls.size() == 0) throw new Backend.Fail(-1, "请选择图片");
                JsonObject out = new JsonObject();
                out.add("list", urls);
                return out;
            }
        });
    }

    /** The item named by "id", if it is of the caller's shop. */
    private static JsonObject ownItem(Db db, Backend.Call c) {
        JsonObject item = db.find("items", "id", c.num("id", 0));
        JsonObject shop = db.shopOf(c.user);
        if (item == null || shop == null || item.get("shopId").getAsLong() != shop.get("id").getAsLong()) {
            throw new Backend.Fail(-1, "商品不存在");
        }
        return item;
    }

    /** A row of the goods list (ItemBean): the item's fields, its price ranges and stock from its SKUs. */
    private static JsonObject listRow(JsonObject item) {
        JsonObject row = new JsonObject();
        row.add("itemId", item.get("id"));
        for (String f : new String[]{"status", "saleCount", "mainCategoryId", "createTime", "name", "hasSwatch", "hasColorStand",
                "hasLargeCargo", "largeCargoPriceUnit", "largeCargoMeasurementUnit", "swatchPriceUnit", "swatchMeasurementUnit"}) {
            row.add(f, item.get(f));
        }
        JsonArray pics = item.getAsJsonArray("images");
        row.addProperty("mainPic", pics.size() == 0 ? "" : pics.get(0).getAsString());
        JsonArray skus = item.getAsJsonArray("skus");
        long inventory = 0;
        for (JsonElement s : skus) inventory += s.getAsJsonObject().get("inventory").getAsLong();
        row.addProperty("remainCount", inventory);
        row.addProperty("swatchMinPrice", price(skus, "swatchPrice", true));
        row.addProperty("swatchMaxPrice", price(skus, "swatchPrice", false));
        row.addProperty("largeCargoMinPrice", price(skus, "largeCargoPrice", true));
        row.addProperty("largeCargoMaxPrice", price(skus, "largeCargoPrice", false));
        return row;
    }

    private static double price(JsonArray skus, String field, boolean min) {
        double out = 0;
        for (int i = 0; i < skus.size(); i++) {
            double p = skus.get(i).getAsJsonObject().get(field).getAsDouble();
            if (i == 0 || (min ? p < out : p > out)) out = p;
        }
        return out;
    }

    private static JsonObject priceSpec(String name, int type, JsonArray skus, String field, String unit) {
        JsonObject spec = new JsonObject();
        spec.addProperty("name", name);
        spec.addProperty("type", type);
        spec.addProperty("minPrice", price(skus, field, true));
        spec.addProperty("maxPrice", price(skus, field, false));
        spec.addProperty("currency", "¥");
        spec.addProperty("unit", unit);
        return spec;
    }

    private static JsonObject textSpec(String name, String value) {
        JsonObject spec = new JsonObject();
        spec.addProperty("name", name);
        spec.addProperty("type", 0);
        spec.addProperty("value", value);
        return spec;
    }

    /** The name of a SKU property's value. */
    private static String valueName(JsonObject item, String propertyId, long valueId) {
        for (JsonElement p : item.getAsJsonArray("skuProperties")) {
            if (!p.getAsJsonObject().get("id").getAsString().equals(propertyId)) continue;
            for (JsonElement v : p.getAsJsonObject().getAsJsonArray("values")) {
                if (v.getAsJsonObject().get("id").getAsLong() == valueId) return v.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }
}
