/*
 * Callbacks for opening a card: the OpenCardBean on success, an error string on failure.
 */
package com.solrofen.nannsmk.buscode.view;

import com.solrofen.nannsmk.buscode.bean.OpenCardBean;

public interface SetBusCodeView {
    //开卡成功
    void OpenCasrdOnScuess(OpenCardBean openCardBean);
    //开卡失败
    void OpenCardOnFailure(String str);
}
