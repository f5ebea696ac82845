/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.LivenessListenerWrapper of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): holds the
 * app's listener and passes the events on to it when it is an OnAdvancedLivenessListener.
 */
package com.sensetime.senseid.sdk.liveness.silent;

public class LivenessListenerWrapper {
    private final Object listener;

    public LivenessListenerWrapper(Object listener) {
        this.listener = listener;
    }

    public Object getListener() {
        return listener;
    }

    public void onInitialized() {
        if (listener instanceof OnAdvancedLivenessListener) {
            ((OnAdvancedLivenessListener) listener).onInitialized();
        }
    }

    public void onSuccess(LivenessResult result, CloudInfo cloudInfo) {
        if (listener instanceof OnAdvancedLivenessListener) {
            ((OnAdvancedLivenessListener) listener).onSuccess(result, cloudInfo);
        }
    }

    public void onFailure(LivenessResult result, CloudInfo cloudInfo) {
        if (listener instanceof OnAdvancedLivenessListener) {
            ((OnAdvancedLivenessListener) listener).onFailure(result, cloudInfo);
        }
    }
}
