/* Stand-in for ImmersionBar 2.x (not served on Maven Central): the members this app calls. */
package com.gyf.barlibrary;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Detection of Meizu's Flyme from the build's display id (ro.build.display.id, e.g.
 * "Flyme OS 4.5.4.2U").
 */
public class OSUtils {

    private static final Pattern FLYME_VERSION = Pattern.compile("flyme[^0-9]*([0-9]{1,3})");

    public static boolean isFlymeOS4Later() {
        String display = Build.DISPLAY;
        if (display == null) {
            return false;
        }
        Matcher m = FLYME_VERSION.matcher(display.toLowerCase());
        return m.find() && Integer.parseInt(m.group(1)) >= 4;
    }
}
