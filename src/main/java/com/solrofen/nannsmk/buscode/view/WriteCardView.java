/*
 * Callbacks for two card operations: password verification, and the card write, whose success
 * result arrives as a BaseResponly.
 */
package com.solrofen.nannsmk.buscode.view;

import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.buscode.bean.PwdBean;

public interface WriteCardView {
    void verifyPwdOnScuess(PwdBean pwdBean);
    void verifyPwdOnFailure(String str);

    //写卡成功返回并发送给后台
    void WritrCardOnScuess(BaseResponly baseResponly);
    void WriteCardOnFailure(String data);
}
