/*
 * Holds the search result rows as a list. Each row describes one function menu with its name,
 * code, state, vilidate, image, jump address and applet fields. Neither class is Serializable, so
 * a row is not put into an Intent as it is.
 */
package com.solrofen.nannsmk.function.home.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

/**
 * 功能搜索结果（C027）
 */
public class SearchMeunBean extends BaseResponly {
    private List<ListBean> list;

    /**
     * Null until setList is called, so check it before reading its size or iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** 一个功能菜单；点击时由 MenuQueryActivity 复制成 HomeBean 交给 FunctionJumpUtils */
    public static class ListBean {
        /**
         * id is the only int field. The other eight, flags and state codes included, are Strings
         * stored as given, so compare them with equals rather than as numbers or booleans.
         */
        private int id;
        private String func_name;
        private String func_code;
        private String func_state;
        private String vilidate;
        private String img_url;
        private String jump_url;
        /**
         * applet_id and applet_flag are separate strings; nothing here ties one to the other, so a
         * row can have either without the other.
         */
        private String applet_id;
        private String applet_flag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFunc_name() {
            return func_name;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
        }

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

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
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
}
