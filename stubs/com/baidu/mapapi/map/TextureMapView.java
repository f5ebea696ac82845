/*
 * Stand-in for com.baidu.mapapi.map.TextureMapView of the Baidu map SDK (no registry serves it;
 * the real view renders native map tiles). A plain FrameLayout that owns one BaiduMap; the
 * lifecycle calls have nothing to pause or free.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
