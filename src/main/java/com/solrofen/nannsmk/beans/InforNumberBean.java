/*
 * Wraps one history entry in a single string field, which stays null until setMumber is called.
 */
package com.solrofen.nannsmk.beans;

/**
 * 充值号码历史（U033 his_value）
 */
public class InforNumberBean {
    private String mumber;

    public String getMumber() {
        return mumber;
    }

    public void setMumber(String mumber) {
        this.mumber = mumber;
    }
}
