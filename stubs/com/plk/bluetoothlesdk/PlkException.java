/*
 * Stand-in for com.plk.bluetoothlesdk.PlkException of the vendor BLE card-reader SDK (no
 * registry serves it): a failure of the reader or the card, carrying a message only.
 */
package com.plk.bluetoothlesdk;

public class PlkException extends Exception {

    public PlkException(String msg) {
        super(msg);
    }
}
