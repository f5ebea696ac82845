/*
 * The screen StudengMessageModel reports to: code request, code check and upload results.
 */
package com.solrofen.nannsmk.limited.view;

/**
 * @describe 学生确认信息界面
 */
public interface StudentMessageView {
    void  getAuthCode(String result);
    void  verifyAuthCode(String result);
    void  upMessage(String result);
}
