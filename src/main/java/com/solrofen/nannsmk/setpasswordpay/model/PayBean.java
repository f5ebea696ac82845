/*
 * Holds one quota option parsed from the list response. free_quota is shown in the row, and code
 * is what Listclick sends when the row is chosen.
 */
package com.solrofen.nannsmk.setpasswordpay.model;

public class PayBean {
    String free_quota;
    String code;
    String ord_no;

    public String getFree_quota() {
        return free_quota;
    }

    public void setFree_quota(String free_quota) {
        this.free_quota = free_quota;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrd_no() {
        return ord_no;
    }

    public void setOrd_no(String ord_no) {
        this.ord_no = ord_no;
    }
}
