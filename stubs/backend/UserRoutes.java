// Part of the stand-in for the app's backend server (see Backend.java): accounts: log in, register, SMS codes, captcha, passwords.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Iterator;

/**
 * SMS codes: types 0 register, 1 find password, 2 change password (sent to the logged-in user's
 * own mobile), 3 log in. No SMS can leave this stand-in: the codes it issues stay in its table
 * "smsCodes" (tests read them there). Before a code is sent the caller needs a pass (a uuid): a
 * logged-in caller gets one from is-captcha-show at once, anyone else must first solve an image
 * captcha (table "captchas").
 */
class UserRoutes {

    static final SecureRandom RANDOM = new SecureRandom();
    static final long CAPTCHA_LIFE = 5 * 60 * 1000L;
    static final long SMS_LIFE = 10 * 60 * 1000L;
    static final String PHONE = "^1[3-9]\\d{9}$";

    static void register(final Backend b) {
        final Db db = b.db;
        // password login (LoginActivity): by user name or mobile
        b.open("user/login", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "登录成功";
                String name = c.need("userName");
                JsonObject user = db.find("users", "userName", name);
                if (user == null) user = db.find("users", "mobile", name);
                if (user == null || !user.get("password").getAsString().equals(c.need("password"))) {
                    throw new Backend.Fail(-1, "用户名或密码错误");
                }
                return Routes.login(db, c, user);
            }
        });

        // whether an image captcha must be solved before an SMS code is sent: not for a logged-in
        // user, who gets the pass (uuid) for the SMS request right away
        b.open("common/captcha/is-captcha-show/v1", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                JsonObject out = new JsonObject();
                if (db.userByToken(c.token) == null) {
                    out.addProperty("show", true);
                } else {
                    out.addProperty("show", false);
                    out.addProperty("uuid", pass(db));
                }
                return out;
            }
        });

        // a new image captcha: a random code drawn into a PNG (base64), kept under its signature
        b.open("common/captcha/get-captcha/v2", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                String code = digits(4);
                JsonObject captcha = new JsonObject();
                captcha.addProperty("signature", hex(16));
                captcha.addProperty("code", code);
                captcha.addProperty("mobile", c.str("mobile"));
                captcha.addProperty("type", c.num("type", -1));
                captcha.addProperty("expires", System.currentTimeMillis() + CAPTCHA_LIFE);
                db.list("captchas").add(captcha);
                JsonObject out = new JsonObject();
                out.addProperty("signature", captcha.get("signature").getAsString());
                out.addProperty("img", "data: image/png;base64," + Base64.getEncoder().encodeToString(captchaPng(code)));
                return out;
            }
        });

        // the user's answer to a captcha: one try per captcha; right, it gives the pass for the SMS request
        b.open("common/captcha/check-captcha/v2", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                String vcode = c.need("vcode");
                JsonObject captcha = db.find("captchas", "signature", c.need("signature"));
                if (captcha == null || captcha.get("expires").getAsLong() < System.currentTimeMillis()) {
                    throw new Backend.Fail(-1, "图形验证码已失效，请重新获取");
                }
                db.list("captchas").remove(captcha);
                if (!captcha.get("code").getAsString().equalsIgnoreCase(vcode.trim())) {
                    throw new Backend.Fail(-1, "图形验证码错误");
                }
                JsonObject out = new JsonObject();
                out.addProperty("uuid", pass(db));
                return out;
            }
        });

        // sends (keeps) a new SMS code for the mobile and type, spending the pass
        b.open("user/verification-code/v2", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "验证码发送成功";
                JsonObject pass = db.find("captchaPasses", "uuid", c.need("uuid"));
                if (pass == null) throw new Backend.Fail(-1, "请先完成图形验证");
                db.list("captchaPasses").remove(pass);
                long type = c.num("type", -1);
                if (type < 0 || type > 3) throw new Backend.Fail(-1, "验证码类型错误");
                String mobile;
                if (type == 2) {
                    JsonObject user = db.userByToken(c.token);
                    if (user == null) throw new Backend.Fail(-100, "登录已失效，请重新登录");
                    mobile = user.get("mobile").getAsString();
                } else {
                    mobile = c.need("mobile").trim();
                    if (!mobile.matches(PHONE)) throw new Backend.Fail(-1, "手机号码格式不正确");
                    boolean known = db.find("users", "mobile", mobile) != null;
                    if (type == 0 && known) throw new Backend.Fail(-1, "该手机号已注册");
                    if ((type == 1 || type == 3) && !known) throw new Backend.Fail(-1, "该手机号未注册");
                }
                JsonArray codes = db.list("smsCodes");
                for (Iterator<JsonElement> it = codes.iterator(); it.hasNext(); ) {
                    JsonObject old = it.next().getAsJsonObject();
                    if (old.get("mobile").getAsString().equals(mobile) && old.get("type").getAsLong() == type) it.remove();
                }
                JsonObject sms = new JsonObject();
                sms.addProperty("mobile", mobile);
                sms.addProperty("type", type);
                sms.addProperty("code", digits(6));
                sms.addProperty("expires", System.currentTimeMillis() + SMS_LIFE);
                codes.add(sms);
                return null;
            }
        });

        // SMS-code login (LsSmsCodeLoginActivity)
        b.open("user/fastLogin", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                String mobile = c.need("mobile").trim();
                useCode(db, mobile, 3, c.need("code"));
                JsonObject user = db.find("users", "mobile", mobile);
                if (user == null) throw new Backend.Fail(-1, "该手机号未注册");
                return Routes.login(db, c, user);
            }
        });

        // sign up with the mobile, its SMS code and a password; logs the new seller in (no shop yet)
        b.open("seller/user/login/quickRegister/v1", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "注册成功";
                String mobile = c.need("mobile").trim();
                String password = c.need("password");
                if (!mobile.matches(PHONE)) throw new Backend.Fail(-1, "手机号码格式不正确");
                if (db.find("users", "mobile", mobile) != null) throw new Backend.Fail(-1, "该手机号已注册");
                if (password.length() < 6 || password.length() > 20) throw new Backend.Fail(-1, "密码为6-20位");
                useCode(db, mobile, 0, c.need("validateCode"));
                JsonObject user = new JsonObject();
                long id = db.nextId("users");
                user.addProperty("id", id);
                user.addProperty("userName", mobile);
                user.addProperty("mobile", mobile);
                user.addProperty("password", password);
                user.addProperty("avatar", "http://mapi.example/img/avatar-default.png");
                user.addProperty("email", "");
                db.list("users").add(user);
                return Routes.login(db, c, user);
            }
        });

        // forgotten password (UserPwdActivity): a new one for the mobile, with its SMS code
        b.open("user/find-password", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                c.replyMessage = "密码重置成功";
                String mobile = c.need("mobile").trim();
                String password = c.need("password");
                JsonObject user = db.find("users", "mobile", mobile);
                if (user == null) throw new Backend.Fail(-1, "该手机号未注册");
                useCode(db, mobile, 1, c.need("validateCode"));
                user.addProperty("password", password);
                return null;
            }
        });

        // change password (UpdatePwdActivity): the logged-in user's, with the code sent to their mobile
        b.authed("user/change-password", new Backend.Route() {
            @Override public Object handle(Backend.Call c) {
                String password = c.need("password");
                useCode(db, c.user.get("mobile").getAsString(), 2, c.need("validateCode"));
                c.user.addProperty("password", password);
                return null;
            }
        });
    }

    /** The last row of the table issued for the mobile and type. */
    static JsonObject findCode(JsonArray rows, String mobile, int type) {
        JsonObject found = null;
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("mobile").isJsonNull() && o.get("mobile").getAsString().equals(mobile) && o.get("type").getAsLong() == type) found = o;
        }
        return found;
    }

    /** Spends the SMS code for the mobile and type, or refuses. */
    private static void useCode(Db db, String mobile, int type, String code) {
        JsonObject sms = findCode(db.list("smsCodes"), mobile, type);
        if (sms == null || sms.get("expires").getAsLong() < System.currentTimeMillis()
                || !sms.get("code").getAsString().equals(code.trim())) {
            throw new Backend.Fail(-1, "验证码错误或已过期");
        }
        db.list("smsCodes").remove(sms);
    }

    /** A one-time pass for one SMS request. */
    private static String pass(Db db) {
        JsonObject pass = new JsonObject();
        pass.addProperty("uuid", hex(16));
        db.list("captchaPasses").add(pass);
        return pass.get("uuid").getAsString();
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    private static String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", RANDOM.nextInt(256)));
        return s.toString();
    }

    /** 5x7 glyphs of the digits, one row a number, the leftmost pixel the highest of 5 bits. */
    private static final int[][] GLYPHS = {
            {0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E}, {0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E},
            {0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F}, {0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E},
            {0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02}, {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
            {0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E}, {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
            {0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E}, {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C}};

    /** A 100x40 PNG: the digits in random dark colours at random heights, over noise dots and lines. */
    static byte[] captchaPng(String code) {
        int w = 100, h = 40, scale = 4;
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) px[i] = 0xEEEEEE - RANDOM.nextInt(0x10) * 0x010101;
        for (int n = 0; n < 2; n++) {
            int x0 = 0, y0 = RANDOM.nextInt(h), x1 = w - 1, y1 = RANDOM.nextInt(h), colour = 0x888888 + RANDOM.nextInt(0x40) * 0x010101;
            for (int x = x0; x <= x1; x++) px[(y0 + (y1 - y0) * x / x1) * w + x] = colour;
        }
        for (int i = 0; i < code.length(); i++) {
            int[] glyph = GLYPHS[code.charAt(i) - '0'];
            int left = 6 + i * 23, top = 3 + RANDOM.nextInt(7);
            int colour = (RANDOM.nextInt(0x60) << 16) | (RANDOM.nextInt(0x60) << 8) | RANDOM.nextInt(0x60);
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((glyph[row] >> (4 - col) & 1) == 0) continue;
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) px[(top + row * scale + dy) * w + left + col * scale + dx] = colour;
                    }
                }
            }
        }
        for (int n = 0; n < 80; n++) px[RANDOM.nextInt(px.length)] = RANDOM.nextInt(0x1000000);
        return Backend.png(w, h, px);
    }
}
