/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.common.network.HttpListener of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it).
 */
package com.sensetime.senseid.sdk.liveness.silent.common.network;

public interface HttpListener {

    void onFinished(HttpResult httpResult);
}
