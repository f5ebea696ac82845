/*
 * Base activity that checks NFC each time it resumes and reports the result to the subclass
 * through HandleNFCEvent. When NFC is present and enabled, it registers foreground dispatch, so
 * scanned tags are delivered to the activity class returned by GetTransmitActivity. Dispatch is
 * turned off again in onPause. gotoOpenNfc is a helper the subclass can call to offer the system
 * NFC settings screen.
 */
package com.ellato.nfcsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.util.Log;

public abstract class ScanActivity extends Activity {
	private NfcAdapter nfcAdapter;

	@Override
	protected void onResume() {
		super.onResume();
		initialNfcDevice();
	}

	@Override
	public void onPause() {
		super.onPause();
		// nfcAdapter is null on devices without NFC, and stays null if onPause runs before any
		// onResume.
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	/**
	 * The checks run in order, so exactly one status code (0, 1 or 2) is reported per resume.
	 * Scanning starts only for code 2.
	 */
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

	public void beginScaning() {
		Class<?> tar = GetTransmitActivity();

		// Tag intents are sent to a new launch of the target class rather than back to this
		// activity.
		PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(
				this, tar), 0);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter != null) {
			try {
				Log.e("z", "nfc open");

				// If registration throws, the exception is only logged, and the activity carries
				// on without foreground dispatch.
				nfcAdapter.enableForegroundDispatch(this, intent,
						NfcConstant.FILTERS, NfcConstant.TECHLISTS);

			} catch (Exception e) {
				Log.e("z", "nfc close");

			}
		}
	}

	/**
	 * typeID is 0 for no NFC hardware, 1 for NFC switched off and 2 for available. Code 2 is
	 * reported before dispatch is registered.
	 */
	protected abstract void HandleNFCEvent(short typeID);

	protected abstract Class<?> GetTransmitActivity();
}
