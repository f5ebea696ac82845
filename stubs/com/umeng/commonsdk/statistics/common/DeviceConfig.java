/*
 * Stand-in for com.umeng.commonsdk.statistics.common.DeviceConfig of the Umeng common SDK: the
 * device's Android id and (as Android hides it) a fixed placeholder MAC address.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
