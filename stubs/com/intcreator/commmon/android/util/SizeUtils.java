/*
 * Stand-in for com.intcreator.commmon.android.util.SizeUtils (no registry serves this package; it is
 * the AndroidUtilCode API under another name). Forwards to com.blankj.utilcode.util.SizeUtils of the
 * served com.blankj:utilcodex:1.31.1.
 */
package com.intcreator.commmon.android.util;

public final class SizeUtils {

    public static int dp2px(float dpValue) {
        return com.blankj.utilcode.util.SizeUtils.dp2px(dpValue);
    }
}
