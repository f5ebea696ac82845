/*
 * Lets the user type a 7-character water bill number, sends a query for it and opens a follow-up
 * screen chosen by the server's result code. init binds the views and click listeners. The query
 * click checks the length and network, shows a loading dialog and calls http, which builds the
 * request JSON and passes it to baseHttp together with the handler. The handler closes the dialog
 * and either opens WaterRechargeActivity, asks for login, opens WaterQueryActivity or shows the
 * server message. The field watercount is written in onClick and read later in the handler, so the
 * latest submitted number is the one forwarded.
 */
package com.solrofen.nannsmk.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class WateracountActivity extends BaseTypeActivity implements View.OnClickListener {


	private Button water_query; //查询


	private ImageView water_question;
	private PopupWindow pupwin;
	/**
	 * Last trimmed input from the query button, set on every click even when the length check then
	 * fails; the handler forwards it to WaterQueryActivity.
	 */
	String watercount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watertrice);
		MobclickAgent.onEvent(this, "WaterPage");
		initlayout();
		// Runs after setContentView because it looks up views in that layout; calling it earlier
		// would give null views.
		init();

	}

	private TextView water_chargelists;

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void init() {

		setTitle("水费缴纳");
		water_chargelists = (TextView) findViewById(R.id.water_chargelists);
		water_chargelists.setOnClickListener(this);
		water_question = (ImageView) findViewById(R.id.water_question);
		water_question.setOnClickListener(this);
		water_edit = (EditText) findViewById(R.id.water_edit);
		water_query = (Button) findViewById(R.id.water_query);
		water_query.setOnClickListener(this);
	}

	private EditText water_edit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.water_chargelists: {
				// Opens the order list with fixed extras: ordertype "LIFE", an empty orderstate
				// and trtype "1".
				Intent intent = new Intent(getApplicationContext(), AChoiceActivity.class);
				intent.putExtra("ordertype", "LIFE");
				intent.putExtra("orderstate", "");
				intent.putExtra("trtype", "1");
				startActivity(intent);
				break;
			}


			case R.id.water_query:
				// Trimming stops surrounding spaces from counting, so " 1234567 " becomes 7
				// characters and passes.
				watercount = water_edit.getText().toString().trim();
				// Only the character count is checked, not whether the characters are digits.
				if (watercount.length() == 7) {
					//查询
					if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
						// The dialog opened here is closed by the handler on both FAILURE and
						// SUCCESS.
						showLoadDialog(this, "正在查询中...");
						http(watercount);
					}
				} else {
					showToast(this, "请输入正确的水费账单号");
					return;

				}
				break;


			case R.id.water_question: {
				// peekDecorView may return null if the window's decor has not been created, so the
				// keyboard is hidden only when a view exists.
				View view = getWindow().peekDecorView();
				if (null != view) {
					InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				// A new popup is built on every tap, replacing the previous pupwin reference.
				pupWin();
				// Offsets are in pixels: 880 to the left of the icon and 10 below it.
				pupwin.showAsDropDown(water_question, -880, 10);
			}

		}
	}

	public void http(String watercount) {
		JSONObject j = new JSONObject();
		try {
			j.put("water_no", watercount);
			j.put("trcode", "L004");//水费查询
			j.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			// The login name is encrypted with SM2 under AppConsts.Pbk before sending; the session
			// id is sent as stored.
			j.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			baseHttp(j, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// popuwindow
	private void pupWin() {
		View view = LayoutInflater.from(WateracountActivity.this).inflate(R.layout.pupwin_water_notice, null);
		pupwin = new PopupWindow(view);
		pupwin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置pop的宽高
		pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pupwin.setTouchable(true);
		pupwin.setFocusable(true);
		// A background drawable is set because older Android versions need one for outside touches
		// and back to dismiss the popup.
		pupwin.setBackgroundDrawable(new BitmapDrawable());
		pupwin.setOutsideTouchable(true);
	}


	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Network failure: close the dialog and show a generic retry toast.
				case XUtilsHelper.FAILURE:
					closeLoadDialog();
					showToast(WateracountActivity.this, "网络连接异常，请稍后重试");
					break;
				case XUtilsHelper.SUCCESS: {
					try {
						// getString throws if "result" or "msg" is missing; the catch skips
						// routing, and the dialog is still closed below.
						JSONObject jallpay = new JSONObject(msg.obj.toString());
						String result = jallpay.getString("result");
						String msginf = jallpay.getString("msg");
						// On "0" every listed field must be present, or the JSONException stops
						// navigation before startActivity.
						if (result.equals("0")) {//交易成功
							Intent intent = new Intent(getApplicationContext(), WaterRechargeActivity.class);
							intent.putExtra("user_name", jallpay.getString("user_name"));
							intent.putExtra("address", jallpay.getString("address")); //账单地址
							intent.putExtra("water_no", jallpay.getString("water_no")); //账单号
							intent.putExtra("total_amount", jallpay.getString("total_amount")); //总金额
							intent.putExtra("advance_received", jallpay.getString("advance_received")); //预缴金额
							intent.putExtra("total_count", jallpay.getString("total_count"));//总笔数
							startActivity(intent);

						} else if (jallpay.getString("result").equals("999996")) {
							loginDialog(WateracountActivity.this);
						} else if (result.equals("999999") || result.equals("120009")) {
							Intent intent = new Intent(getApplicationContext(), WaterQueryActivity.class);
							intent.putExtra("account", watercount);
							startActivity(intent);
						} else {
							showToast(WateracountActivity.this, msginf);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Placed after the try/catch so the dialog closes for every SUCCESS message,
					// including unparsable ones.
					closeLoadDialog();
					break;
				}
			}

		}
	};

	@Override
	public void setIntent() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same page name so the analytics visit is paired.
		MobclickAgent.onPageStart("WaterAcountActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WaterAcountActivity");
	}
}
