/*
 * Receives scan results one device at a time, then either the final device list or a failure
 * message.
 */
package com.evvaLin.bluetoothlesdk;

import java.util.ArrayList;

public interface PlkBleScanCallback {

    public void onScannedWithDevice(PlkBleDeviceInfo device);

    public void onScannedFinish(ArrayList<PlkBleDeviceInfo> devices);

    public void onScannedFailed(String msg);

}
