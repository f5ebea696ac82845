/*
 * Stand-in for com.umeng.message.PushAgent of the Umeng push SDK (served only as a native AAR
 * that cannot run here). No push channel exists: onAppStart does nothing, addAlias remembers the
 * alias per type (getAlias) and reports success to the callback at once.
 */
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private final Map<String, String> aliases = new HashMap<>();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        if (callback != null) {
            callback.onMessage(true, "");
        }
    }

    public String getAlias(String type) {
        synchronized (aliases) {
            return aliases.get(type);
        }
    }
}
