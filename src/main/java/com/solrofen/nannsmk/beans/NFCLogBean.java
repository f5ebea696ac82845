/*
 * Records one top-up log entry as String fields, each with a getter and setter that pass values
 * through unchanged; the class Javadoc lists what each field holds. Codes, amounts and counters
 * are all text, so code that compares or sums them must parse them first.
 */
package com.solrofen.nannsmk.beans;

public class NFCLogBean {
    /**
     * 充值日志
     * retMsg
     ● orderid：交易流水号
     ●card_no：应用卡号
     ●txn_amt：金额
     ●crd_bal_bef：充值前余额
     ●ori_req_ct_seq：充值前conter值
     ●curr_count：充值后conter值
     ●status：00,充值成功, 01，充值失败',
     ●crd_txn_type：交易类型',
     ●iss_city_cd：发卡地城市码',
     ●crd_city_cd：消费城市码',
     ●crd_bal_aft：充值后卡内余额（分）',
     ●tac：EEPROM值交易验证码',
     ●cardMainType：CPU卡：01, cityUnion卡：02',
     ●div_factor,
     txn_dt
     */

    private String orderid;
    private String card_no;
    /**
     * txn_amt and the two balance fields are text; Long.parseLong on "1000" yields 1000, while
     * null or an empty string throws NumberFormatException, so guard them before arithmetic.
     */
    private String txn_amt;
    private String crd_bal_bef;
    /**
     * Both counter values are Strings; numeric parsing drops leading zeros, so store or compare
     * them as text when the exact form matters.
     */
    private String ori_req_ct_seq;
    private String curr_count;
    /**
     * Status codes carry a leading zero, so a text check must match "00" exactly:
     * "0".equals(status) is false for "00", while Integer.parseInt would read both as 0.
     */
    private String status;
    private String crd_txn_type;
    /**
     * div_factor is held and returned as given; nothing here derives or checks it.
     */
    private String div_factor;
    private String iss_city_cd;
    private String crd_city_cd;
    private String crd_bal_aft;
    private String tac;
    /**
     * Like status, card type codes such as "01" keep their leading zero only while they stay text.
     */
    private String cardMainType;
    private String txn_dt;

    public String getTxn_dt() {
        return txn_dt;
    }

    public void setTxn_dt(String txn_dt) {
        this.txn_dt = txn_dt;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getTxn_amt() {
        return txn_amt;
    }

    public void setTxn_amt(String txn_amt) {
        this.txn_amt = txn_amt;
    }

    public String getCrd_bal_bef() {
        return crd_bal_bef;
    }

    public void setCrd_bal_bef(String crd_bal_bef) {
        this.crd_bal_bef = crd_bal_bef;
    }

    public String getCurr_count() {
        return curr_count;
    }

    public void setCurr_count(String curr_count) {
        this.curr_count = curr_count;
    }

    public String getCrd_txn_type() {
        return crd_txn_type;
    }

    public void setCrd_txn_type(String crd_txn_type) {
        this.crd_txn_type = crd_txn_type;
    }

    public String getDiv_factor() {
        return div_factor;
    }

    public void setDiv_factor(String div_factor) {
        this.div_factor = div_factor;
    }

    public String getIss_city_cd() {
        return iss_city_cd;
    }

    public void setIss_city_cd(String iss_city_cd) {
        this.iss_city_cd = iss_city_cd;
    }

    public String getCrd_city_cd() {
        return crd_city_cd;
    }

    public void setCrd_city_cd(String crd_city_cd) {
        this.crd_city_cd = crd_city_cd;
    }

    public String getCrd_bal_aft() {
        return crd_bal_aft;
    }

    public void setCrd_bal_aft(String crd_bal_aft) {
        this.crd_bal_aft = crd_bal_aft;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTac() {
        return tac;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    public String getCardMainType() {
        return cardMainType;
    }

    public void setCardMainType(String cardMainType) {
        this.cardMainType = cardMainType;
    }

    public String getOri_req_ct_seq() {
        return ori_req_ct_seq;
    }

    public void setOri_req_ct_seq(String ori_req_ct_seq) {
        this.ori_req_ct_seq = ori_req_ct_seq;
    }
}
