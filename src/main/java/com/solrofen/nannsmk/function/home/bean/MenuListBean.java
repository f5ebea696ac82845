/*
 * Wraps a list of MenuBean items together with one scope value and name, on top of MyBaseResp's
 * result, trcode and msg strings.
 */
package com.solrofen.nannsmk.function.home.bean;

import java.util.List;

public class MenuListBean extends MyBaseResp {
    /**
     * The list is package-private and starts null. Classes in this package can replace it
     * directly, bypassing the setter.
     */
    List<MenuBean> list;

    public List<MenuBean> getList() {
        return list;
    }

    public void setList(List<MenuBean> list) {
        this.list = list;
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

    String scope_value;
    String scope_name;
}
