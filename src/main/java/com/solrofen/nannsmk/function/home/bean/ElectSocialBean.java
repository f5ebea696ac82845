/*
 * Adds one string, sign_str, to BaseResponly, with a plain getter and setter and no checks or
 * decoding.
 */
package com.solrofen.nannsmk.function.home.bean;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * 电子社保卡签名（sign_str 为打开的页面地址）
 */
public class ElectSocialBean extends BaseResponly {
    private String sign_str;

    public String getSign_str() {
        return sign_str;
    }

    public void setSign_str(String sign_str) {
        this.sign_str = sign_str;
    }
}
