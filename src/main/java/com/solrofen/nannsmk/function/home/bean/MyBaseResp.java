package com.solrofen.nannsmk.function.home.bean;

import java.io.Serializable;

/**
 * Base class of MenuListBean. result, trcode and msg are Strings that start null. No
 * serialVersionUID is declared, so changing fields here changes the computed id and breaks older
 * serialized copies.
 */
public class MyBaseResp implements Serializable{
    
    /* 结果 */
    private String result;
    private String trcode;
    private String msg;
    /**
     * @return result
     */
    public String getResult() {
        return result;
    }
    
    /**
     * @param result 要设置的 result
     */
    public void setResult(String result) {
        this.result = result;
    }
    
    /**
     * @return trcode
     */
    public String getTrcode() {
        return trcode;
    }
    
    /**
     * @param trcode 要设置的 trcode
     */
    public void setTrcode(String trcode) {
        this.trcode = trcode;
    }
    
    /**
     * @return msg
     */
    public String getMsg() {
        return msg;
    }
    
    /**
     * @param msg 要设置的 msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

}
