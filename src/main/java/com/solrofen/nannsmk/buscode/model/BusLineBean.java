package com.solrofen.nannsmk.buscode.model;

/**
 * One station of a bus line (QM03 station_list), built by BusLineModel. bus_state "0" = a bus is
 * at the station; click_state "1" = the station the user tapped.
 */
public class BusLineBean {
    private String name;
    private String detail_code;
    private String lat;
    private String lng;
    private String bus_state;
    private String click_state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail_code() {
        return detail_code;
    }

    public void setDetail_code(String detail_code) {
        this.detail_code = detail_code;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getBus_state() {
        return bus_state;
    }

    public void setBus_state(String bus_state) {
        this.bus_state = bus_state;
    }

    public String getClick_state() {
        return click_state;
    }

    public void setClick_state(String click_state) {
        this.click_state = click_state;
    }
}
