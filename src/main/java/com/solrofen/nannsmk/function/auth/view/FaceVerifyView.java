package com.solrofen.nannsmk.function.auth.view;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * Two flows share this view, portrait comparison and face recognition, each with a success and a
 * failure callback.
 */
public interface FaceVerifyView {

    /**
     * 人像比对 成功
     */
    void faceVerifyOnScuess(BaseResponly data);
    /**
     * 人像比对 失败
     */
    void faceVerifyOnFailure(String str);
    /**
     * 人脸识别 成功
     */
    void faceAuthScuess(BaseResponly data);
    /**
     * 人脸识别 失败
     */
    void faceAuthFailure(String str);
}
