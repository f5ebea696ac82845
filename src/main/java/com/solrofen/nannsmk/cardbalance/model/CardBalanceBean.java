/*
 * Holds one card transaction as raw server strings; DetailListModel fills balance from the
 * "txn_bal_aft" key, and CardDetailAdapter reads tr_type to choose the label and sign.
 */
package com.solrofen.nannsmk.cardbalance.model;

public class CardBalanceBean {
    String balance, tr_type, tr_date, tr_amt;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTr_type() {
        return tr_type;
    }

    public void setTr_type(String tr_type) {
        this.tr_type = tr_type;
    }

    public String getTr_date() {
        return tr_date;
    }

    public void setTr_date(String tr_date) {
        this.tr_date = tr_date;
    }

    public String getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(String tr_amt) {
        this.tr_amt = tr_amt;
    }

}
