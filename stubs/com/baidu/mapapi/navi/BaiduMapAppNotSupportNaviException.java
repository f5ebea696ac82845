/*
 * Stand-in for com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException of the Baidu map SDK (no
 * registry serves it): thrown when no installed app can show the route.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
