/* Stand-in for the JPush Android SDK's internal string helper (cn.jiguang.util, not served on Maven Central): only the members this app calls. */
package cn.jiguang.util;

public class HeaderUtils {

    /** True for null, "" and text of blanks only (such a header name cannot be sent). */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
