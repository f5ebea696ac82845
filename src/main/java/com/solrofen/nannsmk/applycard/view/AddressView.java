/*
 * Both callbacks give the implementer the unparsed response string to interpret.
 */
package com.solrofen.nannsmk.applycard.view;

/**
 * 收货地址列表：列表(U018)和设为默认(CC42)的回调
 */
public interface AddressView {
    void queryAddress(String result);

    void defualtAddress(String result);
}
