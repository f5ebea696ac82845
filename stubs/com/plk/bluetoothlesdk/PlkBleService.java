/*
 * Stand-in for com.plk.bluetoothlesdk.PlkBleService of the vendor BLE card-reader SDK (no
 * registry serves it). A plain device stand-in with no radio traffic: a scan finds one reader,
 * the BluetoothDevice of READER_ADDRESS from the default adapter (its name comes from the
 * Bluetooth stack; the app lists it only when the name contains "PLK_BLE_"), and connecting to
 * it succeeds. The card on the reader is whatever setCard(...) put there: resetDevice() and
 * transmitDataSync(hexApdu) go to it, and with no card they throw
 * PlkException("请放上卡片！") ("please place the card", the text the app tests for).
 * Callbacks run on the calling thread.
 */
package com.plk.bluetoothlesdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.ArrayList;

public class PlkBleService {

    /** The card on the reader: answers the APDUs sent to it, as hex strings ending in SW1SW2. */
    public interface Card {
        /** Puts the card back into its state after power-on; returns the ATR in hex. */
        String reset();

        String transmit(String hexApdu) throws PlkException;
    }

    public static final String READER_ADDRESS = "00:11:22:33:44:55";
    private static final String NO_CARD = "请放上卡片！";

    private static Card card;
    private final ArrayList<PlkBleDeviceInfo> found = new ArrayList<>();
    private PlkBleConnectCallback connection;

    public PlkBleService(Context context) {
    }

    public static void setCard(Card card) {
        PlkBleService.card = card;
    }

    public void scanBleDevice(PlkBleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            callback.onScannedFailed("Bluetooth is not available");
            return;
        }
        found.clear();
        PlkBleDeviceInfo reader = new PlkBleDeviceInfo(adapter.getRemoteDevice(READER_ADDRESS));
        found.add(reader);
        callback.onScannedWithDevice(reader);
        callback.onScannedFinish(new ArrayList<>(found));
    }

    public void connectDevice(int index, PlkBleConnectCallback callback) throws PlkException {
        if (index < 0 || index >= found.size()) {
            throw new PlkException("no such device");
        }
        connection = callback;
        callback.onConnectSuccess();
    }

    public void resetDevice() throws PlkException {
        checkCard().reset();
    }

    public String transmitDataSync(String hexApdu) throws PlkException {
        return checkCard().transmit(hexApdu);
    }

    public void disConnect() throws PlkException {
        connection = null;
    }

    public void destroy() {
        connection = null;
        found.clear();
    }

    private Card checkCard() throws PlkException {
        if (connection == null) {
            throw new PlkException("reader not connected");
        }
        if (card == null) {
            throw new PlkException(NO_CARD);
        }
        return card;
    }
}
