/*
 * Stand-in for com.baidu.mapapi.map.MyLocationConfiguration of the Baidu map SDK (no registry
 * serves it): how the device position is drawn.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    final LocationMode mode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.mode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
