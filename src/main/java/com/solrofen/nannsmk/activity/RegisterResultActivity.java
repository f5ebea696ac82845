/*
 * Shows the registration-success screen, which has two exits. The write_message button sets
 * MyApplication flag 3 to 2 and moves to AuthFirstActivity. The login button and the back key both
 * open the home MainActivity with the "flagpage" extra "1" and close this screen. A loading dialog
 * and a Handler back a login request: login builds a signed, partly SM2-encrypted JSON body and
 * posts it through XUtilsHelper, and the handler reads the reply and stores the session id and
 * login name when it succeeds. Umeng page timing runs from onResume to onPause.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 注册成功界面
 */
public class RegisterResultActivity extends Activity {
	private ImageView action_bar;
	private Button write_message;
	private Button login;
	private TextView top_action_center;

	private Dialog loadDiaLog;

	private ImageView iv_img_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_result);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause, so the page is timed only while it is
		// in the foreground.
		MobclickAgent.onPageStart("RegisterResultActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterResultActivity");
	}

	private void init() {
		// The dialog is built once in init so that the handler can dismiss it on both the failure
		// and the success branch.
		loadDiaLog = DialogUtils.showLoadingDialog(
				RegisterResultActivity.this,
				R.string.pull_to_refresh_refreshing_label);

		action_bar = (ImageView) findViewById(R.id.action_bar);
		action_bar.setVisibility(View.GONE);
		iv_img_left = (ImageView) findViewById(R.id.iv_img_left);
		iv_img_left.setVisibility(View.GONE);
		write_message = (Button) this.findViewById(R.id.write_message);
		write_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApplication.setFlag3(2);
				Intent intent = new Intent(getApplicationContext(),
						AuthFirstActivity.class);
				startActivity(intent);
				// Finishing removes the success screen from the back stack, so pressing back from
				// the auth flow does not return here.
				finish();
			}
		});

		top_action_center = (TextView) findViewById(R.id.top_action_title);
		top_action_center.setText("注册成功");
		top_action_center.setVisibility(View.VISIBLE);
		login = (Button) findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						com.solrofen.nannsmk.function.home.MainActivity.class);
				intent.putExtra("flagpage", "1");
				startActivity(intent);
				finish();
			}
		});
	}

	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
					case XUtilsHelper.FAILURE:
						// On FAILURE a connection-error toast is shown and the loading dialog is
						// closed.
						Toast.makeText(getApplicationContext(), "与服务器链接异常，请检查网络状况", Toast.LENGTH_LONG).show();
						loadDiaLog.dismiss();
						break;
					case XUtilsHelper.SUCCESS:
						// The reply body is msg.obj as text. A "result" of "0" saves ses_id and
						// login_name to shared preferences for later requests, and any other
						// result shows the server's "msg" text in a toast.
						JSONObject jo = new JSONObject(msg.obj.toString());
						String msggg = jo.getString("msg");
						if (jo.getString("result").equals("0")) {
							String ies = jo.getString("ses_id");
							String login_name = jo.getString("login_name");
							SharePerenceUntil.setSesId(getApplicationContext(), ies);
							SharePerenceUntil.setLoginName(getApplicationContext(),login_name);
						} else {
							Toast.makeText(getApplicationContext(), msggg, Toast.LENGTH_LONG).show();
						}
						loadDiaLog.dismiss();
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};

	private void login(String login_name, String pwd) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("trcode", "U004");
			jo.put("channel", "02");
			jo.put("app_ver_no", getVersionName());
			jo.put("model", Build.MODEL);
			jo.put("term_sys_ver", Build.VERSION.RELEASE);
			// When getMei returns an empty string, a random id from testRandom1 is sent as term_id
			// instead.
			if (UsualUtils.getMei(getApplicationContext()).equals("")) {
				jo.put("term_id", UsualUtils.testRandom1());
			} else {
				jo.put("term_id", UsualUtils.getMei(getApplicationContext()));
			}
			jo.put("term_sys", "2");
			// The login name is SM2-encrypted with the public key AppConsts.Pbk. The password is
			// first hashed by UsualUtils.SHA, and the hash, not the plain text, is then encrypted
			// the same way.
			jo.put("login_name", UnionCipher.encryptDataBySM2(login_name,AppConsts.Pbk));
			pwd = UsualUtils.SHA(pwd);
			jo.put("pwd", UnionCipher.encryptDataBySM2(pwd, AppConsts.Pbk));
			// getSign receives the body only after every other field is in place, and it returns a
			// key and a sign, which are appended last. A field put after this call would not be
			// part of what getSign received.
			JSONObject jo1 = UsualUtils.getSign(jo, AppConsts.key);
			String key = jo1.getString("key");
			String sign = jo1.getString("sign");
			jo.put("key", key);
			jo.put("sign", sign);
			// The reply arrives as a Message to handler, which was created on the main thread
			// during construction, so its UI calls run there.
			XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
			helper.addRequestParams1(jo);
			helper.sendPost(1,this);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the versionName of this app's own package; flag 0 requests no extra package data, and
	 * a NameNotFoundException propagates to login's catch.
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		String version = packInfo.versionName;
		return version;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the login button: it opens MainActivity with flagpage "1" instead of
		// returning to the previous screen. Repeat events pass to the default handler.
		if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
			Intent intent = new Intent(getApplicationContext(),
					com.solrofen.nannsmk.function.home.MainActivity.class);
			intent.putExtra("flagpage", "1");
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
