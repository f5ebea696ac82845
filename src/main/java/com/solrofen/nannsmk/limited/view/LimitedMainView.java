/*
 * A single callback that receives the result string of the limited-type judgement.
 */
package com.solrofen.nannsmk.limited.view;

/**
 * @describe 进入受限类型界面层
 */
public interface LimitedMainView {
    void limitedJudage(String result);

}
