/*
 * Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK (no registry serves it; the
 * real one loads native code). Nothing needs initialising here.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
