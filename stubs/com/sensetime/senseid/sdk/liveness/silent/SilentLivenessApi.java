/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it). No detection
 * runs in this build (the app starts none), so release() has nothing to free.
 */
package com.sensetime.senseid.sdk.liveness.silent;

public class SilentLivenessApi {

    public static void release() {
    }
}
