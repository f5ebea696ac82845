/*
 * Describes one parking area with five String fields and pass-through accessors; a value that was
 * never set reads as null.
 */
package com.solrofen.nannsmk.beans;

public class ParkAreaBean {

    private String biz_id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBerth_count() {
        return berth_count;
    }

    public void setBerth_count(String berth_count) {
        this.berth_count = berth_count;
    }

    public String getPark_code() {
        return park_code;
    }

    public void setPark_code(String park_code) {
        this.park_code = park_code;
    }

    private String address;
    /**
     * berth_count is text, so counts must be parsed before summing; for example "12" + "3"
     * concatenates to "123" rather than giving 15.
     */
    private String berth_count;
    private String park_code;
    private String biz_name;

    public String getBiz_name() {
        return biz_name;
    }

    public void setBiz_name(String biz_name) {
        this.biz_name = biz_name;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }
}
