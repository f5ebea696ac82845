/*
 * Pairs a String persion with a long refuse; refuse is primitive, so an unset value reads 0, not
 * null.
 */
package com.solrofen.nannsmk.beans;

public class PersionBean {
   String persion;
    long refuse;
    public String getPersion() {
        return persion;
    }

    public void setPersion(String persion) {
        this.persion = persion;
    }

    public long getRefuse() {
        return refuse;
    }

    public void setRefuse(long refuse) {
        this.refuse = refuse;
    }
}
