/*
 * Callback contract for two requests: each success method receives a parsed response bean, and
 * each failure method receives a message string.
 */
package com.solrofen.nannsmk.function.login.view;

import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.login.bean.RegsiterResopnly;

public interface RegisterView {

    void getCodeScuess(BaseResponly bean);

    void getCodeOnFail(String Msg);

    void RergsiterOnScuess(RegsiterResopnly bean);

    void RegisterOnFail(String Msg);//失败了

}
