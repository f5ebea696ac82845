/*
 * Sets a connection interceptor on a shadowed Bluetooth device, which then stands in as the air
 * card. When the app connects, the interceptor adds a primary service with a write characteristic
 * and a notify characteristic. It wraps the app's GATT callback so that each written value goes
 * into BleCardReader and each reply packet comes back as a characteristic change. It reports the
 * connection from a background thread after 300 ms.
 */
package com.solrofen.nannsmk.glue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import card.BleCardReader;

import java.util.UUID;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Test glue: makes a BluetoothDevice (from BluetoothAdapter.getRemoteDevice) the Bluetooth air
 * card "FFanCard01": its GATT service FFE0 takes the app's packets on FFE1 into the card's reader
 * (card.BleCardReader) and notifies the reader's answer on FFE2; the connection comes up shortly
 * after the app asks for it, as a device's would.
 */
public class AirCardGlue {

    /**
     * Puts a 16-bit id into the Bluetooth base UUID; for example, 0xFFE0 gives
     * 0000FFE0-0000-1000-8000-00805F9B34FB.
     */
    private static UUID uuid(int shortId) {
        return new UUID(((long) shortId << 32) | 0x1000L, 0x800000805F9B34FBL);
    }

    public static void attach(BluetoothDevice device, BleCardReader reader) {
        ShadowBluetoothDevice sd = Shadow.extract(device);
        sd.setName("FFanCard01");
        // The interceptor runs on each connection attempt and builds a fresh service for it.
        sd.setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt sg = Shadow.extract(gatt);
            BluetoothGattService service = new BluetoothGattService(uuid(0xFFE0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid(0xFFE1),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid(0xFFE2),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            // 0x2902 is the standard client characteristic configuration descriptor, which a
            // client writes to turn on notifications.
            notify.addDescriptor(new BluetoothGattDescriptor(uuid(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            sg.addDiscoverableService(service);
            // Without this allowance, the shadow does not let the app turn on notifications for
            // the characteristic.
            sg.allowCharacteristicNotification(notify);
            // The app's callback is captured before it is replaced, so the wrapper can forward
            // every event to it.
            BluetoothGattCallback app = sg.getGattCallback();
            sg.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    app.onConnectionStateChange(g, status, state);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    // The app sees its write confirmed first. The reader returns no packets until
                    // the last packet of a request, so the replies follow only a complete request.
                    app.onCharacteristicWrite(g, c, status);
                    for (byte[] packet : reader.write(c.getValue())) {
                        // One characteristic object carries every packet, and each packet is
                        // delivered synchronously before the next overwrites it.
                        notify.setValue(packet);
                        app.onCharacteristicChanged(g, notify);
                    }
                }
            });
            // The delay on a separate thread lets the connect call return before the state change
            // arrives; if the thread is interrupted, no connection is reported.
            new Thread(() -> {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
                sg.notifyConnection(device.getAddress());
            }).start();
        });
    }
}
