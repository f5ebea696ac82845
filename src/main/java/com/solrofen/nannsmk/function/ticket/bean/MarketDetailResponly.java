/*
 * Holds a ticket's detail fields on top of BaseResponly: price and ride count as ints, and type,
 * name, image URL, remark and start and end times as text, each behind a plain getter and setter.
 */
package com.solrofen.nannsmk.function.ticket.bean;

import com.solrofen.nannsmk.base.BaseResponly;

public class MarketDetailResponly extends BaseResponly {

    /**
     * An int, so it defaults to 0 when never set and carries no fractional part of its own.
     */
    private int buy_price;
    private String img_url;
    private String ticket_type;
    /**
     * Also an int defaulting to 0, so an unset count reads the same as zero.
     */
    private int ride_times;
    private String ticket_name;
    private String remark;
    /**
     * Start and end times stay as raw strings; nothing here parses them or checks their order.
     */
    private String end_time;
    private String start_time;

    public int getBuy_price() {
        return buy_price;
    }

    public void setBuy_price(int buy_price) {
        this.buy_price = buy_price;
    }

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

    public int getRide_times() {
        return ride_times;
    }

    public void setRide_times(int ride_times) {
        this.ride_times = ride_times;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
}
