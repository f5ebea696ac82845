package com.evvaLin.bluetoothlesdk;

import java.util.ArrayList;

/**
 * 扫描与连接共用的数据：扫描到的设备、当前连接的设备、是否打印日志
 */
public class PlkBleDataContainer {
    private static PlkBleDataContainer instance;

    public final ArrayList<PlkBleDeviceInfo> mLeDevices = new ArrayList<>();
    public PlkBleDeviceInfo connDev;
    public boolean showLog;

    public static synchronized PlkBleDataContainer getInstance() {
        if (instance == null) {
            instance = new PlkBleDataContainer();
        }
        return instance;
    }
}
