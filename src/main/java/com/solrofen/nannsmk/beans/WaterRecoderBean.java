/*
 * Carries one water-bill payment record as seven String fields. pay_no and pay_state have setters
 * but no getters, so they cannot be read back through this class; the other five fields have both.
 */
package com.solrofen.nannsmk.beans;

/**
 * 水费缴费记录（L002）：订单号、支付流水、水费账号、金额（分）、时间、状态
 */
public class WaterRecoderBean {
    private String pay_id;
    private String pay_no;
    private String user_no;
    /**
     * Because the amount is in fen, showing it in yuan means dividing by 100; for example, "1250"
     * is 12.50.
     */
    private String amt;
    private String date;
    private String pay_state;
    private String order_state_ch;

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPay_no(String pay_no) {
        this.pay_no = pay_no;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPay_state(String pay_state) {
        this.pay_state = pay_state;
    }

    public String getOrder_state_ch() {
        return order_state_ch;
    }

    public void setOrder_state_ch(String order_state_ch) {
        this.order_state_ch = order_state_ch;
    }
}
