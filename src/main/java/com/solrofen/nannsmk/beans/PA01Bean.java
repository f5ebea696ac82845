/*
 * Holds a response envelope (result, trcode, msg) with sys_id and two String values, rsa_value and
 * enc_value, which the bean stores and returns unchanged without encoding or decoding them.
 */
package com.solrofen.nannsmk.beans;

public class PA01Bean {

    private String result;
    private String sys_id;
    private String trcode;
    private String msg;
    /**
     * Both values are opaque here; any transformation must happen in the code that reads them.
     */
    private String rsa_value;
    private String enc_value;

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

    public String getRsa_value() {
        return rsa_value;
    }

    public void setRsa_value(String rsa_value) {
        this.rsa_value = rsa_value;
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

    public String getEnc_value() {
        return enc_value;
    }

    public void setEnc_value(String enc_value) {
        this.enc_value = enc_value;
    }
}
