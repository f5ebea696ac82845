/*
 * Holds the signed-in user's profile and account state as a flat, mutable set of String fields,
 * layered on BaseResponly and Serializable. Each getter returns its field and each setter
 * overwrites it. There is no validation, parsing or cross-field logic, so every value, including
 * counts, dates and flags, stays raw text and is null until set. Callers own all interpretation,
 * such as turning counts into numbers or flags into booleans.
 */
package com.solrofen.nannsmk.function.home.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes whenever members change. Serialized
 * copies written by an older class shape will then fail to load.
 */
public class MainUserBean extends BaseResponly implements Serializable {

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The birthday is kept as an unparsed string. Any date format checking or conversion has to
     * happen where it is read.
     */
    private String birthday;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    private String sex;

    public String getBus_online_open() {
        return bus_online_open;
    }

    public void setBus_online_open(String bus_online_open) {
        this.bus_online_open = bus_online_open;
    }

    /**
     * This and the other open or flag fields are Strings, not booleans. A check such as
     * "1".equals(getBus_online_open()) is null-safe, but calling equals on the getter result
     * throws when the field is unset.
     */
    private String bus_online_open;

    public String getSafe_flag() {
        return safe_flag;
    }

    public void setSafe_flag(String safe_flag) {
        this.safe_flag = safe_flag;
    }

    private String safe_flag;

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    private String verify;

    public String getAcc_id() {
        return acc_id;
    }

    public void setAcc_id(String acc_id) {
        this.acc_id = acc_id;
    }

    private String acc_id;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getTerm_no() {
        return term_no;
    }

    public void setTerm_no(String term_no) {
        this.term_no = term_no;
    }

    public String getSmsg_count() {
        return smsg_count;
    }

    public void setSmsg_count(String smsg_count) {
        this.smsg_count = smsg_count;
    }

    public String getNcard_count() {
        return ncard_count;
    }

    public void setNcard_count(String ncard_count) {
        this.ncard_count = ncard_count;
    }

    /**
     * Both counts are text. A caller doing arithmetic must parse them, for example
     * Integer.parseInt("3") gives 3, and must guard null and non-numeric values, which throw
     * NumberFormatException.
     */
    private String smsg_count;
    private String ncard_count;
    private String pic_url;
    private String term_no;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getEmail_verify() {
        return email_verify;
    }

    public void setEmail_verify(String email_verify) {
        this.email_verify = email_verify;
    }

    private String email_verify;
    public String getMod_custom_name() {
        return mod_custom_name;
    }

    public void setMod_custom_name(String mod_custom_name) {
        this.mod_custom_name = mod_custom_name;
    }

    private String mod_custom_name;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private String user_id;
    public String getBind_card_flag() {
        return bind_card_flag;
    }

    public void setBind_card_flag(String bind_card_flag) {
        this.bind_card_flag = bind_card_flag;
    }

    private String bind_card_flag;

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    /**
     * Like the other counts, this is a String. Read it the same way, with null and parse failures
     * handled by the caller.
     */
    private String msg_count;
    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    /**
     * The bean keeps cert_no and encrypt_cert_no as separate fields. Setting one never updates the
     * other, so a caller replacing one must set both to keep them consistent.
     */
    private String cert_no;
    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    private String cert_type;
    public String getMobile_login() {
        return mobile_login;
    }

    public void setMobile_login(String mobile_login) {
        this.mobile_login = mobile_login;
    }

    private String mobile_login;
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;
    public String getMod_pay_pwd() {
        return mod_pay_pwd;
    }

    public void setMod_pay_pwd(String mod_pay_pwd) {
        this.mod_pay_pwd = mod_pay_pwd;
    }

    private String mod_pay_pwd;
    public String getAcc_name() {
        return acc_name;
    }

    public void setAcc_name(String acc_name) {
        this.acc_name = acc_name;
    }

    private String acc_name;
    public String getQm_bus_open() {
        return qm_bus_open;
    }

    public void setQm_bus_open(String qm_bus_open) {
        this.qm_bus_open = qm_bus_open;
    }

    private String qm_bus_open;
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String mobile;
    public String getEcard_state() {
        return ecard_state;
    }

    public void setEcard_state(String ecard_state) {
        this.ecard_state = ecard_state;
    }

    private String ecard_state;
    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    private String card_no;
    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Login state is a String, not a boolean. The Java-bean name getIsLogin follows the field name
     * literally, so tools expecting an isXxx boolean accessor will not see a boolean property.
     */
    private String isLogin;

    /**
     * This is written and read only through its setter and getter. No encryption or decoding
     * happens in this class.
     */
    private String encrypt_cert_no;

    public String getEncrypt_cert_no() {
        return encrypt_cert_no;
    }

    public void setEncrypt_cert_no(String encrypt_cert_no) {
        this.encrypt_cert_no = encrypt_cert_no;
    }
    /**
     * The date stays a raw string with no parsing. Comparing two dates as text is only meaningful
     * if every value shares one fixed-width format.
     */
    private String verify_date;

    public String getVerify_date() {
        return verify_date;
    }

    public void setVerify_date(String verify_date) {
        this.verify_date = verify_date;
    }
}
