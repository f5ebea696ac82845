/*
 * Stand-in for cn.jpush.android.api.JPushInterface of the JPush client SDK (no registry serves
 * it). There is no push service here: init and debug mode do nothing, setAlias remembers the
 * alias last set (readable through getAlias) and sends nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
