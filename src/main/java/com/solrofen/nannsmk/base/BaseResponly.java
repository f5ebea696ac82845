/*
 * Holds the three common reply fields, a result code, the transaction code of the operation and a
 * prompt message, each a String with a plain getter and setter and null until set.
 */
package com.solrofen.nannsmk.base;

public class BaseResponly {
    private String result; // 返回代码
    private String trcode; // 操作的交易码

    private String msg; //提示信息


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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
