/*
 * Two string callbacks, one for code verification and one for the auth code.
 */
package com.solrofen.nannsmk.limited.view;

/**
 * @describe 受限查询以及校验是否有验证码
 */
public interface LimitedMessageView  {
    void verifyCode(String msg);

    void authCode (String msg);
}
