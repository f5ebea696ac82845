/*
 * Adds order fields to BaseResponly: order time, id, types and an existence flag as strings, plus
 * the amount tr_amt as an int.
 */
package com.solrofen.nannsmk.function.ticket.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class TicketOrderResponly extends BaseResponly {

    private String order_time;
    /**
     * Kept as text rather than a boolean, so callers compare its string value.
     */
    private String is_exist_order;

    public int getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(int tr_amt) {
        this.tr_amt = tr_amt;
    }

    /**
     * Declared after its accessors; field position in the source has no effect on them. Defaults
     * to 0 when unset.
     */
    private int tr_amt;
    private String order_id;
    private String tr_type;
    private String order_type;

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
