/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK (no registry serves it).
 * Built by LocationClient from an android.location.Location (no bd09ll shift is applied and no
 * address is looked up, so getAddrStr() is null). A failed fix carries Double.MIN_VALUE (4.9E-324)
 * as latitude and longitude, as the SDK reports it and as the callers test for.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
