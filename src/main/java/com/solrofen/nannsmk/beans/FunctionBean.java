/*
 * Describes one function entry as five package-private Strings, each with a getter and setter that
 * pass the value through unchanged; code in this package can also read the fields directly.
 */
package com.solrofen.nannsmk.beans;

public class FunctionBean {
    /**
     * use_flag, fun_state and vilidate are text, so any state test compares String contents and
     * treats null as unset.
     */
    String use_flag;

    public String getFunctname() {
        return functname;
    }

    public void setFunctname(String functname) {
        this.functname = functname;
    }

    String functname;
    String fun_state;


    String fun_code;

    public String getFun_state() {
        return fun_state;
    }

    public void setFun_state(String fun_state) {
        this.fun_state = fun_state;
    }

    public String getFun_code() {
        return fun_code;
    }

    public void setFun_code(String fun_code) {
        this.fun_code = fun_code;
    }

    public String getVilidate() {
        return vilidate;
    }

    public void setVilidate(String vilidate) {
        this.vilidate = vilidate;
    }

    String vilidate;
    String img_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUse_flag() {
        return use_flag;
    }

    public void setUse_flag(String use_flag) {
        this.use_flag = use_flag;
    }
}
