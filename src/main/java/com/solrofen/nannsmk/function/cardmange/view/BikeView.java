/*
 * Callback pair: one receives a BaseResponly on success, the other an error string on failure.
 */
package com.solrofen.nannsmk.function.cardmange.view;

import com.solrofen.nannsmk.base.BaseResponly;

public interface BikeView {
    void bikeOnScuess(BaseResponly baseResponly);
    void bikeOnFailure (String error);
}
