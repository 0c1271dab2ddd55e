// Stand-in for cn.jpush.android.api.JPushInterface of the JPush push SDK, which no registry
// serves: keeps the alias this device is known by for pushes (in SharedPreferences) and holds the
// JPush intent action and extra names that push receivers read.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Action of the broadcast sent when the user opens a push notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** Extra holding the JSON string of custom fields sent with a push. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS_NAME = "cn.jpush.android";
    private static final String KEY_ALIAS = "alias";

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_ALIAS, alias).apply();
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
