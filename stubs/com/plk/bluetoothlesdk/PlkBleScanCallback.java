/*
 * Stand-in for com.plk.bluetoothlesdk.PlkBleScanCallback of the vendor BLE card-reader SDK (no
 * registry serves it).
 */
package com.plk.bluetoothlesdk;

import java.util.ArrayList;

public interface PlkBleScanCallback {

    void onScannedWithDevice(PlkBleDeviceInfo device);

    void onScannedFinish(ArrayList<PlkBleDeviceInfo> devices);

    void onScannedFailed(String msg);
}
