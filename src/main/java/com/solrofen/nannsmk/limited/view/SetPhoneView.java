/*
 * Three string callbacks: new phone result, requested code and code verification.
 */
package com.solrofen.nannsmk.limited.view;

/**
 * @describe 设置手机号界面
 */
public interface SetPhoneView {
    void  newPhone(String result);
    void  getAuthCode(String result);
    void  verifyAuthCode(String result);
}
