/*
 * Callback reporting connect success, connect failure with a message, or a lost connection.
 */
package com.evvaLin.bluetoothlesdk;

public interface PlkBleConnectCallback {

    public void onConnectSuccess();

    public void onConnectFailed(String msg);

    public void onConnectLost();
}
