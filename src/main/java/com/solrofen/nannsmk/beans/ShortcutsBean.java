/*
 * Holds two lists of entries, noticeList and touchList, on top of whatever BaseResponly declares.
 * Each list element is a nested static class with the same five String fields, func_name,
 * vilidate, img_url, jump_url and func_code, but the two classes are distinct types and cannot be
 * mixed in one list. Lists and fields are null until set.
 */
package com.solrofen.nannsmk.beans;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

public class ShortcutsBean extends BaseResponly {


    /**
     * The getters return the stored list reference, not a copy, so a caller that adds or removes
     * entries changes this bean's list.
     */
    private List<NoticeListBean> noticeList;
    private List<TouchListBean> touchList;

    public List<NoticeListBean> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeListBean> noticeList) {
        this.noticeList = noticeList;
    }

    public List<TouchListBean> getTouchList() {
        return touchList;
    }

    public void setTouchList(List<TouchListBean> touchList) {
        this.touchList = touchList;
    }

    /**
     * Being static, it can be created on its own, without an enclosing ShortcutsBean instance.
     */
    public static class NoticeListBean {
        /**
         * func_name : act_lottery
         * vilidate : 0
         * jump_url : pageTo/cyun.html
         * func_code : T1101
         */

        private String func_name;
        private String vilidate;
        /**
         * img_url is not among the sample keys above; it stays null unless setImg_url supplies it.
         */
        private String img_url;
        private String jump_url;
        private String func_code;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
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

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }

    /**
     * Same field set as NoticeListBean but a separate type; a change to one class's fields is not
     * carried to the other.
     */
    public static class TouchListBean {
        /**
         * func_name : 在线缴费
         * vilidate : 0
         * jump_url : pageTo/payway.html
         * func_code : P01
         */

        private String func_name;
        private String vilidate;
        /**
         * As in NoticeListBean, img_url is missing from the sample keys and stays null until
         * setImg_url runs.
         */
        private String img_url;
        private String jump_url;
        private String func_code;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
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

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }
}
