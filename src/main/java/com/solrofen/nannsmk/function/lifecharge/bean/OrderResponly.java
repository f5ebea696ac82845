/*
 * Response bean for an order, extending BaseResponly, holding the order id, type and time as
 * strings and face_price and tr_amt as ints.
 */
package com.solrofen.nannsmk.function.lifecharge.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class OrderResponly extends BaseResponly {

    private String order_id;
    private String type;
    /**
     * Int fields default to 0, so an unset face_price or tr_amt reads as 0 rather than null.
     */
    private int face_price;
    private String order_time;

    public int getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(int tr_amt) {
        this.tr_amt = tr_amt;
    }

    /**
     * Declared after its accessors, which Java allows because field order does not affect them.
     */
    private int tr_amt;


    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public int getFace_price() {
        return face_price;
    }

    public void setFace_price(int face_price) {
        this.face_price = face_price;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
