/*
 * Drives a BLE smart-card reader: it scans for nearby devices, connects over GATT, enables
 * notifications on one characteristic and exchanges framed commands through another. Each request
 * is split into packets of at most 20 bytes, and every packet write waits for
 * onCharacteristicWrite; the reply arrives as notifications that mGattCallback reassembles into
 * receivedData. Caller threads block on mLock while GATT callbacks and a per-exchange timeout
 * thread update shared flags (mConnectionState, mError, writeSuccess, finishBeforeTimeout,
 * timeOut) and call notifyAll. Calls must go connect, then card power-on, then APDUs, since each
 * step checks that mConnectionState has reached the level the previous step sets.
 */
package com.evvaLin.bluetoothlesdk;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.ellato.util.Logz;
import com.ellato.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;

/**
 * 低功耗蓝牙读卡器服务
 */
public class FeiFanBleService {

    /**
     * Monitor shared by caller threads and GATT callbacks. Callers wait on it, and callbacks and
     * the timeout thread wake all waiters, so each wait sits in a loop that rechecks its own
     * condition.
     */
    private final Object mLock = new Object();

    /**
     * Set by the timeout thread when the deadline passes. It is reset only at the start of each
     * waittingUntilTimeout call, so it describes the latest exchange.
     */
    private boolean timeOut = false;
    /**
     * Set when an exchange ends (reply assembled, reply rejected or connect finished). It both
     * ends the current timeout thread and releases the reply wait in transmitData.
     */
    private boolean finishBeforeTimeout = false;
    /**
     * Generation counter: each waittingUntilTimeout increments it, and an older timeout thread
     * stops as soon as it sees a newer value.
     */
    private volatile int watches;
    /**
     * Set by onCharacteristicWrite and cleared after each packet, so transmitData sends the next
     * packet only after the previous write was acknowledged.
     */
    private boolean writeSuccess = false;

    Application app;
    /**
     * Static, so every getInstance call replaces the context the shared instance uses for system
     * services and connectGatt.
     */
    private static Context mContext;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager bluetoothManager;

    PlkBleConnectCallback conn;
    protected PlkBleScanCallback scanCallback;

    private boolean mScanning;
    private Handler scanHandler;

    private PlkBleDataContainer dc;

    protected BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;

    protected BluetoothDevice mDevice;

    private String mDeviceName;
    private String mDeviceAddress;

    /**
     * Nonzero once a GATT callback reports failure (always 7 here). connectBleReader clears it,
     * and the connect wait and the timeout thread stop on it.
     */
    private int mError;

    /**
     * Compared numerically, so the order of the constants below matters. STATE_READY_TO_READ or
     * higher counts as connected, STATE_CARD_RESETTED also allows transmitAPDU, and any value
     * below STATE_CONNECTED_AND_READY makes a pending exchange fail.
     */
    protected int mConnectionState;

    protected static final int STATE_DISCONNECTING = 0;

    protected static final int STATE_DISCONNECTED = -1;

    protected static final int STATE_CONNECTING = 1;

    protected static final int STATE_CONNECTED = 2;

    protected static final int STATE_CONNECTED_AND_READY = 3;

    protected static final int STATE_READY_TO_READ = 4;

    protected static final int STATE_CARD_RESETTED = 5;

    protected static final int STATE_CLOSED = -2;

    private byte[] block;

    /**
     * Reassembly buffer for replies. A reply whose pieces would reach past its 300 bytes is
     * dropped instead of copied.
     */
    byte[] respData;

    private static FeiFanBleService provider;

    /**
     * Command code of the exchange in progress. The first packet of a reply must carry this value
     * plus one in its second byte.
     */
    private byte curCmdCode;

    /**
     * One slot per expected reply packet, set to 1 when that packet arrives. It is sized from the
     * low nibble of the first packet's header byte.
     */
    private byte[] receivedBlockFlag;

    /**
     * Reply packets in arrival order. The first entry is always the header packet, because only
     * that packet can be stored while the list is empty.
     */
    private ArrayList<byte[]> receivedDataList;

    /**
     * Assembled reply payload, or null until all packets have arrived; transmitData treats null
     * after its wait as an invalid reply.
     */
    private byte[] receivedData;

    protected final static UUID BTC_SERVICE_UUID = new UUID(0X0000FFE000001000L, 0X800000805F9B34FBL);

    protected final static UUID BTC_WRITE_CHARACTERISTICS_UUID = new UUID(0X0000FFE100001000L, 0X800000805F9B34FBL);

    protected final static UUID BTC_INDICATE_CHARACTERISTICS_UUID = new UUID(0X0000FFE200001000L, 0X800000805F9B34FBL);

    /**
     * Descriptor that setNotificationOrIndication writes the enable value into, to switch on
     * notifications of the indicate characteristic.
     */
    protected final static UUID BTC_DESCRIPTOR_IN_NOTIFY_CHARACTERISTIC = new UUID(0X0000290200001000L,
            0X800000805F9B34FBL);

    private static final byte BLE_STATE_NOT_SUPPORT = 0;

    private static final byte BLE_STATE_SUPPORT_NOT_OPEN = 1;

    private static final byte BLE_STATE_SUPPORT_AND_AVALIBLE = 2;

