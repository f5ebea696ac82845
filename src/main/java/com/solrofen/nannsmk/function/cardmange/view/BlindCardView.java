/*
 * Callbacks for two operations, each with a success method taking a response object and a failure
 * method taking an error string.
 */
package com.solrofen.nannsmk.function.cardmange.view;

import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.cardmange.bean.CardListResponly;

public interface BlindCardView {
    void blindOnScuess(BaseResponly baseResponly);
    void blindOnFail(String error);
    void QueryOnFail(String  error);
    void queryOnScuess (CardListResponly cardListResponly);
}
