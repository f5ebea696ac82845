/*
 * Collects a six-digit card password twice through secure number keyboards, then sends a "CC05"
 * request to bind the card. The login name, card number and reserve phone are encrypted with SM2
 * under AppConsts.Pbk. The request also carries the PIN cipher and the SMS auth code and type
 * taken from the intent. onClick validates the input and calls baseHttp with this activity's
 * handler, which receives the server reply. A result of "0" clears the saved card number and
 * reserve phone and opens CitizenCardActivity, "999996" opens the login dialog, and any other
 * result shows the server message.
 */
package com.solrofen.nannsmk.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstAddCardActivity extends BaseTypeActivity implements OnClickListener {
	private EditText truename_edit_pwd;
	private EditText truename_edit_pwd2;
	private Button bindBtn;
	private Dialog loadDialog;
	private String pwd, pwd2,card,reserve_phone;
	private UnionSafeNumKeyboard kb1, kb2;
	/**
	 * Created in onCreate after init and passed to baseHttp; FAILURE and SUCCESS messages for the
	 * request arrive here.
	 */
	private Handler handler;
	private String authcode;
	private String sms_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_add_card);
		initlayout();
		Intent intent = getIntent();
		// authcode and sms_type come from the launching intent and are sent unchanged in the
		// request.
		authcode = intent.getStringExtra("authcode");
		sms_type = intent.getStringExtra("sms_type");
		// init must run before the handler can fire, since it creates loadDialog, which the
		// handler dismisses.
		init();

		this.handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case XUtilsHelper.FAILURE:
					loadDialog.dismiss();
					Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				case XUtilsHelper.SUCCESS:
					try {
						loadDialog.dismiss();
						// msg.obj is parsed as the server's JSON reply; "result" selects the
						// branch and "msg" supplies the toast text.
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						if (jsonObject.getString("result").equals("0")) {
							Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
							SharePerenceUntil.setCardNo(getApplicationContext(), "");
							SharePerenceUntil.setReservePhone(getApplicationContext(), "");
							Intent intent = new Intent(getApplicationContext(), CitizenCardActivity.class);
							intent.putExtra("flagpage", "1");
							startActivity(intent);
							finish();
						}else if(jsonObject.getString("result").equals("999996")){
							loginDialog(FirstAddCardActivity.this);
						} else {
							Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						// Malformed JSON gets the same connection-error toast as a network
						// failure.
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		};

	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The button is enabled only when both fields hold exactly six characters. Nothing
			// here disables it again, so onClick repeats the length checks.
			if (truename_edit_pwd.getText().toString().trim().length() == 6
					&& truename_edit_pwd2.getText().toString().trim().length() == 6) {
				bindBtn.setBackgroundColor(getResources().getColor(R.color.green_wzy));
				bindBtn.setEnabled(true);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void init() {
		truename_edit_pwd = (EditText) findViewById(R.id.truename_edit_pwd);
		// The password fields are driven by these keyboards, and the ciphers they return, not the
		// field text, are compared and sent.
		kb1 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
		kb1.boundEditText(truename_edit_pwd);
		kb1.setTitleStyle("请输入密码", 15, null, 0, 0);

		truename_edit_pwd2 = (EditText) findViewById(R.id.truename_edit_pwd2);
		kb2 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
		kb2.boundEditText(truename_edit_pwd2);
		kb2.setTitleStyle("请再次输入密码", 15, null, 0, 0);
		bindBtn = (Button) findViewById(R.id.mycard_btn_bind3);
		bindBtn.setOnClickListener(this);
		this.truename_edit_pwd.addTextChangedListener(this.watcher);
		this.truename_edit_pwd2.addTextChangedListener(this.watcher);
		this.setTitle("设置卡密码");
		card = getIntent().getStringExtra("card");
		reserve_phone = getIntent().getStringExtra("reserve_phone");
		// Created once here, shown in onClick just before the request and dismissed by the
		// handler.
		loadDialog = DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);
		// pwd is refreshed when the first keyboard closes, and onClick re-reads both fields
		// anyway.
		kb1.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				pwd = truename_edit_pwd.getText().toString().trim();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycard_btn_bind3:
			pwd2 = truename_edit_pwd2.getText().toString().trim();
			pwd = truename_edit_pwd.getText().toString().trim();
			// This branch fires only when both fields are blank. With pwd "123456" and pwd2 "",
			// the length check below catches the empty field instead.
			if (pwd2.equals("") && pwd.equals("")) {
				Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else if (truename_edit_pwd.getText().toString().trim().length() < 6
					|| truename_edit_pwd2.getText().toString().trim().length() < 6) {
				Toast.makeText(getApplicationContext(), "密码长度不足 ", Toast.LENGTH_SHORT).show();
				return;
			} else if (!kb1.getPinCipher().equals(kb2.getPinCipher())) {
				Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				return;
			} else if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
				loadDialog.show();
				http();
			}
			break;
		default:
			break;
		}
	}

	private void http() {
		try {
			JSONObject object = new JSONObject();
			object.put("trcode", "CC05");
			object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
			object.put("card_no", UnionCipher.encryptDataBySM2(card, AppConsts.Pbk));
			object.put("reserve_mobile", UnionCipher.encryptDataBySM2(reserve_phone, AppConsts.Pbk));
			object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			// Only the first keyboard's cipher is sent; the second one serves only the match
			// check.
			object.put("card_pwd", kb1.getPinCipher());
			object.put("auth_code", authcode);
			object.put("sms_type", sms_type);
			baseHttp(object, 1, handler);
		} catch (Exception e) {

		}

	}

	@Override
	public void setback() {
		// On back, a flag4 of 2 returns to MainActivity with flagpage "1"; any other value just
		// closes this screen.
		if (MyApplication.getFlag4() == 2) {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.putExtra("flagpage", "1");
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void setIntent() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FirstAddCardActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FirstAddCardActivity");
	}
}