    /**
     * Refreshed by initial_bluetooth_ble. scanBleDevice refuses to scan unless it is
     * BLE_STATE_SUPPORT_AND_AVALIBLE.
     */
    private byte bleState;

    /**
     * Reply timeout in milliseconds, used for card power-on and power-off.
     */
    private static final long SIMPLE_APDU_RESP_TIMEOUT = 10000L;

    private static final String Tag = "BLEReaderProvider";

    private static final int APP_VERSION = 0x0100;

    private Handler mHandler;

    protected FeiFanBleService(Context ctx) {
        mContext = ctx;
        block = new byte[20];
        respData = new byte[300];
        receivedDataList = new ArrayList<>();
        // A Handler built without a Looper argument binds to the constructing thread's Looper, so
        // construction needs a thread that has one; the timed scan stop runs there.
        mHandler = new Handler();
        dc = PlkBleDataContainer.getInstance();
        // Probes Bluetooth at construction, so bleState and mBluetoothAdapter are set even if
        // connectBleReader is called without a prior scan.
        initial_bluetooth_ble();
    }

    public static FeiFanBleService getInstance(Application app, boolean showLog) {
        mContext = app.getBaseContext();
        // Only the first call creates the instance. Later calls swap the static context and update
        // the log flag, while the existing adapter and handler stay.
        if (provider == null) {
            provider = new FeiFanBleService(mContext);
        }
        provider.setShowLog(showLog);
        return provider;
    }

    /**
     * 设置是否显示日志
     *
     * @param showLog 显示标志：true("显示"),false("不显示")
     */
    public void setShowLog(boolean showLog) {
        dc.showLog = showLog;
    }

    private void showLog(String tag, String context) {
        // Writes through Log.e only when logging was switched on with setShowLog.
        if (dc.showLog) {
            Log.e(tag, context);
        }
    }

