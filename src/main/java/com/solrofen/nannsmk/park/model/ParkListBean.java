/*
 * Holds one car park row of a P010 reply. ParkAreaModel copies each JSON field of the same name
 * into it with getString and passes the beans to ParkAreaAdapter, and its itemclick reads xpo and
 * ypo back.
 */
package com.solrofen.nannsmk.park.model;

/**
 * 停车场（P010）：xpo 经度、ypo 纬度，distance 为米，park_rate 为每小时费用（分）
 */
public class ParkListBean {
    /**
     * Every field keeps the server's text as it came: numeric values such as distance, park_rate,
     * surplus_space or free_duration are neither parsed nor checked here.
     */
    private String biz_id;
    private String biz_name;
    private String address;
    /**
     * SearchParkActivity copies this same reply field into SearchBean's log, and ypo into its lat.
     */
    private String xpo;
    private String ypo;
    private String berth_count;
    private String business_hours;
    private String charge_info;
    /**
     * Copied from the reply to a request that carried the view's lng and lat.
     */
    private String distance;
    private String floor;
    private String is_all_day;
    private String park_rate;
    private String surplus_space;
    private String free_duration;

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public String getBiz_name() {
        return biz_name;
    }

    public void setBiz_name(String biz_name) {
        this.biz_name = biz_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getXpo() {
        return xpo;
    }

    public void setXpo(String xpo) {
        this.xpo = xpo;
    }

    public String getYpo() {
        return ypo;
    }

    public void setYpo(String ypo) {
        this.ypo = ypo;
    }

    public void setBerth_count(String berth_count) {
        this.berth_count = berth_count;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getCharge_info() {
        return charge_info;
    }

    public void setCharge_info(String charge_info) {
        this.charge_info = charge_info;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getIs_all_day() {
        return is_all_day;
    }

    public void setIs_all_day(String is_all_day) {
        this.is_all_day = is_all_day;
    }

    public String getPark_rate() {
        return park_rate;
    }

    public void setPark_rate(String park_rate) {
        this.park_rate = park_rate;
    }

    public String getSurplus_space() {
        return surplus_space;
    }

    public void setSurplus_space(String surplus_space) {
        this.surplus_space = surplus_space;
    }

    public String getFree_duration() {
        return free_duration;
    }

    public void setFree_duration(String free_duration) {
        this.free_duration = free_duration;
    }
}
