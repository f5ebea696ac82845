/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.ApiResult of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): a result code (0 = OK)
 * with a value.
 */
package com.sensetime.senseid.sdk.liveness.silent;

public class ApiResult<T> {
    private final int code;
    private final T data;

    public ApiResult(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
