/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.SignedObject of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it). The app only passes it along.
 */
package com.sensetime.senseid.sdk.liveness.silent;

public class SignedObject {
}
