/*
 * Holds one record of string fields plus a nested list of HomeResponly entries, extends
 * BaseResponly and is marked Serializable. Every value is a String or a list reference, written
 * through a setter or, for the public fields, by direct assignment. Nothing validates, parses or
 * defaults these values, so each stays null until something writes it. Getters return the stored
 * objects unchanged, so the bean only carries data from the side that fills it to the side that
 * reads it.
 */
package com.solrofen.nannsmk.function.home.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and forms serialized earlier no longer read back.
 */
public class HomeBean extends BaseResponly implements Serializable {

    /**
     * These package-private fields can be read and written by any class in this package without
     * the accessors, so a setter is not the only way a value changes.
     */
    String id;
    String img_url;
    String jump_url;
    String content;
    /**
     * read_flag, share_flag, is_statistics and applet_flag are kept as raw text; any test on them
     * is a string comparison by the caller, which must also allow for null.
     */
    String read_flag;
    String bus_type;
    String vilidate;
    String func_code;
    String bus_type_msg;
    String bus_url;
    String func_state;
    /**
     * Java serialization of this bean works only if the list object and each HomeResponly in it
     * are serializable too; a null list is written as null.
     */
    List<HomeResponly> bus_list;
    /**
     * Public fields from here on, such as applet_id and applet_flag below, can be assigned
     * directly; the setters only store the value, so both routes have the same effect.
     */
    public String share_flag;
    public String share_title;
    public String share_intro;
    public String is_statistics;
    public String statistics_code;
    public String share_url;
    public String share_icon_url;
    public String menu_source;
    String func_name;
    String sub_title;
    String title;
    public String applet_id;
    public String applet_flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }

    public String getBus_type() {
        return bus_type;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public String getVilidate() {
        return vilidate;
    }

    public void setVilidate(String vilidate) {
        this.vilidate = vilidate;
    }

    public String getFunc_code() {
        return func_code;
    }

    public void setFunc_code(String func_code) {
        this.func_code = func_code;
    }

    public String getBus_type_msg() {
        return bus_type_msg;
    }

    public void setBus_type_msg(String bus_type_msg) {
        this.bus_type_msg = bus_type_msg;
    }

    /**
     * Returns the held list itself, not a copy: if that list is mutable, adding an entry through
     * the result, say taking it from 3 to 4 items, changes what this bean holds.
     */
    public List<HomeResponly> getBus_list() {
        return bus_list;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getBus_list.
     */
    public void setBus_list(List<HomeResponly> bus_list) {
        this.bus_list = bus_list;
    }

    public String getBus_url() {
        return bus_url;
    }

    public void setBus_url(String bus_url) {
        this.bus_url = bus_url;
    }

    public String getFunc_state() {
        return func_state;
    }

    public void setFunc_state(String func_state) {
        this.func_state = func_state;
    }

    public String getShare_flag() {
        return share_flag;
    }

    public void setShare_flag(String share_flag) {
        this.share_flag = share_flag;
    }

    public String getShare_icon_url() {
        return share_icon_url;
    }

    public void setShare_icon_url(String share_icon_url) {
        this.share_icon_url = share_icon_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_intro() {
        return share_intro;
    }

    public void setShare_intro(String share_intro) {
        this.share_intro = share_intro;
    }

    public String getIs_statistics() {
        return is_statistics;
    }

    public void setIs_statistics(String is_statistics) {
        this.is_statistics = is_statistics;
    }

    public String getStatistics_code() {
        return statistics_code;
    }

    public void setStatistics_code(String statistics_code) {
        this.statistics_code = statistics_code;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getMenu_source() {
        return menu_source;
    }

    public void setMenu_source(String menu_source) {
        this.menu_source = menu_source;
    }

    public String getFunc_name() {
        return func_name;
    }

    public void setFunc_name(String func_name) {
        this.func_name = func_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getApplet_flag() {
        return applet_flag;
    }

    public void setApplet_flag(String applet_flag) {
        this.applet_flag = applet_flag;
    }

    public String getApplet_id() {
        return applet_id;
    }

    public void setApplet_id(String applet_id) {
        this.applet_id = applet_id;
    }
}
