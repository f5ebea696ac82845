/*
 * Callback pair: a SubWayResponly on success and an error string on failure.
 */
package com.solrofen.nannsmk.function.cardmange.view;

import com.solrofen.nannsmk.function.cardmange.bean.SubWayResponly;

public interface SubWayView {
    void queryCardOnScuess (SubWayResponly responly);
    void queryCardOnFailure (String erroe);
}
