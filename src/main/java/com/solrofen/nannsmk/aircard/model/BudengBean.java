/*
 * Plain holder of seven string values, among them result, msg, load_amt and txn_dt, with a getter
 * and setter for each. Nothing is checked or converted: amounts and dates stay strings, and every
 * field is null until it is set, so any parsing or validation falls to the caller.
 */
package com.solrofen.nannsmk.aircard.model;

public class BudengBean {
    private String txn_flag;
    private String result;
    private String term_no;
    private String load_amt;
    private String trcode;
    private String msg;
    private String txn_dt;

    public String getTxn_flag() {
        return txn_flag;
    }

    public void setTxn_flag(String txn_flag) {
        this.txn_flag = txn_flag;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTxn_dt() {
        return txn_dt;
    }

    public void setTxn_dt(String txn_dt) {
        this.txn_dt = txn_dt;
    }

    public String getLoad_amt() {
        return load_amt;
    }

    public void setLoad_amt(String load_amt) {
        this.load_amt = load_amt;
    }

    public String getTrcode() {
        return trcode;
    }

    public void setTrcode(String trcode) {
        this.trcode = trcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTerm_no() {
        return term_no;
    }

    public void setTerm_no(String term_no) {
        this.term_no = term_no;
    }
}
