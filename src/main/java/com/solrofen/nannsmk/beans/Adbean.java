/*
 * Carries the same ad display and sharing fields as AcBean except result, trcode and msg, so it
 * models one ad entry without a response envelope. All fields are Strings that their accessors
 * store and return unchanged, and a field not set reads as null.
 */
package com.solrofen.nannsmk.beans;

public class Adbean {
    /**
     * A flag held as text, so a check against it compares String contents, and null means it was
     * never assigned.
     */
    private String is_statistics;
    private String statistics_code;
    private String share_url;

    public String getIs_statistics() {
        return is_statistics;
    }

    public void setIs_statistics(String is_statistics) {
        this.is_statistics = is_statistics;
    }

    public String getStatistics_code() {
        return statistics_code;
    }

    public void setStatistics_code(String statistics_code) {
        this.statistics_code = statistics_code;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    private String ad_id;
    /**
     * Text value: sorting entries by it as a String puts "10" before "2" because comparison goes
     * character by character, so parse it to a number before ordering.
     */
    private String ord_no;//广告顺序
    private String share_icon_url;
    /**
     * Height and width are Strings, and Integer.parseInt throws NumberFormatException on null or
     * non-digit input, so a missing size must be checked before any layout arithmetic.
     */
    private String thumb_height;
    private String thumb_url;
    /**
     * Text flag; compare its content rather than treating it as a boolean.
     */
    private String share_flag;
    private String intro;
    private String file_url;
    private String title;
    /**
     * ad_url and file_url are separate fields, so setting one leaves the other unchanged and
     * possibly null.
     */
    private String ad_url;
    private String thumb_width;
    private String share_intro;//	分享简介
    private String share_title;//	分享标题
    private String item_type;//	栏目分类

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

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

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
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
