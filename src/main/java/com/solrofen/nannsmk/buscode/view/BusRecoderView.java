/*
 * Callbacks for an order lookup: a BusOrderBean on success, an error message on failure.
 */
package com.solrofen.nannsmk.buscode.view;

import com.solrofen.nannsmk.buscode.bean.BusOrderBean;

public interface BusRecoderView {
    //成功
    void getOrderOnScuess(BusOrderBean busOrderBean);
    //失败
    void getOrderOnFailure(String str);
}
