/*
 * Carries one verification message between components with no logic of its own: status text in
 * result and msg, trcode, the holder's name and cert_no, the amounts apply_amt and postage,
 * card_flag, card-face id and name, property_id and a list of addresses. Each private field is
 * read and written only through its matching get/set pair. These pairs do no checks or conversion,
 * so a caller or bean mapper sees exactly the value that was stored.
 */
package com.solrofen.nannsmk.function.bcard.bean;

import com.solrofen.nannsmk.applycard.model.AddressBean;

import java.io.Serializable;
import java.util.List;

public class BcardVerifyMessageBean implements Serializable {

    private String result;
    private String trcode;
    /**
     * apply_amt is the only primitive field, so an unset instance reports 0 here instead of null,
     * unlike every String field.
     */
    private int apply_amt;
    private String postage;
    private String card_flag;
    private String name;
    private String cert_no;
    private String msg;
    /**
     * Each entry is an AddressBean.ListBean; getAddr and setAddr hand over the list reference
     * itself, so a change made through either side is seen by the other.
     */
    private List<AddressBean.ListBean> addr;
    private String cardface_id;
    private String cardface_name;
    private String property_id;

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

    public int getApply_amt() {
        return apply_amt;
    }

    public void setApply_amt(int apply_amt) {
        this.apply_amt = apply_amt;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<AddressBean.ListBean> getAddr() {
        return addr;
    }

    public void setAddr(List<AddressBean.ListBean> addr) {
        this.addr = addr;
    }

    public String getCardface_id() {
        return cardface_id;
    }

    public void setCardface_id(String cardface_id) {
        this.cardface_id = cardface_id;
    }

    public String getCardface_name() {
        return cardface_name;
    }

    public void setCardface_name(String cardface_name) {
        this.cardface_name = cardface_name;
    }

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

}
