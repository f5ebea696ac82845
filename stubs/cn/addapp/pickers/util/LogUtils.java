/*
 * Stand-in for cn.addapp.pickers.util.LogUtils of the android-pickers library (no registry
 * serves it): writes to the Android log.
 */
package cn.addapp.pickers.util;

import android.util.Log;

public class LogUtils {

    public static void error(String message) {
        Log.e("pickers", String.valueOf(message));
    }
}
