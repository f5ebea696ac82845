/*
 * Callback contract a presenter uses to return the results of five phone-charge requests to the
 * screen: the goods list, coupons, placing an order, the phone-number history and deleting that
 * history. Each request has one success method taking the response object and one failure method
 * taking an error message.
 */
package com.solrofen.nannsmk.function.lifecharge.view;

import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.lifecharge.bean.CoponsResponly;
import com.solrofen.nannsmk.function.lifecharge.bean.GoodShelvesBean;
import com.solrofen.nannsmk.function.lifecharge.bean.HistoryPhoneBean;
import com.solrofen.nannsmk.function.lifecharge.bean.OrderResponly;

public interface PhoneChargeView {

    void queryGoodsOnScuess(GoodShelvesBean response);
    void queryGoodsOnFailure(String errorMsg);

    void queryCoponsOnScuess(CoponsResponly response);
    void queryCoponsOnFailure(String errorMsg);

    void orderOnScuess(OrderResponly response);
    void orderOnFailure(String errorMsg);

    void getHistoryOnScuess(HistoryPhoneBean response);
    void getHistoryOnFailure(String errorMsg);

    /**
     * A delete success carries only the base response, with no payload of its own.
     */
    void deleteHistoryOnScuess(BaseResponly response);
    void deleteHistoryFailure(String errorMsg);
}
