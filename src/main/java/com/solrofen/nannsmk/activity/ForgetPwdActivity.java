/*
 * Runs a password-reset screen: the user enters a phone number, asks for an SMS verification code,
 * then submits that code with a new password typed twice. A text watcher enables the two buttons
 * once field lengths look right, and click handling validates input before building a signed JSON
 * request in which the phone number is SM2-encrypted. Both requests post to the same URL through
 * XUtilsHelper with the shared Handler, which tells replies apart by request code. A code reply
 * resets the countdown, while a successful reset closes the screen. One loading dialog and one
 * 60-second countdown timer are created in init and reused by both requests.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends Activity implements View.OnClickListener {

	private TextView tv_actionbar_title;
	private ImageView iv_img_left;
	private Handler handler;

	private EditText forgt_edit_phone;
	private EditText forgt_edit_auth;
	private EditText forgt_edit_pwd;
	private EditText forgt_edit_pwd2;

	private Button forgt_btn;// 重置按钮
	private Button forgt_btn_auth;// 获取验证码的按钮
	// 定义提示框
	private Dialog loadDiaLog;
	/**
	 * Created once, with a 60 s total and a 1 s tick; calling start again after cancel begins a
	 * fresh countdown.
	 */
	private TimeCount timecount;// 验证码倒计时
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_pwd);
		init();
		// Created after init, so it exists before any button can send a request; it is built on
		// the main thread, so replies can touch views and show toasts directly.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// arg1 is matched against the request code given to sendPost: 1 for the code
				// request and 2 for the password reset; 100 to 102 are handled the same way as 2.
				switch (msg.arg1) {
				case 1:
					// Whatever the outcome of the code request, the server text is shown and the
					// countdown and dialog are reset, so the user can ask for a new code straight
					// away.
					switch (msg.what) {
					case XUtilsHelper.NULL:
						Toast.makeText(getApplicationContext(),
								msg.obj.toString(), Toast.LENGTH_LONG).show();
						restTimeCount();
						break;
					case XUtilsHelper.FAILURE:
						Toast.makeText(getApplicationContext(),
								msg.obj.toString(), Toast.LENGTH_LONG).show();
						restTimeCount();
						break;
					case XUtilsHelper.SUCCESS:
						Toast.makeText(getApplicationContext(),
								msg.obj.toString(), Toast.LENGTH_LONG).show();
						restTimeCount();
						break;
					}
					break;
				case 2:
				case 100:
				case 101:
				case 102:
					// The dialog is closed before parsing, so it does not stay up when the reply
					// is malformed.
					loadDiaLog.cancel();
					try {
						// A reply like {"result":"0","msg":"..."} shows msg and closes the screen,
						// and any other result keeps it open; a missing key or a non-JSON body
						// falls into the catch, which shows the raw reply.
						JSONObject reply = new JSONObject(msg.obj.toString());
						Toast.makeText(getApplicationContext(),
								reply.getString("msg"), Toast.LENGTH_LONG).show();
						if (reply.getString("result").equals("0")) {
							finish();
						}
					} catch (JSONException e) {
						Toast.makeText(getApplicationContext(),
								msg.obj.toString(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			}
		};
	}

	private void init() {
		// 60,000 ms total with 1,000 ms ticks gives roughly sixty label updates before onFinish.
		timecount = new TimeCount(60000, 1000);
		// Built here but shown only when a request is sent; both request paths and restTimeCount
		// share this one instance.
		loadDiaLog = DialogUtils.showLoadingDialog(this,
				R.string.pull_to_refresh_refreshing_label);
		tv_actionbar_title = (TextView) findViewById(R.id.tv_actionbar_title);
		tv_actionbar_title.setText("忘记密码");

		iv_img_left = (ImageView) findViewById(R.id.iv_img_left);
		iv_img_left.setOnClickListener(this);

		forgt_btn_auth = (Button) findViewById(R.id.forgt_btn_auth);
		forgt_btn_auth.setOnClickListener(this);

		forgt_btn = (Button) findViewById(R.id.forgt_btn);
		forgt_btn.setOnClickListener(this);

		forgt_edit_phone = (EditText) findViewById(R.id.forgt_edit_phone);
		forgt_edit_phone.addTextChangedListener(textwatch);

		forgt_edit_auth = (EditText) findViewById(R.id.forgt_edit_auth);
		forgt_edit_auth.addTextChangedListener(textwatch);

		forgt_edit_pwd = (EditText) findViewById(R.id.forgt_edit_pwd);
		forgt_edit_pwd.addTextChangedListener(textwatch);

		forgt_edit_pwd2 = (EditText) findViewById(R.id.forgt_edit_pwd2);
		forgt_edit_pwd2.addTextChangedListener(textwatch);
	}
    /**
     * Undoes what a code request started: it stops the countdown, restores the label, makes the
     * button clickable and hides the loading dialog.
     */
    private void restTimeCount(){
    	timecount.cancel();
		forgt_btn_auth.setText("获取验证码" );
		forgt_btn_auth.setClickable(true);
		if (loadDiaLog != null) {
			loadDiaLog.dismiss();
		}
    }
	private TextWatcher textwatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Eleven characters after trimming enable the code button, and the format is checked
			// only on click; this watcher only ever switches buttons on, so shortening a field
			// afterwards leaves them enabled.
			if (forgt_edit_phone.getText().toString().trim().length() == 11) {
				forgt_btn_auth.setBackgroundColor(getResources().getColor(
						R.color.green_wzy));
				forgt_btn_auth.setEnabled(true);
			}
			// A reset needs exactly 6 code characters and both passwords between 6 and 18
			// characters; whether the passwords match is checked only on click.
			if (forgt_edit_auth.getText().toString().trim().length() == 6
					&& forgt_edit_pwd2.getText().toString().trim().length() >= 6
					&& forgt_edit_pwd2.getText().toString().trim().length() <= 18
					&& forgt_edit_pwd.getText().toString().trim().length() >= 6
					&& forgt_edit_pwd.getText().toString().trim().length() <= 18) {
				forgt_btn.setEnabled(true);
				forgt_btn.setBackgroundColor(getResources().getColor(
						R.color.green_wzy));
			}
		}
	};

	@Override
    public void onClick(View v) {
        // Read on every click and reused by the reset branch without its format being checked
        // again.
        String forgt_phn_no = forgt_edit_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_img_left:
                finish();
                break;
//==========================获取短信验证码=================================
            case R.id.forgt_btn_auth:
                if (forgt_phn_no.equals("") || forgt_phn_no.equals(null)) {
                    Toast.makeText(getBaseContext(), "手机号不能为空", Toast.LENGTH_LONG).show();
                } else if (!UsualUtils.checkMobilephone(forgt_phn_no)) {
                    Toast.makeText(getBaseContext(), "手机号格式错误", Toast.LENGTH_LONG).show();
                } else {
//	此处是发送请求下短信的步骤
                    getCode(forgt_phn_no);
                    // The request runs asynchronously: the countdown starts at once and locks the
                    // button through onTick, and the Handler resets it when the reply arrives.
                    Toast.makeText(getApplicationContext(), "发送验证码", Toast.LENGTH_LONG).show();
                    // 倒计时计时器开始
                    timecount.start();
                    loadDiaLog.show();
                }
                break;
//===========================重置密码并提交==================================
            case R.id.forgt_btn:  //把密码加密后再传过去
                // 获取验证码和输入的密码
                String forgt_auth_no = forgt_edit_auth.getText().toString().trim();
                String forgt_pwd = forgt_edit_pwd.getText().toString().trim();
                String forgt_pwd2 = forgt_edit_pwd2.getText().toString().trim();
                if (forgt_auth_no.equals("") || forgt_auth_no.equals(null)) {
                    Toast.makeText(getBaseContext(), "验证码不能为空", Toast.LENGTH_LONG).show();
                } else if (forgt_pwd.equals("") || forgt_pwd.equals(null)
                        || forgt_pwd2.equals("") || forgt_pwd2.equals(null)) {
                    Toast.makeText(getBaseContext(), "密码不能为空", Toast.LENGTH_LONG).show();
                } else if (forgt_pwd.equals(forgt_pwd2)) {
                    // The passwords are equal here, so sending forgt_pwd2 is the same as sending
                    // forgt_pwd.
                    try {
                        restPwd(forgt_phn_no, forgt_auth_no, forgt_pwd2);
                        loadDiaLog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "密码不一致", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

	/**
	 * 请求获取验证码
	 * 
	 * @param mobilephone
	 *            手机号码
	 */
	private void getCode(String mobilephone) {
		String data = null;
		JSONObject object = new JSONObject();

		try {
			// These fields are put before getSign so that it sees them; key and sign are added
			// only after it returns.
			object.put("tag", "CP3");
			object.put("mobilephone",
					UnionCipher.encryptDataBySM2(
							mobilephone, AppConsts.Pbk));
			object.put("type", "02");
			object.put("app_version_no", AppUtils.getAppVersionName());
			// If the returned object lacks key or sign, getString throws, the catch below handles
			// it and no request is sent.
			JSONObject keyAndSign =UsualUtils.getSign(object, "123456");
			
			String key = keyAndSign.getString("key");
			String sign = keyAndSign.getString("sign");
			object.put("key", key);
			object.put("sign", sign);

			data = object.toString();
			// The whole signed object goes as one form parameter named data; request code 1 sends
			// the reply to the Handler's first branch.
			XUtilsHelper xUtil = new XUtilsHelper(AppConsts.url, handler);
			xUtil.addRequestParams("data", data);
			xUtil.sendPost(1, ForgetPwdActivity.this);

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 信息和密码编码
	 * 
	 * @param username
	 *            手机号码
	 * @param authCode
	 *            验证码
	 * @param password
	 *            密码
	 */
	private void restPwd(String username, String authCode, String password) {
		String data = null;
		JSONObject object = new JSONObject();

		try {
			object.put("tag", "CP17");
			object.put("mobilephone",
					UnionCipher.encryptDataBySM2(
							username, AppConsts.Pbk));

			object.put("type", "02");

			object.put("authCode", authCode);

			// Unlike the phone number, the password goes through UsualUtils.encode instead of SM2.
			object.put("password", UsualUtils.encode(password));

			
			JSONObject keyAndSign =UsualUtils.getSign(object, "123456");
			String key = keyAndSign.getString("key");
			String sign = keyAndSign.getString("sign");
			
			object.put("key", key);
			object.put("sign", sign);

			data = object.toString();
			XUtilsHelper xUtil = new XUtilsHelper(AppConsts.url, handler);
			xUtil.addRequestParams("data", data);
			// Request code 2 makes the Handler parse the reply as JSON and, on result "0", finish
			// the screen.
			xUtil.sendPost(2, ForgetPwdActivity.this);

		} catch (JSONException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible stretch of this screen is reported as
		// one page view.
		MobclickAgent.onPageStart("ForgetPwdActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ForgetPwdActivity");
	}

	@Override
	protected void onDestroy() {
		// Stops any pending ticks so onTick and onFinish do not update the button after the screen
		// is gone.
		if (timecount != null) {
			timecount.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Drives the code button while a code is awaited; a remaining 42,700 ms shows as "42秒后重新获取"
	 * because of integer division by 1000.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown runs out before a reset, the label becomes a retry prompt and the
			// button can be pressed again.
			forgt_btn_auth.setText("重新验证");
			forgt_btn_auth.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Setting the button unclickable on every tick keeps it locked for the whole
			// countdown.
			forgt_btn_auth.setClickable(false);
			forgt_btn_auth.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
}
