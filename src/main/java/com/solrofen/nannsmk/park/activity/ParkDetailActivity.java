/*
 * Shows one parking plate's detail screen and lets the user pause or resume payment for it, unbind
 * it, or, once its complaint has failed, delete it or appeal again. onCreate calls init, which
 * reads the ParkMessBean passed under "parkobj" and picks the background and button labels from
 * its bind state and state. A button tap records the chosen action in flag, then either opens a
 * six-digit secure PIN keyboard or asks for confirmation. Each action sends a signed JSON request
 * whose reply comes back through the shared handler, which shows toasts or dialogs or finishes the
 * activity.
 */
package com.solrofen.nannsmk.park.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.ParkMessBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.setpasswordpay.activity.PaySetActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkDetailActivity extends BaseTypeActivity implements OnClickListener,
		OnDismissListener {
	ImageView imgright;
	Button jiebangBtn, cancleBtn;
	/**
	 * dialog holds the PIN entry popup, which keboard rebuilds on each call. noticeDialog1 is
	 * rebuilt for each wrong-password reply, while noticeDialog5, dialog2 and dialog3 are built
	 * once in init.
	 */
	Dialog dialog, noticeDialog1, noticeDialog5, dialog2, dialog3;
	// --------------------解绑PopuWindow菜单--------------------------//
	private PopupWindow pupwin;
	WindowManager.LayoutParams lp;
	// --------------------解绑PopuWindow菜单--------------------------
	private int flag = 0;
	/**
	 * Six-digit PIN field bound to kb. Its text length decides when the keyboard closes and
	 * whether a request is sent.
	 */
	PwdEditText et;

	ParkMessBean parkobj;
	RelativeLayout jiebangll;
	TextView deleteTxt;
	Dialog loadDialog;
	/**
	 * Secure keyboard created by keboard. http, http2 and http3 read its PIN cipher, so they must
	 * run only after keboard has built it.
	 */
	private UnionSafeNumKeyboard kb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_detail);
		MobclickAgent.onEvent(this, "LicenseDetail");// 统计事件发生次数


		init();
		initlayout();
	}

	@Override
	public void init() {
		// The popup view is inflated here once and reused. deleteTxt and jiebangll belong to that
		// view, not to the activity layout.
		View view = LayoutInflater.from(this).inflate(R.layout.pop_jiebang,
				null);
		deleteTxt = (TextView) view.findViewById(R.id.name_txt);
		pupwin = new PopupWindow(view);
		jiebangll = (RelativeLayout) view.findViewById(R.id.jiebangll);
		// Created once and reused. It is shown just before http, http2 or http3 runs, and the
		// handler dismisses it on success or failure.
		loadDialog = DialogUtils.showLoadingDialog(this,R.string.pull_to_refresh_refreshing_label);
		((TextView) findViewById(R.id.top_action_title)).setText("停车缴费");
		TextView plate = (TextView) findViewById(R.id.plate);
		RelativeLayout root = (RelativeLayout) findViewById(R.id.park_rl);
		// getSerializableExtra returns null when the extra is missing, so the next line would
		// throw; callers must always pass "parkobj".
		parkobj = (ParkMessBean) getIntent().getSerializableExtra("parkobj");
		plate.setText(parkobj.getParkPlate());
		jiebangBtn = (Button) findViewById(R.id.btn_jiebang);
		jiebangBtn.setOnClickListener(this);
		cancleBtn = (Button) findViewById(R.id.btn_cancel);
		cancleBtn.setOnClickListener(this);
	
		jiebangll.setOnClickListener(this);
		// Bind state "1" keeps "unbind" on one button and picks the pause or enable label from
		// state ("0" shows pause). Any other bind state than "1" or "2" leaves the layout's
		// default labels, and onClick then does nothing for either button.
		if (parkobj.getBindState().equals("1")) {
			if(parkobj.getState().equals("0")){
				root.setBackgroundResource(R.drawable.yikaiqi);
				cancleBtn.setText("暂停支付");
				jiebangBtn.setText("解绑车牌");}
			else {
				root.setBackgroundResource(R.drawable.yiguanbi);
				cancleBtn.setText("启用支付");
				jiebangBtn.setText("解绑车牌");}
		} else if (parkobj.getBindState().equals("2")) {// 申诉失败
			root.setBackgroundResource(R.drawable.shensufail_2x);
			cancleBtn.setText("再次申诉");
			jiebangBtn.setText("删除车牌");
		}
		pupwin.setOnDismissListener(this);
		// Shared by both response tags for result codes 809034 and 809033.
		noticeDialog5 = DialogUtils.getNoticeDialog(this,"支付密码输错5以上，线上消费功能冻结24小时，24小时自动解除，电子钱包不受影响",  "确定", null,
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						noticeDialog5.dismiss();

					}
				}, null);

		// Confirms deletion of a plate in bind state "2". "Yes" calls http4 directly, with no PIN
		// and without the loading dialog.
		dialog2 = DialogUtils.notiDialog(ParkDetailActivity.this,
				"温馨提示", "是否确定删除该车牌？", "否", "是", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog2.dismiss();

					}
				}, new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog2.dismiss();
						http4();
					}
				});

		// Shown only for tag 1 replies with result 110044. "Yes" opens PaySetActivity and closes
		// this screen.
		dialog3 = DialogUtils.notiDialog(
				ParkDetailActivity.this,
				"温馨提示",
				"小额免密支付已关闭，开启后才能使用停车缴费功能，是否开启",
				"否",
				"是",
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog3.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog3.dismiss();
						Intent intent = new Intent(ParkDetailActivity.this, PaySetActivity.class);
						startActivity(intent);
						ParkDetailActivity.this.finish();

					}
				});

	}

	@Override
	public void setback() {
		this.finish();

	}

	@Override
	public void setIntent() {

	}

	@Override
	public void onClick(View arg0) {
		// flag tells the keyboard's dismiss listener which request to send: 1 unbinds (http3), 0
		// toggles payment (http or http2 by state), and 2 marks a delete, which goes through
		// dialog2 instead.
		switch (arg0.getId()) {
		case R.id.btn_jiebang:
			if(parkobj.getBindState().equals("1")){
			flag = 1;

			keboard();}
			else if(parkobj.getBindState().equals("2")){
				flag = 2;

				dialog2.show();
			}

			break;
		case R.id.btn_cancel:
			if(parkobj.getBindState().equals("1")){
				flag = 0;

				keboard();}
			else if(parkobj.getBindState().equals("2")){
				Intent intent = new Intent(ParkDetailActivity.this,ParkComplaintActivity.class);
				// parkA and parkE carry the plate's first and second characters, one character
				// each.
				intent.putExtra("parkA", parkobj.getParkPlate().substring(0,1));
				intent.putExtra("parkE", parkobj.getParkPlate().substring(1,2));
				// Splits the plate into 1 + 1 + the remaining characters. A 7-character plate gives
				// its first character, its second, and the last five. A plate shorter than 2 throws
				// StringIndexOutOfBoundsException.
				intent.putExtra("plate", parkobj.getParkPlate().substring(2));
				startActivity(intent);
				finish();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * If "mod_pay_pwd" is stored as "0", or is missing and so defaults to "0", the user is sent to
	 * RgisterActivity with code 6 and no keyboard is shown. The wrong-password retry buttons also
	 * call this, reusing the current flag.
	 */
	private void keboard() {
		if(((String) SharePerenceUtils.get(this, "mod_pay_pwd", "0")).equals("0")){
			Intent intent = new Intent(this, RgisterActivity.class);
			intent.putExtra("code", 6);
			intent.putExtra("mobile", "");
			intent.putExtra("authcode", "");
			startActivity(intent);
			return;
		}
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_popup_bottom, null);
		dialog = new AlertDialog.Builder(this).create();
		et = (PwdEditText) view.findViewById(R.id.pet_pwd);
		TextView infoTxt = (TextView) view.findViewById(R.id.Text_Input);
		infoTxt.setText("请输入支付密码");
		// The keyboard is built with input length 6 and AppConsts.Pbk. This matches the length
		// checks in both listeners below.
		kb = new UnionSafeNumKeyboard(this, true, 6,AppConsts.Pbk);
		kb.boundEditText(et);
		kb.setTitleStyle("南宁市民卡安全输入",15,null,0,0);
		dialog.show();
		dialog.getWindow().setContentView(view);
		// A request is sent only when the keyboard closes with at least six characters and a
		// network is available. Closing early, or being offline, sends nothing and shows no
		// message.
		kb.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (ParkDetailActivity.this.dialog.isShowing()) {
					ParkDetailActivity.this.dialog.dismiss();
				}
				if (et.getText().toString().length() >= 6) {
					if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
						loadDialog.show();
						if (flag == 1) {
							http3();
						} else if (flag == 0) {
							// state "0" sends the stop request (http); any other state sends the
							// start request (http2). This matches the button label chosen in init.
							if(parkobj.getState().equals("0")){
								http();}else{http2();}
						}

					}
				}

			}
		});
		// Closing the popup also closes the keyboard. The two dismiss listeners call each other,
		// but the isShowing checks stop them looping.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (kb.isShowing()) {
					kb.dismiss();
				}
			}
		});
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reaching six digits closes the keyboard first, so its dismiss listener runs and
				// sends the request without waiting for the user.
				if (et.getText().toString().length() == 6) {
					kb.dismiss();
					ParkDetailActivity.this.dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Request P019 deletes the plate and needs no PIN. Its reply is handled under tag 2.
	 */
	private void http4() {
		// --------------------给公用参数赋值--------------------------//
		try {
			JSONObject params = new JSONObject();
			params.put("trcode", "P019");
			params.put("channel", "02");
			params.put("bind_id", parkobj.getId());
			params.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			params.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			// key and sign are added only after getSign has been handed the other fields, so they
			// are not among the fields passed to it.
			JSONObject key = UsualUtils.getSign(params, AppConsts.key);
			String trkey = key.getString("key");
			String trsign = key.getString("sign");
			params.put("key", trkey);
			params.put("sign", trsign);
			// --------------------给公用参数赋值--------------------------
			XUtilsHelper xUtils = new XUtilsHelper(AppConsts.url, handler);
			xUtils.addRequestParams1(params);
			xUtils.sendPost(2, this);
		} catch (Exception e) {
		}
	}


	/**
	 * Request P005 is sent when the plate's state is not "0". It carries the PIN cipher, and its
	 * reply is handled under tag 1.
	 */
	private void http2() {
		MobclickAgent.onEvent(this, "StartPay");// 统计事件发生次数
		try {
			JSONObject params = new JSONObject();
			params.put("trcode", "P005");
			params.put("channel", "02");
			params.put("bind_id", parkobj.getId());
			params.put("pay_pwd",kb.getPinCipher());
			params.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			params.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			JSONObject key = UsualUtils.getSign(params, AppConsts.key);
			String trkey = key.getString("key");
			String trsign = key.getString("sign");
			params.put("key", trkey);
			params.put("sign", trsign);
			XUtilsHelper xUtils = new XUtilsHelper(AppConsts.url, handler);
			xUtils.addRequestParams1(params);
			xUtils.sendPost(1, this);
		} catch (Exception e) {
		}

	}

	/**
	 * Request P006 is sent when the plate's state is "0". It carries the PIN cipher, and its reply
	 * is handled under tag 1.
	 */
	private void http() {
		MobclickAgent.onEvent(this, "StopPay");// 统计事件发生次数
		// --------------------给公用参数赋值--------------------------//
		try {
			JSONObject params = new JSONObject();
			params.put("trcode", "P006");
			params.put("channel", "02");
			params.put("bind_id", parkobj.getId());
			params.put("pay_pwd", kb.getPinCipher());
			params.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			params.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			JSONObject key = UsualUtils.getSign(params, AppConsts.key);
			String trkey = key.getString("key");
			String trsign = key.getString("sign");
			params.put("key", trkey);
			params.put("sign", trsign);
			XUtilsHelper xUtils = new XUtilsHelper(AppConsts.url, handler);
			xUtils.addRequestParams1(params);
			xUtils.sendPost(1, this);
		} catch (Exception e) {
		}

	}

	/**
	 * Request P004 unbinds the plate with the PIN cipher. Its reply is handled under tag 2, which
	 * is shared with the delete request.
	 */
	private void http3() {
		// --------------------给公用参数赋值--------------------------//
		try {
			JSONObject params = new JSONObject();
			params.put("trcode", "P004");
			params.put("channel", "02");
			params.put("bind_id", parkobj.getId());
			params.put("pay_pwd",kb.getPinCipher());
			params.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			params.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			JSONObject key = UsualUtils.getSign(params, AppConsts.key);
			String trkey = key.getString("key");
			String trsign = key.getString("sign");
			params.put("key", trkey);
			params.put("sign", trsign);
			// --------------------给公用参数赋值--------------------------
			XUtilsHelper xUtils = new XUtilsHelper(AppConsts.url, handler);
			xUtils.addRequestParams1(params);
			xUtils.sendPost(2, this);
		} catch (Exception e) {
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Cases 1 and 2 match the first argument given to sendPost: payment toggles use 1,
			// while unbind and delete use 2. Within each, msg.what tells failure from success.
			switch (msg.arg1) {
			case 1:
				switch (msg.what) {
				case XUtilsHelper.FAILURE:
					loadDialog.dismiss();
					break;
				case XUtilsHelper.SUCCESS:
					loadDialog.dismiss();
					try {
						JSONObject obj = new JSONObject(msg.obj.toString());
						String result = obj.getString("result");

						String info = obj.getString("msg");
						// Result "0" means success: the server's msg is shown and the screen
						// closes. Any unlisted code just toasts msg.
						if (result.equals("0")) {
							Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();

							finish();
						} else if (result.equals("809009")) {
							// For wrong-password replies, the remaining attempts come from
							// leave_input_count. "Forget password" opens PassWordCtrlActivity, and
							// "retry" reopens the keyboard with the same flag.
							noticeDialog1 = DialogUtils.getNoticeDialog(
									ParkDetailActivity.this,
									"支付密码错误，您还可以输入"
											+ obj.getString("leave_input_count")
											+ "次", "忘记密码", "重新输入",
									new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											Intent intent = new Intent(
													ParkDetailActivity.this,
													PassWordCtrlActivity.class);
											startActivity(intent);
											noticeDialog1.dismiss();

										}
									}, new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											keboard();
											noticeDialog1.dismiss();

										}
									});
							noticeDialog1.show();
						} else if (result.equals("809034")) {
							noticeDialog5.show();
						} else if (result.equals("809033")) {
							noticeDialog5.show();
						} else if (result.equals("110044")) {
							dialog3.show();
						} else {
							Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;

				}
				break;

			case 2:
				switch (msg.what) {
				case XUtilsHelper.FAILURE:
					loadDialog.dismiss();
					break;
				case XUtilsHelper.SUCCESS:
					loadDialog.dismiss();
					try {
						JSONObject obj = new JSONObject(msg.obj.toString());

						String result = obj.getString("result");

						String info = obj.getString("msg");

						// Under tag 2, a successful unbind also records the "DeleteLisence" event,
						// since unbind and delete share this path.
						if (result.equals("0")) {
							MobclickAgent.onEvent(ParkDetailActivity.this, "DeleteLisence");// 统计事件发生次数
							Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();

							finish();
						} else if (result.equals("809009")) {
							noticeDialog1 = DialogUtils.getNoticeDialog(
									ParkDetailActivity.this,
									"支付密码错误，您还可以输入"
											+ obj.getString("leave_input_count")
											+ "次", "取消", "重新输入",
									new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											noticeDialog1.dismiss();

										}
									}, new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											keboard();
											noticeDialog1.dismiss();

										}
									});
							noticeDialog1.show();
						} else if (result.equals("809034")) {
							noticeDialog5.show();
						} else if (result.equals("809033")) {
							noticeDialog5.show();
						} else {
							Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;

				}
				break;
			}
		}
	};

	/**
	 * Sizes the popup to its content and makes it focusable and closable by an outside tap. It
	 * then dims the activity window to alpha 0.5, which onDismiss restores.
	 */
	private void pupWin() {
		/* 设置弹出窗口特征 */

		// 设置显示宽度
		pupwin.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

		// 设置显示高度
		pupwin.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		// 设置这个是使整个PopupWindow可点击
		pupwin.setTouchable(true);

		// 点击其他地方消失
		pupwin.setFocusable(true);
		// Setting a background drawable is what lets setOutsideTouchable dismiss the popup on
		// older Android versions.
		pupwin.setBackgroundDrawable(new BitmapDrawable());
		pupwin.setOutsideTouchable(true);
		lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	// --------------------解绑PopuWindow菜单
	// element--------------------------//
	@Override
	public void onDismiss() {
		// Registered on pupwin in init, so closing the popup resets the window alpha to full
		// opacity.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);

	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ParkDetailActivity"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, so each visible period of this page is timed once.
		MobclickAgent.onPageEnd("ParkDetailActivity");
	}
}
