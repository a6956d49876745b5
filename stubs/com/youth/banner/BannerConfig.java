// Stand-in for Banner 1.4.10: the constants callers pass to Banner.
package com.youth.banner;

public class BannerConfig {
    /** Indicator gravity: centred at the bottom. */
    public static final int CENTER = 6;
}
