// Part of the stand-in for the app's backend server (see Backend.java): accounts: log in, register, SMS codes, captcha, passwords.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UserRoutes {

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
                return Routes.login(db, c, user);
            }
        });

    }
}
