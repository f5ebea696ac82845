/*
 * Holds the fields of a card-application status reply as strings, with one getter and one setter
 * per field and no logic.
 */
package com.solrofen.nannsmk.applycard.model;

public class ApplyCardBean {

    /**
     * msg and message are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
    private String msg;
    private String result;
    private String trcode;
    private String message;
    /**
     * Flags and states are kept as the raw strings given to the setters; nothing here converts
     * them to booleans or enums, so callers compare the text themselves.
     */
    private String is_favour_flag;
    private String apply_state;
    private String handle_flag;
    private String is_agent_flag;
    private String cert_no;
    private String name;
    private String favour_id;
    /**
     * jumpFlag is the only camel-case name among the fields; its accessors are getJumpFlag and
     * setJumpFlag.
     */
    private String jumpFlag;
    private String apply_id;

    /**
     * Every getter returns null until its setter is called, since no field has an initial value.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getApply_state() {
        return apply_state;
    }

    public void setApply_state(String apply_state) {
        this.apply_state = apply_state;
    }

    public String getHandle_flag() {
        return handle_flag;
    }

    public void setHandle_flag(String handle_flag) {
        this.handle_flag = handle_flag;
    }

    public String getFavour_id() {
        return favour_id;
    }

    public void setFavour_id(String favour_id) {
        this.favour_id = favour_id;
    }

    public String getTrcode() {
        return trcode;
    }

    public void setTrcode(String trcode) {
        this.trcode = trcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getIs_agent_flag() {
        return is_agent_flag;
    }
    public void setIs_agent_flag(String is_agent_flag) {
        this.is_agent_flag = is_agent_flag;
    }
    public String getIs_favour_flag() {
        return is_favour_flag;
    }

    public void setIs_favour_flag(String is_favour_flag) {
        this.is_favour_flag = is_favour_flag;
    }

    public String getJumpFlag() {
        return jumpFlag;
    }

    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * cert_no and name are stored exactly as given; no masking or checking happens here.
     */
    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }


}
