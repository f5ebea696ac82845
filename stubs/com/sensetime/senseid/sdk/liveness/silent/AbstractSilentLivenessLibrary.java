/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.AbstractSilentLivenessLibrary of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): the
 * base of the app's OnlineSilentLivenessLibrary. Its detection hooks are the subclass's native
 * methods, which this build cannot load, so nothing here calls them; init(...) checks in plain
 * Java that the license text is there and that each required model file exists and is not empty,
 * and answers OK or the failing model's code.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ModelType;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.io.File;

abstract class AbstractSilentLivenessLibrary {
    protected Rect mCroppedRect;
    protected boolean mNoneQualityModel;

    protected abstract int createWrapperHandle(String... modelPath);

    protected abstract boolean setFaceDistanceRate(float minValue, float maxValue);

    protected abstract void setDetectTimeout(int timeoutMillis);

    protected abstract void release();

    protected abstract void notifyError(ResultCode error);

    protected abstract void onStatusUpdate(int status, FaceOcclusion occlusion, int totalAttempts, int remainedTimes);

    abstract boolean stopDetection();

    protected abstract void processDetectResult(ResultCode resultCode, DetectResult detectResult,
                                                long timeElapsedMills, SignedObject advancedResult);

    final InitResult init(Context context, String license, ModelType... models) {
        if (context == null) {
            return new InitResult(ResultCode.STID_E_INVALID_ARGUMENTS, "no context");
        }
        if (TextUtils.isEmpty(license)) {
            return new InitResult(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND, "empty license");
        }
        for (ModelType model : models) {
            if (model.optional && TextUtils.isEmpty(model.path)) {
                continue;
            }
            if (TextUtils.isEmpty(model.path) || new File(model.path).length() == 0) {
                return new InitResult(model.errorCode, model.path);
            }
        }
        return new InitResult(ResultCode.OK, null);
    }
}
