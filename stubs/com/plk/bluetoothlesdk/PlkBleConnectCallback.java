/*
 * Stand-in for com.plk.bluetoothlesdk.PlkBleConnectCallback of the vendor BLE card-reader SDK
 * (no registry serves it).
 */
package com.plk.bluetoothlesdk;

public interface PlkBleConnectCallback {

    void onConnectSuccess();

    void onConnectFailed(String msg);

    void onConnectLost();
}
