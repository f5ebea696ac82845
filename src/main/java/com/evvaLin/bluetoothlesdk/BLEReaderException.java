package com.evvaLin.bluetoothlesdk;

/**
 * 蓝牙读卡器异常，reason 为错误码：2 超时，4 状态不对，5 无卡，6 蓝牙不可用，7 连接断开，
 * 8 服务未找到，9 传输中断开，10 数据无效
 */
public class BLEReaderException extends Exception {
    private final short reason;

    public BLEReaderException(short reason) {
        super("BLE reader error " + reason);
        this.reason = reason;
    }

    public short getReason() {
        return reason;
    }
}
