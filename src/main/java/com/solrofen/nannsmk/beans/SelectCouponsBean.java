/*
 * Mutable record for one coupon entry: eleven String fields, each with a getter and setter and no
 * logic, all null until set.
 */
package com.solrofen.nannsmk.beans;

public class SelectCouponsBean {

    private String detail_id;
    private String lottery_name;
    private String astrict;
    /**
     * start_time and end_time are plain text; nothing here parses or compares them, so a window
     * whose end precedes its start is stored as is.
     */
    private String start_time;
    private String end_time;
    /**
     * flag and selectflag are separate fields with no link between them; setting selectflag leaves
     * flag as it was, and the reverse.
     */
    private String flag;
    /**
     * amt is text, so a value such as "5" or "5.00" is kept verbatim and any arithmetic has to
     * parse it first.
     */
    private String amt;
    private String app_img;
    private String selectflag;
    /**
     * big_type and small_type are independent strings; the class does not check one against the
     * other.
     */
    private String big_type;
    private String small_type;

    public String getSmall_type() {
        return small_type;
    }

    public void setSmall_type(String small_type) {
        this.small_type = small_type;
    }

    public String getBig_type() {
        return big_type;
    }

    public void setBig_type(String big_type) {
        this.big_type = big_type;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getAstrict() {
        return astrict;
    }

    public void setAstrict(String astrict) {
        this.astrict = astrict;
    }

    public String getLottery_name() {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name) {
        this.lottery_name = lottery_name;
    }

    public String getApp_img() {
        return app_img;
    }

    public void setApp_img(String app_img) {
        this.app_img = app_img;
    }

    public String getSelectflag() {
        return selectflag;
    }

    public void setSelectflag(String selectflag) {
        this.selectflag = selectflag;
    }
}
