/*
 * Shows one payment record, passed in as the serializable "record" extra, with its place, times,
 * plate and a status. The stored amount is turned into a signed, two-decimal figure. Going back
 * starts a fresh list screen, because the list finished itself when it opened this one.
 */
package com.solrofen.nannsmk.park.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.ParkRecordsBean;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ParkHisDetailActivity extends BaseTypeActivity {
	TextView addressplaceTxt;
	TextView addressTxt;
	TextView startTxt;
	TextView endTxt;
	TextView moneyTxt;
	TextView plateTxt;
	TextView stateTxt;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_his_detail);
		init();
		initlayout();
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.top_action_title)).setText("缴费详情");
		addressplaceTxt = (TextView) findViewById(R.id.addressplace);
		addressTxt = (TextView) findViewById(R.id.address);
		startTxt = (TextView) findViewById(R.id.start_time);
		endTxt = (TextView) findViewById(R.id.end_time);
		moneyTxt = (TextView) findViewById(R.id.money);
		plateTxt = (TextView) findViewById(R.id.plate);
		stateTxt = (TextView) findViewById(R.id.state);
		Intent intent = getIntent();
		ParkRecordsBean bean = (ParkRecordsBean) intent
				.getSerializableExtra("record");

		addressplaceTxt.setText(bean.getAddress());
		addressTxt.setText(bean.getAddress());
		startTxt.setText(bean.getStartTime());
		endTxt.setText(bean.getEndTime());
		// The amount is in hundredths: "1250" gives 12.5, which setScale with HALF_UP shows as
		// 12.50. new BigDecimal(double) takes the double's exact binary value before rounding.
		double money = Double.parseDouble(bean.getMoney());
		BigDecimal bigDecimal = new BigDecimal(money / 100)
				.setScale(2, RoundingMode.HALF_UP);
		plateTxt.setText(bean.getPlate());
		// States "0" and "1" show a minus sign and "2" (refunded) a plus sign. Any other state
		// leaves both the state and amount views as the layout set them.
		if (bean.getState().equals("0")) {
			stateTxt.setText("缴费成功");
			moneyTxt.setText("-" + bigDecimal);
		} else if (bean.getState().equals("1")) {
			stateTxt.setText("未成功扣款");
			moneyTxt.setText("-" + bigDecimal);
		} else if (bean.getState().equals("2")) {
			stateTxt.setText("已退款");
			moneyTxt.setText("+" + bigDecimal);
		}
	}

	@Override
	public void setIntent() {

	}

	@Override
	public void setback() {
		startActivity(new Intent(ParkHisDetailActivity.this,
				ParkHisActivity.class));
		finish();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ParkHisDetailActivity");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ParkHisDetailActivity");
	}
}
