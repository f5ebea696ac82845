/*
 * Stand-in for com.baidu.mapapi.utils.route.BaiduMapRoutePlan of the Baidu map SDK (no registry
 * serves it). Hands the driving route to the Baidu Map app with a baidumap:// VIEW intent; when
 * no installed app takes that intent it throws BaiduMapAppNotSupportNaviException.
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;

public class BaiduMapRoutePlan {

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context)
            throws BaiduMapAppNotSupportNaviException {
        if (option == null || option.startPoint == null || option.endPoint == null) {
            throw new BaiduMapAppNotSupportNaviException("start or end point missing");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + point(option.startPoint) + "&destination=" + point(option.endPoint)
                + "&coord_type=bd09ll&mode=driving"));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Map app not installed");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String point(LatLng p) {
        return p.latitude + "," + p.longitude;
    }
}
