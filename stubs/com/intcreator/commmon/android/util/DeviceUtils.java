/*
 * Stand-in for com.intcreator.commmon.android.util.DeviceUtils (no registry serves this package; it is
 * the AndroidUtilCode API under another name). Forwards to com.blankj.utilcode.util.DeviceUtils of the
 * served com.blankj:utilcodex:1.31.1.
 */
package com.intcreator.commmon.android.util;

public final class DeviceUtils {

    public static String getModel() {
        return com.blankj.utilcode.util.DeviceUtils.getModel();
    }

    public static String getAndroidID() {
        return com.blankj.utilcode.util.DeviceUtils.getAndroidID();
    }
}
