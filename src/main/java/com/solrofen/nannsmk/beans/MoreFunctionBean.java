/*
 * Models a nested function-list response: an envelope of result, trcode and msg, then res_list
 * holding ResListBean groups, each with scope_name, scope_value and a list of ListBean entries.
 * The lists are null until a setter assigns them, so walking the tree needs null checks at both
 * levels. Getters return the stored List reference, so changes made through it alter this bean.
 */
package com.solrofen.nannsmk.beans;

import java.util.List;

public class MoreFunctionBean {

    private String result;
    private String trcode;
    private String msg;
    /**
     * Top level of the tree; an empty list and a null one are distinct states that a caller must
     * handle separately.
     */
    private List<ResListBean> res_list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTrcode() {
        return trcode;
    }

    public void setTrcode(String trcode) {
        this.trcode = trcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResListBean> getRes_list() {
        return res_list;
    }

    public void setRes_list(List<ResListBean> res_list) {
        this.res_list = res_list;
    }

    /**
     * Static nested, so instances exist without an enclosing MoreFunctionBean instance.
     */
    public static class ResListBean {

        private String scope_name;
        private String scope_value;
        /**
         * Entries of one scope group. The group's scope_name and scope_value are held here, while
         * each ListBean also has its own scope String, and nothing in these classes keeps the two
         * in step.
         */
        private List<ListBean> list;

        public String getScope_name() {
            return scope_name;
        }

        public void setScope_name(String scope_name) {
            this.scope_name = scope_name;
        }

        public String getScope_value() {
            return scope_value;
        }

        public void setScope_value(String scope_value) {
            this.scope_value = scope_value;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested entry of a group. It uses the names func_name, func_code and func_state
         * where FunctionBean uses functname, fun_code and fun_state, so values do not carry across
         * by name.
         */
        public static class ListBean {

            /**
             * sort, all_sort and position are int, so an unset value reads 0 and cannot be told
             * apart from a real 0; two entries with sort 0 compare equal under Integer.compare.
             */
            private int sort;
            private String scope;
            private String func_name;
            private String jump_url;
            private int all_sort;
            private String vilidate;
            private String func_code;
            private String use_flag;
            private String img_url;
            private String func_state;
            /**
             * The version is kept as text; comparing "1.10" with "1.9" as Strings puts "1.10"
             * first, so version checks need each part parsed as a number.
             */
            private String app_version;
            private int position;

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
            public String getScope() {
                return scope;
            }

            public void setScope(String scope) {
                this.scope = scope;
            }
            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }


            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public int getAll_sort() {
                return all_sort;
            }

            public void setAll_sort(int all_sort) {
                this.all_sort = all_sort;
            }

            public String getUse_flag() {
                return use_flag;
            }

            public void setUse_flag(String use_flag) {
                this.use_flag = use_flag;
            }

            public String getFunc_state() {
                return func_state;
            }

            public void setFunc_state(String func_state) {
                this.func_state = func_state;
            }

            public String getApp_version() {
                return app_version;
            }

            public void setApp_version(String app_version) {
                this.app_version = app_version;
            }


            public String getFunc_name() {
                return func_name;
            }

            public void setFunc_name(String func_name) {
                this.func_name = func_name;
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

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }
    }
}
