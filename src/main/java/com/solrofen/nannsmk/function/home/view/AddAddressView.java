/*
 * Callback pair reporting an add request's BaseResponly result or its failure message.
 */
package com.solrofen.nannsmk.function.home.view;

import com.solrofen.nannsmk.base.BaseResponly;

public interface AddAddressView {
    void addScuess(BaseResponly responly);

    void addFailure(String msg);
}
