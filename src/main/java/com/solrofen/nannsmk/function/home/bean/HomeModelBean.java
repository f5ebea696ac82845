/*
 * Extends MyBaseResp with a single list of HomeListBean modules, stored and returned by reference
 * with no copy.
 */
package com.solrofen.nannsmk.function.home.bean;

import java.util.List;

public class HomeModelBean extends MyBaseResp {

    List<HomeListBean> module_list;

    public List<HomeListBean> getModule_list() {
        return module_list;
    }

    public void setModule_list(List<HomeListBean> module_list) {
        this.module_list = module_list;
    }
}
