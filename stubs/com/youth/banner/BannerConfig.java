/* Stand-in for Banner 1.4 (not served on Maven Central): the members this app calls. */
package com.youth.banner;

/**
 * Values for Banner.setIndicatorGravity, and the default page time.
 */
public class BannerConfig {

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    public static final int TIME = 2000;
}
