/*
 * Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK (no registry
 * serves it): receives the fixes LocationClient delivers.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
