/*
 * Extends AccountChargeView with one more pair: a success callback taking a CouponsResponly and a
 * failure callback taking an error string.
 */
package com.solrofen.nannsmk.function.cardmange.view;

import com.solrofen.nannsmk.function.account.view.AccountChargeView;
import com.solrofen.nannsmk.function.cardmange.bean.CouponsResponly;

public interface CardReChargeView extends AccountChargeView{
     void queryCouponsOnScuess (CouponsResponly couponsResponly);
     void queryCouponsOnFailure (String error);

}
