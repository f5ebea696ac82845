/*
 * Shows a third-party H5 page in a WebView and answers the calls its script makes on a bridge
 * object registered as CFBH5Thirdparty. onCreate first builds the two response handlers, then
 * sends signed PA01 and PA02 requests; the handlers parse the JSON replies into getdata01 and
 * getdata02. Each bridge call that replies does so from a Runnable posted to the WebView, either
 * directly or from inside an AsyncTask. That Runnable builds a {responseCode, responseMsg, data}
 * envelope and passes it to callbackJavaTojs under the callback id the page supplied. Replies that
 * need PA01 or PA02 data are not sent at all until the matching response has arrived, and
 * navigation is confined to the scheme and host of the start page.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.PA01Bean;
import com.solrofen.nannsmk.beans.PA02Bean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineInnerActivity extends Activity {

	private WebView webView;
	/**
	 * Read from the "secure" extra. "1" makes checkSecurity report isSafe false and any other
	 * value reports true. The extra must be present, because checkSecurity calls equals on it.
	 */
	private String Secure;
	/**
	 * Serves both as the script-side name of the bridge and as the prefix of every responseCode,
	 * giving "CFBH5Thirdparty|000000".
	 */
	private final String IM_INEER = "CFBH5Thirdparty";
	private Handler handler;//PA01协议handler
	private Handler handler_pa02;//PA02协议handler
	/**
	 * Stays null until the PA01 response is parsed; Mygetuserinfo reads it.
	 */
	private PA01Bean getdata01;//返回数据全局变量
	private PA02Bean getdata02;//返回数据全局变量
	private ImageView iv_img_left;//返回
	private TextView tv_actionbar_title;//标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏系统标题
		setContentView(R.layout.main_inner);
		Intent i = getIntent();
		Secure = i.getStringExtra("secure");
		// The handlers must exist before getdata and getdataPA02 run, because both hand a handler
		// field to XUtilsHelper at that moment.
		handler();
		getdata();


		getdataPA02();

		webView = (WebView) findViewById(R.id.webView);

		// 获取WebView的设置对象
		WebSettings webSettings = webView.getSettings();

		// 设置支持Javascript
		webSettings.setJavaScriptEnabled(true);

		// 不支持缩放
		webSettings.setSupportZoom(false);


		//返回按钮
		iv_img_left =(ImageView)findViewById(R.id.iv_img_left);
		iv_img_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnlineInnerActivity.this.finish();
			}
		});
		//标题
		tv_actionbar_title = (TextView)findViewById(R.id.tv_actionbar_title);
		tv_actionbar_title.setVisibility(View.VISIBLE);
		tv_actionbar_title.setText("惠民理财");


		// 设置JavaScript可以打开新的窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);




		webView.getSettings().setDomStorageEnabled(true);


		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);


		// 将CFBH5Thirdparty对象映射成同名js对象
		webView.getSettings().setAllowFileAccess(true);
		webView.addJavascriptInterface(new CFBH5Thirdparty(), IM_INEER);


		// 载入

		final Uri homeUri = Uri.parse("https://ncfb-stg1.pingan.com.cn:1443/wap/thirdParty/thirdParty-valid.html?WT.mc_id=cfb-zjsysmb-hztg-101&entry=true&moduleType=index&indexId=cfb-h5-thirdParty-index");
		webView.loadUrl(homeUri.toString());


		webView.setWebChromeClient(new WebChromeClient());

		webView.setWebViewClient(new WebViewClient() {
			// 当点击动作发生时调用的方法，url是请求加载的路径
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri target = Uri.parse(url);
				// Any link whose scheme or authority differs from the start page is swallowed by
				// returning true; matching links are loaded explicitly in this view.
				if (!homeUri.getScheme().equals(target.getScheme())
						|| !homeUri.getAuthority().equals(target.getAuthority())) {
					return true;
				}
				view.loadUrl(url);
				return true;
			}
		});

		// 获取UserAgent
		String userAgent = WebSettings.getDefaultUserAgent(getApplicationContext());
		// The marker is appended with no separator to the device's default user agent.
		webSettings.setUserAgentString(userAgent + "CityPay/1.0.0");
	}


	class CFBH5Thirdparty {

		@JavascriptInterface
		public void callUserLogin(String callbackId, String params) {
		}

		@JavascriptInterface
		public void getUserInfo(String getUserInfo) {
			// The single string from the page is both the AsyncTask argument and, as params[0],
			// the callback id used in the reply.
			new Mygetuserinfo().execute(getUserInfo);
		}

		@JavascriptInterface
		public void getUserOtherInfo(String getUserOtherInfo) {
			new Mygetotheruserinfo().execute(getUserOtherInfo);
		}

		@JavascriptInterface
		public void getcallUserLogin(String getcallUserLogin) {
			new GetCallUserLogin().execute(getcallUserLogin);
		}

		@JavascriptInterface
		public void checkUserLoginValid(String checkUserLoginValid) {

			new MycheckUserLoginValid().execute(checkUserLoginValid);
		}

		@JavascriptInterface
		public void checkSecurity(final String checkSecurity) {


			// With Secure "0" the reply is
			// {"responseCode":"CFBH5Thirdparty|000000","responseMsg":"成功","data":{"isSafe":true}}.
			webView.post(new Runnable() {
				@Override
				public void run() {
					boolean IsSecur;

					if (Secure.equals("1")) {
						IsSecur = false;
					} else {
						IsSecur = true;
					}

					try {
						JSONObject data = new JSONObject();
						data.put("isSafe", IsSecur);
						JSONObject data_all = new JSONObject();
						data_all.put("responseCode", IM_INEER + "|000000");
						data_all.put("responseMsg", "成功");
						data_all.put("data", data);

						callbackJavaTojs(checkSecurity, data_all.toString());

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			});

		}


		@JavascriptInterface
		public void back(String back, String params) {

		}

	}

	private void  handler(){
		handler_pa02 = new Handler(){
			public void handleMessage(android.os.Message message) {
				super.handleMessage(message);

				Gson gson = new Gson();

				// Gson deserialises the reply text into PA02Bean, replacing any earlier value;
				// message.obj must not be null, since toString is called on it.
				getdata02 = gson.fromJson(message.obj.toString(), PA02Bean.class);

			   if (message.arg1==1) {
					int what = message.what;
				}
			};
		};


		handler = new Handler(){
			public void handleMessage(android.os.Message message) {
				super.handleMessage(message);

				Gson gson = new Gson();

				// Works like the PA02 handler, but fills getdata01 from the PA01 reply.
				getdata01 = gson.fromJson(message.obj.toString(), PA01Bean.class);

				if (message.arg1==1) {
					int what = message.what;
				}

			};
		};
	}


	/**
	 * 调用js回调方法，需在UI线程执行
	 */

	private void callbackJavaTojs(String callBackName, String params) {
		// The callback id goes inside single quotes and params is spliced in as a raw object
		// literal, so ("cb_1", "{\"a\":1}") yields
		// javascript:CFBH5ThirdpartyJS.callback('cb_1',{"a":1}).
		String url = "javascript:CFBH5ThirdpartyJS.callback('" + callBackName + "'," + params + ")";
		webView.loadUrl(url);
	}


	class Mygetuserinfo extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(final String... params) {
			// doInBackground only posts the work to the UI thread and returns null at once.
			webView.post(new Runnable() {
				@Override
				public void run() {

					JSONObject data = null;
					// If the PA01 reply has not arrived, the page receives no callback for this
					// id.
					if (getdata01 == null) {
						return;
					}

					try {
						TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
						// Reading the device id needs the phone-state permission.
						String devie = telephonyManager.getDeviceId();

						String str = params[0];
						String[] cbk = str.split("_");

						data = new JSONObject();
						data.put("rsaValue", getdata01.getRsa_value());
						data.put("encValue", getdata01.getEnc_value());
						data.put("sysId", getdata01.getSys_id());
						data.put("devie", devie);

						JSONObject data_all = new JSONObject();
						data_all.put("userInfo", data);

						JSONObject data_all2 = new JSONObject();
						data_all2.put("responseCode", IM_INEER + "|000000");
						data_all2.put("responseMsg", "成功");
						data_all2.put("data", data_all);
						// The reply nests the PA01 fields under data.userInfo.
						callbackJavaTojs(params[0], data_all2.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			return null;
		}
	}

	class Mygetotheruserinfo extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(final String... params) {
			webView.post(new Runnable() {
				@Override
				public void run() {

					JSONObject data = null;
					// Without the PA02 reply, no callback is sent.
					if (getdata02 == null) {
						return;
					}
					try {
						data = new JSONObject();
						data.put("sysId", getdata02.getSys_id());
						data.put("datas", getdata02.getDatas());


						JSONObject data_all = new JSONObject();
						data_all.put("userOtherInfo", data);

						JSONObject data_all2 = new JSONObject();
						data_all2.put("responseCode", IM_INEER + "|000000");
						data_all2.put("responseMsg", "成功");
						data_all2.put("data", data_all);
						// sysId and datas from PA02 go under data.userOtherInfo.
						callbackJavaTojs(params[0], data_all2.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			return null;
		}
	}

	class GetCallUserLogin extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(final String... params) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					JSONObject data_all2 = null;
					try {
						JSONObject data = new JSONObject();
						data_all2 = new JSONObject();
						data_all2.put("responseCode", IM_INEER + "|000000");
						data_all2.put("responseMsg", "成功");
						data_all2.put("data", data);

						// The reply carries an empty data object whatever the page sent; only
						// params[0] is used.
						callbackJavaTojs(params[0], data_all2.toString());

					} catch (JSONException e) {
					}
				}
			});
			return null;
		}
	}

	class MycheckUserLoginValid extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(final String... params) {
			webView.post(new Runnable() {
				@Override
				public void run() {

					try {


						String str = params[0];


						JSONObject data = new JSONObject();
						// isTimeout is always false here, so the page is told the login is still
						// valid.
						data.put("isTimeout", false);

						JSONObject data_all2 = new JSONObject();
						data_all2.put("responseCode", IM_INEER + "|000000");
						data_all2.put("responseMsg", "成功 ");
						data_all2.put("data", data);
						callbackJavaTojs(params[0], data_all2.toString());
					} catch (JSONException e) {

					}

				}
			});
			return null;
		}
	}

	private void getdata() {

		try {

			JSONObject json = new JSONObject();

			json.put("trcode", "PA01");
			json.put("channel", "02");
			// The stored phone number is SM2-encrypted with AppConsts.Pbk before it is sent.
			json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getPhone(getApplicationContext()), AppConsts.Pbk));
			json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));

			// At the time of this call the object holds only trcode, channel, login_name and
			// ses_id; key and sign are added afterwards.
			JSONObject signObj = UsualUtils.getSign(json, AppConsts.key);
			String key = signObj.getString("key");
			String sign = signObj.getString("sign");

			json.put("key", key);
			json.put("sign", sign);

			// The reply is delivered to handler, which fills getdata01.
			XUtilsHelper xUtil = new XUtilsHelper(AppConsts.url,
					handler);

			xUtil.addRequestParams1(json);
			xUtil.sendPost(1, this);


		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	private void getdataPA02(){

		try {

			JSONObject json = new JSONObject();

			json.put("trcode", "PA02");
			json.put("channel", "02");
			json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getPhone(getApplicationContext()), AppConsts.Pbk));
			json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			// PA02 differs from PA01 only by also sending the app version name.
			json.put("app_version_no",AppUtils.getAppVersionName());

			JSONObject signObj = UsualUtils.getSign(json, AppConsts.key);
			String key = signObj.getString("key");
			String sign = signObj.getString("sign");

			json.put("key", key);
			json.put("sign", sign);

			// Routed to handler_pa02, which fills getdata02.
			XUtilsHelper xUtils =new XUtilsHelper(AppConsts.url,handler_pa02);
			xUtils.addRequestParams1(json);
			xUtils.sendPost(1, this);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}
}
