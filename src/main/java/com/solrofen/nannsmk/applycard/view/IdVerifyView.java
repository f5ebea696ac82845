/*
 * Both callbacks receive raw response strings, which the implementer parses and acts on.
 */
package com.solrofen.nannsmk.applycard.view;

/**
 * 申领人脸核验：信息提交和人脸次数的回调
 */
public interface IdVerifyView {
    void sumbitMessage(String result);

    void faceNum(String result);
}
