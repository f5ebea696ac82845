/*
 * Stand-in for com.intcreator.commmon.android.util.NetworkUtils (no registry serves this package; it is
 * the AndroidUtilCode API under another name). Forwards to com.blankj.utilcode.util.NetworkUtils of the
 * served com.blankj:utilcodex:1.31.1.
 */
package com.intcreator.commmon.android.util;

public final class NetworkUtils {

    public static boolean isConnected() {
        return com.blankj.utilcode.util.NetworkUtils.isConnected();
    }
}
