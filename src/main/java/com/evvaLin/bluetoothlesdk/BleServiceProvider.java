/*
 * Wraps a BLE secure-element reader as a singleton Android Service: it scans for devices, connects
 * and binds with a PIN, and exchanges APDUs as hex strings through FeiFanBleService. Connecting
 * runs in stages. connectDevice or pair records the target, arms a timeout and asks the service to
 * connect. onConnectSuccess then starts a background bind, and the prefix of that bind's response
 * is routed through bleHandler to the listener as a connect or pair result. The fields
 * connectState, connectType, needConnectReport and hasReset are shared by these callbacks and
 * decide which result is reported. Channel methods reset the device at most once per session
 * before sending APDUs.
 */
package com.evvaLin.bluetoothlesdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.ellato.util.Channel;

import java.util.Collections;

public class BleServiceProvider extends Service implements
		Channel, PlkBleConnectCallback{
	private String TAG = "plkbletest";
	/**
	 * Static and overwritten by every getInstance call; the BLE setup and the auth-code lookups in
	 * shared preferences read it.
	 */
	private static Context mContext;
	private static BleServiceProvider service;
	private FeiFanBleService bleService;
	private static final byte CONNECT_BY_BOUND = 0x01;
	private static final byte CONNECT_BY_CONNECT = 0x00;
	/**
	 * A single instance reused for each target MAC and handed back by getBleDeviceInfo, so callers
	 * share and see later changes.
	 */
	private DeviceInfo device = null;

	/**
	 * 连接状态
	 */
	public byte connectState = 0x00;
	/**
	 * connectState moves through these four values: UN_CONNECTED or CONNECT_FAILED before a link,
	 * CONNECTED after the link is up, and PAIRED after the bind response succeeds.
	 */
	private final static byte STATE_UN_CONNECTED = 0;
	private final static byte STATE_CONNECT_FAILED = (byte) 0xBB;
	private final static byte STATE_CONNECTED = (byte) 0xAA; // 连接成功
	private final static byte STATE_PAIRED = (byte) 0xCC; // 配对成功
	private byte connectType;
	private long timeout;
	private boolean hasReset = false;
	private boolean needReconnect = true;// 是否继续自动配对
	private boolean needConnectReport = true;// 是否继续上报连接错误
	private final static int CONNECT_RESULT_SUCCESS = 0;
	private final static int CONNECT_RESULT_FAILED = 1;
	private final static int CONNECT_RESULT_LOST = 2;
	private final static int CONNECT_RESULT_TIMEOUT = 3;

	private final static int PIRE_RESULT_TIMEOUT = 2;

	private String connectDeviceMac;// 当前连接的mac地址
	// 绑定步骤,0x01:第一步； 0x02:第二步
	protected final static byte BOUND_STEP_FIRST = 0x01;
	protected final static byte BOUND_STEP_SECOND = 0x02;
	// 扫描时长
	private final static long SCAN_PERIOD = 10000;
	private Handler mHandler;
	private boolean mScanning;

	/**
	 * 1: 可用
	 */
	private static final int BLE_STATUS_AVALID = 0x01;
	/**
	 * 0: 无效
	 */
	private static final int BLE_STATUS_INAVALID = 0x00;
	/**
	 * -1: 本设备不支持蓝牙BLE
	 */
	private static final int BLE_STATUS_NOT_SUPPORT = -0x01;
	/**
	 * 2: 扫描完成后
	 */
	private static final int BLE_STATUS_SCANNED = 0x02;
	/**
	 * 3: 连接成功
	 */
	private static final int BLE_STATUS_CONNNECTED = 0x03;
	/**
	 * 4: 重置中
	 */
	private static final int BLE_STATUS_RESETING = 0x04;
	/**
	 * 5: 重置完成
	 */
	private static final int BLE_STATUS_RESETED = 0x05;
	/**
	 * 6:数据透传中
	 */
	private static final int BLE_STATUS_TRANSMITING = 0x06;
	/**
	 * 7:断开，关闭通道
	 */
	private static final int BLE_STATUS_CLOSING = 0x07;
	/**
	 * The ordering matters: scanBleDevice re-runs the BLE setup whenever the status is below
	 * SCANNED, which covers NOT_SUPPORT, INAVALID and AVALID.
	 */
	private static int bleStatus;
	private BluetoothAdapter mBluetoothAdapter;

	/**
	 * ADC_ARR and ENE_PER are parallel ascending tables of the same length. Each ADC reading maps
	 * to the battery percentage at the same index.
	 */
	private static final int[] ADC_ARR = { 572, 582, 591, 596, 601, 605, 611,
			619, 627, 639, 655 };
	private static final int[] ENE_PER = { 5, 10, 20, 30, 40, 50, 60, 70, 80,
			90, 100 };

	private DeviceStatusListener conStatusListener;
	/**
	 * Created with no explicit Looper, so it runs on the thread that built the provider. what 0
	 * means bind success, 3 means the bind response timed out, and any other value means failure.
	 */
	private Handler bleHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				connectState = STATE_PAIRED; // 配对成功
				// Busy-waits for about one second on the handler's thread before the success
				// report, blocking that thread meanwhile.
				waitingInTheSameThread(1000);
				if (needConnectReport) {
					if (connectType == CONNECT_BY_CONNECT) {
						conStatusListener.connStatus(CONNECT_RESULT_SUCCESS,
								"连接成功！");
					} else {
						conStatusListener.pairStatus(CONNECT_RESULT_SUCCESS,
								"配对成功！");
					}
				}
			} else if (msg.what == 3) {
				// 等待设备响应配对命令超时
				if (needConnectReport) {

					if (connectType == CONNECT_BY_CONNECT) {
						conStatusListener.connStatus(CONNECT_RESULT_TIMEOUT,
								"连接超时！");
					} else {
						conStatusListener.pairStatus(PIRE_RESULT_TIMEOUT,
								"等待用户配对响应超时！");
						// 暂时不允许继续配对
						needConnectReport = false;
						// In pair mode, a response timeout turns off reporting and drops the link.
						// Later failure callbacks then report LOST, and onConnectLost stays
						// silent.
						try {
							bleService.disConnect();
						} catch (PlkException e) {
							e.printStackTrace();
						}

					}
				}
			} else {
				if (needConnectReport) {
					if (connectType == CONNECT_BY_CONNECT) {
						conStatusListener.connStatus(CONNECT_RESULT_FAILED,
								"连接失败！");
					} else {
						conStatusListener
								.pairStatus(CONNECT_RESULT_FAILED, "配对失败！");
					}
				}
			}
		}
	};
	/**
	 * Posted with the connect timeout in startConnect. onConnectSuccess and onConnectFailed remove
	 * it, so it fires only when neither callback arrives in time.
	 */
	Runnable stopConnectRunnable = new Runnable() {
		@Override
		public void run() {
			stopConnect();
		}
	};

	private BleServiceProvider(Context cn) {

		// The constructor calls initial_bluetooth_ble, which reads the static mContext, so
		// getInstance must assign mContext before constructing.
		bleService = new FeiFanBleService(cn);

		device = new DeviceInfo();

		bleService.setShowLog(true);
		connectDeviceMac = null;

		connectState = STATE_UN_CONNECTED;
		mHandler = new Handler();
		mScanning = false;
		bleStatus = BLE_STATUS_NOT_SUPPORT;
		dc = PlkBleDataContainer.getInstance();
		initial_bluetooth_ble();
	}

	/**
	 * The first call creates the instance. Later calls only replace mContext and return the same
	 * provider.
	 */
	public synchronized static BleServiceProvider getInstance(Context cn) {
		mContext = cn;
		if (service == null) {
			service = new BleServiceProvider(cn);
		}
		return service;
	}

	/** 订阅连接、配对结果 */
	public void registDeviceStatusListener(DeviceStatusListener listener) {
		conStatusListener = listener;
	}

	private void goOnBound1(long timeout) {
		// first check the authidcode by mac
		String authidCode = MySharedPreferences.findAuthCodeByMac(mContext , device
				.getDeviceMac());
		// No stored code for this MAC selects bind step one with the default PIN; a stored code
		// selects step two.
		if (authidCode.equals("")) {
			startBound(BOUND_STEP_FIRST, AUTH_CODE, connectType,
					timeout);
		} else {
			startBound(BOUND_STEP_SECOND, authidCode, connectType, timeout);
		}
	}

	private static String AUTH_CODE = "1234";

	/**
	 * Only the length is checked, so "12345" is rejected and any four characters are accepted. The
	 * PIN is static, so it applies to every later bind.
	 */
	public boolean setAuthPin(String pin) {
		if (pin.length() != 4) {
			return false;
		}
		AUTH_CODE = pin;
		return true;
	}

	private void goOnBoundWithFixedPin(long timeout) {
		// A plain connect goes straight to bind step two; a pairing request starts at step one.
		if (connectType == CONNECT_BY_CONNECT) {
			startBound(BOUND_STEP_SECOND, AUTH_CODE, connectType,
					timeout);
		} else {
			startBound(BOUND_STEP_FIRST, AUTH_CODE, connectType,
					timeout);
		}
	}

	/**
	 * 在当前线程中忙等待指定的毫秒数
	 * 
	 * @param millis
	 */
	private void waitingInTheSameThread(long millis) {
		long start = System.currentTimeMillis();
		long diff = 0;
		while (true) {
			diff = System.currentTimeMillis() - start;
			// Loops until strictly more than millis have elapsed, without yielding the thread.
			if (diff > millis) {
				break;
			}
		}
	}

	private void startBound(byte flag, String authidCode, byte connectType,
			long timeoutMS) {
		// Only the step flag and the timeout reach the task, both passed as strings. The task
		// reads AUTH_CODE itself when it runs.
		new BleSyncTask().execute(String.valueOf(flag),
				String.valueOf(timeoutMS));

	}

	public class BleSyncTask extends
			AsyncTask<Object, Integer, String> {

		protected void onPreExecute() {
		}

		protected String doInBackground(Object... params) {
			byte flag = Byte.parseByte((String) params[0]);
			long timeout = Long.parseLong((String) params[1]);
			try {
				return bleService.boundDevice(flag, AUTH_CODE, timeout);
			} catch (PlkException e) {
				e.printStackTrace();
			}
			// On a PlkException the empty string is returned, and onPostExecute then routes it to
			// the failure message (what 1).
			return "";
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(String result) {
			// The response prefix picks the handler message: "00789000" gives 0, "00786E89" gives
			// 3, and anything else gives 1.
			if (result.startsWith("00789000")) {
				bleHandler.sendEmptyMessage(0);
			} else if (result.startsWith("00786E89")) {
				bleHandler.sendEmptyMessage(3);
			} else {
				bleHandler.sendEmptyMessage(1);
			}
		}

	}

	@Override
	public void onConnectSuccess() {
		// The link is up, so the pending connect timeout is cancelled before the bind starts.
		mHandler.removeCallbacks(stopConnectRunnable);
		// 开始自动配对
		if (connectType != STATE_PAIRED) {
			connectState = STATE_CONNECTED;
			// 开始配对
			goOnBoundWithFixedPin(timeout);
		}
	}

	@Override
	public void onConnectFailed(String message) {
		connectState = STATE_CONNECT_FAILED;
		// 连接失败 or 配对失败
		mHandler.removeCallbacks(stopConnectRunnable);
		// With reporting on, the failure goes to connStatus or pairStatus depending on
		// connectType. With reporting off, it is shown as a lost connection.
		if (needConnectReport) {
			if (connectType == CONNECT_BY_CONNECT) {
				conStatusListener.connStatus(CONNECT_RESULT_FAILED, message);
			} else if (connectType == CONNECT_BY_BOUND) {
				conStatusListener.pairStatus(CONNECT_RESULT_FAILED, message);
			}
		} else {
			// 提示用户连接断开
			conStatusListener.connStatus(CONNECT_RESULT_LOST, "连接已断开！");
		}
	}

	@Override
	public void onConnectLost() {
		// Resets the state so the next connectDevice call starts a fresh connection.
		connectState = STATE_UN_CONNECTED;

		// 连接断开
		if (needConnectReport) {
			conStatusListener.connStatus(CONNECT_RESULT_LOST, "连接已断开！");
		}
	}

	/*
	 * 下面实现BLESDK接口 Channel
	 */
	public void closeSEChannel() {
		// Clearing hasReset makes the next APDU call reset the device again.
		hasReset = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		bleService.destroy();
	}

	/**
	 * 重置设备终端
	 */
	public byte[] resetDevice(boolean reset) {
		String resetResult = null;
		try {
			// Resets when forced or when no reset has happened yet this session. Otherwise it
			// returns null without touching the device.
			if (reset || !hasReset) {
				resetResult = bleService.resetDevice();
				if (resetResult != null) {
					// hasReset is set only when a response arrives, so a null response lets the
					// next call try again.
					hasReset = true;
				}
				return PlkUtilTool.hexStringToByteArray(resetResult);
			}
		} catch (PlkException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	@Override
	public byte[] resetDevice() {
		return resetDevice(true);
	}

	@Override
	public byte[] transmitAPDU( byte[] apdu) throws Exception {
		try {
			// Passing false reuses an earlier reset, so only the first APDU after connecting or
			// closing the channel pays for a reset.
			resetDevice(false);
			String apduHexStr = PlkUtilTool.byteArrayToHexString(apdu);
			String apduResult = bleService.transmitDataSync(apduHexStr);

			return PlkUtilTool.hexStringToByteArray(apduResult);
		} catch (PlkException e) {
			Log.e("transiveAPDU", "exception take place!");
			e.printStackTrace();
			// The PlkException is rethrown as a plain Exception that keeps only its message.
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 
	 * <p>
	 * Description:打开安全通道
	 * </p>
	 * 
	 * @param aid
	 * @return
	 */
	public byte[] openSEChannel( byte[] aid) {
		try {

			resetDevice(true);
			String apduAppSelect = null;
			// aid needs at least four bytes. If it does not already start with 00 A4 04 00, it is
			// wrapped as a SELECT command. For example, the five-byte AID A0 00 00 00 03 becomes
			// "00A4040005A000000003".
			if (!(aid[0] == 0x00 && aid[1] == (byte) 0xA4 && aid[2] == 0x04 && aid[3] == 0x00)) {
				apduAppSelect = "00A40400"
						+ PlkUtilTool.byteToHexString((byte) aid.length)
						+ PlkUtilTool.byteArrayToHexString(aid);

			} else {
				apduAppSelect = PlkUtilTool.byteArrayToHexString(aid);
			}
			String apduResult = bleService.transmitDataSync(apduAppSelect);
			return PlkUtilTool.hexStringToByteArray(apduResult);
		} catch (PlkException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 
	 * @param apdu
	 * @return
	 */
	private byte[] transiveAPDU1( byte[] apdu) {
		try {
			resetDevice(false);
			String apduHexStr = PlkUtilTool.byteArrayToHexString(apdu);
			String apduResult = bleService.transmitDataSync(apduHexStr);

			return PlkUtilTool.hexStringToByteArray(apduResult);
		} catch (PlkException e) {
			Log.e("transiveAPDU", "exception take place!");
			e.printStackTrace();
			Exception e1 = new Exception(e.getMessage());
		}

		return null;
	}

	/**
	 * Same behaviour as transmitAPDU: a lazy reset, then the hex exchange, with a PlkException
	 * rethrown as Exception.
	 */
	public byte[] transiveAPDU( byte[] apdu) throws Exception {
		try {
			resetDevice(false);
			String apduHexStr = PlkUtilTool.byteArrayToHexString(apdu);
			String apduResult = bleService.transmitDataSync(apduHexStr);

			return PlkUtilTool.hexStringToByteArray(apduResult);
		} catch (PlkException e) {
			Log.e("transiveAPDU", "exception take place!");
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}

	}

	/**
	 * 
	 * <p>
	 * Description:开始连接设备，超时后停止连接
	 * </p>
	 * 
	 * @param connectType
	 * @param deviceinfo
	 */

	private void startConnect(byte connectType, DeviceInfo deviceinfo
			) {
		try {
			this.connectType = connectType;
			device.setDeviceMac(deviceinfo.getDeviceMac());
			device.setDeviceName(deviceinfo.getDeviceName());
			hasReset = false;
			connectState = STATE_UN_CONNECTED;
			connectDeviceMac = device.getDeviceMac();
			// The timeout is armed before the connect call, so it covers the whole attempt.
			// Callers must set the timeout field first.
			mHandler.postDelayed(stopConnectRunnable, timeout);
			bleService.connectDevice(connectDeviceMac, this);
		} catch (PlkException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs when the connect timeout fires. It drops the link and reports a timeout for the current
	 * mode, or a lost connection once reporting has been turned off.
	 */
	private void stopConnect() {
		bleService.disConnectAfterTimeout();
		if (needConnectReport) {
			if (connectType == CONNECT_BY_CONNECT) {
				conStatusListener.connStatus(CONNECT_RESULT_TIMEOUT, "连接超时！");
			} else {
				conStatusListener
						.pairStatus(PIRE_RESULT_TIMEOUT, "配对超时！");
			}
		} else {
			// 提示用户连接断开
			conStatusListener.connStatus(CONNECT_RESULT_LOST, "连接已断开！");
		}
	}

	/*
	 * 连接
	 */
	public void connectDevice(DeviceInfo deviceinfo,long timeout) {
		hasReset = false;
		needReconnect = true;
		needConnectReport = true;
		// Chooses by connectState. A missing or failed link reconnects. A live CONNECTED link
		// rebinds, and a dropped one reconnects. A PAIRED link to the same MAC reports success at
		// once; a different MAC is disconnected and then connected.
		if (connectState == STATE_UN_CONNECTED
				|| connectState == STATE_CONNECT_FAILED) {
			// 初始化 or 连接失败
			this.timeout = timeout;
			device.setDeviceMac(deviceinfo.getDeviceMac());
			startConnect(CONNECT_BY_CONNECT, deviceinfo
					);
		} else if (connectState == STATE_CONNECTED) {
			// 已连接 发送认证申请
			if (bleService.isConnect()) {
				connectType = CONNECT_BY_CONNECT;
				// 发送认证信息
				device.setDeviceMac(deviceinfo.getDeviceMac());
				goOnBoundWithFixedPin(timeout);
			} else {
				// 连接已断
				this.connectState = STATE_UN_CONNECTED;
				this.timeout = timeout;
				device.setDeviceMac(deviceinfo.getDeviceMac());
				startConnect(CONNECT_BY_CONNECT, deviceinfo
						);
			}
		} else if (connectState == STATE_PAIRED) {
			// 已配对 判断是否配对当前设备
			if (device.getDeviceMac().equals(deviceinfo.getDeviceMac())) {
				conStatusListener.connStatus(CONNECT_RESULT_SUCCESS, "连接成功！");

			} else {
				// 断开已连接设备，然后连接
				disconnectDevice();
				this.timeout = timeout;
				device.setDeviceMac(deviceinfo.getDeviceMac());
				startConnect(CONNECT_BY_CONNECT, deviceinfo
						);
			}
		}
	}

	/*
	 * 断开连接
	 */
	public void disconnectDevice() {
		// Also clears the shared container's connected device and resets the session flags. A
		// disConnect exception skips all of these updates.
		try {
			bleService.disConnect();
			bleService.destroy();
			PlkBleDataContainer.getInstance().connDev = null;
			connectState = STATE_UN_CONNECTED;
			needReconnect = false;
			needConnectReport = true;
			hasReset = false;
		} catch (PlkException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @return
	 */

	private final static byte[] CMD_SELECT_MSD = new byte[] { 0x00, (byte) 0xA4, 0x04, 0x00, 0x00 };
	private final static byte[] CMD_GET_VALID_SPACE = new byte[] {(byte) 0x80, (byte) 0xCA, (byte) 0xFF, 0x21, 0x00 };
	/**
	 * Fallback free-space query: it selects with an empty AID, then sends GET DATA FF21. It
	 * returns 0 when either status word is not 9000 or no length tag is found.
	 */
	private long getSpaceByGP() {
		String apdu;
		try {
			resetDevice(false);
			apdu = PlkUtilTool.byteArrayToHexString(CMD_SELECT_MSD);
			apdu = bleService.transmitDataSync(apdu);
			if (apdu != null && apdu.endsWith("9000")) {
				// get valid space
				apdu = PlkUtilTool.byteArrayToHexString(CMD_GET_VALID_SPACE);
				apdu = bleService.transmitDataSync(apdu);
				if (apdu != null && apdu.endsWith("9000")) {
					if (apdu.startsWith("FF21")) {
						// Long form: the six hex digits after "820400" are read. For example,
						// "...8204000186A0..." gives 0x0186A0 = 100000.
						int head = apdu.indexOf("820400");
						if (head >= 0) {
							head += 6;
							int end = head + 6;
							return Integer.parseInt(apdu.substring(head, end),
									16);
						}
					} else if (apdu.startsWith("21")) {
						// Short form: the four hex digits after "8202" are read. For example,
						// "...82020400..." gives 0x0400 = 1024.
						int head = apdu.indexOf("8202");
						if (head >= 0) {
							head += 4;
							int end = head + 4;
							return Integer.parseInt(apdu.substring(head, end),
									16);
						}
					}

				}
			}
		} catch (PlkException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 
	 * @return
	 */
	private final static byte[] CMD_SELECT_AID_GET_SPACE_FUDAN = new byte[] {
			0x00, (byte) 0xA4, 0x04, 0x00, 0x09, 's', 'y', 's', 'i', 'n', 'f',
			'o', '_', '0'};;
	private final static byte[] CMD_GET_VALID_SPACE_FUDAN = new byte[] {(byte) 0x80, (byte) 0xE0, 0x00, 0x00, 0x00 };
	/**
	 * First tries the sysinfo_0 applet. If its SELECT fails, it falls back to getSpaceByGP. It
	 * returns 0 if the second command fails or a PlkException occurs.
	 */
	public long getSeFreeSpace() {

		String apdu;
		try {
			resetDevice(false);
			apdu = PlkUtilTool.byteArrayToHexString(CMD_SELECT_AID_GET_SPACE_FUDAN);
			apdu = bleService.transmitDataSync(apdu);
			if (apdu != null && apdu.endsWith("9000")) {
				// get valid space
				apdu = PlkUtilTool.byteArrayToHexString(CMD_GET_VALID_SPACE_FUDAN);
				apdu = bleService.transmitDataSync(apdu);
				if (apdu != null && apdu.endsWith("9000")) {
					// Hex characters 4 to 11 hold the space. For example, "ABCD000F42409000" gives
					// 0x000F4240 = 1000000.
					return Long.parseLong(apdu.substring(4, 12), 16);
				}
			} else {
				return getSpaceByGP();
			}
		} catch (PlkException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 配对
	 * 
	 */
	public int pair(DeviceInfo deviceinfo,long timeout) {
		// 先看连接状态，如果已连接，需要先断开连接
		if (this.connectState == STATE_CONNECTED
				|| this.connectState == STATE_PAIRED) {
			// 应该先断开，再连接
			disconnectDevice();
			try {
				// Pauses for two seconds after disconnecting and before reconnecting. This blocks
				// the calling thread.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// 开始连接
		this.timeout = timeout;
		device.setDeviceMac(deviceinfo.getDeviceMac());
		// The stored auth code for this MAC is deleted, so the pairing starts from scratch.
		MySharedPreferences.deleteAuthCodeByMac(mContext,
				deviceinfo.getDeviceMac());
		needReconnect = true;
		needConnectReport = true;
		hasReset = false;
		startConnect(CONNECT_BY_BOUND, deviceinfo
				);
		// Always returns 0. The pairing outcome arrives later through the listener's pairStatus.
		return 0;
	}

	// 查询设备状态，外部可调用客户端是否已经连接蓝牙设备
	public boolean queryDeviceState() {

		boolean connect = false;
		// Only a PAIRED state checks the live link, and a dropped link is demoted to UN_CONNECTED.
		// Every other state returns false.
		if (connectState == STATE_PAIRED) {
			connect = bleService.isConnect();
			if (!connect) {
				connectState = STATE_UN_CONNECTED;
			}
		}
		return connect;
	}


	/**
	 * 监听广告包
	 */
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				final byte[] scanRecord) {
            Log.e("scanned: ", device.getName() !=null ?device.getName():"device without name");
			// 添加device，
			int ind = 0;
			// A linear search by MAC address. A repeat sighting is ignored, so the RSSI recorded
			// is from the first sighting.
			for (ind = 0; ind < dc.mLeDevices.size(); ind++) {
				if (dc.mLeDevices.get(ind).getDevice().getAddress()
						.equals(device.getAddress())) {
					break;
				}
			}

			// The loop ran to the end, so this address is new. It is stored and reported to the
			// scan callback at once.
			if (ind == dc.mLeDevices.size()) {
				PlkBleDeviceInfo deviceinfo = new PlkBleDeviceInfo();
				deviceinfo.setDevice(device);
				deviceinfo.setRssi(rssi);
				dc.mLeDevices.add(deviceinfo);
                scanCallback.onScannedWithDevice(deviceinfo);
			}

		}

	};

	/**
	 * 初始化蓝牙BLE，更新bleStatus
	 */
	private boolean initial_bluetooth_ble() {
		boolean isOpen;
		bleStatus = BLE_STATUS_NOT_SUPPORT;
		// bleStatus rises one step per passed check: NOT_SUPPORT without the BLE feature or
		// adapter, INAVALID while Bluetooth is off, and AVALID when it is on.
		if (!mContext.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			return false;
		}

		// Initializes Bluetooth adapter.
		bluetoothManager = (BluetoothManager) mContext
				.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// Checks if Bluetooth is supported on the device.
		if (mBluetoothAdapter == null) {
			return false;
		}
		bleStatus = BLE_STATUS_INAVALID;
		if (!mBluetoothAdapter.isEnabled()) {
			isOpen = false;
			return isOpen;
		} else {
			isOpen = true;
		}
		bleStatus = BLE_STATUS_AVALID;
		return isOpen;
	}


	private BluetoothManager bluetoothManager;
	private PlkBleDataContainer dc;
	protected PlkBleScanCallback scanCallback;
	/**
	 * 扫描BLE设备
	 */
	public void scanBleDevice(PlkBleScanCallback ps) {
		scanCallback = ps;

		// Setup is repeated while the status is below SCANNED, so a phone that was off earlier is
		// picked up once Bluetooth is switched on.
		if (bleStatus < BLE_STATUS_SCANNED) {

			initial_bluetooth_ble();
		}
		if (bleStatus == BLE_STATUS_NOT_SUPPORT) {
			scanCallback.onScannedFailed("该手机不支持蓝牙BLE！");
                        return;
                    }
		if (bleStatus == BLE_STATUS_INAVALID) {
			scanCallback.onScannedFailed("请先打开蓝牙！");
                        return;
                    }
		scanLeDevice(true);
                }

	private final Runnable stopScanRunnable = new Runnable() {
		@Override
		public void run() {
			stopLeScan();
		}
	};

	/**
	 * 扫描BLE
	 */
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			// Stops scanning after a pre-defined scan period.
			mHandler.removeCallbacks(stopScanRunnable);
			mHandler.postDelayed(stopScanRunnable, SCAN_PERIOD);
			mScanning = true;
			bleStatus = BLE_STATUS_AVALID;
			dc.mLeDevices.clear();
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			stopLeScan();
            }
        }
	private void stopLeScan() {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
		// An empty list reports failure and leaves bleStatus unchanged.
		if (dc.mLeDevices.size() == 0) {
			scanCallback.onScannedFailed("很抱歉，未收到附近的蓝牙BLE设备，请稍候重试！");
                        return;
                    }
		// The sorted list is delivered only while the status is still AVALID, and the status then
		// moves to SCANNED.
		if (bleStatus == BLE_STATUS_AVALID) {
			bleStatus = BLE_STATUS_SCANNED;
			Collections.sort(dc.mLeDevices);
			scanCallback.onScannedFinish(dc.mLeDevices);
                }

            }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the provider is used through getInstance.
        return null;
    }

    /**
	 * 电压值转换为电量百分比
	 *
	 * @return
	 */

	private int valtageToPercentage(int valtage) {

		int percentage = 0;
		boolean equal = false;

		int i = 0;
		// Finds the first table entry not below valtage. An exact match takes that percentage
		// directly.
		for (i = 0; i < ADC_ARR.length; i++) {
			if (valtage < ADC_ARR[i]) {
				break;
			}
			if (valtage == ADC_ARR[i]) {
				equal = true;
				percentage = ENE_PER[i];
				break;
			}
		}
		if (!equal) {
			if (i >= ADC_ARR.length) {// bigger than the biggest item, send 100%
				percentage = 100;
			} else if (i >= 1) {
				// Linear interpolation between neighbouring entries, with integer division
				// truncating. For example, 600 lies between 596 (30%) and 601 (40%), giving 30 +
				// 10*4/5 = 38.
				percentage = ENE_PER[i - 1] + (ENE_PER[i] - ENE_PER[i - 1])
						* (valtage - ADC_ARR[i - 1])
						/ (ADC_ARR[i] - ADC_ARR[i - 1]);
			} else {
				// Readings below 572 report 2%. Readings above 655 report 100%.
				percentage = 2;
			}
		}
		Log.e("valtage:",
				valtage + ":"
						+ String.valueOf(percentage));
		return percentage;
	}

	/**
	 * 获取费翻BLE终端信息
	 */
	public DeviceInfo getBleDeviceInfo() {
		try {
			String deviceInfo = bleService.getDeviceInfo();
			// Fields are read only when the info string has at least 38 characters: the id from
			// chars 0–13, the model from 26–27 and the firmware from 28–33.
			if (deviceInfo != null && deviceInfo.length() >= 38) {
				device.setDeviceModel(deviceInfo.substring(26, 28));
				device.setDeviceFirmwareVersion(deviceInfo.substring(28, 34));
				device.setDeviceCosVersion("000006");
				device.setFreeSpace(this.getSeFreeSpace());
				device.setPairType(0);
				device.setDeviceId(deviceInfo.substring(0, 14));

				String energyInfo = bleService.getEnergyInfo();
				if (energyInfo != null) {
					// The energy string is parsed as hex and converted to a percentage. When it is
					// null, 50 is reported.
					int valtage = Integer.parseInt(energyInfo, 16);
					valtage = valtageToPercentage(valtage);
					device.setDumpEnergy(String.valueOf(valtage));
				} else {
					device.setDumpEnergy("50");
				}
			}
		} catch (PlkException e) {
			e.printStackTrace();
		}
		// The shared device is always returned, keeping its old values when the info string is
		// short or a PlkException occurs.
		return device;

	}

	/**
	 * 获取ATS
	 * 
	 * @return
	 */
	public String getAts() {

		try {
			resetDevice(false);
			String apdu;
			apdu = "00A4040010D1560000401000000000000100000011";
			apdu = bleService.transmitDataSync(apdu);
			if (apdu.endsWith("9000")) {
				apdu = "00B0000000";
				apdu = bleService.transmitDataSync(apdu);
				if (apdu.endsWith("9000")) { // 截取Ats
					// Drops the four-character status word and keeps the 16 hex characters before
					// it. For a 24-character response, that is characters 4 to 19.
					apdu = apdu.substring(apdu.length() - 20, apdu.length() - 4);
					return apdu;
				}
			}
		} catch (PlkException e) {
			e.printStackTrace();
		}
		return null;
	}
}
