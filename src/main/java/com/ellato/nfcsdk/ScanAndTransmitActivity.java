/*
 * Activity base that both scans and talks to ISO-DEP cards. On resume it reports NFC status 0, 1
 * or 2 to HandleNFCEvent, as ScanActivity does, and with code 2 registers foreground dispatch back
 * to its own class. Tags then arrive in onNewIntent, which hands the IsoDep to HandleNFCTag. The
 * subclass is expected to call Connect, then TransmitAPDU for each command, then DisConnect.
 * onPause releases dispatch.
 */
package com.ellato.nfcsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import java.io.IOException;

public abstract class ScanAndTransmitActivity extends Activity {
	private NfcAdapter nfcAdapter;

	@Override
	protected void onResume() {
		super.onResume();
		initialNfcDevice();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	private void initialNfcDevice() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// 0: 设备不支持NFC
		if (null == nfcAdapter) {
			HandleNFCEvent((short) 0);
			return;
		}
		// 1: NFC未开启
		if (!nfcAdapter.isEnabled()) {
			HandleNFCEvent((short) 1);
			return;
		}
		// 2: NFC可用
		HandleNFCEvent((short) 2);
		beginScaning();
	}

	public void gotoOpenNfc() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("NFC当前状态：已关闭！");
		builder.setTitle("提示");
		builder.setPositiveButton("去开启",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(new Intent(
								android.provider.Settings.ACTION_NFC_SETTINGS));
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Only reached from initialNfcDevice after nfcAdapter was checked non-null and enabled, so no
	 * null check is needed here.
	 */
	private void beginScaning() { 
		Intent intent = new Intent(this, getClass());
		// SINGLE_TOP makes the running instance receive the tag through onNewIntent instead of a
		// new copy being started.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, 0); 

		nfcAdapter.enableForegroundDispatch(this, pendingIntent,
				NfcConstant.FILTERS, NfcConstant.TECHLISTS);
	}

	@Override
	protected void onNewIntent(Intent intent) { 
		Log.e("Tag", "action:" + getIntent().getAction());
		intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
		String[] techList = ((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG))
				.getTechList();
		for (String tech : techList) {
			Log.d("Tag", "tech====" + tech);
		}
		Tag mtag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (null != mtag) {
			// IsoDep.get returns null for tags without ISO-DEP support; such tags are silently
			// ignored.
			IsoDep mIsoDep = IsoDep.get(mtag);
			if (mIsoDep != null) {
				HandleNFCTag(mIsoDep);
			}
		}
	}

	/**
	 * Returns 0 on success and 1 when connect or close throws IOException. An already open link is
	 * closed and reopened, so each call starts a fresh session.
	 */
	protected short Connect(IsoDep mDep) {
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

	/**
	 * Returns 1 for a null IsoDep or a failed close, and 0 otherwise.
	 */
	protected short DisConnect(IsoDep mDep) {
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
	 * Returns null without sending if the link is not open, so Connect must succeed first. I/O
	 * failures during transceive surface as NfcException.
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

	protected abstract void HandleNFCEvent(short typeID);

	protected abstract void HandleNFCTag(IsoDep mIsoDep);
}
