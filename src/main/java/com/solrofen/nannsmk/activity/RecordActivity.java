/*
 * Presents a menu of three record screens plus a back button. Init wires every row and the back
 * button to this activity's onClick, which switches on the tapped view's id to start the matching
 * activity or to finish. The lvcb row opens BillActivity with the int extra "code" set to 1. The
 * cardpay row opens WaterRecoderActivity and the waterpay row opens PhoneRecoderActivity, neither
 * with extras.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.utils.DialogUtils;

/**
 * desc : 充值订单
 */
public class RecordActivity extends Activity implements View.OnClickListener{
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because Android throws
		// once the window's content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_record);
		Init();
	}

	private void Init() {
		dialog = DialogUtils.getNoticeDialog(RecordActivity.this, "功能即将上线，敬请期待", "确定", null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		}, null);

		TextView tv_title = (TextView) findViewById(R.id.top_action_title);
		tv_title.setText("充值订单");
		RelativeLayout iv_back = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
		LinearLayout lvcb_ll = (LinearLayout) findViewById(R.id.lvcb_ll);
		LinearLayout cardpay_ll = (LinearLayout) findViewById(R.id.cardpay_ll);
		LinearLayout waterpay_ll = (LinearLayout) findViewById(R.id.waterpay_ll);

		// All four listeners are this activity, so a new clickable row needs both a
		// setOnClickListener here and a case in onClick.
		lvcb_ll.setOnClickListener(this);
		cardpay_ll.setOnClickListener(this);
		waterpay_ll.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lvcb_ll:
				Intent intent = new Intent(getApplicationContext(), BillActivity.class);
				intent.putExtra("code",1);
				startActivity(intent);
				break;
			case R.id.cardpay_ll:
				Intent pre = new Intent(getApplicationContext(),WaterRecoderActivity.class);
				startActivity(pre);
				break;
			case R.id.waterpay_ll:
				Intent water = new Intent(getApplicationContext(),PhoneRecoderActivity.class);
				startActivity(water);
				break;
			case R.id.iv_actionbar_left:
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the screen; auto-repeat events from a held key have
		// repeatCount above 0 and fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
