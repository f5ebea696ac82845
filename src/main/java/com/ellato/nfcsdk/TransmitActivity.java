/*
 * Activity meant to be launched by a tag-dispatch intent, as ScanActivity produces. On every
 * resume it reads the tag from its launching intent and passes the ISO-DEP view, possibly null, to
 * HandleNFCTag. The subclass then uses Connect, TransmitAPDU and DisConnect, which report a null
 * IsoDep as NfcException.
 */
package com.ellato.nfcsdk;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public abstract class TransmitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getOutsideCardInfoByNFC();
	}

	/**
	 * Reads getIntent(), so every resume hands the same tag to HandleNFCTag again.
	 */
	private void getOutsideCardInfoByNFC() {
		IsoDep mIsoDep = null;
		Intent intent = getIntent();

		getIntent().getAction();
		intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
		String[] techList = ((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG))
				.getTechList();
		for (String tech : techList) {
			Log.d("TransmitActivity", "tech====" + tech);
		}
		Tag mtag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (null != mtag) {
			mIsoDep = IsoDep.get(mtag);
		}
		// mIsoDep is null when the tag lacks ISO-DEP; the subclass must cope with that, for
		// example by letting Connect throw.
		HandleNFCTag(mIsoDep);
	}

	/**
	 * Unlike the scan-and-transmit version, a null IsoDep throws here rather than returning a
	 * code. An IOException still returns 1.
	 */
	protected short Connect(IsoDep mDep) throws NfcException {
		if (null == mDep) {
			throw new NfcException("connection lost!!!");
		}
		try {
			if (!mDep.isConnected()) {
				mDep.connect();
			} else {
				mDep.close();
				mDep.connect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
		return 0;
	}

	protected short DisConnect(IsoDep mDep) throws NfcException {
		if (null == mDep) {
			throw new NfcException("connection lost!!!");
		}
		try {
			if (mDep != null) {
				mDep.close();
			} else {
				return 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
		return 0;
	}

	/**
	 * Returns null if not connected; an IOException is rethrown as NfcException.
	 */
	protected byte[] TransmitAPDU(IsoDep mDep, byte[] data) throws NfcException {
		byte[] resData;
		try {
			if (mDep == null || !mDep.isConnected()) {
				return null;
			}
			resData = mDep.transceive(data);
		} catch (IOException e) {
			e.printStackTrace();
			throw new NfcException("IOException");
		}

		return resData;
	}

	protected abstract void HandleNFCTag(IsoDep mIsoDep);
}
