/*
 * Pairs a module_type code with the HomeBean entries of that module. It has no logic, so an
 * unknown code is stored as given and left to the reader.
 */
package com.solrofen.nannsmk.function.home.bean;

import java.util.List;

/**
 * 生活页模块（C025 module_list 的一项）：module_type "1000" 顶部横幅、"1003" 图片列表、"1004" 底部列表
 */
public class HomeListBean {
    private String module_type;
    private List<HomeBean> data_list;

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public List<HomeBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<HomeBean> data_list) {
        this.data_list = data_list;
    }
}
