package backend;

import com.google.gson.JsonObject;

/** For tests of the account screens: the codes the stand-in issued (no SMS leaves it). */
public class UserSeed {

  /** The SMS code last sent to a mobile for a type (0 register, 1 find, 2 change password, 3 log in) and not yet used, or null. */
  public static String smsCode(Backend backend, String mobile, int type) {
    synchronized (backend.db) {
      JsonObject sms = UserRoutes.findCode(backend.db.list("smsCodes"), mobile, type);
      return sms == null ? null : sms.get("code").getAsString();
    }
  }

  /** The code drawn in the last captcha image issued for a mobile and type and not yet checked, or null. */
  public static String captchaCode(Backend backend, String mobile, int type) {
    synchronized (backend.db) {
      JsonObject captcha = UserRoutes.findCode(backend.db.list("captchas"), mobile, type);
      return captcha == null ? null : captcha.get("code").getAsString();
    }
  }
}
