/*
 * Shows a screen with the plate number of the ParkMessBean passed in as "parkobj", reporting page
 * start and end to the analytics agent.
 */
package com.solrofen.nannsmk.park.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.ParkMessBean;
import com.umeng.analytics.MobclickAgent;

public class ParkInfActivity extends BaseTypeActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_inf);
		init();
		initlayout();
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.top_action_title)).setText("停车收费");
		// Callers must put a ParkMessBean under "parkobj"; its plate is read straight away.
		ParkMessBean bean = (ParkMessBean) getIntent().getSerializableExtra(
				"parkobj");
		((TextView) findViewById(R.id.chepai)).setText(bean.getParkPlate());
	}

	@Override
	public void setIntent() {

	}

	@Override
	public void setback() {
		finish();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ParkInfActivity");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ParkInfActivity");
	}
}
