/*
 * Holds one car park found by name, with id, name, address and coordinates kept as strings.
 * SearchParkActivity fills lat from the reply's ypo and log from its xpo, and SearchAdapter shows
 * the name and address.
 */
package com.solrofen.nannsmk.park.model;

/**
 * 停车场搜索结果或搜索历史（U033 his_tr_code 160003）：名称、地址、纬度 lat、经度 log
 */
public class SearchBean {
    private String id;
    private String name;
    private String address;
    private String lat;
    private String log;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
