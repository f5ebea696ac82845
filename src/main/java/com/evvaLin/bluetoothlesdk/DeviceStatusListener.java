/*
 * Callback for changes in a device's connection and pairing status, each with a log message.
 */
package com.evvaLin.bluetoothlesdk;

//蓝牙设备状态订阅接口
public interface DeviceStatusListener {
    void connStatus(int status, String logMsg);   //连接状态
    void pairStatus(int status, String logMsg);   //配对状态
}
