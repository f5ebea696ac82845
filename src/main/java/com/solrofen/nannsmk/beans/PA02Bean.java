/*
 * Carries the same result, sys_id, trcode and msg fields as PA01Bean, with a single datas String
 * in place of rsa_value and enc_value; the accessors only store and return values.
 */
package com.solrofen.nannsmk.beans;

public class PA02Bean {

    private String result;
    private String sys_id;
    private String trcode;
    private String msg;
    /**
     * datas is one String, so any structure inside it must be parsed by the caller.
     */
    private String datas;

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSys_id() {
        return sys_id;
    }

    public void setSys_id(String sys_id) {
        this.sys_id = sys_id;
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
}
