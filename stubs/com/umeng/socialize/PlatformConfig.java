/*
 * Stand-in for com.umeng.socialize.PlatformConfig of the Umeng share SDK (no registry serves share-core /
 * share-board). The app keys are
 * not needed because nothing is sent to the platforms; the calls do nothing.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
