/*
 * Holds a parking record as String fields and is Serializable, so every field is written when an
 * instance is serialized.
 */
package com.solrofen.nannsmk.beans;

import java.io.Serializable;

/**
 * 停车信息
 */
public class ParkMessBean implements Serializable {
    /**
     * A fixed version id lets compatible class edits still read earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;


    /**
     * The field name is capitalized, but its accessors are getState and setState; setState assigns
     * without this because the parameter state differs from State in case.
     */
    private String State;

    public String getBindState() {
        return bindState;
    }

    public void setBindState(String bindState) {
        this.bindState = bindState;
    }

    private String bindState;

    public String getParkPlate() {
        return parkPlate;
    }

    public void setParkPlate(String parkPlate) {
        this.parkPlate = parkPlate;
    }

    private String parkPlate;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    private String imgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String time;
}
