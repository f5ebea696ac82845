/*
 * Carries one user ticket's detail on top of BaseResponly: amounts, refund fields, validity times,
 * remaining uses, a code, a QR value and a list of BannersBean entries, all with plain getters and
 * setters. The class and BannersBean both implement Serializable so the whole object, banner list
 * included, can be written with Java serialization.
 */
package com.solrofen.nannsmk.function.ticket.bean;

import com.solrofen.nannsmk.base.BaseResponly;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape and adding or
 * removing fields makes older serialized forms unreadable. If BaseResponly is not itself
 * Serializable, its fields are skipped and it needs an accessible no-argument constructor.
 */
public class UserTicketDetailResponly extends BaseResponly implements Serializable {

    /**
     * Money fields tr_amt and refund_price are strings, so arithmetic needs parsing first.
     */
    private String tr_amt;
    private String start_time;
    private String end_time;
    private String img_url;
    private String ticket_type;
    private String cdkey;
    private String refund_price;
    /**
     * refund_flag and refund_state are separate strings; nothing here ties one to the other.
     */
    private String refund_flag;
    private String refund_state;
    private String remark;
    private String ticket_name;
    /**
     * Serialization also needs the List implementation itself to be serializable, not just
     * BannersBean.
     */
    private List<BannersBean> banners;
    private String qrcode;
    private String remain_times;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getCdkey() {
        return cdkey;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public void setRefund_price(String refund_price) {
        this.refund_price = refund_price;
    }

    public String getRefund_flag() {
        return refund_flag;
    }

    public void setRefund_flag(String refund_flag) {
        this.refund_flag = refund_flag;
    }

    public String getRemain_times() {
        return remain_times;
    }

    public void setRemain_times(String remain_times) {
        this.remain_times = remain_times;
    }

    public String getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(String tr_amt) {
        this.tr_amt = tr_amt;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Returns the stored list reference, which is null when never set.
     */
    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    /**
     * Static nested and Serializable on its own, so each banner serializes along with its parent's
     * list.
     */
    public static class BannersBean implements Serializable {

        private String title;
        private String ad_url;
        /**
         * ad_id is the only int field here and reads 0 when unset.
         */
        private int ad_id;
        private String thumb_url;
        private String intro;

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

        public int getAd_id() {
            return ad_id;
        }

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
