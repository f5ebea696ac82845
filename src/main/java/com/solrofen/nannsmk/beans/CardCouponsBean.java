/*
 * Describes one coupon as String fields. Most are public and also have accessors, while amt and
 * remark are private and reachable only through theirs. Type, small_type and astrict hold the
 * codes listed in the class Javadoc as text, so a check compares strings, such as
 * "1".equals(getType()), not numbers.
 */
package com.solrofen.nannsmk.beans;

public class CardCouponsBean {
    /**
     * Type：0=礼品代金券，1=生活特惠
     * small_type：1 线上 2 线下
     * astrict：0，不限制，1，抵扣停车费
     */
    private String amt;
    public String coupons_name;
    public String coupons_merchant;
    public String coupons_url;
    /**
     * coupons_data is free text here; nothing in the bean parses or validates it.
     */
    public String coupons_data;
    public String coupons_id;
    public String use_state;
    /**
     * The field name starts with a capital letter, yet its accessors are getType and setType;
     * setType can assign without this because the parameter type differs from Type in case.
     */
    public String Type;
    public String small_type;
    public String astrict;

    public String getAstrict() {
        return astrict;
    }

    public void setAstrict(String astrict) {
        this.astrict = astrict;
    }

    /**
     * Private like amt, so code outside the class sets it only through setRemark.
     */
    private String remark;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getCoupons_name() {
        return coupons_name;
    }

    public void setCoupons_name(String coupons_name) {
        this.coupons_name = coupons_name;
    }

    public String getCoupons_merchant() {
        return coupons_merchant;
    }

    public void setCoupons_merchant(String coupons_merchant) {
        this.coupons_merchant = coupons_merchant;
    }

    public String getCoupons_url() {
        return coupons_url;
    }

    public void setCoupons_url(String coupons_url) {
        this.coupons_url = coupons_url;
    }

    public String getCoupons_data() {
        return coupons_data;
    }

    public void setCoupons_data(String coupons_data) {
        this.coupons_data = coupons_data;
    }

    public String getCoupons_id() {
        return coupons_id;
    }

    public void setCoupons_id(String coupons_id) {
        this.coupons_id = coupons_id;
    }

    public String getUse_state() {
        return use_state;
    }

    public void setUse_state(String use_state) {
        this.use_state = use_state;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSmall_type() {
        return small_type;
    }

    public void setSmall_type(String small_type) {
        this.small_type = small_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
