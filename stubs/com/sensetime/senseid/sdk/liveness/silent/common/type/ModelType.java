/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.common.type.ModelType of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): a model file
 * path, the code reported when it cannot be loaded, and whether it may be left out (an empty
 * path).
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public class ModelType {
    public final String path;
    public final ResultCode errorCode;
    public final boolean optional;

    public ModelType(String path, ResultCode errorCode) {
        this(path, errorCode, false);
    }

    public ModelType(String path, ResultCode errorCode, boolean optional) {
        this.path = path;
        this.errorCode = errorCode;
        this.optional = optional;
    }
}