    /**
     * 停止扫描附近低功耗蓝牙设备
     */
    protected void stopLeScan() {
        // Guarded by mScanning, so the timed stop and an explicit stop report the result only once
        // per scan.
        if (mScanning) {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);

            // An empty device list is reported as a failure rather than as an empty finish.
            if (dc.mLeDevices.size() == 0) {
                scanCallback.onScannedFailed("很报歉，未收到附近的蓝牙BLE设备，请稍候重试！");
            } else {
                showLog("stopLeScan", "stopLeScan");
                // Devices are handed over in their natural ordering, not in discovery order.
                Collections.sort(dc.mLeDevices);
                scanCallback.onScannedFinish(dc.mLeDevices);
            }
        }
    }

    /**
     * 开始或停止扫描低功耗蓝牙设备
     *
     * @param enable        启动标志：true("启动"),false("停止")
     * @param scanPeriodSec 扫描时间：单位为毫秒
     */
    private void scanLeDevice(boolean enable, int scanPeriodSec) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.removeCallbacksAndMessages(null);
            // scanPeriodSec is a delay in milliseconds, so 5000 stops after five seconds. Zero or
            // a negative value means the scan runs until stopLeScan is called.
            if (scanPeriodSec > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopLeScan();
                    }
                }, scanPeriodSec);
            }
            mScanning = true;
            // Cleared before starting, so the de-duplication in onLeScan and the final report
            // cover only this scan.
            dc.mLeDevices.clear();
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            stopLeScan();
        }
    }

    /**
     * 扫描附近的低功耗蓝牙设备
     *
     * @param cb            扫描回调
     * @param scanPeriodSec 扫描时间：单位为毫秒
     */
    protected void scanBleDevice(PlkBleScanCallback cb, int scanPeriodSec) {
        scanCallback = cb;
        // Re-probes the adapter on every scan, since Bluetooth may have been switched on or off
        // since construction.
        this.initial_bluetooth_ble();
        if (bleState == BLE_STATE_NOT_SUPPORT) {
            scanCallback.onScannedFailed("该手机不支持蓝牙BLE！");
            return;
        } else if (bleState == BLE_STATE_SUPPORT_NOT_OPEN) {
            scanCallback.onScannedFailed("请先打开蓝牙！");
            return;
        }
        scanLeDevice(true, scanPeriodSec);
    }

    /**
     * 判断手机蓝牙硬件设备状态
     */
    private void initial_bluetooth_ble() {
        // Use this check to determine whether BLE is supported on the device. Then you can
        // selectively disable BLE-related features.
        boolean bleSupported = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        if (!bleSupported) {
            bleState = BLE_STATE_NOT_SUPPORT;
        }
        bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            bleState = BLE_STATE_NOT_SUPPORT;
            // Returning here keeps isEnabled from being called on a null adapter.
            return;
        }
        // 检查蓝牙是否已打开
        if (!mBluetoothAdapter.isEnabled()) {
            // A disabled adapter is reported as not open. Only an enabled adapter on a device
            // reporting the BLE feature becomes available.
            bleState = BLE_STATE_SUPPORT_NOT_OPEN;
        } else if (bleSupported) {
            bleState = BLE_STATE_SUPPORT_AND_AVALIBLE;
        }
    }

    /**
     * 扫描设备回调
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            showLog("scanned: ", device.getName() != null ? device.getName() : "device without name");
            Logz.e("scanRecord",PlkUtilTool.byteArrayToHexString(scanRecord));
            // Linear search by MAC address. A device is added and reported to scanCallback only on
            // its first sighting, so the stored RSSI is the one from that first advertisement.
            int index = 0;
            while (index < dc.mLeDevices.size()
                    && !(dc.mLeDevices.get(index).getDevice().getAddress().equals(device.getAddress())))
                index++;
            if (index == dc.mLeDevices.size()) {
                PlkBleDeviceInfo bleInfo = new PlkBleDeviceInfo();
                bleInfo.setDevice(device);
                bleInfo.setRssi(rssi);
                dc.mLeDevices.add(bleInfo);
                scanCallback.onScannedWithDevice(bleInfo);
            }
        }
    };

    /**
     * 超时计时线程，超时后唤醒等待中的线程
     */
    private void waittingUntilTimeout(final long timeOutms) {
        // Clearing both flags starts the new exchange without a leftover timeout or completion
        // from the previous one.
        timeOut = false;
        finishBeforeTimeout = false;
        final int watch = ++watches; // the next exchange's watcher ends this one
        new Thread(new Runnable() {
            @Override
            public void run() {
                long starttime = System.currentTimeMillis();
                // Polls the clock until the deadline passes, an error is set, the exchange
                // finishes, or a newer watcher starts. Only the deadline case sets timeOut and
                // wakes waiters; for example, a 10000 ms watcher fires ten seconds after start
                // unless finishBeforeTimeout was set first.
                while (mError == 0 && !finishBeforeTimeout && watch == watches) {
                    if ((System.currentTimeMillis() - starttime) >= timeOutms) {
                        timeOut = true;
                        break;
                    }
                }

                if (timeOut) {
                    synchronized (mLock) {
                        mLock.notifyAll();
                    }
                }
            }
        }).start();
    }

    /**
     * Releases the GATT client and marks the state closed. That state is below every usable state,
     * so isConnect and the exchange checks fail afterwards.
     */
    protected void close() {
        Logz.e(Tag, "Cleaning up...");
        if (gatt != null)
            gatt.close();
        mConnectionState = STATE_CLOSED;
    }

    protected void waitFor(int timeMs) {
        synchronized (mLock) {
            try {
                // Waits at most timeMs. Any notifyAll from a callback ends the wait early, so the
                // value is an upper bound, not a fixed delay.
                mLock.wait(timeMs);
            } catch (InterruptedException e) {
                Logz.e(Tag, "Sleeping interrupted");
            }
        }
    }

    protected void disconnect() {
        if (mConnectionState == STATE_DISCONNECTED || gatt == null)
            return;

        // Only requests the disconnect; STATE_DISCONNECTED is set later by
        // onConnectionStateChange.
        mConnectionState = STATE_DISCONNECTING;
        Logz.e(Tag, "Disconnecting from the device...");
        gatt.disconnect();
    }

    protected void terminateConnection() {
        if (mConnectionState != STATE_DISCONNECTED)
            disconnect();
        close();

        // Gives the disconnect and close up to 600 ms before the caller continues, usually to
        // throw.
        waitFor(600);
    }

    private void setNotificationOrIndication(
            BluetoothGattCharacteristic characteristic, boolean enable, int type) {

        characteristic.getProperties();

        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(BTC_DESCRIPTOR_IN_NOTIFY_CHARACTERISTIC);

        // Enables local delivery first and writes the descriptor only if that succeeded. Any type
        // other than PROPERTY_NOTIFY writes the indication value instead.
        boolean result = gatt.setCharacteristicNotification(
                characteristic, enable);
        if (result) {
            if (type == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                descriptor
                        .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // The descriptor write completes asynchronously and onDescriptorWrite does
                // nothing, so nothing here waits for it.
                gatt.writeDescriptor(descriptor);
                Logz.e(Tag,
                        "write notification in descriptor");
            } else {
                descriptor
                        .setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                gatt.writeDescriptor(descriptor);
                Logz.e(Tag, "write indication in descriptor");
            }
        }
    }

    /**
     * 读取读卡器的设备特征，并设置通知
     */
    private void setNotification() throws BLEReaderException {
        // Looks up the reader's service and both characteristics on the connected client;
        // connectBleReader calls this only after its discovery wait has ended.
        BluetoothGattService service = gatt
                .getService(BTC_SERVICE_UUID);

        if (service == null) {
            Logz.e(Tag, "Connected. Service read and write not found");
            // Tears the link down before throwing reason 8, so a failed setup leaves no open GATT
            // client.
            terminateConnection();
            throw new BLEReaderException((short) 8);
        }
        writeCharacteristic = service
                .getCharacteristic(BTC_WRITE_CHARACTERISTICS_UUID);
        notifyCharacteristic = service
                .getCharacteristic(BTC_INDICATE_CHARACTERISTICS_UUID);

        if (writeCharacteristic == null || notifyCharacteristic == null) {
            terminateConnection();
            throw new BLEReaderException((short) 8);
        }

        setNotificationOrIndication(notifyCharacteristic, true, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    /**
     * 连接低功耗蓝牙设备
     *
     * @param address         设备Mac地址
     * @param timeOutms       超时时间：单位为毫秒
     * @return 连接成功返回true
     */
    public boolean connectBleReader(String address, long timeOutms) throws BLEReaderException {

        // Fails with reason 6 when there is no adapter or it is switched off.
        if (mBluetoothAdapter == null)
            throw new BLEReaderException((short) 6);

        if (!mBluetoothAdapter.isEnabled()) {
            throw new BLEReaderException((short) 6);
        }
        // Clears any error from an earlier attempt; otherwise the wait loop and the timeout thread
        // below would end at once.
        mError = 0;

        mConnectionState = STATE_CONNECTING;

        // Starts the watcher before connecting, so the whole connect, including service discovery,
        // counts against timeOutms.
        waittingUntilTimeout(timeOutms);

        Logz.e(Tag, "Connecting to the device...");

        mDevice = mBluetoothAdapter.getRemoteDevice(address);

        // An existing client is closed and replaced rather than reused. Each attempt gets a fresh
        // client from connectGatt with autoConnect false, which is a direct connection.
        if (gatt == null) {
            gatt = mDevice.connectGatt(mContext, false,
                    mGattCallback);
        } else {
            gatt.close();
            gatt = null;
            Logz.e(Tag,
                    "Trying to use an existing mBluetoothGatt for connection:"
                            + mDevice.getAddress());
            gatt = mDevice.connectGatt(mContext, false,
                    mGattCallback);
        }

        try {
            synchronized (mLock) {
                // The loop exits when onServicesDiscovered raises the state to
                // STATE_CONNECTED_AND_READY, when the link drops, on mError, or on timeout. A
                // plain connect (STATE_CONNECTED) keeps waiting for discovery.
                while ((mConnectionState == STATE_CONNECTING || mConnectionState == STATE_CONNECTED)
                        && mError == 0 && !timeOut) {
                    mLock.wait();
                }
            }
        } catch (InterruptedException e) {
            Logz.e(Tag, "Sleeping interrupted");
        }

        Logz.e("mConnectionState:", String.valueOf(mConnectionState));
        Logz.e("mError", String.valueOf(mError));
        Logz.e("timeOut", timeOut ? "true" : "false");

        // Stops the timeout thread so it cannot set timeOut later.
        finishBeforeTimeout = true; // 停止超时检测线程

        // A timeout is reported as reason 2, after tearing the connection down.
        if (timeOut) {
            terminateConnection();
            throw new BLEReaderException((short) 2);
        }

        if (gatt == null) {
            Logz.e(Tag, "Bluetooth adapter disabled");
            throw new BLEReaderException((short) 6);
        }
        // A link lost during discovery is reason 7.
        if (mConnectionState == STATE_DISCONNECTED) {
            Logz.e(Tag,
                    "Device got disconnected before service discovery finished");
            terminateConnection();
            throw new BLEReaderException((short) 7);
        }

        // Throws reason 8 if the reader's service or characteristics are missing.
        setNotification();

        try {
            // Fixed one-second pause after the asynchronous descriptor write, since no callback
            // signals its completion; exchanges are allowed only after it.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // STATE_READY_TO_READ is the level that cardPoverOn and cardPoverOff require.
        mConnectionState = STATE_READY_TO_READ;
        return true;
    }

    /**
     * 分包传送数据
     */
    private synchronized byte[] transmitData(byte CMD_CODE, byte[] data,
                                             short offset, short length, long timeOutms) throws BLEReaderException {

        // Synchronized, so only one exchange runs at a time. The reply state is reset before the
        // first packet goes out, because the callbacks fill it for whichever exchange is current.
        receivedDataList.clear();
        receivedData = null;
        finishBeforeTimeout = false;
        writeSuccess = false;
        // The timeout covers sending every packet and receiving the whole reply.
        waittingUntilTimeout(timeOutms);

        // Set before writing so onCharacteristicChanged can match the first packet of the reply.
        curCmdCode = CMD_CODE; // software should check the command code
        // Pauses up to 100 ms, returning earlier if a callback notifies mLock.
        waitFor(100);

        // transmit data to reader
        short blockNum;
        // Packet count: the first packet holds 18 payload bytes after a two-byte header, and each
        // further packet holds 19 after a one-byte header. For length 50, 50-18=32, 32/19 rounds
        // up to 2, and adding the first packet gives 3 packets carrying 18, 19 and 13 bytes.
        if (length <= 18) {
            blockNum = 1;
        } else {
            blockNum = (short) (length - 18);
            blockNum = (short) ((blockNum % 19 == 0) ? blockNum / 19 : blockNum / 19 + 1);
            blockNum++;
        }

        short dataOffset = offset;
        byte[] block;
        for (short i = 0; i < blockNum; i++) {
            if (i == 0) {
                if (blockNum != 1) {
                    block = new byte[20];
                    // The first header byte is the number of packets that follow (2 in the 50-byte
                    // example), then comes the command code.
                    block[0] = (byte) (blockNum - 1);
                    block[1] = CMD_CODE;
                    StringUtil.byteArrayCopy(data,
                            dataOffset, block, 2, (short) 18);
                    dataOffset += 18;
                } else {
                    // A single packet is sized to the payload plus the two header bytes, so a
                    // 5-byte command is written as 7 bytes.
                    block = new byte[length + 2];
                    block[0] = 0; // set the first byte as 0x00 means only 1 packet to send
                    block[1] = CMD_CODE;
                    StringUtil.byteArrayCopy(data,
                            dataOffset, block, 2, length);
                    dataOffset += length;
                }
            } else if (i == (blockNum - 1)) {
                // The last packet is sized to the remaining bytes plus the header: in the 50-byte
                // example, 50-37=13 payload bytes in a 14-byte array.
                block = new byte[offset + length - dataOffset + 1];
                // Continuation header: 0xC0 with the packet index in the low four bits, e.g. 0xC2
                // for the third packet.
                block[0] = (byte) (0xC0 | i);
                StringUtil.byteArrayCopy(data, dataOffset,
                        block, 1, (short) (offset + length - dataOffset));
            } else {
                block = new byte[20];
                block[0] = (byte) (0xC0 | i);
                StringUtil
                        .byteArrayCopy(
                                data, dataOffset, block, 1, (short) 19);
                dataOffset += 19;
            }

            Logz.e("writeCharacteristic", PlkUtilTool.byteArrayToHexString(block));
            writeCharacteristic.setValue(block);
            gatt.writeCharacteristic(writeCharacteristic);

            try {
                synchronized (mLock) {
                    // Waits for the write acknowledgment before building the next packet.
                    // writeSuccess is set whatever status the write reported.
                    while (!writeSuccess && !timeOut) {
                        mLock.wait();
                    }
                }
            } catch (InterruptedException e) {
                Logz.e(Tag, "Sleeping interrupted");
            }

            // A timeout mid-send throws reason 2 without sending the remaining packets.
            if (timeOut) {
                throw new BLEReaderException((short) 2);
            }

            writeSuccess = false;
        }


        try {
            synchronized (mLock) {
                // Waits for the reply only while the state is STATE_READY_TO_READ or above. A
                // disconnect drops the state below that and notifies mLock, which ends the wait.
                while (mConnectionState > STATE_CONNECTED_AND_READY
                        && !finishBeforeTimeout && !timeOut) {
                    mLock.wait();
                }
            }
        } catch (InterruptedException e) {
            Logz.e(Tag, "Sleeping interrupted");
        }

        if (timeOut) {
            throw new BLEReaderException((short) 2);
        }

        // Reason 9 means the link dropped during the exchange; transmitDataSync maps it to its
        // disconnected message.
        if (mConnectionState < STATE_CONNECTED_AND_READY) {
            throw new BLEReaderException((short) 9);
        }

        // Reason 10 means the wait ended without an assembled reply, e.g. because the first
        // notification carried a different command code.
        if (receivedData == null) {
            Logz.e("BTC_ERROR_DATA_INVALID", "receive null");
            throw new BLEReaderException((short) 10);
        }

        return receivedData;
    }

    // power on card
    private byte[] cardPoverOn() throws BLEReaderException {

        // Needs a completed connection. Command 98 has no payload, so it goes out as one two-byte
        // packet.
        if (mConnectionState < STATE_READY_TO_READ) {
            throw new BLEReaderException((short) 4);
        }

        byte[] atr = transmitData(
                (byte) 98, null, (short) 0,
                (short) 0, SIMPLE_APDU_RESP_TIMEOUT);

        Logz.e("BLE ATR",PlkUtilTool.byteArrayToHexString(atr));
        if (atr == null) {
            throw new BLEReaderException((short) 10);
        } else if (atr.length == 2 && atr[0] == 0x6E && atr[1] == (byte) 0x81) {

            // The reply status 0x6E 0x81 is reported as reason 5, logged as no card on the reader.
            Logz.e("cardPoverOn", "no card on reader");
            throw new BLEReaderException((short) 5);
        } else if (atr.length >= 2 && atr[0] == (byte) 0x90 && atr[1] == 0x00) {
            // after sending a cmd, you should deal with the indication return
            // firstly
            mConnectionState = STATE_CARD_RESETTED;
            // Status 0x90 0x00 means success. The state advances to STATE_CARD_RESETTED, which
            // unlocks transmitAPDU, and the two status bytes are stripped to return the ATR.
            return StringUtil.subBytes(atr, (short) 2,
                    (short) (atr.length - 2));
        }

        // Any other status is reason 10.
        throw new BLEReaderException((short) 10);
    }

    public byte[] transmitAPDU(byte[] apdu, short offset, short length, long timeOutms)
            throws BLEReaderException {

        // Requires a successful cardPoverOn since the last power-off.
        if (mConnectionState < STATE_CARD_RESETTED) {
            throw new BLEReaderException((short) 4);
        }
        Logz.e("BLE transmit:", PlkUtilTool.byteArrayToHexString(apdu,offset,length));

        // Sent as command 111, so the reply's first packet must carry 112 in its second byte.
        byte[] resp = transmitData((byte) 111, apdu, offset, length,timeOutms);

        // Requires the 0x90 0x00 prefix plus at least two more bytes, and returns only the bytes
        // after the prefix: a reply 90 00 AA BB returns AA BB.
        if (resp.length >= 4 && resp[0] == (byte) 0x90 && resp[1] == 0x00) {
            Logz.e("BLE resp:", PlkUtilTool.byteArrayToHexString(resp,2,(short) (resp.length-2)));
            return StringUtil.subBytes(resp, (short) 2,
                    (short) (resp.length - 2));
        } else {
            throw new BLEReaderException((short) 10);
        }
    }

    public boolean cardPoverOff() throws BLEReaderException {

        // Needs at least STATE_READY_TO_READ, so it also works when no card was powered on.
        if (mConnectionState < STATE_READY_TO_READ) {
            throw new BLEReaderException((short) 4);
        }

        byte[] resp = transmitData(
                (byte) 110, null, (short) 0,
                (short) 0, SIMPLE_APDU_RESP_TIMEOUT);

        // Any status other than 0x90 0x00 yields false instead of an exception.
        if (resp != null
                && resp.length >= 2 && resp[0] == (byte) 0x90 && resp[1] == 0x00) {
            // after sending a cmd, you should deal with the indication return
            // firstly
            mConnectionState = STATE_READY_TO_READ;
            return true;
        }

        return false;
    }

    public boolean isConnect() {
        // connectBleReader sets STATE_READY_TO_READ only after enabling notifications, so
        // STATE_CONNECTED_AND_READY alone does not count as connected.
        return mConnectionState >= STATE_READY_TO_READ;
    }

    /**
     * 断开蓝牙连接
     */
    public void disconnectBle() {
        this.disconnect();
    }



    public void destroy() {
        // Only closes the client; no disconnect is requested first.
        close();
    }

    public boolean poverOffCard() {
        // Reader errors are logged by reason code and turned into false.
        try {
            return cardPoverOff();
        } catch (BLEReaderException e) {
            Logz.e("BLEReaderException", String.valueOf(e.getReason()));
        }
        return false;
    }

    public byte[] transmitAPDU(byte[] apdu, long timeOutms) throws Exception {
        try {
            // A BLEReaderException becomes a plain Exception whose message is the reason code as
            // text, e.g. "2" for a timeout.
            return transmitAPDU(apdu, (short) 0, (short) apdu.length, timeOutms);
        } catch (BLEReaderException e) {
            Logz.e("BLEReaderException", String.valueOf(e.getReason()));
            throw new Exception(String.valueOf(e.getReason()));
        }
    }

    /**
     * connectDevice 连接读写器。接口接口成功后，才能执行其它接口命令。
     *
     * @param deviceAddr 设备Mac地址
     * @param cb         连接回调
     */
    protected void connectDevice(String deviceAddr, PlkBleConnectCallback cb) throws PlkException {
        // The callback is kept so that a later link loss reaches onConnectLost.
        this.mDeviceAddress = deviceAddr;
        this.mDeviceName = "蓝牙读卡器";
        this.conn = cb;
        try {
            // Uses a fixed 20-second connect timeout. Any BLEReaderException is swallowed and
            // reported through onConnectFailed instead of being thrown.
            if (connectBleReader(deviceAddr, 20000L)) {
                cb.onConnectSuccess();
                return;
            }
        } catch (BLEReaderException e) {
            e.printStackTrace();
        }
        cb.onConnectFailed("连接失败!");
    }

    /**
     * 上电
     *
     * @return 返回 ATR。
     */
    protected String resetDevice() throws PlkException {
        try {
            // Returns the ATR as hex. Every failure becomes the same power-on failure exception.
            return PlkUtilTool.byteArrayToHexString(this.cardPoverOn());
        } catch (BLEReaderException e) {
            e.printStackTrace();
        }
        throw new PlkException("上电失败！");
    }

    /**
     * 结束通信
     */
    protected boolean closeSession() throws PlkException {
        try {
            // Reader errors are logged by reason code and turned into false.
            return this.cardPoverOff();
        } catch (BLEReaderException e) {
            Logz.e("BLEReaderException", String.valueOf(e.getReason()));
        }
        return false;
    }

    /**
     * 发送指令
     *
     * @param command 发送指令数据。
     * @return 指令返回的数据。
     */
    protected String transmitDataSync(String command) throws PlkException {

        // After spaces are removed, the command must be an even number of hex characters from 10
        // to 526, i.e. 5 to 263 bytes. The largest command goes out as 14 packets.
        command = command.replaceAll(" ", "");
        if(command.length() < 10 || command.length()%2 !=0 || command.length() > 526){
            throw new PlkException("发送的命令数据有误！");
        }

        byte[] commandBytes = PlkUtilTool.hexStringToByteArray(command);
        byte[] result;
        try {
            // Unlike transmitAPDU, this does not require a prior card power-on. It waits up to 30
            // seconds.
            result = this.transmitData(
                    (byte) 111, commandBytes, (short) 0, (short) commandBytes.length,
                    30000L);

            // The reply must be 0x90 0x00 followed by at least one byte, and only the bytes after
            // the status are returned as hex.
            if (result == null || result.length <= 2 || !(result[0] == (byte) 0x90 && result[1] == 0x00)) {
                throw new PlkException("发送失败！");
            }
            return PlkUtilTool.byteArrayToHexString(result, 2, result.length-2);

        } catch (BLEReaderException e) {
            // Reason codes map to messages: 2 to timeout, 9 to connection lost, anything else to a
            // general failure.
            if (e.getReason() == 2) {
                throw new PlkException("发送超时！");
            } else if (e.getReason() == 9) {
                throw new PlkException("连接已断开！");
            } else {
                throw new PlkException("发送失败！");
            }
        }
    }

    protected void disConnect() throws PlkException{
        this.disconnectBle();
    }

    protected String getEnergyInfo() throws PlkException {
        try {
            // Sends the constant request without its first two bytes, as command 67.
            byte[] result = transmitData(
                    (byte) 67, PlkBleConstant.PLK_BLE_PROTOCOL_ENERGY,
                    (short) 2, (short) (PlkBleConstant.PLK_BLE_PROTOCOL_ENERGY.length - 2),
                    10000L);

            // -112 is 0x90 as a signed byte, so this is the same 0x90 0x00 success check. Any
            // other status returns null.
            if (result != null && result.length > 2 && result[0] == -112 && result[1] == 0) {
                return PlkUtilTool.byteArrayToHexString(result, 2, (result.length - 2));
            }
        } catch (BLEReaderException e) {
            if (e.getReason() == 2) {
                throw new PlkException("发送超时！");
            } else if (e.getReason() == 9) {
                throw new PlkException("连接已断开！");
            } else {
                throw new PlkException("发送失败！");
            }
        }
        return null;
    }

    protected String getDeviceInfo() throws PlkException {
        try {
            // Same pattern as getEnergyInfo, with command 118.
            byte[] result = transmitData(
                    (byte) 118, PlkBleConstant.PLK_BLE_PROTOCOL_INFOR,
                    (short) 2, (short) (PlkBleConstant.PLK_BLE_PROTOCOL_INFOR.length - 2),
                    10000L);

            if (result != null && result.length > 2 && result[0] == -112 && result[1] == 0) {
                return PlkUtilTool.byteArrayToHexString(result, 2, (result.length - 2));
            }
        } catch (BLEReaderException e) {
            if (e.getReason() == 2) {
                throw new PlkException("发送超时！");
            } else if (e.getReason() == 9) {
                throw new PlkException("连接已断开！");
            } else {
                throw new PlkException("发送失败！");
            }
        }
        return null;
    }

    public String boundDevice(byte type,String validDate,long timeOutms) throws PlkException {
        byte[] infoByte;
        // The payload is the type, two bytes decoded from validDate, and for type 1 a fourth byte
        // derived from the timeout. validDate must decode to at least two bytes, i.e. four hex
        // digits.
        if(type == 1){
            infoByte = new byte[4];
        }else{
            infoByte = new byte[3];
        }
        infoByte[0] = type;
        byte[] indexByte = PlkUtilTool.hexStringToByteArray(validDate);
        infoByte[1] = indexByte[0];
        infoByte[2] = indexByte[1];
        if(type == 1){
            // Scales the timeout: 10000 ms gives 96*10000/16000 = 60. Results above 127 wrap when
            // cast to byte, so 30000 ms gives 180, stored as -76.
            infoByte[3] = (byte) (96*timeOutms/16000L);
        }
        byte[] result;
        try {
            result = transmitData(
                    (byte) 119, infoByte,
                    (short) 0, (short) infoByte.length,
                    timeOutms);
            // 0x90 0x00 and 0x6E 0x89 (110 and 137) map to fixed result strings. Any other status,
            // and any reader error, ends in the binding failure exception.
            if (result != null && result.length >= 2 && result[0] == -112 && result[1] == 0) {
                return "00789000";
            }else if (result != null && result.length >= 2 && result[0] == 110 && result[1] == (byte)137) {
                return "00786E89";
            }
        } catch (BLEReaderException e) {
            e.printStackTrace();
        }

        throw new PlkException("绑定失败！");
    }

    protected void disConnectAfterTimeout() {
        // Requests the disconnect and closes immediately, without waiting for the disconnect
        // callback.
        disconnect();
        destroy();
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Logz.e(Tag, "Connected to GATT server");
                    mConnectionState = STATE_CONNECTED;

                    // Android has troubles when initiating service discovery
                    // just
                    // after the device has been bonded. It's better if we wait
                    // for
                    // Service Changed indication.
                    if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
                        // For a bonded device, this waits up to 1600 ms on mLock before discovery
                        // and blocks this callback; any notifyAll ends the wait sooner.
                        Logz.e(
                                Tag,
                                "Waiting 1600 ms for a possible Service Changed indication...");
                        waitFor(1600);
                    }

                    boolean success = gatt.discoverServices();
                    Logz.e(Tag, "Attempting to start service discovery... "
                            + (success ? "succeed" : "failed"));
                    // On success it returns without notifying, so connectBleReader keeps waiting
                    // until onServicesDiscovered. Only a failed start sets mError and wakes it.
                    if (success)
                        return;
                    else {
                        mError = 7;
                    }

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    /** 设备断开连接 */
                    Logz.e(Tag, "Disconnected from GATT server");
                    // Dropping to STATE_DISCONNECTED ends both the connect wait and any reply
                    // wait.
                    mConnectionState = STATE_DISCONNECTED;
                    if (conn != null)
                        conn.onConnectLost();
                }
            } else {
                Logz.e(Tag, "Connection state change error: " + status
                        + " newState: " + newState);

                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Logz.e(Tag, "listener.onConnectionLost");
                    // With an error status, loss is reported only if the link had reached
                    // STATE_CONNECTED or beyond, so a failed connect attempt does not call
                    // onConnectLost.
                    if (mConnectionState >= STATE_CONNECTED && conn != null) {
                        /** 设备断开连接 */
                        conn.onConnectLost();
                    }
                    mConnectionState = STATE_DISCONNECTED;
                }
                // Any non-success status sets mError, even when the new state is not disconnected.
                mError = 7;
            }

            synchronized (mLock) {
                mLock.notifyAll();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logz.e(Tag, "Services discovered");

                // Raising the state to STATE_CONNECTED_AND_READY releases connectBleReader's wait
                // loop.
                mConnectionState = STATE_CONNECTED_AND_READY;
            } else {
                Logz.e(Tag, "Service discovery error: " + status);
                mError = 7;
            }

            synchronized (mLock) {
                mLock.notifyAll();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            Logz.e("onCharacteristicWrite","onCharacteristicWrite");
            // Set for any status value.
            writeSuccess = true;
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            Logz.e("onCharacteristicChanged","onCharacteristicChanged");
            UUID uuid = characteristic.getUuid();
            // Only notifications from the indicate characteristic are handled.
            if (uuid.equals(BTC_INDICATE_CHARACTERISTICS_UUID)) {
                byte[] value = characteristic.getValue();

                if (value == null || value.length <= 0)
                    return;

                Logz.e("received data:",PlkUtilTool.byteArrayToHexString(value));

                // The first packet of a reply must echo the current command code plus one, e.g.
                // 112 for an APDU sent as 111. Otherwise the exchange ends with receivedData still
                // null.
                if(receivedDataList.size()==0 && (value.length < 2 || curCmdCode + 1 != value[1])){
                    finishBeforeTimeout = true;
                    synchronized (mLock) {
                        mLock.notifyAll();
                    }
                    return;
                }

                if (receivedDataList.size() == 0) {
                    // The low nibble of the first header gives how many packets follow, so 0x02
                    // means three slots.
                    receivedBlockFlag = new byte[(value[0] & 0x0F) + 1];
                }

                int index = 0;
                // A packet whose header byte matches one already stored is a duplicate and is
                // ignored below.
                while (index < receivedDataList.size()
                        && receivedDataList.get(index)[0] != value[0])
                    index++;

                // Continuation packets (high nibble 0xC) pick their slot by the low nibble, and
                // any other header counts as slot 0. An index past the expected count ends the
                // exchange without data.
                int blockIndex = ((value[0] & 0xF0) == 0xC0) ? (value[0] & 0x0F) : 0;
                if (blockIndex >= receivedBlockFlag.length) {
                    finishBeforeTimeout = true;
                    synchronized (mLock) {
                        mLock.notifyAll();
                    }
                    return;
                }

                if (index == receivedDataList.size()) {
                    receivedDataList.add(value);
                } else
                    return;

                receivedBlockFlag[blockIndex] = 1;

                // Returns until every slot is filled; only then is the reply assembled.
                for (byte i = 0; i < receivedBlockFlag.length; i++) {
                    if (receivedBlockFlag[i] != 1)
                        return;
                }
                // all received
                short receivedLengthInBytes = 0;
                for (byte i = 0; i < receivedDataList.size(); i++) {
                    byte[] receivedBytes = receivedDataList.get(i);
                    int copyOffset;
                    int copyLength;
                    if (i == 0) {
                        copyOffset = 0;
                        copyLength = receivedBytes.length - 2;
                    } else {
                        // Continuation k lands at 18+19*(k-1), whatever the arrival order. With
                        // packets of 20, 20 and 6 bytes, 18 bytes go to offset 0, 19 to offset 18
                        // and 5 to offset 37, 42 in all.
                        copyOffset = 18 + 19 * ((receivedBytes[0] & 0x0F) - 1);
                        copyLength = receivedBytes.length - 1;
                    }
                    // Pieces that would run outside respData end the exchange without data.
                    if (copyOffset < 0 || copyLength < 0
                            || copyOffset + copyLength > respData.length
                            || receivedLengthInBytes + copyLength > respData.length) {
                        finishBeforeTimeout = true;
                        synchronized (mLock) {
                            mLock.notifyAll();
                        }
                        return;
                    }
                    if (i == 0) {
                        StringUtil.byteArrayCopy(receivedBytes, 2, respData,
                                0, (short) (receivedBytes.length - 2));
                        receivedLengthInBytes += receivedBytes.length - 2;
                    } else {
                        short offset = (short) copyOffset;
                        StringUtil.byteArrayCopy(receivedBytes, 1, respData,
                                offset, (short) (receivedBytes.length - 1));
                        receivedLengthInBytes += receivedBytes.length - 1;
                    }
                }
                // Takes the first receivedLengthInBytes bytes of respData as the reply.
                receivedData = StringUtil.subBytes(respData, (short) 0,
                        receivedLengthInBytes);

                // Ends both the reply wait in transmitData and the timeout thread.
                finishBeforeTimeout = true;
                synchronized (mLock) {
                    mLock.notifyAll();
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor, int status) {
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
        }
    };
}
