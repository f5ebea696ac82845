/*
 * Confirmation screen shown after a student card submission succeeds. It offers two ways out: open
 * ServicePotActivity with flag "5", or just close. Both buttons finish this screen, so Back never
 * returns to it. Page analytics are recorded under "StudentResultActivity" while the screen is
 * visible.
 */
package com.solrofen.nannsmk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class StudentRegisterResultActivity extends BaseTypeActivity implements
		View.OnClickListener {
	private Button student_pot;
	private Button back_main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_reslut);
		initlayout();
		init();

	}

	public void init() {
		this.setTitle("学生卡办理");
		student_pot = (Button) findViewById(R.id.student_pot);
		student_pot.setOnClickListener(this);
		back_main = (Button) findViewById(R.id.back_main);
		back_main.setOnClickListener(this);
	}

	public void setback() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// student_pot starts ServicePotActivity and then finishes this screen. back_main only
		// finishes, returning to whatever screen lies below this one in the back stack.
		switch (v.getId()) {
			case R.id.student_pot:
				Intent intent_bt = new Intent(getApplicationContext(),
						ServicePotActivity.class);
				intent_bt.putExtra("flag", "5");
				startActivity(intent_bt);
				finish();
				break;

			case R.id.back_main:
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("StudentResultActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StudentResultActivity");
	}

	@Override
	public void setIntent() {

	}

}
