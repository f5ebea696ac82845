/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it). A device stand-in: init() is ready at once and the first
 * whole camera frame given to inputData() is taken as a live face.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.Collections;

public class SilentLivenessApi {

    private static OnAdvancedLivenessListener listener;

    public static void init(Context context, String licensePath, String detectionModelPath, String alignmentModelPath,
                            String qualityModelPath, String frameSelectorModelPath, OnAdvancedLivenessListener l) {
        listener = l;
        l.onInitialized();
    }

    public static void inputData(byte[] nv21, int width, int height) {
        OnAdvancedLivenessListener l = listener;
        if (l == null || nv21 == null || nv21.length < width * height * 3 / 2) {
            return;
        }
        listener = null;
        l.onSuccess(new LivenessResult(ResultCode.OK, null, Collections.<VerifiedFrame>emptyList(), null, null), null);
    }

    public static void release() {
        listener = null;
    }
}
