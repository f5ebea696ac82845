/*
 * Holds one home-screen entry as a mutable bean of String fields. It sits on BaseResponly and is
 * marked Serializable so whole instances can be passed or stored with Java serialization. Each
 * getter returns its field and each setter overwrites it without checks or conversion, so a field
 * never set reads back as null. No value is derived from another here; link, share and statistics
 * fields are independent, and callers decide how they combine.
 */
package com.solrofen.nannsmk.function.home.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * renaming any field changes it, and bytes serialized from the old shape then fail to deserialize
 * with InvalidClassException.
 */
public class HomeResponly extends BaseResponly implements Serializable {

    /**
     * Field names keep their underscored form, and the accessor names follow them. Renaming a
     * field therefore changes both the public API and the serialized form.
     */
    private String img_url;

    private String jump_url;

    private String menu_source;
    private String share_icon_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getMenu_source() {
        return menu_source;
    }

    public void setMenu_source(String menu_source) {
        this.menu_source = menu_source;
    }

    public String getShare_icon_url() {
        return share_icon_url;
    }

    public void setShare_icon_url(String share_icon_url) {
        this.share_icon_url = share_icon_url;
    }

    public String getMenu_jump_url() {
        return menu_jump_url;
    }

    public void setMenu_jump_url(String menu_jump_url) {
        this.menu_jump_url = menu_jump_url;
    }

    private String menu_jump_url;

    public String getFunc_name() {
        return func_name;
    }

    public void setFunc_name(String func_name) {
        this.func_name = func_name;
    }

    private String func_name;

    public String getShare_flag() {
        return share_flag;
    }

    public void setShare_flag(String share_flag) {
        this.share_flag = share_flag;
    }

    /**
     * This flag is kept as text, not boolean, so callers compare string values and must handle
     * null as a separate case.
     */
    private String share_flag;

    public String getVilidate() {
        return vilidate;
    }

    public void setVilidate(String vilidate) {
        this.vilidate = vilidate;
    }

    private String vilidate;

    public String getFunc_code() {
        return func_code;
    }

    public void setFunc_code(String func_code) {
        this.func_code = func_code;
    }

    private String func_code;

    /**
     * The id is a String, so two ids compare by text with equals, not numerically; for example,
     * "07" and "7" are different ids.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;

    public String getStatistics_code() {
        return statistics_code;
    }

    public void setStatistics_code(String statistics_code) {
        this.statistics_code = statistics_code;
    }

    private String statistics_code;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    private String share_url;

    public String getIs_statistics() {
        return is_statistics;
    }

    public void setIs_statistics(String is_statistics) {
        this.is_statistics = is_statistics;
    }

    /**
     * Like share_flag, this switch is a String with no default. An unset bean returns null here
     * rather than a false value.
     */
    private String is_statistics;

    public String getFunc_state() {
        return func_state;
    }

    public void setFunc_state(String func_state) {
        this.func_state = func_state;
    }

    private String func_state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getShare_intro() {
        return share_intro;
    }

    public void setShare_intro(String share_intro) {
        this.share_intro = share_intro;
    }

    private String share_intro;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    /**
     * This is declared last, but field position has no effect on behavior. Java default
     * serialization writes fields by name, not by source order.
     */
    private String share_title;
}
