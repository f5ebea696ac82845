/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.InitResult of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): the code of an init and
 * a detail text.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

public class InitResult {
    public final ResultCode mCode;
    public final Object mContent;

    public InitResult(ResultCode code, Object content) {
        this.mCode = code;
        this.mContent = content;
    }
}
