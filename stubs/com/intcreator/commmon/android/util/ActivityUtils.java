/*
 * Stand-in for com.intcreator.commmon.android.util.ActivityUtils (no registry serves this package; it is
 * the AndroidUtilCode API under another name). Forwards to com.blankj.utilcode.util.ActivityUtils of the
 * served com.blankj:utilcodex:1.31.1.
 */
package com.intcreator.commmon.android.util;

import android.app.Activity;

public final class ActivityUtils {

    public static void finishAllActivities() {
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        return com.blankj.utilcode.util.ActivityUtils.finishToActivity(clz, isIncludeSelf);
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        return com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(clz);
    }
}
