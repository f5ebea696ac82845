/*
 * Two callbacks, each handed a raw result string, for verification and for a count.
 */
package com.solrofen.nannsmk.limited.view;

/**
 * @describe 人脸识别视图层
 */
public interface FaceView {

    void  verifyMessage(String result);

    void getCount(String result);
}
