/*
 * Extends MyBaseResp with one list of MenuListBean items, held and returned by reference and null
 * until set.
 */
package com.solrofen.nannsmk.function.home.bean;

import java.util.List;

public class AllMenuListBean extends MyBaseResp {

    List<MenuListBean> res_list;

    public List<MenuListBean> getRes_list() {
        return res_list;
    }

    public void setRes_list(List<MenuListBean> res_list) {
        this.res_list = res_list;
    }
}
