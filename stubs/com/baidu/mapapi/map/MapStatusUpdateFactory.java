/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory of the Baidu map SDK (no registry
 * serves it).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, null);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(null, status);
    }
}
