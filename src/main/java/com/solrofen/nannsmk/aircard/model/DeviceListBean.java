/*
 * A scanned device, holding the name and MAC address as plain strings for a device list.
 */
package com.solrofen.nannsmk.aircard.model;

/**
 * 扫描到的蓝牙卡设备：名称、MAC 地址
 */
public class DeviceListBean {
    private String name;
    private String mac;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
