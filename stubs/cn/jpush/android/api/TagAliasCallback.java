// Stand-in for cn.jpush.android.api.TagAliasCallback of the JPush SDK, which no registry serves:
// told the result of JPushInterface.setAlias (0 on success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
