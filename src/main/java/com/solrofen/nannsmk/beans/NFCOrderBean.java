/*
 * Keeps one record read from the card as three strings ready for display; nothing is parsed here.
 * Because it is Serializable, records can move between components through Java serialization. Each
 * field stays null until its setter runs.
 */
package com.solrofen.nannsmk.beans;

import java.io.Serializable;

/**
 * 卡内交易记录（从卡片读出）：交易类型（充值/消费）、金额（元）、时间
 */
public class NFCOrderBean implements Serializable {
    private String orderType;
    private String orderMoney;
    private String orderDate;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }
}
