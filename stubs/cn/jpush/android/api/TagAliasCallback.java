/* Stand-in for the JPush Android SDK (cn.jpush.android.api, not served on Maven Central): only the members this app calls. */
package cn.jpush.android.api;

import java.util.Set;

/** Told the result of JPushInterface.setAliasAndTags: code 0 when they were set. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
