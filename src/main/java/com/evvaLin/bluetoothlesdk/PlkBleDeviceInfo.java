/*
 * Pairs a scanned BluetoothDevice with its signal strength and a distance estimate derived from
 * it, and orders instances so nearer devices sort first. setRssi is the only path that changes
 * distance, so distance stays 0 until an RSSI is set.
 */
package com.evvaLin.bluetoothlesdk;

import android.bluetooth.BluetoothDevice;

import java.math.BigDecimal;

public class PlkBleDeviceInfo implements Comparable<Object> {
	private BluetoothDevice device;
	private int rssi;
	private float distance;

	public BluetoothDevice getDevice() {
		return device;
	}

	public void setDevice(BluetoothDevice device) {
		this.device = device;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
		setDistance(rssi);
	}

	/**
	 * Distance is 10^((|rssi| - 78) / 20), passed to PlkUtilTool.doubleRound with scale 2 and
	 * ROUND_HALF_DOWN. An RSSI of -78 gives 1.0, -98 gives 10.0, and -58 gives 0.1.
	 */
	private void setDistance(int rssi) {
		distance = (float) PlkUtilTool.doubleRound(
				Math.pow(10d, (Math.abs(rssi) - 78) / 20.0F), 2,
				BigDecimal.ROUND_HALF_DOWN);
	}

	public float getDistance() {
		return distance;
	}

	/**
	 * Sorts in ascending order of distance. Equal distances, and any argument that is not a
	 * PlkBleDeviceInfo, compare as 0.
	 */
	@Override
	public int compareTo(Object another) {

		if (another instanceof PlkBleDeviceInfo) {
			PlkBleDeviceInfo otherDevice = (PlkBleDeviceInfo) another;

			if (otherDevice.getDistance() > getDistance()) {
				return -1;
			} else if (otherDevice.getDistance() < getDistance()) {
				return 1;
			}
		}
		return 0;
	}

}
