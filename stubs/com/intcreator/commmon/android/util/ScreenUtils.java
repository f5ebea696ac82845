/*
 * Stand-in for com.intcreator.commmon.android.util.ScreenUtils (no registry serves this package; it is
 * the AndroidUtilCode API under another name). Forwards to com.blankj.utilcode.util.ScreenUtils of the
 * served com.blankj:utilcodex:1.31.1.
 */
package com.intcreator.commmon.android.util;

public final class ScreenUtils {

    public static int getScreenWidth() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    }
}
