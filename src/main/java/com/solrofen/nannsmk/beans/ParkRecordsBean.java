/*
 * Carries one parking payment record as strings: plate, place, amount, start and end times, and a
 * state code that callers map to text. Nothing is parsed, and any field may be null. The class is
 * Serializable with a fixed version id so it can be handed to the detail screen.
 */
package com.solrofen.nannsmk.beans;

import java.io.Serializable;

/**
 * 停车缴费记录（P007）：state 0 缴费成功、1 未成功扣款、2 已退款；作为 Serializable 传给详情页
 */
public class ParkRecordsBean implements Serializable {
    /**
     * With a fixed id, adding fields keeps older serialized copies readable, and the new fields
     * come back null. Changing this value makes those copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String plate;
    private String address;
    private String time;
    private String money;
    private String startTime;
    private String endTime;
    /**
     * state is text, so use equals("2") to detect a refunded record; numeric comparison does not
     * apply.
     */
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
