/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.LivenessResult of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): the outcome handed
 * to the app's listener.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;

public class LivenessResult {
    public final ResultCode resultCode;
    public final SignedObject protobuf;
    public final List<VerifiedFrame> frameList;
    public final SignedObject advancedResult;
    public final Rect imageRect;
    public final String errorDetail;

    public LivenessResult(ResultCode resultCode, SignedObject protobuf, List<VerifiedFrame> frameList,
                          SignedObject advancedResult, Rect imageRect) {
        this(resultCode, protobuf, frameList, advancedResult, imageRect, null);
    }

    public LivenessResult(ResultCode resultCode, SignedObject protobuf, List<VerifiedFrame> frameList,
                          SignedObject advancedResult, Rect imageRect, String errorDetail) {
        this.resultCode = resultCode;
        this.protobuf = protobuf;
        this.frameList = frameList;
        this.advancedResult = advancedResult;
        this.imageRect = imageRect;
        this.errorDetail = errorDetail;
    }
}
