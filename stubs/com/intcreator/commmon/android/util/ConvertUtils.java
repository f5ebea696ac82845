/*
 * Stand-in for com.intcreator.commmon.android.util.ConvertUtils (no registry serves this package; it is
 * the AndroidUtilCode API under another name). Forwards to com.blankj.utilcode.util.ConvertUtils of the
 * served com.blankj:utilcodex:1.31.1.
 */
package com.intcreator.commmon.android.util;

public final class ConvertUtils {

    public static int dp2px(float dpValue) {
        return com.blankj.utilcode.util.ConvertUtils.dp2px(dpValue);
    }

    public static int px2dp(float pxValue) {
        return com.blankj.utilcode.util.ConvertUtils.px2dp(pxValue);
    }
}
