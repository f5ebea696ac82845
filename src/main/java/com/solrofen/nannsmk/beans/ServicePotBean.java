/*
 * Holds one service point as twelve String fields, each with a getter and setter that store and
 * return the value unchanged. Nothing is parsed, checked or defaulted, so every field reads null
 * until its setter is called.
 */
package com.solrofen.nannsmk.beans;

/**
 * 服务网点：C002/C006 的一条网点（log = xpo 经度，lat = ypo 纬度）；热门搜索词（OP04）也借用 potName/id
 */
public class ServicePotBean {
    private String id;
    private String potName;
    private String potPhone;
    private String potAdress;
    private String bussinesshour;
    /**
     * Coordinates are kept as text. A caller doing map or distance work must parse lat and log
     * itself, and a null or non-numeric value passes through here untouched.
     */
    private String lat;
    private String log;
    private String potType;
    private String serviceType;
    private String service;
    /**
     * distance and route are only stored here. This class never works them out from lat and log,
     * so they hold whatever the caller set.
     */
    private String distance;
    private String route;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPotName() {
        return potName;
    }

    public void setPotName(String potName) {
        this.potName = potName;
    }

    public String getPotPhone() {
        return potPhone;
    }

    public void setPotPhone(String potPhone) {
        this.potPhone = potPhone;
    }

    public String getPotAdress() {
        return potAdress;
    }

    public void setPotAdress(String potAdress) {
        this.potAdress = potAdress;
    }

    public String getBussinesshour() {
        return bussinesshour;
    }

    public void setBussinesshour(String bussinesshour) {
        this.bussinesshour = bussinesshour;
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

    public String getPotType() {
        return potType;
    }

    public void setPotType(String potType) {
        this.potType = potType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
