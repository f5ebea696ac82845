/*
 * Wraps a single list of nested ListBean entries on top of BaseResponly, with no paging counters.
 * Each entry mixes fields also found in BannerBean's entries, such as ad_url, title,
 * statistics_code and the share fields, with func_code, func_name, func_state, menu_id, jump_url
 * and vilidate. Every accessor only stores or returns its field, with no checks or conversion.
 */
package com.solrofen.nannsmk.buscode.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

public class BannerTopResponly extends BaseResponly {

    /**
     * Null until setList runs. The setter keeps the given reference, so the caller's later edits
     * to that list show here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * This is a different class from BannerBean.ListBean despite sharing its simple name, so code
     * that uses both must refer to at least one of them as Outer.ListBean.
     */
    public static class ListBean {

        private String menu_id;
        private String func_code;
        private String thumb_url;
        private String title;
        private String statistics_code;
        private String ad_url;
        /**
         * The one non-String field in this class. It reads 0 until set, and because setAd_id takes
         * an int, a textual id such as "42" must go through Integer.parseInt before it can be
         * stored.
         */
        private int ad_id;
        private String share_url;
        private String is_statistics;
        private String func_state;
        private String share_intro;
        private String share_title;

        private  String vilidate;

        private  String share_flag;

        private  String share_icon_url;

        private  String func_name;

        private String jump_url;

        public String getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(String menu_id) {
            this.menu_id = menu_id;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getShare_icon_url() {
            return share_icon_url;
        }

        public void setShare_icon_url(String share_icon_url) {
            this.share_icon_url = share_icon_url;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public String getFunc_name() {
            return func_name;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
        }


        public String getShare_flag() {
            return share_flag;
        }

        public void setShare_flag(String share_flag) {
            this.share_flag = share_flag;
        }

        /**
         * getVilidate and setVilidate make JavaBeans introspection report a property named
         * vilidate, spelled exactly as the field is.
         */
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatistics_code() {
            return statistics_code;
        }

        public void setStatistics_code(String statistics_code) {
            this.statistics_code = statistics_code;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public int getAd_id() {
            return ad_id;
        }

        /**
         * Any int is accepted, including 0 and negative values. Since 0 is also the default, a
         * stored 0 does not show whether the setter ever ran.
         */
        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getIs_statistics() {
            return is_statistics;
        }

        public void setIs_statistics(String is_statistics) {
            this.is_statistics = is_statistics;
        }

        /**
         * func_state is returned as raw text and reads null when never set, so comparisons on it
         * need a null check.
         */
        public String getFunc_state() {
            return func_state;
        }

        public void setFunc_state(String func_state) {
            this.func_state = func_state;
        }

        public String getShare_intro() {
            return share_intro;
        }

        public void setShare_intro(String share_intro) {
            this.share_intro = share_intro;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }
    }
}
