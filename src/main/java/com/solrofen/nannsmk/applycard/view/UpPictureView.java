/*
 * Two callbacks, each given the unparsed response string of its request.
 */
package com.solrofen.nannsmk.applycard.view;

/**
 * 申领上传图片：图片上传结果(CC38/CC78)和缴费前判定(CC43/CC80)的回调
 */
public interface UpPictureView {
    void upCert(String result);

    void judge(String result);
}
