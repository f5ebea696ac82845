/*
 * Stand-in for com.umeng.commonsdk.UMConfigure of the Umeng common SDK (the served AAR's
 * obfuscated bytecode fails verification under Robolectric): set-up calls run and start nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
