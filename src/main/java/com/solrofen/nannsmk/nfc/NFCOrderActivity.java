/*
 * Shows the NFC transaction records handed in by the caller as a list. onCreate sets the layout
 * and runs init, which builds a single-top PendingIntent aimed back at this activity and takes the
 * default NFC adapter. It then fills the list view from the "list" extra through NFCOrderAdapter.
 * Page start and end are reported to MobclickAgent on resume and pause.
 */
package com.solrofen.nannsmk.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseBltActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.NFCOrderAdapter;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NFCOrderActivity extends BaseBltActivity {
	List<NFCOrderBean> list;
	private PendingIntent mPendingIntent;
	NfcAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nfcorder);
		init();
		initlayout();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	public void init() {
		Intent intent = new Intent(this, this.getClass());
		// SINGLE_TOP makes a launch through the pending intent reuse this activity when it is
		// already on top, delivering the intent to onNewIntent instead of stacking a copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mPendingIntent = PendingIntentKt.getPendingIntentActivity(this, 0, intent, 0);
		// getDefaultAdapter returns null on devices without NFC hardware.
		mAdapter = NfcAdapter.getDefaultAdapter(this);

		ListView listView=(ListView) findViewById(R.id.list);
		((TextView) findViewById(R.id.top_action_title)).setText("交易记录");
		list=new ArrayList<NFCOrderBean>();
		// The extra must hold a serializable List of NFCOrderBean; the cast is unchecked, so
		// element types are not verified here.
		list= (List<NFCOrderBean>) getIntent().getSerializableExtra("list");
		listView.setAdapter(new NFCOrderAdapter(NFCOrderActivity.this,list));
	}

	@Override
	public void setIntent() {
		
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NFCOrderActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NFCOrderActivity");
	}
}
