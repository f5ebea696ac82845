/*
 * Pairs a face_price with an amt, both Strings; the fields are package-private, so code in this
 * package can skip the accessors.
 */
package com.solrofen.nannsmk.beans;

public class AmtBean {
    /**
     * 面额bean
     */
    String face_price;
    String amt;

    public String getFace_price() {
        return face_price;
    }

    public void setFace_price(String face_price) {
        this.face_price = face_price;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }
}
