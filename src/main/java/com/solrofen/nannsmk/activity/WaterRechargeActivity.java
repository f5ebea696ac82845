/*
 * Takes a water-bill payment amount from the user, creates a payment order on the server and then
 * confirms how the payment ended. init reads the account details from intent extras. onClick
 * validates the typed yuan amount, stores it in cents in money and calls http2, whose reply
 * reaches handler. On result "0", handler stores order_id, starts PayUtils and posts a sticky
 * EventMsg. The payment screen's answer comes back through onActivityResult, which on success
 * calls QueryOreder, and handler2 turns that reply into the result screen.
 */
package com.solrofen.nannsmk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.EventMsg;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//充值页面
public class WaterRechargeActivity extends BaseTypeActivity implements View.OnClickListener {
	private TextView advance_received;
	private EditText input_money;
	private Button confirmbtn;
	private String totalcount;
	private String wateraccount;
	private String advancereceived;
	private String Msg;
	private String result;
	/**
	 * Set by handler from a successful order reply and read by onActivityResult when it asks the
	 * server for the payment state.
	 */
	private String order_id;
	RechargeOrderBean bean;
	private String amt;
	private String order_time;
	private TextView water_account;
	private TextView address;
	private TextView user_name;
	private TextView water_no;
	private String addresss;
	private String username;
	private String waterno;
	/**
	 * Amount in cents as a decimal string, set in onClick; http2 sends it, and handler copies it
	 * into the EventMsg data as pay_trmt.
	 */
	private String money;
	private Dialog dialog;
	private Dialog dialog4;
	private JSONObject obj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waterrecharge);
		initlayout();
		this.init();

	}

	@Override
	public void setIntent() {
	}

	@Override
	public void init() {
		setTitle("水费缴纳");
		advance_received = (TextView) findViewById(R.id.advance_received);
		input_money = (EditText) findViewById(R.id.input_money);
		// Attached before any text is typed, so every edit passes through the two-decimal trim
		// below.
		input_money.addTextChangedListener(textatch);
		Intent intent = getIntent();
		wateraccount = intent.getStringExtra("total_amount");
		addresss = intent.getStringExtra("address");
		username = intent.getStringExtra("user_name");
		waterno = intent.getStringExtra("water_no");
		advancereceived = intent.getStringExtra("advance_received");
		advance_received.setText(UsualUtils.changeMoney(advancereceived) + "元");
		totalcount = intent.getStringExtra("total_count");// 总用水量
		water_account = (TextView) findViewById(R.id.water_account);
		water_account.setText(UsualUtils.changeMoney(wateraccount) + "元");
		address = (TextView) findViewById(R.id.address);
		address.setText(addresss);
		user_name = (TextView) findViewById(R.id.user_name);
		// The screen shows StringUtil.Desensit(username, 0, 0), as does the EventMsg data, while
		// http2 sends username as received.
		user_name.setText(StringUtil.Desensit(username, 0, 0));
		water_no = (TextView) findViewById(R.id.water_no);
		water_no.setText(waterno);
		confirmbtn = (Button) findViewById(R.id.btn_waternext);
		confirmbtn.setOnClickListener(this);
	}

	/**
	 * Handles the order-creation reply. result and msg are read before switching on what, so a
	 * payload lacking either key goes straight to the catch, which still closes the loading dialog
	 * and re-enables the button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				obj = new JSONObject(msg.obj.toString());
				result = obj.getString("result");
				Msg = obj.getString("msg");
				switch (msg.what) {
				case XUtilsHelper.FAILURE:
					// 请求网络异常
					confirmbtn.setEnabled(true);
					closeLoadDialog();
					showToast(WaterRechargeActivity.this, "网络连接异常，请稍后重试");
					break;
				case XUtilsHelper.SUCCESS:
					// 请求网络成功
					confirmbtn.setEnabled(true);
					closeLoadDialog();
					if (result.equals("0")) {
						bean = new RechargeOrderBean();
						order_id = obj.getString("order_id");
						amt = obj.getString("tr_amt");
						order_time = obj.getString("order_time");
						bean.setOrder_id(order_id);
						bean.setTr_amt(amt);
						bean.setOrder_time(order_time);
						// The order goes to PayUtils before the event is posted; the payment
						// outcome returns through onActivityResult.
						new PayUtils(WaterRechargeActivity.this, bean, "110101",null).startPay();
						JSONObject data = new JSONObject();
						data.put("water_no", waterno);
						data.put("total_amount", wateraccount);
						data.put("addresss", addresss);
						data.put("username", StringUtil.Desensit(username, 0, 0));
						data.put("pay_trmt", money);
						data.put("flag" ,"1");
						// Posted sticky so a subscriber registered later still receives this
						// order's display data.
						EventBus.getDefault().postSticky(new EventMsg(data));
					}else if(result.equals("120017")){//绿城宝余额不足
						dialog4 = DialogUtils.noticeDialog(getApplicationContext(), "温馨提示","绿城宝账户余额不足，请先前往首页绿城宝充值", "知道了", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog4.dismiss();
							}
						});
						dialog4.show();
					}else{
						// 999996 opens the login dialog; any other code shows the server's msg
						// text.
						if (obj.getString("result").equals("999996")) {
							loginDialog(WaterRechargeActivity.this);
						} else {
							showToast(WaterRechargeActivity.this, Msg);
						}
					}
					break;
				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				closeLoadDialog();
				confirmbtn.setEnabled(true);
			}
		}
	};

	private TextWatcher textatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Keeps at most two digits after the point. For "12.345", indexOf(".") is 2 and 6 - 1
			// - 2 = 3 > 2, so the text becomes subSequence(0, 5) = "12.34". setText fires this
			// method again, but 5 - 1 - 2 = 2 changes nothing, which ends the recursion.
			if (s.toString().contains(".")) {

				if (s.length() - 1 - s.toString().indexOf(".") > 2) {

					s = s.toString()
							.subSequence(0, s.toString().indexOf(".") + 3);

					input_money.setText(s);

					input_money.setSelection(s.length());

				}

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_waternext:
			String str = input_money.getText().toString().trim();

			if (str.equals("") || str.equals(null)) {
				showToast(WaterRechargeActivity.this, "充值金额不能为空！");
			} else {
				double v1;
				try {
					// Text that Double cannot parse, such as "1.2.3", shows a toast and leaves the
					// switch.
					v1 = Double.valueOf(str).doubleValue();
				} catch (NumberFormatException e) {
					showToast(WaterRechargeActivity.this, "请输入正确的金额");
					break;
				}
				// "0", "0.0" and "0.00" all parse to zero and are rejected here.
				if (v1 == 0) {

					showToast(WaterRechargeActivity.this, "输入金额不能为零");
				} else {
					// For "0.29" the product is 28.999999999999996; Math.round gives 29, where
					// truncation would give 28.
					double inp = Double.parseDouble(str) * 100;
					// 四舍五入，避免浮点误差少算一分
					money = String.valueOf(Math.round(inp));
					// With no network nothing is sent and no message is shown, and the button
					// stays enabled.
					if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
						showLoadDialog(WaterRechargeActivity.this, "正在生成订单...");
						// Disabled until handler gets a reply, so a second tap cannot start a
						// second order meanwhile.
						confirmbtn.setEnabled(false);
						http2(money);
					}

				}
			}

			break;
		}
	}

	/**
	 * Builds the order request. The same cents string is encrypted into both tr_amt and
	 * total_amount; advance_received and the login name are also encrypted with AppConsts.Pbk, and
	 * the other fields go as plain strings.
	 */
	private void http2(String ptrmt) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("trcode", "L001");
			json.put("channel", "02");

			json.put("water_no", waterno);
			json.put("tr_amt", UnionCipher.encryptDataBySM2(ptrmt,
					AppConsts.Pbk));
			json.put("pay_channel", "");
			json.put("total_count", totalcount);
			json.put("total_amount", UnionCipher.encryptDataBySM2(ptrmt,
					AppConsts.Pbk));
			json.put("advance_received", UnionCipher.encryptDataBySM2(
					advancereceived, AppConsts.Pbk));
			json.put("user_name", username);
			json.put("address", addresss);
			json.put("life_type", "1");
			json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp(json, 2, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setback() {
		WaterRechargeActivity.this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		String msg = "";
		String str = data.getExtras().getString("pay_result");
		// Comparisons ignore case; a pay_result other than success, fail or cancel does nothing.
		if (str.equalsIgnoreCase("success")) {
			// 支付成功
			msg = "正在支付中...";
			showLoadDialog(WaterRechargeActivity.this, msg);
			// The payment screen's success is only its report, so the order state is confirmed by
			// a server query, and the loading dialog stays open until handler2 replies.
			QueryOreder(order_id);
		} else if (str.equalsIgnoreCase("fail")) {
			// 支付失败
			msg = "支付失败";
			showToast(WaterRechargeActivity.this, msg);
		} else if (str.equalsIgnoreCase("cancel")) {
			// 用户取消了支付
			msg = "已取消支付";
			showToast(WaterRechargeActivity.this, msg);
		}
		return;
	}

	private void QueryOreder(String orderid) {
		JSONObject json = new JSONObject();
		try {
			json.put("trcode", "WC03");
			json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(WaterRechargeActivity.this), AppConsts.Pbk));
			json.put("order_id", orderid);
			json.put("ses_id", SharePerenceUntil.getSesId(WaterRechargeActivity.this));
			baseHttp(json, 1, handler2);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads pay_state from the query reply. "2" opens SmbPayResultActivity and finishes this
	 * screen, "3" shows a failure toast, and any other state only closes the loading dialog.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case XUtilsHelper.FAILURE:
				// 请求网络异常
				closeLoadDialog();
				showToast(WaterRechargeActivity.this, "与服务器连接异常，请稍候重试！");
				break;
			case XUtilsHelper.SUCCESS:
				// 请求网络成功
				closeLoadDialog();
				final String str = msg.obj.toString();
				try {
					JSONObject json = new JSONObject(str);
					String result = json.getString("pay_state");
					if (result.equals("2")) {
						showToast(WaterRechargeActivity.this, "支付成功");
						Intent intent = new Intent(WaterRechargeActivity.this,
								SmbPayResultActivity.class);

						startActivity(intent);
						finish();
					} else if(result.equals("3")) {
						showToast(WaterRechargeActivity.this, "支付失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The name must match the one in onPause so the analytics start and end calls pair up.
		MobclickAgent.onPageStart("WaterChaegwActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WaterChaegwActivity");
	}

}
