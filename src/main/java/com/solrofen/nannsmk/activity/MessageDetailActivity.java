/*
 * Shows one message in full. The message id and type come from the launching intent and are sent
 * through the inherited baseHttp, and handler fills the title, time and content views from the
 * reply. Going back through setback opens MessageActivity again and finishes this screen.
 */
package com.solrofen.nannsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.MessageBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情页
 */
public class MessageDetailActivity extends BaseTypeActivity {

	RelativeLayout iv_actionbar_left;
	TextView top_action_title, detail_title, detail_time, detail_content;
	String title, time, content, id, type;

	/**
	 * Each successful reply shows its msg text as a toast whatever the result, and the views are
	 * filled only when result is "0".
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int t = msg.what;
			switch (t) {
			case XUtilsHelper.FAILURE:
				showToast(MessageDetailActivity.this, "与服务器连接异常，请稍候重试！");
				break;
			case XUtilsHelper.SUCCESS:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					String result = json.getString("result");
					String message = json.getString("msg");
					showToast(MessageDetailActivity.this, message);
					if (result.equals("0")) {
						// The detail views are assigned in init right after the request is sent,
						// so they must be set before this reply is handled.
						detail_title.setText(json.getString("msg_title"));
						detail_time.setText(json.getString("create_time"));
						detail_content.setText(json.getString("content"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		initlayout();
		init();
	}

	@SuppressWarnings("unused")
	@Override
	public void init() {
		setTitle("消息详情");
		Intent intent = getIntent();
		MessageBean bean = (MessageBean) intent
				.getSerializableExtra("message");
		// If the intent lacks msg_id or type, the value is null, and JSONObject.put with null
		// removes that key, so it is left out of the request.
		id = intent.getStringExtra("msg_id");
		type = intent.getStringExtra("type");
		getMessage();
		detail_title = (TextView) findViewById(R.id.detail_title);
		detail_time = (TextView) findViewById(R.id.detail_time);
		detail_content = (TextView) findViewById(R.id.detail_content);
	}

	@Override
	public void setIntent() {
	}

	@Override
	public void setback() {
		startActivity(new Intent(MessageDetailActivity.this,
				MessageActivity.class));
		finish();
	}

	/**
	 * Unlike the requests in MessageActivity, this one puts no channel, key or sign itself; it
	 * passes json to baseHttp, and the reply goes to handler.
	 */
	private void getMessage() {
		JSONObject json = new JSONObject();
		try {
			json.put("trcode", "U037");
			json.put("ses_id",
					SharePerenceUntil.getSesId(getApplicationContext()));
			json.put("msg_id", id);
			json.put("type", type);
			json.put(
					"login_name",
					UnionCipher.encryptDataBySM2(
							SharePerenceUntil.getLoginName(getApplicationContext()),
							AppConsts.Pbk));
			baseHttp(json, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageDetailActivity");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageDetailActivity");
	}
}
