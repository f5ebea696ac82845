/*
 * Groups three int counters, total_page, total_count and curr_page, with a list of nested ListBean
 * entries, on top of whatever BaseResponly declares. Callers fill it through the setters and read
 * it back through the getters. No method checks, converts or derives a value, so each accessor is
 * a direct read or write of its field, and the nested entries hold only String fields.
 */
package com.solrofen.nannsmk.buscode.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.util.List;

/**
 * JavaBeans introspection takes property names from the accessors, so getTotal_page and
 * setTotal_page form a property named total_page; renaming an accessor renames the property such
 * tools see.
 */
public class BannerBean extends BaseResponly {

    /**
     * The int counters read 0 until set, so a 0 cannot be told apart from a missing value. No
     * range is enforced: a curr_page of 5 with a total_page of 3 is stored as given.
     */
    private int total_page;
    private int total_count;
    private int curr_page;
    /**
     * Starts as null rather than an empty list, so iterating getList() on a fresh object throws
     * NullPointerException.
     */
    private List<ListBean> list;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(int curr_page) {
        this.curr_page = curr_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * through getList(). Null is accepted and replaces any earlier list.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each entry keeps even size-like values such as thumb_width and thumb_height as Strings, so a
     * caller needing numbers must parse them: Integer.parseInt("320") gives 320, while null or
     * "abc" throws NumberFormatException.
     */
    public static class ListBean {

        private String share_icon_url;
        private String thumb_width;
        private String statistics_code;
        private String title;
        private String ad_url;
        private String thumb_height;
        private String item_type;
        /**
         * ad_id is a String here but an int in BannerTopResponly.ListBean, so code that reads both
         * kinds must convert one of them.
         */
        private String ad_id;
        private String share_intro;
        private String share_url;
        /**
         * is_statistics and share_flag are text rather than booleans and read null until set.
         * Calling equals on the returned value therefore throws when it is unset, while passing it
         * to a literal's equals returns false.
         */
        private String is_statistics;
        private String ord_no;
        private String file_url;
        private String thumb_url;
        private String share_title;
        private String share_flag;
        private String intro;

        public String getOrd_no() {
            return ord_no;
        }

        public void setOrd_no(String ord_no) {
            this.ord_no = ord_no;
        }

        public String getShare_icon_url() {
            return share_icon_url;
        }

        public void setShare_icon_url(String share_icon_url) {
            this.share_icon_url = share_icon_url;
        }

        public String getThumb_height() {
            return thumb_height;
        }

        public void setThumb_height(String thumb_height) {
            this.thumb_height = thumb_height;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public String getShare_flag() {
            return share_flag;
        }

        public void setShare_flag(String share_flag) {
            this.share_flag = share_flag;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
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

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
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

        public String getThumb_width() {
            return thumb_width;
        }

        public void setThumb_width(String thumb_width) {
            this.thumb_width = thumb_width;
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

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }
    }
}
