/*
 * Mostly passes calls through to UsualUtils. Only the version code is read here, from the package
 * manager, and 0 is returned when that lookup fails.
 */
package com.solrofen.nannsmk.utils;

import android.content.Context;

/**
 * 应用与设备信息：版本名、版本号、设备号、随机串（设备号与随机串同 UsualUtils）
 */
public class SystemUtils {

    public static String getVersionName(Context context) {
        return UsualUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getMei(Context context) {
        return UsualUtils.getMei(context);
    }

    public static String testRandom1() {
        return UsualUtils.testRandom1();
    }
}
