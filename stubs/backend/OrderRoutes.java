// Part of the stand-in for the app's backend server (see Backend.java): orders and logistics.
// Orders (seed/orders.json) keep one status all screens share: 1 wait pay, 2 wait send, 3 shipped
// (wait confirm), 4 received (wait rate), 5 success, 6 cancelled, 7 deleted. Fees are computed
// from the items: total = sum(price * quantity), payable = total - couponFee + modifyFee.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class OrderRoutes {

    static void register(final Backend b) {
        final Db db = b.db;

        // the seller's orders by status (OrderListFragment), newest first; -1 = all but the deleted
        b.authed("trade/s/list/v2", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject shop = db.shopOf(c.user);
                long status = c.num("status", -1);
                long pageNo = Math.max(1, c.num("pageNo", 1));
                long pageSize = Math.max(1, c.num("pageSize", 10));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : db.list("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (shop == null || o.get("shopId").getAsLong() != shop.get("id").getAsLong()) continue;
                    int s = o.get("status").getAsInt();
                    if (status == -1 ? s == 7 : s != status) continue;
                    rows.add(o);
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override public int compare(JsonObject a, JsonObject o) {
                        return o.get("createtime").getAsString().compareTo(a.get("createtime").getAsString());
                    }
                });
                JsonArray out = new JsonArray();
                for (long i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) {
                    out.add(listRow(db, rows.get((int) i)));
                }
                return out;
            }
        });

        // one order with its buyer, address, items, payments, logistics and the shop (OrderDetailsFragment)
        b.authed("trade/detail/v2", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                return details(db, db.shopOf(c.user), orderOf(db, c));
            }
        });

        // change the price of an order that waits for payment: from the list (a number) and the details (text)
        Backend.Route updatePrice = new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = orderOf(db, c);
                if (o.get("status").getAsInt() != 1) throw new Backend.Fail(-1, "订单已不是待付款状态，不能修改价格");
                double fee;
                try {
                    fee = Double.parseDouble(String.valueOf(c.str("payableFee")).trim());
                } catch (NumberFormatException e) {
                    throw new Backend.Fail(-1, "请输入正确的价格");
                }
                if (Double.isNaN(fee) || Double.isInfinite(fee) || fee < 0) throw new Backend.Fail(-1, "请输入正确的价格");
                fee = money(fee);
                o.addProperty("modifyFee", money(fee - (totalFee(o) - o.get("couponFee").getAsDouble())));
                // nothing left to pay: the order goes on to wait for shipping
                if (fee == 0) {
                    o.addProperty("status", 2);
                    o.addProperty("payTime", Routes.now());
                }
                return null;
            }
        };
        b.authed("trade/s/update-price", updatePrice);
        b.authed("trade/s/update-price/v2", updatePrice);

        // the seller confirms that an order paid off-line (payTypeId 2) has been paid
        b.authed("trade/s/receive-pay/v2", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                receivePay(orderOf(db, c));
                return null;
            }
        });

        b.authed("trade/cancel/v2", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = orderOf(db, c);
                if (o.get("status").getAsInt() != 1) throw new Backend.Fail(-1, "订单当前状态不能取消");
                o.addProperty("status", 6);
                return null;
            }
        });

        b.authed("trade/confirm/v2", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = orderOf(db, c);
                if (o.get("status").getAsInt() != 3) throw new Backend.Fail(-1, "订单当前状态不能确认收货");
                o.addProperty("status", 4);
                o.addProperty("receiveTime", Routes.now());
                return null;
            }
        });

        b.authed("trade/notifySellerDeliver", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = orderOf(db, c);
                if (o.get("status").getAsInt() != 2) throw new Backend.Fail(-1, "订单当前状态不能提醒发货");
                o.addProperty("remindTime", Routes.now());
                return null;
            }
        });

        // how an order waiting for shipping may go (DeliverInfoActivity): the buyer's choice, the companies
        b.authed("trade/s/logistics", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = orderOf(db, c);
                if (o.get("status").getAsInt() != 2) throw new Backend.Fail(-1, "订单不是待发货状态");
                JsonArray k = new JsonArray();
                JsonArray w = new JsonArray();
                for (JsonElement e : db.list("logisticsCompanies")) {
                    JsonObject lc = e.getAsJsonObject();
                    (lc.get("type").getAsInt() == 1 ? k : w).add(lc);
                }
                boolean largeCargo = false;
                for (JsonElement e : o.getAsJsonArray("items")) {
                    if (e.getAsJsonObject().get("itemTypeId").getAsInt() == 3) largeCargo = true;
                }
                JsonObject out = new JsonObject();
                out.addProperty("type", o.getAsJsonObject("logistics").get("typeId").getAsInt());
                out.addProperty("largeCargo", largeCargo);
                out.addProperty("hasSelfFetch", o.get("hasSelfFetch").getAsBoolean());
                out.addProperty("hasLogistics", o.get("hasLogistics").getAsBoolean());
                out.add("KList", k);
                out.add("WList", w);
                return out;
            }
        });

        // ship: by express (1) or freight (2) with a company and a waybill number, or self-fetch (4)
        b.authed("trade/s/deliver", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = orderOf(db, c);
                if (o.get("status").getAsInt() != 2) throw new Backend.Fail(-1, "订单不是待发货状态");
                int type = (int) c.num("type", -1);
                JsonObject lg = new JsonObject();
                lg.addProperty("typeId", type);
                String time = Routes.now();
                if (type == 1 || type == 2) {
                    JsonObject lc = db.find("logisticsCompanies", "id", c.num("lcId", -1));
                    if (lc == null || lc.get("type").getAsInt() != type) throw new Backend.Fail(-1, "请选择物流公司");
                    String sn = c.str("lcSn");
                    if (sn == null || sn.trim().isEmpty()) throw new Backend.Fail(-1, "请填写物流单号");
                    lg.addProperty("companyId", lc.get("id").getAsLong());
                    lg.addProperty("sn", sn.trim());
                    JsonArray track = new JsonArray();
                    JsonObject first = new JsonObject();
                    first.addProperty("time", time.substring(0, 16));
                    first.addProperty("context", "卖家已发货，" + lc.get("name").getAsString() + "已揽件");
                    track.add(first);
                    lg.add("track", track);
                } else if (type != 4) {
                    throw new Backend.Fail(-1, "请选择发货方式");
                }
                o.add("logistics", lg);
                o.addProperty("status", 3);
                o.addProperty("deliverTime", time);
                return null;
            }
        });

        // where a shipped order is (CheckLogisticsActivity): company, waybill, state, the track newest first
        b.authed("trade/logistics", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject o = orderOf(db, c);
                JsonObject lg = o.getAsJsonObject("logistics");
                int status = o.get("status").getAsInt();
                if (status < 3 || status > 5 || !lg.has("companyId")) throw new Backend.Fail(-1, "该订单暂无物流信息");
                JsonObject lc = db.find("logisticsCompanies", "id", lg.get("companyId").getAsLong());
                JsonArray items = new JsonArray();
                JsonArray track = lg.getAsJsonArray("track");
                for (int i = track.size() - 1; i >= 0; i--) items.add(track.get(i));
                JsonObject out = new JsonObject();
                out.addProperty("cn", lc.get("name").getAsString());
                out.addProperty("sn", lg.get("sn").getAsString());
                out.addProperty("status", status == 3 ? "运输中" : "已签收");
                out.addProperty("img", lc.get("img").getAsString());
                out.add("items", items);
                return out;
            }
        });
    }

    /** The order named by "id", if it is one of the caller's shop. */
    private static JsonObject orderOf(Db db, Backend.Call c) {
        JsonObject o = db.find("orders", "id", c.num("id", -1));
        JsonObject shop = db.shopOf(c.user);
        if (o == null || shop == null || o.get("shopId").getAsLong() != shop.get("id").getAsLong()
                || o.get("status").getAsInt() == 7) {
            throw new Backend.Fail(-1, "订单不存在");
        }
        return o;
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double totalFee(JsonObject o) {
        double total = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            total += it.get("price").getAsDouble() * it.get("quantity").getAsInt();
        }
        return money(total);
    }

    private static double payableFee(JsonObject o) {
        return money(totalFee(o) - o.get("couponFee").getAsDouble() + o.get("modifyFee").getAsDouble());
    }

    private static String showStatus(int status) {
        switch (status) {
            case 1: return "待买家付款";
            case 2: return "待卖家发货";
            case 3: return "卖家已发货";
            case 4: return "待买家评价";
            case 5: return "交易成功";
            case 6: return "交易取消";
            default: return "已删除";
        }
    }

    private static String logisticsType(int typeId) {
        return typeId == 4 ? "SELF_FETCH" : typeId == 2 ? "FREIGHT" : "EXPRESS";
    }

    private static String logisticsTypeText(int typeId) {
        return typeId == 4 ? "到店自取" : typeId == 2 ? "货运" : "快递";
    }

    /** The seller confirms that an order paid off-line (payTypeId 2) has been paid: it waits to ship. */
    static void receivePay(JsonObject o) {
        if (o.get("status").getAsInt() != 1) throw new Backend.Fail(-1, "订单已不是待付款状态");
        if (o.get("payTypeId").getAsInt() != 2) throw new Backend.Fail(-1, "该订单由买家在线支付，无需确认收款");
        String time = Routes.now();
        JsonObject pay = new JsonObject();
        pay.addProperty("payType", 1);
        pay.addProperty("payAccount", "");
        pay.addProperty("bankName", "");
        pay.addProperty("paymentName", "卖家确认收款");
        pay.addProperty("payTime", time);
        if (!o.has("payments")) o.add("payments", new JsonArray());
        o.getAsJsonArray("payments").add(pay);
        o.addProperty("status", 2);
        o.addProperty("payTime", time);
    }

    private static String opt(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static JsonObject tradeInfo(JsonObject o, JsonObject buyer) {
        int status = o.get("status").getAsInt();
        JsonObject t = new JsonObject();
        t.addProperty("tradeId", o.get("id").getAsLong());
        t.addProperty("createtime", opt(o, "createtime"));
        t.addProperty("payTime", opt(o, "payTime"));
        t.addProperty("deliverTime", opt(o, "deliverTime"));
        t.addProperty("receiveTime", opt(o, "receiveTime"));
        t.addProperty("statusId", status);
        t.addProperty("showStatusId", status);
        t.addProperty("status", showStatus(status));
        t.addProperty("showStatus", showStatus(status));
        t.addProperty("orderType", o.get("orderType").getAsInt());
        t.addProperty("payTypeId", o.get("payTypeId").getAsInt());
        t.addProperty("totalFee", totalFee(o));
        t.addProperty("couponFee", o.get("couponFee").getAsDouble());
        t.addProperty("modifyFee", o.get("modifyFee").getAsDouble());
        t.addProperty("payableFee", payableFee(o));
        t.addProperty("showPayableFeeTitle", status == 1 ? "应付金额" : "实付金额");
        t.addProperty("showPayableFee", String.format("%.2f", payableFee(o)));
        t.addProperty("userId", buyer.get("id").getAsLong());
        t.addProperty("userName", buyer.get("userName").getAsString());
        t.addProperty("buyerIMUserName", buyer.get("imUserId").getAsString());
        t.addProperty("mobileno", buyer.get("mobile").getAsString());
        return t;
    }

    private static JsonArray tradeItems(JsonObject o) {
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject().deepCopy();
            it.addProperty("tradeId", o.get("id").getAsLong());
            it.addProperty("itemAmount", money(it.get("price").getAsDouble() * it.get("quantity").getAsInt()));
            it.addProperty("priceAndUnit", it.get("price").getAsString() + "/" + it.get("quantityUnit").getAsString());
            it.addProperty("currencyUnit", 1);
            it.addProperty("adjustFee", 0);
            items.add(it);
        }
        return items;
    }

    private static JsonObject logisticInfo(Db db, JsonObject o) {
        JsonObject lg = o.getAsJsonObject("logistics");
        int typeId = lg.get("typeId").getAsInt();
        JsonObject lc = lg.has("companyId") ? db.find("logisticsCompanies", "id", lg.get("companyId").getAsLong()) : null;
        JsonObject out = new JsonObject();
        out.addProperty("logisticsType", logisticsType(typeId));
        out.addProperty("logisticsTypeId", typeId);
        out.addProperty("logisticsTypeText", logisticsTypeText(typeId));
        out.addProperty("logisticsCompanyId", lc == null ? 0 : lc.get("id").getAsLong());
        out.addProperty("logisticsCompanyName", lc == null ? "" : lc.get("name").getAsString());
        out.addProperty("logisticsSn", opt(lg, "sn"));
        out.addProperty("tradeStatusId", o.get("status").getAsInt());
        return out;
    }

    private static JsonObject listRow(Db db, JsonObject o) {
        JsonObject buyer = db.find("buyers", "id", o.get("buyerId").getAsLong());
        JsonObject user = new JsonObject();
        user.addProperty("userId", buyer.get("id").getAsLong());
        user.addProperty("userName", buyer.get("userName").getAsString());
        user.addProperty("avatar", buyer.get("avatar").getAsString());
        JsonObject row = new JsonObject();
        row.add("tradeInfo", tradeInfo(o, buyer));
        row.add("userInfo", user);
        row.add("tradeItemList", tradeItems(o));
        row.addProperty("isHasMultiTradeItem", o.getAsJsonArray("items").size() > 1);
        row.add("logisticInfo", logisticInfo(db, o));
        row.addProperty("isShowStagingTips", false);
        return row;
    }

    private static JsonObject details(Db db, JsonObject shop, JsonObject o) {
        JsonObject buyer = db.find("buyers", "id", o.get("buyerId").getAsLong());
        JsonObject out = new JsonObject();
        out.add("tradeInfo", tradeInfo(o, buyer));
        out.add("tradeItemList", tradeItems(o));
        out.add("addressInfo", o.getAsJsonObject("address").deepCopy());
        out.add("logisticInfo", logisticInfo(db, o));
        out.add("payList", o.getAsJsonArray("payments").deepCopy());
        for (JsonElement e : out.getAsJsonArray("payList")) {
            e.getAsJsonObject().addProperty("amount", String.format("%.2f", payableFee(o)));
        }
        JsonObject s = new JsonObject();
        s.addProperty("shopId", shop.get("id").getAsLong());
        s.addProperty("shopName", shop.get("name").getAsString());
        s.addProperty("shopLevel", shop.get("level").getAsInt());
        s.addProperty("shopScore", shop.get("score").getAsInt());
        s.addProperty("shopLogo", opt(shop, "logo"));
        s.addProperty("location", opt(shop, "location"));
        s.addProperty("companyNatureName", opt(shop, "companyNatureName"));
        s.addProperty("companyBusinessNames", opt(shop, "companyBusinessNames"));
        out.add("shopInfo", s);
        out.addProperty("nickName", buyer.get("userName").getAsString());
        out.addProperty("imUserId", buyer.get("imUserId").getAsString());
        out.addProperty("isInvoice", false);
        return out;
    }
}
