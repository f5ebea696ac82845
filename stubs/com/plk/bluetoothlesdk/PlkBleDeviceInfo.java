/*
 * Stand-in for com.plk.bluetoothlesdk.PlkBleDeviceInfo of the vendor BLE card-reader SDK (no
 * registry serves it): a scanned reader.
 */
package com.plk.bluetoothlesdk;

import android.bluetooth.BluetoothDevice;

public class PlkBleDeviceInfo {
    private final BluetoothDevice device;

    PlkBleDeviceInfo(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
