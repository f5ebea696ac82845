/*
 * Adds a balance string to the fields inherited from MainUserBean and keeps it exactly as
 * received, unparsed.
 */
package com.solrofen.nannsmk.function.home.bean;

/**
 * 用户信息（U046），“我的”页使用；与 MainUserBean 同一应答，另读账户余额（分）。
 */
public class UserBean extends MainUserBean {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
