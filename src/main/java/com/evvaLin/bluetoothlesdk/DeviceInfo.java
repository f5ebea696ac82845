/*
 * Holds a Bluetooth device's descriptive fields (identifiers, versions, remaining energy and free
 * space) and carries them across Android component or process boundaries as a Parcelable.
 * writeToParcel and readFromParcel must handle the same fields in the same order, because a Parcel
 * is read back strictly in sequence. CREATOR is the entry point Android uses to rebuild instances.
 * It delegates to the Parcel constructor, which fills every field through readFromParcel.
 */
package com.evvaLin.bluetoothlesdk;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
	private String deviceId;
	private String deviceName;
	private String deviceMac;
	private String deviceModel;
	private String deviceCosVersion;
	private String deviceFirmwareVersion;
	private String dumpEnergy;
	private long freeSpace;

    public long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }


	public String getDeviceFirmwareVersion() {
		return deviceFirmwareVersion;
	}

	public void setDeviceFirmwareVersion(String deviceFirmwareVersion) {
		this.deviceFirmwareVersion = deviceFirmwareVersion;
	}

	public String getDeviceCosVersion() {
        return deviceCosVersion;
    }

    public void setDeviceCosVersion(String deviceCosVersion) {
        this.deviceCosVersion = deviceCosVersion;
    }

	public String getDumpEnergy() {
		return dumpEnergy;
	}

	public void setDumpEnergy(String dumpEnergy) {
		this.dumpEnergy = dumpEnergy;
	}

	private int pairType;

	public int getPairType() {
		return pairType;
	}

	public void setPairType(int pairType) {
		this.pairType = pairType;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	/**
	 * Writes seven strings and then one long. readFromParcel reads them back in exactly this
	 * order, so adding, removing or reordering a field here must be mirrored there, or each later
	 * field is read into the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(deviceId);
		parcel.writeString(deviceName);
		parcel.writeString(deviceMac);
		parcel.writeString(deviceModel);
		parcel.writeString(deviceFirmwareVersion);
        parcel.writeString(deviceCosVersion);
        parcel.writeString(dumpEnergy);
        parcel.writeLong(freeSpace);
    }

	/**
	 * Package-private mirror of writeToParcel, used only by the Parcel constructor that CREATOR
	 * calls.
	 */
	void readFromParcel(Parcel parcel){
		deviceId = parcel.readString();
		deviceName = parcel.readString();
		deviceMac = parcel.readString();
		deviceModel = parcel.readString();
		deviceFirmwareVersion = parcel.readString();
        deviceCosVersion = parcel.readString();
        dumpEnergy = parcel.readString();
        freeSpace = parcel.readLong();
    }

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public DeviceInfo() {
	}

	public DeviceInfo(Parcel parcel) {
		this.readFromParcel(parcel);
	}

	public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
		@Override
		public DeviceInfo createFromParcel(Parcel parcel) {
			return new DeviceInfo(parcel);
		}

		@Override
		public DeviceInfo[] newArray(int size) {
			return new DeviceInfo[size];
		}
	};

	/**
	 * The parameter order differs from the parcel order: deviceCosVersion comes before dumpEnergy,
	 * which comes before deviceFirmwareVersion. Callers must pass arguments in this order, and
	 * pairType stays at 0.
	 */
	public DeviceInfo(String deviceId,String deviceName,String deviceMac,String deviceModel,String deviceCosVersion,String dumpEnergy,String deviceFirmwareVersion,long freeSpace){
		this.deviceId = deviceId;
		this.deviceName = deviceName;
		this.deviceMac = deviceMac;
		this.deviceModel = deviceModel;
		this.deviceCosVersion = deviceCosVersion;
		this.deviceFirmwareVersion = deviceFirmwareVersion;
        this.dumpEnergy = dumpEnergy;
        this.freeSpace = freeSpace;
    }

}
