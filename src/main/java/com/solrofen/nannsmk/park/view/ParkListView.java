/*
 * Contract for a screen that exposes a popup layout, text views chosen by an integer index, a
 * Baidu map and two primitive double values.
 */
package com.solrofen.nannsmk.park.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;

public interface ParkListView {
    LinearLayout getPup();
    TextView gettextView(int i);
    BaiduMap getBadiuMap();
    double getlat();
    double getLog();
}
