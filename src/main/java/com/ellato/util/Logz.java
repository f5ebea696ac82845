package com.ellato.util;

import android.util.Log;

/**
 * 日志输出
 */
public class Logz {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
