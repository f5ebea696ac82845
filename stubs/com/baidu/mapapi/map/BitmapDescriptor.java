/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu map SDK (no registry serves
 * it): the marker image, kept as the View or drawable resource it was made from.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    final View view;
    final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }
}
