/*
 * Describes one menu item as String fields that travel between Android components through Parcel.
 * writeToParcel emits the fields in a fixed order, and the private Parcel constructor, reached
 * through CREATOR.createFromParcel, reads them back in exactly that order. The public no-argument
 * constructor plus setters is the other way to build an instance. Any field added must be written
 * and read at the same position in both places, or every later field shifts into the wrong slot.
 */
package com.solrofen.nannsmk.function.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MenuBean implements Parcelable rather than Serializable. It can go into an Intent or Bundle
 * through the Parcel path only, which is why CREATOR must stay public static final with that exact
 * name.
 */
public class MenuBean implements Parcelable {

    private String id;
    private String func_code;
    private String func_name;
    private String func_state;
    private String position;
    private String app_sys;
    private String app_version;
    private String use_flag;
    /**
     * Sort values are Strings. Ordering by them compares text, so "10" sorts before "9" unless the
     * caller parses them to numbers first.
     */
    private String sort;
    private String all_sort;
    private String vilidate;
    private String img_url;
    private String scope;
    private String jump_url;
    private String scope_value;
    private String scope_name;
    private String custom_seleted;
    private String applet_id;
    private String applet_flag;

    public String getId() {
        return id;
    }

    /**
     * The empty constructor leaves all nineteen fields null. Setters fill them after construction.
     */
    public MenuBean() {

    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFunc_code() {
        return func_code;
    }

    public void setFunc_code(String func_code) {
        this.func_code = func_code;
    }

    public String getFunc_name() {
        return func_name;
    }

    public void setFunc_name(String func_name) {
        this.func_name = func_name;
    }

    public String getFunc_state() {
        return func_state;
    }

    public void setFunc_state(String func_state) {
        this.func_state = func_state;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getApp_sys() {
        return app_sys;
    }

    public void setApp_sys(String app_sys) {
        this.app_sys = app_sys;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getUse_flag() {
        return use_flag;
    }

    public void setUse_flag(String use_flag) {
        this.use_flag = use_flag;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAll_sort() {
        return all_sort;
    }

    public void setAll_sort(String all_sort) {
        this.all_sort = all_sort;
    }

    public String getVilidate() {
        return vilidate;
    }

    public void setVilidate(String vilidate) {
        this.vilidate = vilidate;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getScope_value() {
        return scope_value;
    }

    public void setScope_value(String scope_value) {
        this.scope_value = scope_value;
    }

    public String getScope_name() {
        return scope_name;
    }

    public void setScope_name(String scope_name) {
        this.scope_name = scope_name;
    }

    public String getCustom_seleted() {
        return custom_seleted;
    }

    public void setCustom_seleted(String custom_seleted) {
        this.custom_seleted = custom_seleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the wire format. Nineteen writeString calls must match the nineteen
        // readString calls in the private constructor one for one.
        parcel.writeString(id);
        parcel.writeString(func_code);
        parcel.writeString(func_name);
        parcel.writeString(func_state);
        parcel.writeString(position);
        parcel.writeString(app_sys);
        parcel.writeString(app_version);
        parcel.writeString(use_flag);
        parcel.writeString(sort);
        parcel.writeString(all_sort);
        parcel.writeString(vilidate);
        parcel.writeString(img_url);
        parcel.writeString(scope);
        parcel.writeString(jump_url);
        parcel.writeString(scope_value);
        parcel.writeString(scope_name);
        parcel.writeString(custom_seleted);
        // The applet fields come last on both the write and read side. Inserting a field before
        // them without mirroring it would hand applet_id the value of the new field.
        parcel.writeString(applet_id);
        parcel.writeString(applet_flag);
    }

    /**
     * Android finds the unparceling factory by this exact field name. Renaming it or making it
     * non-static breaks reading MenuBean from a Bundle.
     */
    public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel parcel) {
            return new MenuBean(parcel);
        }

        @Override
        public MenuBean[] newArray(int i) {
            // A negative length is clamped to 0, so newArray(-3) returns an empty array instead of
            // throwing NegativeArraySizeException. newArray(4) returns four null slots.
            return new MenuBean[Math.max(i, 0)];
        }

    };


    /**
     * This constructor is private, so a Parcel can only be turned into a MenuBean through CREATOR.
     * The read order below must mirror writeToParcel.
     */
    private MenuBean(Parcel parcel) {

        // Each readString consumes the next string in the parcel. The position in this sequence,
        // not the field name, decides which value lands in which field.
        id = parcel.readString();
        func_code = parcel.readString();
        func_name = parcel.readString();
        func_state = parcel.readString();
        position = parcel.readString();
        app_sys = parcel.readString();
        app_version = parcel.readString();
        use_flag = parcel.readString();
        sort = parcel.readString();
        all_sort = parcel.readString();
        vilidate = parcel.readString();
        img_url = parcel.readString();
        scope = parcel.readString();
        jump_url = parcel.readString();
        scope_value = parcel.readString();
        scope_name = parcel.readString();
        custom_seleted = parcel.readString();
        applet_id = parcel.readString();
        applet_flag = parcel.readString();
    }

    public String getApplet_id() {
        return applet_id;
    }

    public void setApplet_id(String applet_id) {
        this.applet_id = applet_id;
    }

    public String getApplet_flag() {
        return applet_flag;
    }

    public void setApplet_flag(String applet_flag) {
        this.applet_flag = applet_flag;
    }
}
