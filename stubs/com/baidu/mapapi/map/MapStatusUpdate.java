/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdate of the Baidu map SDK (no registry serves
 * it): a new centre and/or zoom for BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final MapStatus status;

    MapStatusUpdate(LatLng target, MapStatus status) {
        this.target = target;
        this.status = status;
    }
}
