// Part of the stand-in for the app's backend server (see Backend.java): messages (the message tab, the order messages, the older message screens), the IM helpers (buyers' IM accounts, the demand a chat is about) and the click/page log.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * The table "messages" holds the messages sent to each seller (userId). Its "type" is the one of
 * message/s/list: 1 logistics, 2 order, 3 system; 4 is a supply/demand message (a buyer's demand),
 * which only the older message centre (message/list) shows. read 0/1; replied 0/1 with the
 * seller's reply; canReply 0/1 for messages that take a reply; tradeId/logisticsId/demandId name
 * what a message is about; sender {uid, username, avatar} (uid "" for the system).
 * The older message centre numbers its types 1 system, 2 trade (order and logistics), 3 supply/demand,
 * and a message's reply_status is 0 unseen, 1 seen, 2 replied.
 */
class MessageRoutes {

    static void register(final Backend b) {
        final Db db = b.db;

        // the buyers are users of the IM service too (their app's login registers them there)
        for (JsonElement e : db.list("buyers")) {
            JsonObject buyer = e.getAsJsonObject();
            io.rong.imlib.IMServer.getToken(buyer.get("imUserId").getAsString(), buyer.get("userName").getAsString(), str(buyer, "avatar"));
        }

        // order messages and the others by type (MyMessageActivity: type 2), newest first; the page handed out is read
        b.authed("message/s/list", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                long type = c.num("type", 0);
                long pageNo = Math.max(1, c.num("pageNo", 1));
                long pageSize = Math.max(1, c.num("pageSize", 10));
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject m : messagesOf(db, c.user)) {
                    if (type == 0 || m.get("type").getAsLong() == type) all.add(m);
                }
                JsonArray list = new JsonArray();
                long offset = (pageNo - 1) * pageSize;
                for (long i = offset; i < all.size() && i < offset + pageSize; i++) {
                    JsonObject m = all.get((int) i);
                    JsonObject o = new JsonObject();
                    o.addProperty("messageId", m.get("id").getAsLong());
                    o.addProperty("type", m.get("type").getAsInt());
                    o.addProperty("status", m.get("read").getAsInt());
                    o.addProperty("content", m.get("content").getAsString());
                    o.addProperty("img", str(m, "img"));
                    o.addProperty("tradeId", num(m, "tradeId"));
                    o.addProperty("logisticsId", num(m, "logisticsId"));
                    o.addProperty("createTime", m.get("createTime").getAsString());
                    list.add(o);
                    m.addProperty("read", 1);
                }
                JsonObject out = new JsonObject();
                out.add("list", list);
                out.addProperty("count", all.size());
                out.addProperty("rows", pageSize);
                out.addProperty("offset", offset);
                out.addProperty("pageNum", pageNo);
                out.addProperty("pageCount", (all.size() + pageSize - 1) / pageSize);
                out.addProperty("pageNumHtml", "");
                return out;
            }
        });

        // the older message centre (the message tab): {type 0 all/1 system/2 trade/3 supply-demand, page, pageSize, status 0 all/1 unseen/2 seen/3 replied}
        b.authed("message/list", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                long type = c.num("type", 0);
                long status = c.num("status", 0);
                long page = Math.max(1, c.num("page", 1));
                long pageSize = Math.max(1, c.num("pageSize", 10));
                long[] perType = new long[4];
                long[] perStatus = new long[3];
                long allUnread = 0;
                List<JsonObject> shown = new ArrayList<>();
                List<JsonObject> all = messagesOf(db, c.user);
                for (JsonObject m : all) {
                    int oldType = oldType(m);
                    int replyStatus = replyStatus(m);
                    perType[oldType]++;
                    if (replyStatus == 0) allUnread++;
                    if (type != 0 && oldType != type) continue;
                    perStatus[replyStatus]++;
                    if (status == 0 || replyStatus == status - 1) shown.add(m);
                }
                JsonArray messages = new JsonArray();
                for (long i = (page - 1) * pageSize; i < shown.size() && i < page * pageSize; i++) {
                    JsonObject m = shown.get((int) i);
                    JsonObject sender = m.getAsJsonObject("sender");
                    JsonObject o = new JsonObject();
                    o.addProperty("id", m.get("id").getAsString());
                    o.addProperty("type", oldType(m));
                    o.addProperty("content", m.get("content").getAsString());
                    o.addProperty("create_time", m.get("createTime").getAsString());
                    o.addProperty("reply_status", replyStatus(m));
                    o.addProperty("name", sender.get("username").getAsString());
                    o.addProperty("avatar", sender.get("avatar").getAsString());
                    o.addProperty("isSaler", sender.get("uid").getAsString().equals(c.user.get("id").getAsString()));
                    messages.add(o);
                }
                JsonObject out = new JsonObject();
                out.addProperty("unread_num", String.valueOf(perStatus[0]));
                out.addProperty("read_num", String.valueOf(perStatus[1]));
                out.addProperty("reply_num", String.valueOf(perStatus[2]));
                out.addProperty("sys_num", String.valueOf(perType[1]));
                out.addProperty("trade_num", String.valueOf(perType[2]));
                out.addProperty("demand_num", String.valueOf(perType[3]));
                out.addProperty("all_num", String.valueOf(all.size()));
                out.addProperty("all_unread_num", String.valueOf(allUnread));
                out.add("messaages", messages);
                return out;
            }
        });

        // one message of the older centre {id}; opening it marks it read
        b.authed("message/detail", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject m = messageOf(db, c);
                m.addProperty("read", 1);
                JsonObject o = new JsonObject();
                o.addProperty("id", m.get("id").getAsString());
                o.addProperty("content", m.get("content").getAsString());
                o.addProperty("create_time", m.get("createTime").getAsString());
                o.addProperty("submessage", str(m, "reply"));
                o.addProperty("demand_id", num(m, "demandId"));
                o.addProperty("order_id", num(m, "tradeId"));
                o.addProperty("is_click", num(m, "demandId") != 0 || num(m, "tradeId") != 0 ? 1 : 0);
                o.addProperty("is_reply", num(m, "canReply") == 1 && num(m, "replied") == 0 ? 1 : 0);
                o.add("sender", m.getAsJsonObject("sender").deepCopy());
                return o;
            }
        });

        // the seller's reply to a message {id, content}
        b.authed("message/reply", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "回复成功";
                JsonObject m = messageOf(db, c);
                if (num(m, "canReply") != 1) throw new Backend.Fail(-1, "该消息无需回复");
                m.addProperty("reply", c.need("content"));
                m.addProperty("replied", 1);
                m.addProperty("read", 1);
                return new JsonObject();
            }
        });

        // deletes one of the user's messages {id}
        b.authed("message/delete", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "删除成功";
                db.list("messages").remove(messageOf(db, c));
                return new JsonObject();
            }
        });

        // the demand a chat is about, for the footer of the conversation screen {demandId}
        b.authed("im/get-demand-conversation", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject d = db.find("demands", "id", c.need("demandId"));
                if (d == null) throw new Backend.Fail(-1, "需求不存在");
                JsonObject status = db.find("demandStatuses", "id", d.get("status").getAsInt());
                JsonObject o = new JsonObject();
                o.add("imgPathList", d.getAsJsonArray("imgPathList").deepCopy());
                o.addProperty("demandId", d.get("id").getAsString());
                o.addProperty("title", d.get("title").getAsString());
                o.addProperty("publishTimeText", ago(d.get("createTime").getAsString()));
                o.addProperty("statusText", status == null ? "" : status.get("name").getAsString());
                return o;
            }
        });

        // the click and page log (ViewEventManager): each entry is kept as sent
        b.open("venilog/log/one", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonElement data = c.params.get("data");
                if (data == null || !data.isJsonObject()) throw new Backend.Fail(-1, "缺少参数 data");
                JsonObject entry = data.getAsJsonObject().deepCopy();
                entry.addProperty("id", db.nextId("logs"));
                db.list("logs").add(entry);
                return new JsonObject();
            }
        });
    }

    /** The user's messages, newest first. */
    private static List<JsonObject> messagesOf(Db db, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray rows = db.list("messages");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject m = rows.get(i).getAsJsonObject();
            if (m.get("userId").getAsLong() == user.get("id").getAsLong()) out.add(m);
        }
        return out;
    }

    /** The user's message the call's "id" names. */
    private static JsonObject messageOf(Db db, Backend.Call c) {
        JsonObject m = db.find("messages", "id", c.need("id"));
        if (m == null || m.get("userId").getAsLong() != c.user.get("id").getAsLong()) {
            throw new Backend.Fail(-1, "消息不存在");
        }
        return m;
    }

    /** The older centre's type: 1 system, 2 trade (order, logistics), 3 supply/demand. */
    private static int oldType(JsonObject m) {
        switch (m.get("type").getAsInt()) {
            case 3:
                return 1;
            case 4:
                return 3;
            default:
                return 2;
        }
    }

    /** 0 unseen, 1 seen, 2 replied */
    private static int replyStatus(JsonObject m) {
        return num(m, "replied") == 1 ? 2 : num(m, "read") == 1 ? 1 : 0;
    }

    /** How long ago a time (yyyy-MM-dd HH:mm:ss) was, as the demand lists show it: 刚刚, minutes, hours, days, or the date after a month. */
    private static String ago(String time) {
        long millis;
        try {
            millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time in the data: " + time, e);
        }
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
        return time.substring(0, 10);
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }
}
