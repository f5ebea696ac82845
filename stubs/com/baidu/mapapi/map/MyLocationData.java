/*
 * Stand-in for com.baidu.mapapi.map.MyLocationData of the Baidu map SDK (no registry serves
 * it): the device position shown on the map.
 */
package com.baidu.mapapi.map;

/**
 * Keeps only direction, latitude and longitude; the SDK's builder also takes accuracy and other
 * values, which this stub lacks.
 */
public class MyLocationData {
    final float direction;
    final double latitude;
    final double longitude;

    MyLocationData(float direction, double latitude, double longitude) {
        this.direction = direction;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static class Builder {
        private float direction;
        private double latitude;
        private double longitude;

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(direction, latitude, longitude);
        }
    }
}
