/*
 * Mixes raw-string callbacks with typed ones. infoJudge receives an already parsed ApplyCardBean
 * and submit success receives a BaseResponly, while the failure methods get only a message string.
 * Implementers must handle each success method together with its failure method.
 */
package com.solrofen.nannsmk.applycard.view;

import com.solrofen.nannsmk.applycard.model.ApplyCardBean;
import com.solrofen.nannsmk.base.BaseResponly;

/**
 * 申领人信息填写：验证码发送/校验、申领状态判断(CC33/CC75)、信息提交(CC34/CC76)、缴费前判定(CC43/CC80)的回调
 */
public interface PersonMessageView {
    void authCode(String result);

    void verifyCode(String result);

    void verifyCodeFailure(String msg);

    void infoJudge(ApplyCardBean bean);

    void infoJudgeOnFailure(String msg);

    void sumbitOnScuess(BaseResponly responly);

    void sumbitOnFauilure(String msg);

    void judge(String result);
}
