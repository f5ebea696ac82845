/*
 * Stand-in for com.intcreator.commmon.android.util.Utils (no registry serves this package; it is
 * the AndroidUtilCode API under another name). Forwards to com.blankj.utilcode.util.Utils of the
 * served com.blankj:utilcodex:1.31.1.
 */
package com.intcreator.commmon.android.util;

import android.app.Application;

public final class Utils {

    public static void init(Application app) {
        com.blankj.utilcode.util.Utils.init(app);
    }
}
