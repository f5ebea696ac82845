/*
 * Holds one entry of a list-query response as flat text fields: response envelope values (result,
 * trcode, msg) sit beside ad display fields (titles, URLs, thumbnail size) and sharing fields.
 * Every accessor stores or returns its field as given, with no checks or conversion, and a field
 * never set reads as null. Numeric-looking values stay Strings, so callers must parse them before
 * sorting or sizing.
 */
package com.solrofen.nannsmk.beans;

/**
 * 活动列表查询
 */
public class AcBean {
    /**
     * Nothing in this class ties result, trcode or msg to the item fields; each is set on its own
     * and stays null unless its setter assigns it.
     */
    private String result ;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Held as a String, so comparing two values as text gives character order: "10".compareTo("9")
     * is negative, which places entry 10 before entry 9; convert with Integer.parseInt first when
     * ordering.
     */
    private String ord_no;//广告顺序
    private String share_icon_url;
    /**
     * thumb_height and thumb_width are text; Integer.parseInt on a null or non-numeric value
     * throws NumberFormatException, so check them before using them as sizes.
     */
    private String thumb_height;
    private String thumb_url;
    /**
     * A flag kept as text, so any test must compare the String content, and null means it was
     * never set.
     */
    private String share_flag;
    private String trcode;
    private String msg;
    private String intro;
    private String title;
    private String file_url;
    private String ad_url;
    private String ad_id;
    private String thumb_width;
    private String share_intro;//	分享简介
    private String share_title;//	分享标题
    private String item_type;//	栏目分类
    private String statistics_code;//	分享标题栏目统计码
    /**
     * Like share_flag, this is a text flag rather than a boolean, so its meaning depends on the
     * exact string the caller compares against.
     */
    private String is_statistics;//	是否统计
    private String share_url;//	分享连接


    public String getIs_statistics() {
        return is_statistics;
    }

    public void setIs_statistics(String is_statistics) {
        this.is_statistics = is_statistics;
    }

    public String getOrd_no() {
        return ord_no;
    }

    public void setOrd_no(String ord_no) {
        this.ord_no = ord_no;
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

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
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

}
