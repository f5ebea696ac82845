/*
 * Adds one string field with a getter and setter to BaseResponly; everything else the response
 * carries comes from that base class.
 */
package com.solrofen.nannsmk.utils.social;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * 电子社保卡签发参数（SS01）的应答：result / msg 与交给签发 SDK 的参数 sign_params
 */
public class SignReq extends BaseResponly {
    private String sign_params;

    public String getSign_params() {
        return sign_params;
    }

    public void setSign_params(String sign_params) {
        this.sign_params = sign_params;
    }
}
