/*
 * Callbacks for card authentication, passing a BaseResponly on success or a string on failure.
 */
package com.solrofen.nannsmk.function.auth.view;

import com.solrofen.nannsmk.base.BaseResponly;

public interface CardAuthView {
    void CardAuthOnScuess(BaseResponly data);

    void CardAuthOnFail(String str);
}
