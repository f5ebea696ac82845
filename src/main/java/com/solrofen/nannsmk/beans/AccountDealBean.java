/*
 * Carries one account transaction row as public String fields that also have plain getters and
 * setters, so callers may read or write either way with no checks applied. Amounts such as prv_bal
 * and tr_amt are text and need parsing before arithmetic.
 */
package com.solrofen.nannsmk.beans;

public class AccountDealBean {
    public String action_no;
    public String acpt_name;
    public String tr_name;
    public String tr_date;
    public String prv_bal;
    public String tr_amt;
    public String tr_state;
    /**
     * Has no getter or setter, so only direct field access reaches this value.
     */
    public String sing_time;

    public String getAction_no() {
        return action_no;
    }

    public void setAction_no(String action_no) {
        this.action_no = action_no;
    }

    public String getAcpt_name() {
        return acpt_name;
    }

    public void setAcpt_name(String acpt_name) {
        this.acpt_name = acpt_name;
    }

    public String getTr_name() {
        return tr_name;
    }

    public void setTr_name(String tr_name) {
        this.tr_name = tr_name;
    }

    public String getTr_date() {
        return tr_date;
    }

    public void setTr_date(String tr_date) {
        this.tr_date = tr_date;
    }

    public String getPrv_bal() {
        return prv_bal;
    }

    public void setPrv_bal(String prv_bal) {
        this.prv_bal = prv_bal;
    }

    public String getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(String tr_amt) {
        this.tr_amt = tr_amt;
    }

    public String getTr_state() {
        return tr_state;
    }

    public void setTr_state(String tr_state) {
        this.tr_state = tr_state;
    }
}
