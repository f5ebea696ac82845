/*
 * Single-method callback through which a view receives a raw HttpOrder result string.
 */
package com.solrofen.nannsmk.aircard.view;

public interface ChargeView {
    void HttpOrder(String result);
}
