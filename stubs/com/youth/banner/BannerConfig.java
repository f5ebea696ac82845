/*
 * Stand-in for com.youth.banner.BannerConfig of the Banner library 1.x (no registry serves
 * com.youth.banner 1.x; the served 2.x has another API).
 */
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
