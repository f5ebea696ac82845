/*
 * Stand-in for com.umeng.message.PushAgent of the Umeng push SDK (served only as a native AAR
 * that cannot run here). No push channel exists: onAppStart does nothing, addAlias reports success
 * to the callback at once.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(true, "");
        }
    }
}
