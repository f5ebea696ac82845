/*
 * Login screen that collects phone and password, keeps the login button tied to an agreement
 * checkbox, and hands the login, registration and forgot-password flows to LoginPresenter, which
 * reads the inputs back through the LoginView getters. onCreate must set the layout, then bind the
 * ButterKnife views, then run init, because init attaches listeners to those bound views. Tapping
 * either highlighted agreement title opens WebActivity with a different flag, and pressing back
 * clears the stored session before closing.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.presenter.LoginPresenter;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.view.LoginView;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements View.OnClickListener,
		LoginView {
	private TextView et_user_phone;
	private TextView et_user_pwd;
	private Button login_btn_log;
	private TextView top_action_title;
	private TextView login_tx_regist;
	private TextView login_tx_forget;
	RelativeLayout iv_actionbar_left;
	LinearLayout action_bar;
	String flag;
	private LoginPresenter login;
	Intent intent;
	@BindView(R.id.iv_img_left)
	ImageView ivImgLeft;
	@BindView(R.id.select_agree)
	ImageView selectAgree;
	@BindView(R.id.agree_text)
	TextView agreeText;
	/**
	 * Starts unchecked; each tap on selectAgree flips it, and the login button's enabled state
	 * follows it.
	 */
	private boolean isSelectAgree = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		// The activity serves as both the context and the LoginView the presenter works against.
		login = new LoginPresenter(this, this);
		init();
		SpannableString ss = new SpannableString("我已阅读并同意《账户服务协议》、《隐私协议政策》");
		ClickableSpan c = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(LoginActivity.this, WebActivity.class);
				// Sends only flag 0, with no url extra.
				intent.putExtra("flag", "0");
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds)
			{
				super.updateDrawState(ds);
				// Themed colour with no underline and no background, so the titles stand out only
				// by colour.
				ds.setColor(getResources().getColor(R.color.theme_color));
				ds.setUnderlineText(false);
				ds.bgColor=Color.TRANSPARENT;
			}
		};
		ClickableSpan c1 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(LoginActivity.this, WebActivity.class);
				// Flag 28 is sent together with AppConsts.privacy_url as the url extra.
				intent.putExtra("flag", "28");
				intent.putExtra("url", AppConsts.privacy_url);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds)
			{
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.theme_color));
				ds.setUnderlineText(false);
				ds.bgColor=Color.TRANSPARENT;
			}
		};
		String watchUrl="我已阅读并同意《账户服务协议》、《隐私协议政策》";
		// Offsets come from watchUrl, which must stay identical to the SpannableString text: the
		// first title covers characters 8 to 14 and the second 17 to 23 of the 24-character
		// string.
		int location=watchUrl.indexOf("账户服务协议");
		int location2=watchUrl.indexOf("隐私协议政策");
		ss.setSpan(c, location, location+"账户服务协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(c1, location2, location2+"隐私协议政策".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeText.setText(ss);
		agreeText.setMovementMethod(LinkMovementMethod.getInstance()); // 开始响应点击事件
		agreeText.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LogonActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LogonActivity");
	}

	// 初始化
	private void init() {

		top_action_title = (TextView) findViewById(R.id.top_action_title);
		top_action_title.setText("登录");
		action_bar = (LinearLayout) findViewById(R.id.action_bar);
		intent = getIntent();
		// The caller must supply the action extra; loginout shows the back area, Ges hides it, and
		// any other value leaves the layout's own visibility.
		flag = intent.getStringExtra("action");
		// 标题栏
		iv_actionbar_left = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
		if (flag.equals("loginout")) {
			iv_actionbar_left.setVisibility(View.VISIBLE);
		} else if (flag.equals("Ges")) {
			iv_actionbar_left.setVisibility(View.GONE);
		}
		login_btn_log = (Button) findViewById(R.id.login_btn_log);
		login_tx_regist = (TextView) findViewById(R.id.login_tx_regist);
		login_tx_forget = (TextView) findViewById(R.id.login_tx_forget);
		et_user_phone = (TextView) findViewById(R.id.et_user_phone);
		et_user_pwd = (TextView) findViewById(R.id.et_user_pwd);

		iv_actionbar_left.setOnClickListener(this);
		login_btn_log.setOnClickListener(this);
		login_tx_regist.setOnClickListener(this);
		login_tx_forget.setOnClickListener(this);
		ivImgLeft.setOnClickListener(this);
		selectAgree.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_btn_log:
				login.login();
				break;
			case R.id.login_tx_regist:

				login.toRegister();
				break;
			case R.id.login_tx_forget:

				login.toForgetPwd();
				break;
			// Only this image closes the screen, and unlike the back key it leaves the stored
			// session untouched.
			case R.id.iv_img_left:
				finish();
				break;
			case R.id.select_agree:
				setAgree();
			default:
				break;
		}
	}

	private void setAgree() {
		isSelectAgree = !isSelectAgree;
		if (isSelectAgree) {
			selectAgree.setBackgroundResource(R.drawable.duigou);
		} else {
			selectAgree.setBackgroundResource(R.drawable.icon_w_2x);
		}
		if (!isSelectAgree) {
			login_btn_log.setEnabled(false);
		} else {
			login_btn_log.setEnabled(true);
		}
	}


	// 返回键：关闭页面并清除会话
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event counts, not auto-repeats; after finish is requested, the
		// session id and the gesture entry keyed by ges plus the stored phone are both reset to
		// empty strings.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			SharePerenceUntil.setSesId(getApplicationContext(), "");
			SharePerenceUtils.put(getApplicationContext(), "ges" + SharePerenceUntil.getPhone(getApplicationContext()), "");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getUserName() {
		// Both getters return trimmed text, so a password with leading or trailing spaces is
		// handed over without them.
		return et_user_phone.getText().toString().trim();
	}



	@Override
	public String getPwd() {
		return et_user_pwd.getText().toString().trim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references to the presenter and the launch data once the activity is
		// destroyed.
		login = null;
		flag = null;
		intent = null;
	}
}
