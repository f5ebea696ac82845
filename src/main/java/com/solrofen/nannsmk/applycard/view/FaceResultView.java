/*
 * One callback carrying the raw judgement response string for the implementer to parse.
 */
package com.solrofen.nannsmk.applycard.view;

/**
 * 人脸核验后：缴费前判定(CC43/CC80)的回调
 */
public interface FaceResultView {
    void judge(String result);
}
