/*
 * Holds the C010 reply as a list of code and state pairs next to BaseResponly's result fields. A
 * function is found by its func_code, and its state is read as text.
 */
package com.solrofen.nannsmk.function.home.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

/**
 * 功能开关列表（C010）：func_state "0" 可用，"1" 即将上线，其他为维护中。
 */
public class UserFunctionBean extends BaseResponly {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a JSON mapper can create entries without an instance of the outer reply.
     */
    public static class ListBean {
        private String func_code;
        private String func_state;

        public String getFunc_code() {
            return func_code;
        }

        public void setFunc_code(String func_code) {
            this.func_code = func_code;
        }

        public String getFunc_state() {
            return func_state;
        }

        public void setFunc_state(String func_state) {
            this.func_state = func_state;
        }
    }
}
