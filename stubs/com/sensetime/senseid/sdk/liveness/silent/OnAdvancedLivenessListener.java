/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.OnAdvancedLivenessListener of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): hears
 * the end of an init or a detection (through LivenessListenerWrapper).
 */
package com.sensetime.senseid.sdk.liveness.silent;

public interface OnAdvancedLivenessListener {

    void onInitialized();

    void onSuccess(LivenessResult result, CloudInfo cloudInfo);

    void onFailure(LivenessResult result, CloudInfo cloudInfo);
}
