// Part of the stand-in for the app's backend server (see Backend.java): the paths of the older screens
// (goods/*, order/*, demand/*, shop/*, shop/s/*, user/info, user/edit, public/upload-img), served over the
// data of the current screens: items, orders, buyers, logisticsCompanies, demands, messages, shops, areas,
// companyNatures; their own tables are in seed/old.json (rootCategories, orderComments, userProfiles,
// industries, productClasses, memberScales, salesDestinations, banks, bankBranches, bankAccounts); the
// replies in words to a demand join the grab replies (with goods) in demandReplies.
// The older screens name things their own way: goods status 1 on shelf / -1 off shelf (items: 1 / 2);
// order_status -1 cancelled, 0 wait pay, 2 wait send, 3 shipped, 4 wait rate, 5 success (orders: 6, 1, 2,
// 3, 4, 5); goods and comment types 1 样卡, 2 样布, 3 大货 for 面料 and 4 样品, 5 大货 for 辅料. Where a
// screen reads the answer's "data" inside the data it is handed (order/list, order/change-price,
// order/logistics, order/kuaidi, order/comment-list, goods/comment-list), the data holds a "data".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class OldRoutes {

    static void register(final Backend b) {
        final Db db = b.db;

        // ---------------------------------------------------------------- goods

        // the shop's goods (GoodsManagerActivity): "order" sorts them, 1 by shelf time, 2 by sales, 3 by stock
        b.authed("goods/list", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = ownShop(db, c);
                final String order = c.str("order") == null ? "1" : c.str("order");
                String keyword = c.str("keyword");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : db.list("items")) {
                    JsonObject it = e.getAsJsonObject();
                    if (num(it, "shopId") != shop.get("id").getAsLong()) continue;
                    if (num(it, "status") != 1 && num(it, "status") != 2) continue;
                    if (keyword != null && !keyword.isEmpty() && !str(it, "name").contains(keyword)) continue;
                    rows.add(it);
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override public int compare(JsonObject a, JsonObject o) {
                        if ("2".equals(order)) return Long.compare(num(o, "saleCount"), num(a, "saleCount"));
                        if ("3".equals(order)) return Long.compare(inventory(o), inventory(a));
                        return str(o, "createTime").compareTo(str(a, "createTime"));
                    }
                });
                JsonArray goods = new JsonArray();
                for (JsonObject it : page(rows, c.num("page", 1), c.num("pagesize", 10))) {
                    JsonObject g = new JsonObject();
                    g.addProperty("id", str(it, "id"));
                    g.addProperty("name", str(it, "name"));
                    g.addProperty("img_path", mainPic(it));
                    g.addProperty("status", num(it, "status") == 1 ? 1 : -1);
                    g.addProperty("has_little_swatch", bool(it, "hasColorStand") ? 1 : 0);
                    g.addProperty("has_swatch", bool(it, "hasSwatch") ? 1 : 0);
                    g.addProperty("has_large_cargo", bool(it, "hasLargeCargo") ? 1 : 0);
                    g.addProperty("goods_type", num(it, "mainCategoryId"));
                    g.addProperty("order_num", String.valueOf(num(it, "saleCount")));
                    g.addProperty("large_cargo_inventory", String.valueOf(inventory(it)));
                    g.addProperty("shelf_time", str(it, "createTime"));
                    goods.add(g);
                }
                JsonObject out = new JsonObject();
                out.add("goods", goods);
                return out;
            }
        });

        // on shelf (1) or off shelf (-1)
        b.authed("goods/goods-status", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject it = ownItem(db, c);
                long status = c.num("status", 0);
                if (status != 1 && status != -1) throw new Backend.Fail(-1, "商品状态有误");
                it.addProperty("status", status == 1 ? 1 : 2);
                JsonObject out = new JsonObject();
                out.addProperty("goods_id", str(it, "id"));
                out.addProperty("status", status);
                return out;
            }
        });

        // delete
        b.authed("goods/goods-invalid", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                db.list("items").remove(ownItem(db, c));
                return new JsonObject();
            }
        });

        // an item's page (GoodsDetailsActivity): the goods and its latest comment
        b.open("goods/detail", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject it = db.find("items", "id", c.num("goods_id", 0));
                if (it == null || num(it, "status") == 0) throw new Backend.Fail(-1, "商品不存在");
                long root = num(it, "mainCategoryId");
                JsonObject g = new JsonObject();
                g.addProperty("name", str(it, "name"));
                g.addProperty("charactor", bool(it, "hasLargeCargo") && inventory(it) > 0 ? 1 : 2);
                JsonArray category = new JsonArray();
                JsonObject rootCategory = db.find("rootCategories", "id", root);
                if (rootCategory != null) {
                    JsonObject cat = new JsonObject();
                    cat.addProperty("name", str(rootCategory, "name"));
                    category.add(cat);
                }
                g.add("category", category);
                g.addProperty("cargo_num", str(it, "itemCode"));
                g.addProperty("agent_cargo_num", "");
                g.addProperty("origin", str(it, "deliveryFrom"));
                JsonArray images = new JsonArray();
                if (it.has("images")) images = it.getAsJsonArray("images").deepCopy();
                else if (it.has("pic")) images.add(str(it, "pic"));
                g.add("images", images);
                JsonArray options = new JsonArray();
                JsonArray skus = it.has("skus") ? it.getAsJsonArray("skus") : new JsonArray();
                if (root == 1 && bool(it, "hasColorStand")) {
                    options.add(option("样卡", 1, 0, 1, "张", "0", ""));
                }
                if (bool(it, "hasSwatch")) {
                    options.add(option(root == 1 ? "样布" : "样品", root == 1 ? 2 : 4, 1, inventory(it), str(it, "swatchMeasurementUnit"),
                            String.valueOf(price(skus, "swatchPrice")), "¥"));
                }
                if (bool(it, "hasLargeCargo")) {
                    options.add(option("大货", root == 1 ? 3 : 5, num(it, "minMoq"), 0, str(it, "largeCargoMeasurementUnit"),
                            String.valueOf(price(skus, "largeCargoPrice")), "¥"));
                }
                g.add("options", options);
                JsonArray colors = new JsonArray();
                if (it.has("skuProperties")) {
                    for (JsonElement p : it.getAsJsonArray("skuProperties")) {
                        if (!bool(p.getAsJsonObject(), "colorProp")) continue;
                        for (JsonElement v : p.getAsJsonObject().getAsJsonArray("values")) {
                            JsonObject color = new JsonObject();
                            color.addProperty("id", num(v.getAsJsonObject(), "id"));
                            color.addProperty("value", str(v.getAsJsonObject(), "rgb"));
                            colors.add(color);
                        }
                    }
                }
                g.add("color", colors);
                g.addProperty("description", str(it, "detail"));
                JsonArray attributes = new JsonArray();
                if (it.has("properties")) {
                    int i = 0;
                    for (JsonElement p : it.getAsJsonArray("properties")) {
                        JsonObject a = new JsonObject();
                        a.addProperty("id", String.valueOf(++i));
                        a.addProperty("name", str(p.getAsJsonObject(), "key"));
                        a.addProperty("key", str(p.getAsJsonObject(), "key"));
                        a.addProperty("value", str(p.getAsJsonObject(), "value"));
                        attributes.add(a);
                    }
                }
                g.add("attributes", attributes);
                g.addProperty("goods_type", root);
                JsonObject out = new JsonObject();
                out.add("goods", g);
                List<JsonObject> comments = itemComments(db, it, null);
                if (!comments.isEmpty()) {
                    JsonObject latest = comment(db, comments.get(0));
                    latest.addProperty("total", String.valueOf(comments.size()));
                    out.add("comment", latest);
                }
                return out;
            }
        });

        // an item's comments (GoodsCommnetActivity), newest first: "type" 1-5 keeps one kind, "" or none all
        b.open("goods/comment-list", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject it = db.find("items", "id", c.num("goods_id", 0));
                if (it == null) throw new Backend.Fail(-1, "商品不存在");
                int type = (int) c.num("type", 0);
                List<JsonObject> all = itemComments(db, it, null);
                long[] perType = new long[6];
                double scores = 0;
                for (JsonObject cm : all) {
                    perType[commentType(db, cm)]++;
                    scores += num(cm, "score");
                }
                JsonArray comments = new JsonArray();
                List<JsonObject> shown = type == 0 ? all : itemComments(db, it, type);
                for (JsonObject cm : page(shown, c.num("page", 1), c.num("pagesize", 10))) comments.add(comment(db, cm));
                JsonObject num = new JsonObject();
                num.addProperty("total", String.valueOf(all.size()));
                for (int t = 1; t <= 5; t++) num.addProperty("type" + t + "_num", String.valueOf(perType[t]));
                JsonObject data = new JsonObject();
                data.add("comments", comments);
                data.add("num", num);
                data.addProperty("score", all.isEmpty() ? 0 : Math.round(scores / all.size() * 10) / 10.0);
                return wrap(data);
            }
        });

        // ---------------------------------------------------------------- orders

        // the shop's orders by tab (OrderManageActivity), newest first
        b.authed("order/list", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = ownShop(db, c);
                String status = c.str("status") == null ? "all" : c.str("status");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : db.list("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (num(o, "shopId") != shop.get("id").getAsLong() || num(o, "status") == 7) continue;
                    if (!"all".equals(status) && num(o, "status") != tabStatus(status)) continue;
                    rows.add(o);
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override public int compare(JsonObject a, JsonObject o) {
                        return str(o, "createtime").compareTo(str(a, "createtime"));
                    }
                });
                JsonArray list = new JsonArray();
                for (JsonObject o : page(rows, c.num("page", 1), c.num("pagesize", 10))) list.add(oldOrder(db, o));
                JsonObject data = new JsonObject();
                data.add("order_list", list);
                return wrap(data);
            }
        });

        // one order (the older OrderDetailsActivity): the order, its logistics, goods and address
        b.authed("order/detail", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject order = oldOrder(db, ownOrder(db, c));
                JsonObject out = new JsonObject();
                out.add("order", order);
                out.add("wuliu", order.get("wuliu"));
                out.add("goods", order.get("goods"));
                out.add("address", order.get("address"));
                return out;
            }
        });

        // delete a cancelled order
        b.authed("order/delete", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = ownOrder(db, c);
                if (num(o, "status") != 6) throw new Backend.Fail(-1, "只能删除已取消的订单");
                o.addProperty("status", 7);
                return new JsonObject();
            }
        });

        // the seller confirms that an order paid off-line has been paid
        b.authed("order/confirm-pay", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                OrderRoutes.receivePay(ownOrder(db, c));
                return new JsonObject();
            }
        });

        // the price the buyer is to pay for an order waiting for payment; answers the changed order
        b.authed("order/change-price", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = ownOrder(db, c);
                if (num(o, "status") != 1) throw new Backend.Fail(-1, "订单已不是待付款状态，不能修改价格");
                double fee;
                try {
                    fee = Double.parseDouble(c.need("price").trim());
                } catch (NumberFormatException e) {
                    throw new Backend.Fail(-1, "请输入正确的价格");
                }
                if (Double.isNaN(fee) || Double.isInfinite(fee) || fee < 0) throw new Backend.Fail(-1, "请输入正确的价格");
                fee = money(fee);
                o.addProperty("modifyFee", money(fee - (totalFee(o) - dbl(o, "couponFee"))));
                if (fee == 0) {
                    o.addProperty("status", 2);
                    o.addProperty("payTime", Routes.now());
                }
                return wrap(oldOrder(db, o));
            }
        });

        // the companies an order may be shipped with (LogisticsTypeOrNameActivity): express and freight
        b.authed("order/logistics", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                ownOrder(db, c);
                JsonArray kuaidi = new JsonArray();
                JsonArray wuliu = new JsonArray();
                for (JsonElement e : db.list("logisticsCompanies")) {
                    JsonObject lc = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(lc, "id"));
                    row.addProperty("name", str(lc, "name"));
                    (num(lc, "type") == 1 ? kuaidi : wuliu).add(row);
                }
                JsonObject data = new JsonObject();
                data.add("kuaidi", kuaidi);
                data.add("wuliu", wuliu);
                return wrap(data);
            }
        });

        // ship an order waiting for shipping with a company and a waybill number
        b.authed("order/send", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = ownOrder(db, c);
                if (num(o, "status") != 2) throw new Backend.Fail(-1, "订单不是待发货状态");
                JsonObject lc = db.find("logisticsCompanies", "id", c.num("logistics_id", -1));
                if (lc == null) throw new Backend.Fail(-1, "请选择物流公司");
                String sn = c.str("logistics_number");
                if (sn == null || sn.trim().isEmpty()) throw new Backend.Fail(-1, "请填写运单号");
                String time = Routes.now();
                JsonObject lg = new JsonObject();
                lg.addProperty("typeId", num(lc, "type"));
                lg.addProperty("companyId", num(lc, "id"));
                lg.addProperty("sn", sn.trim());
                JsonArray track = new JsonArray();
                JsonObject first = new JsonObject();
                first.addProperty("time", time.substring(0, 16));
                first.addProperty("context", "卖家已发货，" + str(lc, "name") + "已揽件");
                track.add(first);
                lg.add("track", track);
                o.add("logistics", lg);
                o.addProperty("status", 3);
                o.addProperty("deliverTime", time);
                return new JsonObject();
            }
        });

        // where a waybill is (LogisticsActivity) {code = the company's code, number}: state, the company, the track newest first
        b.authed("order/kuaidi", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = ownShop(db, c);
                String number = c.need("number");
                for (JsonElement e : db.list("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject lg = o.getAsJsonObject("logistics");
                    if (num(o, "shopId") != shop.get("id").getAsLong() || lg == null || !number.equals(str(lg, "sn"))) continue;
                    JsonObject lc = db.find("logisticsCompanies", "id", num(lg, "companyId"));
                    if (lc == null || (c.str("code") != null && !c.str("code").equals(str(lc, "code")))) continue;
                    JsonArray track = new JsonArray();
                    JsonArray rows = lg.has("track") ? lg.getAsJsonArray("track") : new JsonArray();
                    for (int i = rows.size() - 1; i >= 0; i--) track.add(rows.get(i).deepCopy());
                    JsonObject data = new JsonObject();
                    data.addProperty("state", num(o, "status") == 3 ? "0" : "3");
                    data.addProperty("comurl", str(lc, "img"));
                    data.addProperty("comcontact", str(lc, "tel"));
                    data.add("data", track);
                    return wrap(data);
                }
                throw new Backend.Fail(-1, "暂无快递信息");
            }
        });

        // the buyer's comments on an order's goods (OrderSellerCommentActivity) and the order's scores
        b.authed("order/comment-list", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = ownOrder(db, c);
                JsonArray goods = new JsonArray();
                double[] scores = new double[4];
                int n = 0;
                for (JsonElement e : db.list("orderComments")) {
                    JsonObject cm = e.getAsJsonObject();
                    if (num(cm, "orderId") != num(o, "id")) continue;
                    JsonObject line = orderItem(o, num(cm, "itemId"));
                    JsonObject g = new JsonObject();
                    g.addProperty("goods_id", str(cm, "itemId"));
                    g.addProperty("goods_name", line == null ? "" : str(line, "itemName"));
                    g.addProperty("goods_type", String.valueOf(commentType(db, cm)));
                    g.addProperty("goods_img", line == null ? "" : str(line, "itemImg"));
                    g.addProperty("charactor", "1");
                    g.add("comment", comment(db, cm));
                    goods.add(g);
                    scores[0] += num(cm, "score");
                    scores[1] += num(cm, "goodsScore");
                    scores[2] += num(cm, "serviceScore");
                    scores[3] += num(cm, "logisticsScore");
                    n++;
                }
                JsonObject data = new JsonObject();
                data.addProperty("score", avg(scores[0], n));
                data.addProperty("goods_score", avg(scores[1], n));
                data.addProperty("service_score", avg(scores[2], n));
                data.addProperty("logistics_score", avg(scores[3], n));
                data.add("goods", goods);
                return wrap(data);
            }
        });

        // the seller's answer to a comment on one of the shop's orders
        b.authed("order/comment", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "回复成功";
                JsonObject shop = ownShop(db, c);
                JsonObject cm = db.find("orderComments", "id", c.num("comment_id", -1));
                JsonObject o = cm == null ? null : db.find("orders", "id", num(cm, "orderId"));
                if (o == null || num(o, "shopId") != shop.get("id").getAsLong()) throw new Backend.Fail(-1, "评价不存在");
                if (cm.has("reply")) throw new Backend.Fail(-1, "您已回复过该评价");
                cm.addProperty("reply", c.need("content"));
                cm.addProperty("replyTime", Routes.now());
                return new JsonObject();
            }
        });

        // ---------------------------------------------------------------- demands

        // a buyer's demand (DemandDetailsActivity)
        b.authed("demand/get", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject d = demand(db, c.str("demandId"));
                JsonObject out = new JsonObject();
                out.addProperty("id", str(d, "id"));
                out.addProperty("uid", str(d, "buyerId"));
                out.addProperty("goods_type", str(d, "rootCategoryId"));
                StringBuilder images = new StringBuilder();
                if (d.has("imgPathList")) {
                    for (JsonElement e : d.getAsJsonArray("imgPathList")) {
                        if (images.length() > 0) images.append(",");
                        images.append(e.getAsString());
                    }
                } else {
                    images.append(str(d, "pic"));
                }
                out.addProperty("other_img_paths", images.toString());
                out.addProperty("descrip", str(d, "description").isEmpty() ? str(d, "title") : str(d, "description"));
                out.addProperty("voice_path", "");
                out.addProperty("num", str(d, "quantity"));
                out.addProperty("unit", str(d, "quantityUnit"));
                out.addProperty("status", num(d, "status") == 3 ? 1 : 0);
                JsonArray items = new JsonArray();
                if (d.has("props")) {
                    for (JsonElement e : d.getAsJsonArray("props")) {
                        JsonObject item = new JsonObject();
                        item.addProperty("key", str(e.getAsJsonObject(), "pidName"));
                        item.addProperty("value", str(e.getAsJsonObject(), "vidNames"));
                        items.add(item);
                    }
                }
                out.add("items", items);
                return out;
            }
        });

        // the seller's reply to a demand still being bought
        b.authed("demand/reply", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "回复成功";
                JsonObject d = demand(db, c.str("demand_id"));
                if (num(d, "status") != 2) throw new Backend.Fail(-1, "该需求已结束，不能回复");
                JsonObject r = new JsonObject();
                r.addProperty("id", db.nextId("demandReplies"));
                r.addProperty("demandId", num(d, "id"));
                r.addProperty("userId", c.user.get("id").getAsLong());
                JsonObject shop = db.shopOf(c.user);
                if (shop != null) r.addProperty("shopId", num(shop, "id"));
                r.addProperty("content", c.need("content"));
                r.addProperty("createTime", Routes.now());
                r.addProperty("viewed", false);
                db.list("demandReplies").add(r);
                return new JsonObject();
            }
        });

        // what passed between the seller and the buyer about a demand (DemandMessageListActivity), oldest first:
        // the buyer's messages about it, the seller's answers to them and the seller's replies in words to the demand
        b.authed("demand/message", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject d = demand(db, c.str("demand_id"));
                long userId = c.user.get("id").getAsLong();
                JsonObject shop = db.shopOf(c.user);
                String sellerName = shop == null ? str(c.user, "userName") : str(shop, "name");
                String sellerAvatar = shop == null ? str(c.user, "avatar") : str(shop, "logo");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : db.list("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (num(m, "userId") != userId || num(m, "demandId") != num(d, "id")) continue;
                    JsonObject sender = m.has("sender") ? m.getAsJsonObject("sender") : new JsonObject();
                    rows.add(demandMessage(str(m, "id"), str(m, "content"), str(m, "createTime"),
                            str(sender, "username"), str(sender, "avatar"), false));
                    if (m.has("reply")) {
                        rows.add(demandMessage(str(m, "id") + "-reply", str(m, "reply"), str(m, "createTime"), sellerName, sellerAvatar, true));
                    }
                }
                for (JsonElement e : db.list("demandReplies")) {
                    JsonObject r = e.getAsJsonObject();
                    if (num(r, "userId") != userId || num(r, "demandId") != num(d, "id") || !r.has("content")) continue;
                    rows.add(demandMessage("r" + str(r, "id"), str(r, "content"), str(r, "createTime"), sellerName, sellerAvatar, true));
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override public int compare(JsonObject a, JsonObject o) {
                        return str(a, "create_time").compareTo(str(o, "create_time"));
                    }
                });
                JsonArray out = new JsonArray();
                for (JsonObject row : rows) out.add(row);
                return out;
            }
        });

        // ---------------------------------------------------------------- the account and the company (oldest screens)

        // the user and the company (MyActivity, UserInfoActivity)
        b.authed("user/info", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                return companyInfo(db, c.user);
            }
        });

        // the user's profile (UserInfoActivity)
        b.authed("user/edit", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "保存成功";
                c.need("realname");
                c.need("company_name");
                JsonObject p = profile(db, c.user);
                copy(c, p, "realname", "email", "qq", "fax", "country_id", "province_id", "city_id", "area_id",
                        "company_name", "company_alias", "reg_date", "business");
                if (c.str("avatar") != null && !c.str("avatar").isEmpty()) c.user.addProperty("avatar", c.str("avatar"));
                if (c.str("email") != null) c.user.addProperty("email", c.str("email"));
                return new JsonObject();
            }
        });

        // the company's options (CacheUtil.saveShopAttr): classes, natures, industries, sales destinations, staff sizes
        b.authed("shop/attr", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject out = new JsonObject();
                out.add("company_class", attributes(db, "productClasses"));
                out.add("company_nature", attributes(db, "companyNatures"));
                out.add("business", attributes(db, "industries"));
                out.add("sales_destination", attributes(db, "salesDestinations"));
                out.add("members_num", attributes(db, "memberScales"));
                return out;
            }
        });

        // upgrade to a company account (AccountUpgradeActivity); shop/edit-company changes a company account's details
        Backend.Route updateCompany = new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.need("company_name");
                c.need("reg_date");
                c.need("address");
                c.need("realname");
                c.need("email");
                JsonObject p = profile(db, c.user);
                copy(c, p, "company_name", "reg_date", "country_id", "province_id", "city_id", "area_id", "address",
                        "shop_business_ids", "realname", "email", "fax");
                c.user.addProperty("email", c.str("email"));
                p.addProperty("userType", 1);
                return new JsonObject();
            }
        };
        b.authed("shop/update", updateCompany);
        b.authed("shop/edit-company", updateCompany);

        // the company's details for opening a shop (PerfectCompanyInfoActivity)
        b.authed("shop/company-info", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                return companyInfo(db, c.user);
            }
        });

        // open a shop with the company's details and certificates; the shop is open at once (step 50)
        b.authed("shop/open", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "提交成功";
                JsonObject p = profile(db, c.user);
                if (num(p, "userType") != 1) throw new Backend.Fail(-1, "请先升级为企业账户");
                c.need("company_class");
                c.need("company_nature");
                boolean certificate = false;
                for (String f : new String[]{"licence_path", "organization_path", "qualification_path", "patent_path", "trademark_path"}) {
                    if (c.str(f) != null && !c.str(f).isEmpty()) certificate = true;
                }
                if (!certificate) throw new Backend.Fail(-1, "请上传企业资质凭证");
                copy(c, p, "company_alias", "company_class", "company_nature", "sales_destination", "year_sales_amount",
                        "members_num", "shop_tel", "qq", "licence_path", "organization_path", "qualification_path", "patent_path",
                        "trademark_path");
                p.addProperty("applied", 1);
                JsonObject shop = db.shopOf(c.user);
                if (shop == null) {
                    String name = str(p, "company_alias").isEmpty() ? str(p, "company_name") : str(p, "company_alias");
                    shop = newShop(db, c.user, p, name, str(c.user, "avatar"));
                }
                JsonObject out = new JsonObject();
                out.addProperty("shop_id", str(shop, "id"));
                return out;
            }
        });

        // ---------------------------------------------------------------- the v1.3 shop-opening wizard

        // the company form's options (CompanyInfoActivity)
        b.authed("shop/s/company-config", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject out = new JsonObject();
                out.add("companyBusinessList", idNames(db, "industries"));
                out.add("companyClassList", idNames(db, "productClasses"));
                out.add("companyNatureList", idNames(db, "companyNatures"));
                out.add("memberList", idNames(db, "memberScales"));
                out.add("salesDestinationList", idNames(db, "salesDestinations"));
                return out;
            }
        });

        // the company's details (CompanyInfoBean of bean/OpenStore); the account becomes a company account
        b.authed("shop/s/apply-company", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject p = profile(db, c.user);
                p.addProperty("company_name", c.need("companyName"));
                p.addProperty("company_alias", c.str("companyAlias") == null ? "" : c.str("companyAlias"));
                p.addProperty("shop_business_ids", ids(c.params.get("companyBusiness")));
                p.addProperty("company_class", ids(c.params.get("companyClass")));
                p.addProperty("company_nature", String.valueOf(c.num("companyNature", 0)));
                p.addProperty("reg_date", c.need("regEstablishDate"));
                p.addProperty("members_num", String.valueOf(c.num("membersNum", 0)));
                p.addProperty("sales_destination", String.valueOf(c.num("salesDestinations", 0)));
                copyAs(c, p, "countryId", "country_id");
                copyAs(c, p, "provinceId", "province_id");
                copyAs(c, p, "cityId", "city_id");
                copyAs(c, p, "areaId", "area_id");
                p.addProperty("address", c.need("address"));
                copyAs(c, p, "introduction", "introduction");
                p.addProperty("year_sales_amount", c.need("yearSalesAmount"));
                p.addProperty("userType", 1);
                return new JsonObject();
            }
        });

        // a picture (OpenSettingActivity's shop logo: multipart "type" + file "img"); answers its URL
        b.open("public/upload-img", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                String type = c.str("type") == null ? "img" : c.str("type");
                for (String key : c.files.keySet()) {
                    if (!key.startsWith("img/")) continue;
                    byte[] bytes = c.files.get(key);
                    if (bytes.length == 0) break;
                    String url = Routes.storeUpload(db, type, key, bytes);
                    return new JsonPrimitive(url);
                }
                throw new Backend.Fail(-1, "图片上传失败");
            }
        });

        // the banks that keep accounts of a kind (BankListActivity): 1 personal, 2 company
        b.authed("shop/s/settings/bank/all", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                long type = c.num("bankType", 0);
                JsonArray out = new JsonArray();
                for (JsonElement e : db.list("banks")) {
                    JsonObject bank = e.getAsJsonObject();
                    if (!bank.getAsJsonArray("types").contains(new JsonPrimitive(type))) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("bankId", num(bank, "id"));
                    row.addProperty("bankName", str(bank, "name"));
                    row.addProperty("logoImagePath", str(bank, "logo"));
                    out.add(row);
                }
                return out;
            }
        });

        // provinces and their cities (SelectProvinceActivity), from the areas
        b.authed("shop/s/settings/province/all", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonArray out = new JsonArray();
                for (JsonObject a : areas(db, 1)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("provinceId", num(a, "id"));
                    row.addProperty("provinceName", str(a, "name"));
                    out.add(row);
                }
                return out;
            }
        });

        b.authed("shop/s/settings/province/city/all", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonArray out = new JsonArray();
                for (JsonObject a : areas(db, c.num("provinceId", -1))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("cityId", num(a, "id"));
                    row.addProperty("cityName", str(a, "name"));
                    out.add(row);
                }
                return out;
            }
        });

        // a bank's branches in a city (AccountSubbranchActivity)
        b.authed("shop/s/settings/bank/subAll", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonArray out = new JsonArray();
                for (JsonElement e : db.list("bankBranches")) {
                    JsonObject br = e.getAsJsonObject();
                    if (num(br, "bankId") != c.num("bankId", -1) || num(br, "provinceId") != c.num("provinceId", -1)
                            || num(br, "cityId") != c.num("cityId", -1)) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("bankSubId", num(br, "id"));
                    row.addProperty("bankSubName", str(br, "name"));
                    out.add(row);
                }
                return out;
            }
        });

        // the shop's name, logo and bank account (OpenSettingActivity): opens the shop of a company account, or
        // changes the shop; "bankId" is the branch
        b.authed("shop/s/settings/save", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject p = profile(db, c.user);
                String name = c.need("shopName");
                String logo = c.need("shopLogo");
                long type = c.num("bankType", 0);
                if (type != 1 && type != 2) throw new Backend.Fail(-1, "请选择银行账户");
                JsonObject branch = db.find("bankBranches", "id", c.num("bankId", -1));
                if (branch == null) throw new Backend.Fail(-1, "请选择开户支行");
                String holder = c.need("name");
                String account = c.need("bankAccount");
                JsonObject shop = db.shopOf(c.user);
                if (shop == null) {
                    if (num(p, "userType") != 1) throw new Backend.Fail(-1, "请先填写公司信息");
                    shop = newShop(db, c.user, p, name, logo);
                } else {
                    shop.addProperty("name", name);
                    shop.addProperty("logo", logo);
                }
                JsonObject bankAccount = db.find("bankAccounts", "shopId", num(shop, "id"));
                if (bankAccount == null) {
                    bankAccount = new JsonObject();
                    bankAccount.addProperty("shopId", num(shop, "id"));
                    db.list("bankAccounts").add(bankAccount);
                }
                bankAccount.addProperty("bankType", type);
                bankAccount.addProperty("branchId", num(branch, "id"));
                bankAccount.addProperty("name", holder);
                bankAccount.addProperty("account", account);
                JsonObject out = new JsonObject();
                out.addProperty("shopId", str(shop, "id"));
                return out;
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() && !o.get(field).isJsonObject() && !o.get(field).isJsonArray()
                ? o.get(field).getAsString() : "";
    }

    private static long num(JsonObject o, String field) {
        try {
            return (long) Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String field) {
        return "true".equals(str(o, field)) || "1".equals(str(o, field));
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The data for screens that read a "data" inside the data they are handed. */
    private static JsonObject wrap(JsonElement data) {
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** One page of rows, pages counted from 1. */
    private static List<JsonObject> page(List<JsonObject> rows, long page, long size) {
        page = Math.max(1, page);
        size = Math.max(1, size);
        List<JsonObject> out = new ArrayList<>();
        for (long i = (page - 1) * size; i < rows.size() && i < page * size; i++) out.add(rows.get((int) i));
        return out;
    }

    private static JsonObject ownShop(Db db, Backend.Call c) {
        JsonObject shop = db.shopOf(c.user);
        if (shop == null) throw new Backend.Fail(-1, "您还没有开通店铺");
        return shop;
    }

    /** The item named by "goods_id", if it is of the caller's shop. */
    private static JsonObject ownItem(Db db, Backend.Call c) {
        JsonObject shop = ownShop(db, c);
        JsonObject it = db.find("items", "id", c.num("goods_id", -1));
        if (it == null || num(it, "shopId") != shop.get("id").getAsLong()) throw new Backend.Fail(-1, "商品不存在");
        return it;
    }

    /** The order named by "order_id", if it is of the caller's shop and not deleted. */
    private static JsonObject ownOrder(Db db, Backend.Call c) {
        JsonObject shop = ownShop(db, c);
        JsonObject o = db.find("orders", "id", c.num("order_id", -1));
        if (o == null || num(o, "shopId") != shop.get("id").getAsLong() || num(o, "status") == 7) {
            throw new Backend.Fail(-1, "订单不存在");
        }
        return o;
    }

    private static JsonObject demand(Db db, String id) {
        JsonObject d = id == null ? null : db.find("demands", "id", id);
        if (d == null) throw new Backend.Fail(-1, "需求不存在");
        return d;
    }

    private static long inventory(JsonObject item) {
        long n = 0;
        if (item.has("skus")) {
            for (JsonElement s : item.getAsJsonArray("skus")) n += num(s.getAsJsonObject(), "inventory");
        }
        return n;
    }

    private static String mainPic(JsonObject item) {
        if (item.has("images") && item.getAsJsonArray("images").size() > 0) return item.getAsJsonArray("images").get(0).getAsString();
        return str(item, "pic");
    }

    /** The lowest price of the SKUs. */
    private static double price(JsonArray skus, String field) {
        double out = 0;
        for (int i = 0; i < skus.size(); i++) {
            double p = dbl(skus.get(i).getAsJsonObject(), field);
            if (i == 0 || p < out) out = p;
        }
        return out;
    }

    private static JsonObject option(String name, int type, long min, long max, String unit, String price, String priceUnit) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("min_num", min);
        o.addProperty("max_num", max);
        o.addProperty("unit", unit);
        o.addProperty("price", price);
        o.addProperty("price_unit", priceUnit);
        return o;
    }

    /** The kind of goods an order line is: 1 样卡, 2 样布, 3 大货 of 面料; 4 样品, 5 大货 of 辅料. */
    private static int goodsType(Db db, long itemId, long itemTypeId) {
        JsonObject item = db.find("items", "id", itemId);
        if (item != null && num(item, "mainCategoryId") == 2) return itemTypeId == 3 ? 5 : 4;
        return (int) Math.max(1, Math.min(3, itemTypeId));
    }

    private static int commentType(Db db, JsonObject cm) {
        return goodsType(db, num(cm, "itemId"), num(cm, "itemTypeId"));
    }

    /** An item's comments, newest first; of one kind if type is given. */
    private static List<JsonObject> itemComments(Db db, JsonObject item, Integer type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list("orderComments")) {
            JsonObject cm = e.getAsJsonObject();
            if (num(cm, "itemId") != num(item, "id")) continue;
            if (type != null && commentType(db, cm) != type) continue;
            out.add(cm);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override public int compare(JsonObject a, JsonObject o) {
                return str(o, "createTime").compareTo(str(a, "createTime"));
            }
        });
        return out;
    }

    /** A comment as the older screens read it (GoodsCommentDetailBean). */
    private static JsonObject comment(Db db, JsonObject cm) {
        JsonObject buyer = db.find("buyers", "id", num(cm, "buyerId"));
        JsonObject out = new JsonObject();
        out.addProperty("comment_id", str(cm, "id"));
        out.addProperty("username", str(buyer, "userName"));
        out.addProperty("avatar", str(buyer, "avatar"));
        out.addProperty("content", str(cm, "content"));
        out.addProperty("score", num(cm, "score"));
        out.addProperty("create_time", str(cm, "createTime"));
        out.addProperty("comment_create_time", str(cm, "createTime"));
        out.addProperty("is_replied", cm.has("reply") ? 1 : 0);
        out.addProperty("reply_content", str(cm, "reply"));
        out.addProperty("reply_time", str(cm, "replyTime"));
        return out;
    }

    private static String avg(double sum, int n) {
        return n == 0 ? "0" : String.valueOf(Math.round(sum / n * 10) / 10.0);
    }

    /** The orders' status of an order tab. */
    private static long tabStatus(String tab) {
        switch (tab) {
            case "wait_pay": return 1;
            case "wait_send": return 2;
            case "wait_receive": return 3;
            case "wait_reply": return 4;
            default: throw new Backend.Fail(-1, "订单状态有误");
        }
    }

    private static double totalFee(JsonObject o) {
        double total = 0;
        if (o.has("items")) {
            for (JsonElement e : o.getAsJsonArray("items")) total += dbl(e.getAsJsonObject(), "price") * num(e.getAsJsonObject(), "quantity");
        }
        return money(total);
    }

    private static JsonObject orderItem(JsonObject o, long itemId) {
        if (o.has("items")) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                if (num(e.getAsJsonObject(), "itemId") == itemId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An order as the older screens read it (OrderManageBean with its wuliu, goods and address). */
    private static JsonObject oldOrder(Db db, JsonObject o) {
        int status = (int) num(o, "status");
        double total = totalFee(o);
        JsonObject buyer = db.find("buyers", "id", num(o, "buyerId"));
        JsonObject out = new JsonObject();
        out.addProperty("order_id", str(o, "id"));
        out.addProperty("order_code", str(o, "id"));
        out.addProperty("order_status", status == 1 ? 0 : status == 6 ? -1 : status);
        out.addProperty("order_price", total);
        out.addProperty("need_pay", money(total - dbl(o, "couponFee") + dbl(o, "modifyFee")));
        out.addProperty("price_unit", "¥");
        out.addProperty("allow_online_pay", num(o, "payTypeId") == 1 ? 1 : 0);
        out.addProperty("order_time", str(o, "createtime"));
        out.addProperty("pay_type", num(o, "payTypeId") == 2 ? 1 : 2);
        out.addProperty("name", str(buyer, "userName"));

        JsonObject lg = o.has("logistics") ? o.getAsJsonObject("logistics") : new JsonObject();
        JsonObject lc = db.find("logisticsCompanies", "id", num(lg, "companyId"));
        long typeId = num(lg, "typeId");
        JsonArray lines = o.has("items") ? o.getAsJsonArray("items") : new JsonArray();
        JsonObject firstItem = lines.size() == 0 ? null : db.find("items", "id", num(lines.get(0).getAsJsonObject(), "itemId"));
        JsonObject wuliu = new JsonObject();
        wuliu.addProperty("logistics_type", typeId == 4 ? 3 : typeId == 2 ? 2 : 1);
        wuliu.addProperty("freight_type", num(firstItem, "deliveryFreeType"));
        wuliu.addProperty("logistics_id", lc == null ? "" : str(lc, "id"));
        wuliu.addProperty("logistics_company", lc == null ? "" : str(lc, "name"));
        wuliu.addProperty("logistics_company_code", lc == null ? "" : str(lc, "code"));
        wuliu.addProperty("logistics_no", str(lg, "sn"));
        out.add("wuliu", wuliu);

        JsonArray goods = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.addProperty("goods_id", str(line, "itemId"));
            g.addProperty("goods_name", str(line, "itemName"));
            g.addProperty("type", goodsType(db, num(line, "itemId"), num(line, "itemTypeId")));
            g.addProperty("goods_img", str(line, "itemImg"));
            g.addProperty("goods_price", String.format("%.2f", dbl(line, "price")));
            g.addProperty("price_unit", "¥");
            g.addProperty("goods_total_price", String.format("%.2f", dbl(line, "price") * num(line, "quantity")));
            g.addProperty("goods_num", str(line, "quantity"));
            g.addProperty("num_unit", str(line, "quantityUnit"));
            g.addProperty("color_name", str(line, "skuValues"));
            g.addProperty("memo", str(line, "memo"));
            g.addProperty("charactor", 1);
            goods.add(g);
        }
        out.add("goods", goods);

        JsonObject a = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
        JsonObject address = new JsonObject();
        address.addProperty("name", str(a, "buyerName"));
        address.addProperty("mobile", str(a, "mobile"));
        address.addProperty("tel", str(a, "telephone"));
        address.addProperty("zcode", str(a, "postcode"));
        address.addProperty("full_address", str(a, "address"));
        out.add("address", address);
        return out;
    }

    private static JsonObject demandMessage(String id, String content, String time, String name, String avatar, boolean saler) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("type", 3);
        m.addProperty("content", content);
        m.addProperty("create_time", time);
        m.addProperty("reply_status", 1);
        m.addProperty("name", name);
        m.addProperty("avatar", avatar);
        m.addProperty("isSaler", saler);
        return m;
    }

    /** The user's company profile, made empty the first time. */
    private static JsonObject profile(Db db, JsonObject user) {
        JsonObject p = db.find("userProfiles", "userId", user.get("id").getAsLong());
        if (p == null) {
            p = new JsonObject();
            p.addProperty("userId", user.get("id").getAsLong());
            p.addProperty("userType", 0);
            p.addProperty("applied", 0);
            db.list("userProfiles").add(p);
        }
        return p;
    }

    /** The call's fields that are sent, into the row under the same names. */
    private static void copy(Backend.Call c, JsonObject row, String... fields) {
        for (String f : fields) copyAs(c, row, f, f);
    }

    private static void copyAs(Backend.Call c, JsonObject row, String field, String as) {
        if (c.params.has(field) && !c.params.get(field).isJsonNull()) row.addProperty(as, c.str(field));
    }

    /** The ids of a JSON array (or a single value), joined by ",". */
    private static String ids(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonArray()) return e.getAsString();
        StringBuilder out = new StringBuilder();
        for (JsonElement id : e.getAsJsonArray()) {
            if (out.length() > 0) out.append(",");
            out.append(id.getAsString());
        }
        return out.toString();
    }

    /** The names of the rows named by comma-separated ids, joined by "、". */
    private static String names(Db db, String table, String ids) {
        StringBuilder out = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject row = id.trim().isEmpty() ? null : db.find(table, "id", id.trim());
            if (row == null) continue;
            if (out.length() > 0) out.append("、");
            out.append(str(row, "name"));
        }
        return out.toString();
    }

    private static JsonArray idNames(Db db, String table) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.list(table)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", num(e.getAsJsonObject(), "id"));
            row.addProperty("name", str(e.getAsJsonObject(), "name"));
            out.add(row);
        }
        return out;
    }

    private static JsonArray attributes(Db db, String table) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.list(table)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(e.getAsJsonObject(), "id"));
            row.addProperty("name", str(e.getAsJsonObject(), "name"));
            out.add(row);
        }
        return out;
    }

    /** The areas under a parent, by id. */
    private static List<JsonObject> areas(Db db, long parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list("areas")) {
            if (num(e.getAsJsonObject(), "parentId") == parentId) out.add(e.getAsJsonObject());
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override public int compare(JsonObject a, JsonObject o) {
                return Long.compare(num(a, "id"), num(o, "id"));
            }
        });
        return out;
    }

    private static String areaName(Db db, String id) {
        return id.isEmpty() ? "" : str(db.find("areas", "id", id), "name");
    }

    /** A company account's shop, open at once (step 50), from its profile. */
    private static JsonObject newShop(Db db, JsonObject user, JsonObject p, String name, String logo) {
        JsonObject shop = new JsonObject();
        shop.addProperty("id", db.nextId("shops"));
        shop.addProperty("userId", user.get("id").getAsLong());
        shop.addProperty("step", 50);
        shop.addProperty("name", name);
        shop.addProperty("level", 0);
        shop.addProperty("score", 0);
        shop.addProperty("sealed", false);
        shop.addProperty("logo", logo);
        shop.addProperty("userType", 2);
        shop.addProperty("companyNature", num(p, "company_nature"));
        shop.addProperty("provinceId", num(p, "province_id"));
        shop.addProperty("cityId", num(p, "city_id"));
        shop.addProperty("areaId", num(p, "area_id"));
        shop.addProperty("address", str(p, "address"));
        shop.addProperty("contactMobile", str(p, "shop_tel").isEmpty() ? str(user, "mobile") : str(p, "shop_tel"));
        shop.addProperty("remark", str(p, "introduction"));
        shop.addProperty("business", "[]");
        db.list("shops").add(shop);
        return shop;
    }

    /**
     * The user and the company as the oldest screens read them (bean/CompanyInfoBean): user_type 1 is a
     * company account; shop_step 1 company account, 2 shop applied for, 3 shop open.
     */
    private static JsonObject companyInfo(Db db, JsonObject user) {
        JsonObject p = profile(db, user);
        JsonObject shop = db.shopOf(user);
        boolean open = shop != null && num(shop, "step") == 50;
        boolean company = num(p, "userType") == 1 || open;
        JsonObject out = new JsonObject();
        out.addProperty("uid", str(user, "id"));
        out.addProperty("username", str(user, "userName"));
        out.addProperty("realname", str(p, "realname"));
        out.addProperty("email", str(user, "email"));
        out.addProperty("mobile", str(user, "mobile"));
        out.addProperty("avatar", str(user, "avatar"));
        for (String f : new String[]{"country_id", "province_id", "city_id", "area_id", "address", "company_name", "company_alias",
                "reg_date", "shop_business_ids", "qq", "fax", "business", "company_class", "company_nature", "sales_destination",
                "year_sales_amount", "members_num", "shop_tel", "licence_path", "organization_path", "qualification_path",
                "patent_path", "trademark_path"}) {
            out.addProperty(f, str(p, f));
        }
        out.addProperty("country_name", "");
        out.addProperty("province_name", areaName(db, str(p, "province_id")));
        out.addProperty("city_name", areaName(db, str(p, "city_id")));
        out.addProperty("area_name", areaName(db, str(p, "area_id")));
        out.addProperty("user_type", company ? 1 : 0);
        out.addProperty("user_type_name", company ? "企业账户" : "个人账户");
        out.addProperty("is_open_shop", open ? 1 : 0);
        out.addProperty("shop_step", open ? 3 : num(p, "applied") == 1 ? 2 : company ? 1 : 0);
        out.addProperty("checkmobile", 1);
        out.addProperty("checkemail", 0);
        out.addProperty("shop_business_names", names(db, "industries", str(p, "shop_business_ids")));
        out.addProperty("company_class_name", names(db, "productClasses", str(p, "company_class")));
        out.addProperty("nature_name", names(db, "companyNatures", str(p, "company_nature")));
        out.addProperty("sales_destination_name", names(db, "salesDestinations", str(p, "sales_destination")));
        out.addProperty("members_num_name", names(db, "memberScales", str(p, "members_num")));
        int paths = 0;
        for (String f : new String[]{"licence_path", "organization_path", "qualification_path", "patent_path", "trademark_path"}) {
            if (!str(p, f).isEmpty()) paths++;
        }
        out.addProperty("path_count", paths);
        return out;
    }
}
