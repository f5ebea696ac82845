/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK (no registry
 * serves it). Only the GPS switch matters to the stand-in LocationClient: with it the GPS
 * provider is asked too, otherwise only the network provider. Coordinate type, address type and
 * priority are kept as set.
 */
package com.baidu.location;

public class LocationClientOption {
    public static final int NetWorkFirst = 2;

    boolean openGps;
    String coorType;
    String addrType;
    int priority;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
