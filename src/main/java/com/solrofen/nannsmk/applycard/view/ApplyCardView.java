/*
 * Implementers get each response as an unparsed string and decide the next step.
 */
package com.solrofen.nannsmk.applycard.view;

/**
 * 市民卡申领首页：申领状态(CC33)和发起新申领(CC58)的回调
 */
public interface ApplyCardView {
    void infoJudge(String result);

    void orderJudge(String result);
}
