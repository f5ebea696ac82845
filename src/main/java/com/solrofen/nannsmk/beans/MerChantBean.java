/*
 * Keeps one merchant record as plain strings: name, address, hours, contact, map coordinates,
 * images and descriptive text. Nothing is validated or converted, so any field may be null if the
 * source lacked it. Coordinates must be parsed to numbers before anything is drawn on a map.
 * Because the class is Serializable, the whole record can be written into an Intent extra and
 * rebuilt on the receiving screen.
 */
package com.solrofen.nannsmk.beans;

import java.io.Serializable;

/**
 * 特约商户：C001 的一条商户（xpoint = xpo 经度，ypoint = ypo 纬度，url = image 大图，thumb 列表小图）。
 * 列表点开详情时整条放进 Intent，故可序列化。
 */
public class MerChantBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the computed id follows the current field set. Adding or
     * renaming a field changes it.
     */
    private String id;
    private String merChantName;
    private String merChantAdress;
    private String merChantType;
    private String businessHours;
    private String facility;
    private String scope;
    private String sort;
    private String tel;
    /**
     * Parse before use: Double.parseDouble("108.3") gives 108.3, while null or an empty string
     * throws.
     */
    private String xpoint;
    /**
     * Parse the same way as xpoint, and keep the two in step: swapping them swaps longitude and
     * latitude.
     */
    private String ypoint;
    private String status;
    private String url;
    private String trade;
    private String descrption;
    private String thumb;
    private String privilege_info;

    public void setId(String id) {
        this.id = id;
    }

    public String getMerChantName() {
        return merChantName;
    }

    public void setMerChantName(String merChantName) {
        this.merChantName = merChantName;
    }

    public String getMerChantAdress() {
        return merChantAdress;
    }

    public void setMerChantAdress(String merChantAdress) {
        this.merChantAdress = merChantAdress;
    }

    public void setMerChantType(String merChantType) {
        this.merChantType = merChantType;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getXpoint() {
        return xpoint;
    }

    public void setXpoint(String xpoint) {
        this.xpoint = xpoint;
    }

    public String getYpoint() {
        return ypoint;
    }

    public void setYpoint(String ypoint) {
        this.ypoint = ypoint;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getDescrption() {
        return descrption;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPrivilege_info() {
        return privilege_info;
    }

    public void setPrivilege_info(String privilege_info) {
        this.privilege_info = privilege_info;
    }
}
