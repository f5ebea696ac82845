/*
 * Maps one verification response into plain string fields plus a nested AddrBean, with no
 * conversion. Flags such as jumpFlag are compared as text, amounts stay unparsed strings, and addr
 * may be absent or hold null fields.
 */
package com.solrofen.nannsmk.applycard.model;

/**
 * 优待资格校验(CC37)/缴费前判定(CC43)的返回：跳转标识、所需材料说明、工本费、押金、邮寄费(分)和默认收货地址
 */
public class VerifyMessageBean {

    /**
     * Raw status string of the response; compare it as text, not as a number.
     */
    private String result;
    private String msg;
    /**
     * "0" 上传照片, "1" 去缴费
     */
    private String jumpFlag;
    private String message;
    /**
     * The card fee, deposit and postage are strings in fen. Divide by 100 for yuan, so "1500" is
     * 15.00 and "0" means no charge. Integer.parseInt throws on null or empty.
     */
    private String card_amt;
    private String deposit_amt;
    private String postage;
    private String card_flag;
    /**
     * 默认收货地址；没有地址时各字段为 null
     */
    private AddrBean addr;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getJumpFlag() {
        return jumpFlag;
    }

    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCard_amt() {
        return card_amt;
    }

    public void setCard_amt(String card_amt) {
        this.card_amt = card_amt;
    }

    public String getDeposit_amt() {
        return deposit_amt;
    }

    public void setDeposit_amt(String deposit_amt) {
        this.deposit_amt = deposit_amt;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getCard_flag() {
        return card_flag;
    }

    public void setCard_flag(String card_flag) {
        this.card_flag = card_flag;
    }

    /**
     * Returns null if setAddr was never called. Callers must check this reference before reading
     * the inner fields, which may also be null.
     */
    public AddrBean getAddr() {
        return addr;
    }

    public void setAddr(AddrBean addr) {
        this.addr = addr;
    }

    /**
     * Unlike applycard AddressBean.ListBean, this address type is not Serializable and has no
     * is_default flag, so the two cannot be swapped.
     */
    public static class AddrBean {
        private String address_id;
        private String address;
        private String receipt_name;
        private String tel;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getReceipt_name() {
            return receipt_name;
        }

        public void setReceipt_name(String receipt_name) {
            this.receipt_name = receipt_name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
