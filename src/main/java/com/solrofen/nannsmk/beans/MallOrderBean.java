/*
 * Models an order and, through mallOr, its items using the same class. Order-level fields are
 * filled on the outer bean, and the name, quantity, price and image fields on each child. All
 * values are raw strings, so prices must be parsed before any arithmetic.
 */
package com.solrofen.nannsmk.beans;

import java.util.List;

/**
 * 商城订单（旧版）：订单号、时间、金额、状态、件数，mallOr 为订单内的商品（名称、数量、单价、图片）
 */
public class MallOrderBean {
    private String orderNo;
    private String orderTime;
    /**
     * An unparsed price string; callers convert and format it.
     */
    private String orderPrice;
    private String orderState;
    private String num;
    private String orderName;
    private String orderNum;
    private String cardPrice;
    private String url;
    /**
     * Entries reuse this class, so a child could itself hold mallOr. Code walking the list should
     * not assume a depth of one, and should check for null before iterating.
     */
    private List<MallOrderBean> mallOr;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(String cardPrice) {
        this.cardPrice = cardPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<MallOrderBean> getMallOr() {
        return mallOr;
    }

    public void setMallOr(List<MallOrderBean> mallOr) {
        this.mallOr = mallOr;
    }
}
