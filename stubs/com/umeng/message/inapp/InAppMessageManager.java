/*
 * Stand-in for com.umeng.message.inapp.InAppMessageManager of the Umeng push SDK (served only as
 * a native AAR that cannot run here). No in-app message is ever delivered, so showCardMessage
 * shows nothing (and, nothing being shown, nothing is closed).
 */
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;

public class InAppMessageManager {
    private static final InAppMessageManager INSTANCE = new InAppMessageManager();

    private InAppMessageManager() {
    }

    public static InAppMessageManager getInstance(Context context) {
        return INSTANCE;
    }

    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
    }
}
