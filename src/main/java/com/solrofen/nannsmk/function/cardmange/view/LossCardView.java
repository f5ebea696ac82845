/*
 * Two callback pairs: one delivers a QueryCardResponly and one a LossCardResponly, and each has a
 * matching failure callback that takes an error string.
 */
package com.solrofen.nannsmk.function.cardmange.view;

import com.solrofen.nannsmk.function.cardmange.bean.LossCardResponly;
import com.solrofen.nannsmk.function.cardmange.bean.QueryCardResponly;

public interface LossCardView {
    void queryCardOnScuess (QueryCardResponly queryCardResponly);
    void queryCardOnFailure(String error);
    void lossCardOnScuess(LossCardResponly baseResponly);
    void lossCardOnFailure(String error);

}
