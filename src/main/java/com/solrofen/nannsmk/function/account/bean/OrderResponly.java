/*
 * Carries the order reply of AccountChargeModel.getorderdetail on top of BaseResponly's result and
 * message. The model hands the whole object to getOrderOnScuess when the result is "0" or
 * "150026", so the view reads these fields in both cases.
 */
package com.solrofen.nannsmk.function.account.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class OrderResponly extends BaseResponly {
    private String tr_type;
    /**
     * A String, not a boolean, so callers compare its text rather than test it directly.
     */
    private String is_exist_order;
    private String order_id;
    private String order_type;
    private String order_time;
    /**
     * The only int field: if the reply omits it, it reads as 0 rather than null, so an absent
     * amount cannot be told apart from a zero one.
     */
    private int tr_amt;

    public int getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(int tr_amt) {
        this.tr_amt = tr_amt;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getIs_exist_order() {
        return is_exist_order;
    }

    public void setIs_exist_order(String is_exist_order) {
        this.is_exist_order = is_exist_order;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTr_type() {
        return tr_type;
    }

    public void setTr_type(String tr_type) {
        this.tr_type = tr_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
