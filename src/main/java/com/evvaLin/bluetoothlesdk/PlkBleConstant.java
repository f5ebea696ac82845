package com.evvaLin.bluetoothlesdk;

/**
 * 读卡器协议命令：前两个字节为包头（后续包数、命令码），其后为数据（此处无数据）
 */
public class PlkBleConstant {
    /** 查询电量，命令码 0x43 */
    public static final byte[] PLK_BLE_PROTOCOL_ENERGY = {0x00, 0x43};
    /** 查询设备信息，命令码 0x76 */
    public static final byte[] PLK_BLE_PROTOCOL_INFOR = {0x00, 0x76};
}
