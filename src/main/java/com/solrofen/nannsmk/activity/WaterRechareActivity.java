/*
 * Runs a water-bill payment screen that shows the bill passed in by the launching Intent and lets
 * the user pick a payment channel. The confirm button sends an L001 order request, and every reply
 * comes back through one Handler keyed by arg1. On success with channel "00", a six-digit payment
 * PIN is entered on a secure keyboard, then N009 is sent with the PIN cipher and the order id. A
 * successful N009 is followed by L005. For channel "01", success instead opens DetailOrderActivity
 * with the amount and order id.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

//水费缴费
public class WaterRechareActivity extends BaseTypeActivity implements
		View.OnClickListener {

	private ImageView img_water_weixin, img_water_zhifubao, img_water_lvchengbao;
	private TextView water_account, address, user_name, water_no;
	/**
	 * Bill fields copied from the Intent in init(). wateraccount (the "total_amount" extra) is the
	 * amount sent, SM2-encrypted, in every request. order_id is set only by a successful L001
	 * reply and is reused by N009 and L005, so those calls depend on L001 having succeeded first.
	 */
	private String wateraccount, addresss, username, waterno, advancereceived,
			totalcount, order_id,result,Msg;
	private Dialog dialog1;
	PwdEditText et1;
	private UnionSafeNumKeyboard kb1;
	private JSONObject obj;
	// arg1: 1 = L005 result, 2 = L001 order creation, 3 = N009 payment; what: 101 = failed, 102 = success
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// The reply body is parsed before either failure or success is checked, so any
				// JSONException skips the whole switch and no branch runs.
				obj = new JSONObject(msg.obj.toString());
				result = obj.getString("result");
				Msg = obj.getString("msg");
				switch (msg.arg1) {
				case 1:
					switch (msg.what) {
					case XUtilsHelper.FAILURE:
						closeLoadDialog();
						showToast(WaterRechareActivity.this, "网络连接异常，请稍后重试");
						break;
					case XUtilsHelper.SUCCESS:
						closeLoadDialog();
						showToast(WaterRechareActivity.this, Msg);
						break;
					default:
						break;
					}
					break;
				case 2:
					switch (msg.what) {
					case XUtilsHelper.FAILURE:
						closeLoadDialog();
						showToast(WaterRechareActivity.this, "网络连接异常，请稍后重试");
						break;
					case XUtilsHelper.SUCCESS:
						order_id = obj.optString("order_id");
						String amt = obj.optString("tr_amt");
						// Only result "0" counts as an accepted order; any other value just shows
						// the server message.
						if (result.equals("0")) {
							closeLoadDialog();
							showToast(WaterRechareActivity.this, Msg);
							// pay_channel is read here, when the reply arrives, not when the
							// request was sent, so changing the selection while L001 is pending
							// changes the path taken.
							if (pay_channel.equals("00")) {

								showToast(WaterRechareActivity.this, Msg);
								// The loading dialog is already closed, so the PIN keyboard can
								// take input.
								skyBoard();
							} else if (pay_channel.equals("01")) {
								Intent intent=new Intent(getApplicationContext(),DetailOrderActivity.class);
								intent.putExtra("amt", amt);
								intent.putExtra("order", order_id);
								startActivity(intent);
							}
						} else {
							closeLoadDialog();
							showToast(WaterRechareActivity.this, Msg);
						}
						break;
					default:
						break;
					}
					break;
				case 3:
					switch (msg.what) {
					case XUtilsHelper.FAILURE:
						closeLoadDialog();
						showToast(WaterRechareActivity.this, "网络连接异常，请稍后重试");
						break;
					case XUtilsHelper.SUCCESS:
						// The loading dialog stays open on success so it spans the follow-up L005
						// call, whose reply (arg1 1) closes it. If the network check fails here,
						// nothing else closes it.
						if (result.equals("0")) {
							showToast(WaterRechareActivity.this, Msg);
							if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
								http();
							}
						} else {
							showToast(WaterRechareActivity.this, Msg);
							closeLoadDialog();
						}
						
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
	/**
	 * Defaults to "01", the channel shown by img_water_weixin; onClick switches it between "00"
	 * and "01" and moves the highlight to match.
	 */
	private String pay_channel = "01";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waterrecharge);
		initlayout();
		init();
	}

	@Override
	public void init() {
		setTitle("水费缴纳");
		Intent intent = getIntent();
		wateraccount = intent.getStringExtra("total_amount");
		addresss = intent.getStringExtra("address");
		username = intent.getStringExtra("user_name");
		waterno = intent.getStringExtra("water_no");
		advancereceived = intent.getStringExtra("advance_received");
		totalcount = intent.getStringExtra("total_count");
		water_account = (TextView) findViewById(R.id.water_account);
		water_account.setText(wateraccount);
		address = (TextView) findViewById(R.id.address);
		address.setText(addresss);
		user_name = (TextView) findViewById(R.id.user_name);
		user_name.setText(username);
		water_no = (TextView) findViewById(R.id.water_no);
		water_no.setText(waterno);
		img_water_weixin = (ImageView) findViewById(R.id.img_water_weixin);
		img_water_weixin.setOnClickListener(this);
		img_water_lvchengbao = (ImageView) findViewById(R.id.img_water_lvchengbao);
		img_water_lvchengbao.setOnClickListener(this);
		img_water_zhifubao = (ImageView) findViewById(R.id.img_water_zhifubao);
		img_water_zhifubao.setOnClickListener(this);
		Button confirmbtn = (Button) findViewById(R.id.btn_waternext);
		confirmbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_waternext:
			// With no network, nothing is sent and no loading dialog is shown.
			if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
				showLoadDialog(this, "正在生成订单...");
				http2();
			}
			break;
		case R.id.img_water_lvchengbao:
			pay_channel = "00";
			img_water_lvchengbao.setBackgroundResource(R.drawable.onbtnlogo2x);
			img_water_zhifubao.setBackgroundResource(R.color.white);
			img_water_weixin.setBackgroundResource(R.color.white);
			break;
		case R.id.img_water_weixin:
			pay_channel = "01";
			img_water_lvchengbao.setBackgroundResource(R.color.white);
			img_water_zhifubao.setBackgroundResource(R.color.white);
			img_water_weixin.setBackgroundResource(R.drawable.onbtnlogo2x);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends L005 for the order just paid, with the amount and login name SM2-encrypted under
	 * AppConsts.Pbk. The reply is handled as arg1 1.
	 */
	private void http() {
		JSONObject param = new JSONObject();
		try {
			param.put("trcode", "L005");
			param.put("order_id", order_id);
			param.put("water_no", waterno);
			param.put("tr_amt", UnionCipher.encryptDataBySM2(wateraccount, AppConsts.Pbk));
			param.put("water_no", waterno);
			param.put("login_name",
					UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			param.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp(param, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the L001 order request. The same encrypted wateraccount fills both tr_amt and
	 * total_amount, while the other bill fields go as plain text. The selected pay_channel decides
	 * what the handler does with the reply.
	 */
	private void http2() {
		try {
			JSONObject param = new JSONObject();
			param.put("trcode", "L001");
			param.put("channel", "02");
			param.put("water_no", waterno);
			param.put("tr_amt", UnionCipher.encryptDataBySM2(wateraccount, AppConsts.Pbk));
			param.put("pay_channel", pay_channel);
			param.put("total_count", totalcount);
			param.put("total_amount", UnionCipher.encryptDataBySM2(wateraccount, AppConsts.Pbk));
			param.put("advance_received", advancereceived);
			param.put("user_name", username);
			param.put("address", addresss);
			param.put("life_type", "1");
			param.put("login_name",
					UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			param.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp(param, 2, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pays the order with N009. pay_channel is fixed at "00" because only that channel reaches the
	 * PIN keyboard. pwd is the keyboard's cipher output, and the certificate number is
	 * SM2-encrypted as acc_id.
	 */
	private void coast(String pwd) {
		JSONObject param = new JSONObject();
		try {
			param.put("trcode", "N009");
			param.put("order_id", order_id);
			param.put("pay_channel", "00");
			param.put("pay_pwd", pwd);
			param.put("acc_id",
					UnionCipher.encryptDataBySM2(SharePerenceUntil.getCertNo(getApplicationContext()), AppConsts.Pbk));
			param.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			param.put("login_name",
					UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			baseHttp(param, 3, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void setIntent() {

	}

	private void skyBoard() {

		View layout = LayoutInflater.from(WaterRechareActivity.this).inflate(R.layout.layout_popup_bottom, null);

		// dialog1 only frames the password field; the digits come from kb1, bound to et1.
		dialog1 = new AlertDialog.Builder(this).create();
		et1 = (PwdEditText) layout.findViewById(R.id.pet_pwd);
		// Keyboard built with the same public key, AppConsts.Pbk, that the request fields use.
		kb1 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
		kb1.boundEditText(et1);
		TextView tv = (TextView) layout.findViewById(R.id.Text_Input);
		tv.setText("请输入支付密码");

		kb1.setTitleStyle("绿城宝安全输入", 15, null, 0, 0);
		dialog1.show();
		// The layout is set after show(), so the AlertDialog's own content, installed when it is
		// first shown, does not replace it.
		dialog1.getWindow().setContentView(layout);

		// Payment is sent from here and nowhere else. Closing the keyboard with six characters
		// entered submits the PIN; closing it with fewer sends nothing and leaves the order
		// unpaid.
		kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				// The isShowing checks in both dismiss listeners stop them dismissing each other
				// in a loop.
				if (dialog1.isShowing()) {
					dialog1.dismiss();
				}
				if (et1.getText().toString().trim().length() == 6) {
					if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
						showLoadDialog(WaterRechareActivity.this, "正在加载中...");
						// The cipher from kb1 is sent, not et1's text.
						coast(kb1.getPinCipher());
					}
				}
			}
		});

		dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (kb1.isShowing()) {
					kb1.dismiss();
				}
			}
		});

		et1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing the sixth digit closes both windows; the keyboard's dismiss listener then
				// sees length 6 and submits.
				if (et1.getText().toString().length() == 6) {
					kb1.dismiss();
					dialog1.dismiss();
				}

			}
		});
	}

}
