/*
 * Lets the user pick a plate prefix from a grid and hands it back to the caller as an activity
 * result. The "flag" extra chooses both the data and the result code: "2" shows the parkArray
 * string array in three columns, "3" shows parkE in four. A tap returns the first character of the
 * tapped cell's text under that code; the back action returns an empty "park" value under the same
 * code.
 */
package com.solrofen.nannsmk.park.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.ChoiceParkAdapter;
import com.solrofen.nannsmk.wedget.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

public class ChoiceParkActivity extends BaseTypeActivity {

	private List list;
	private MyGridView parkGridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_park);
		init();
		initlayout();
	}


	@Override
	public void init() {
		((TextView) findViewById(R.id.top_action_title)).setText("添加车牌");
		parkGridView = (MyGridView) findViewById(R.id.mygrid);
		// The caller must supply the flag extra; getStringExtra gives null when it is absent, and
		// equals is called on that result.
		if (getIntent().getStringExtra("flag").equals("2") ){
			parkGridView.setNumColumns(3);
			list = Arrays.asList(getResources().getStringArray(R.array.parkArray));
		}else if (getIntent().getStringExtra("flag").equals("3") ){
			parkGridView.setNumColumns(4);
			list = Arrays.asList(getResources().getStringArray(R.array.parkE));
		}
		final ChoiceParkAdapter adapter = new ChoiceParkAdapter(this, list);
		parkGridView.setAdapter(adapter);
		parkGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ChoiceParkActivity.this, AddParkActivity.class);
				String ab = ((TextView)view.findViewById(R.id.tv_park)).getText().toString();
				// Only the first character is returned, so a cell reading "XY" yields "X"; a cell
				// with empty text would make substring throw.
				intent.putExtra("park",ab.substring(0,1));
				if (getIntent().getStringExtra("flag").equals("2")){
					// The result code mirrors the flag, so the receiver can tell which list the
					// choice came from.
					ChoiceParkActivity.this.setResult(2, intent);
				}else if (getIntent().getStringExtra("flag").equals("3")) {
					ChoiceParkActivity.this.setResult(3, intent);
				}
				ChoiceParkActivity.this.finish();
			}
		});

	}

	@Override
	protected void initlayout() {
		super.initlayout();
	}

	@Override
	public void setIntent() {


	}

	@Override
	public void setback() {
		Intent intent = new Intent();
		// Back still sets a result with an empty "park" value, so the caller gets the flag's code
		// rather than a cancel; with any other flag no result is set and the default
		// RESULT_CANCELED applies.
		if (getIntent().getStringExtra("flag").equals("2")){
			intent.putExtra("park","");
			setResult(2, intent);
		}else if (getIntent().getStringExtra("flag").equals("3")) {
			intent.putExtra("park","");
			setResult(3, intent);
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChoiceParkActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChoiceParkActivity");
	}
}
