/*
 * Holds one card-detail reply as plain string fields plus a list of nested preference entries,
 * extending BaseResponly. Each field is reached only through a getter and setter named after its
 * snake_case key, so a bean-style JSON mapper binds by those names, and renaming one pair leaves
 * that field unset. No value is checked or converted: dates, flags and status stay the raw strings
 * that were set.
 */
package com.solrofen.nannsmk.function.cardmange.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

public class CardDetailResponly extends BaseResponly {

    /**
     * Every field starts as null and stays null unless its setter is called, so a reply that lacks
     * a key leaves the getter returning null.
     */
    private String card_no;
    private String card_status;
    private String cert_no;
    private String cert_type;
    private String tel;
    private String customer_name;
    private String card_type;
    /**
     * valid_begin and valid_end are independent strings, and nothing here checks that one comes
     * before the other.
     */
    private String valid_begin;
    private String valid_end;
    private String pref_msg;
    private String img_url;
    private String self_bind_flag;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getValid_begin() {
        return valid_begin;
    }

    public void setValid_begin(String valid_begin) {
        this.valid_begin = valid_begin;
    }

    /**
     * This field is declared among the accessors but is ordinary state. It stays null, not an
     * empty list, when setPref_list is never called.
     */
    private List<PrefListBean> pref_list;

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getPref_msg() {
        return pref_msg;
    }

    public void setPref_msg(String pref_msg) {
        this.pref_msg = pref_msg;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getValid_end() {
        return valid_end;
    }

    public void setValid_end(String valid_end) {
        this.valid_end = valid_end;
    }

    public String getSelf_bind_flag() {
        return self_bind_flag;
    }

    public void setSelf_bind_flag(String self_bind_flag) {
        this.self_bind_flag = self_bind_flag;
    }

    public List<PrefListBean> getPref_list() {
        return pref_list;
    }

    public void setPref_list(List<PrefListBean> pref_list) {
        this.pref_list = pref_list;
    }

    /**
     * Being static, it can be created without an enclosing CardDetailResponly, which reflective
     * binding of list elements needs.
     */
    public static class PrefListBean {
        /**
         * The three strings for each entry are stored as given, and no pairing between item, code
         * and url is enforced.
         */
        private String pref_item;
        private String pref_url;
        private String pref_item_code;

        public String getPref_item() {
            return pref_item;
        }

        public void setPref_item(String pref_item) {
            this.pref_item = pref_item;
        }

        public String getPref_item_code() {
            return pref_item_code;
        }

        public void setPref_item_code(String pref_item_code) {
            this.pref_item_code = pref_item_code;
        }

        public String getPref_url() {
            return pref_url;
        }

        public void setPref_url(String pref_url) {
            this.pref_url = pref_url;
        }
    }
}
