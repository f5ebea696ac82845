/*
 * Holds the annual review status reply as flat strings. result and msg carry the reply outcome,
 * handle_flag and audit_step say which step is pending, and audit_id, card_no, mobile and message
 * describe the review. No value is parsed or defaulted, so an absent field reads back as null.
 */
package com.solrofen.nannsmk.limited.model;

/**
 * 年审状态(CC49)的返回：handle_flag "0" 有未完成的年审(audit_step "0" 待核对信息, "1" 待上传照片)，"2" 年审审核中
 */
public class LimitedMainBean {

    private String result;
    private String msg;
    private String handle_flag;
    private String audit_id;
    /**
     * Stored independently of handle_flag; nothing here clears it when handle_flag is "2".
     */
    private String audit_step;
    private String card_no;
    private String mobile;
    private String message;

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

    public String getHandle_flag() {
        return handle_flag;
    }

    public void setHandle_flag(String handle_flag) {
        this.handle_flag = handle_flag;
    }

    public String getAudit_id() {
        return audit_id;
    }

    public void setAudit_id(String audit_id) {
        this.audit_id = audit_id;
    }

    public String getAudit_step() {
        return audit_step;
    }

    public void setAudit_step(String audit_step) {
        this.audit_step = audit_step;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
