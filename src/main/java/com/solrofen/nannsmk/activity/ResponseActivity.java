/*
 * Collects feedback text and an optional contact, checks them, and posts them through the base
 * class's baseHttp. init restores a saved draft into the text box. setback finishes at once when
 * the box is empty; otherwise it asks whether to discard the draft or keep it in shared
 * preferences. setIntent validates the text, shows the loading dialog and sends. The handler
 * closes the dialog, and on a result of "0" it clears the draft and both fields and finishes.
 */
package com.solrofen.nannsmk.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 意见反馈
 */
public class ResponseActivity extends BaseTypeActivity {

	private Dialog noticedialog;
	private Dialog loadDialog;
	private EditText recEdit;
	String responmessage;
	private EditText link_style;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_response);
		initlayout();
		init();
	}


	/**
	 * 检测表情符和特殊字符
	 */
	public boolean isEmoji(String content){
		// The first two alternatives match surrogate pairs for U+1F000 to U+1F7FF, and the third
		// matches U+2600 to U+27FF. The class matches / : * ? < > | " newline and tab. find()
		// rejects on any single match, so "好\n" fails for its newline.
		String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[/\\:*?<>|\"\n\t]";
		Pattern p = Pattern.compile(reg, Pattern.UNICODE_CASE |
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = p.matcher(content);
		return matcher.find();
	}

	protected void http(String advice, String other_conway) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("trcode", "U021");
			jo.put("advice", advice);
			jo.put("advice_title", "");
			jo.put("reply_name", "");
			jo.put("reply_email", "");
			// An empty contact field falls back to the phone number kept in shared preferences.
			if (other_conway.length() == 0) {
				jo.put("other_conway",
						SharePerenceUntil.getPhone(getApplicationContext()));
			} else {
				jo.put("other_conway", other_conway);
			}
			// The stored login name and phone are SM2-encrypted with AppConsts.Pbk, while the
			// session id is sent as stored. The 1 passed to baseHttp is the arg1 value the handler
			// checks.
			jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			jo.put("reply_tel", UnionCipher.encryptDataBySM2((SharePerenceUntil.getPhone(getApplicationContext())), AppConsts.Pbk));
			jo.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			jo.put("channel", "02");
			baseHttp(jo, 1, handler);
		} catch (Exception e) {

		}

	}

	@Override
	public void init() {
		setRightTitle("发送");
		setTitle("意见反馈");
		link_style = (EditText) findViewById(R.id.link_style);
		loadDialog = DialogUtils.showLoadingDialog(ResponseActivity.this,
				R.string.pull_to_refresh_refreshing_label);
		recEdit = (EditText) findViewById(R.id.edit_resp_content);
		String response_message = SharePerenceUntil
				.getMessage(ResponseActivity.this);
		// A draft kept by setback's "save" choice is restored here; an empty stored message leaves
		// the box untouched.
		if (response_message.length() != 0) {
			recEdit.setText(response_message);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages whose arg1 is not 1 are ignored. On SUCCESS, only a result of "0" clears
			// the draft and closes the screen. Any other result just closes the loading dialog and
			// leaves the text in place for another try.
			if (msg.arg1 == 1) {
				switch (msg.what) {
					case XUtilsHelper.FAILURE:
						loadDialog.dismiss();
						Toast.makeText(getApplicationContext(),
								"与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
						break;
					case XUtilsHelper.SUCCESS:
						try {
							loadDialog.dismiss();
							JSONObject jo = new JSONObject(msg.obj.toString());
							String result = jo.getString("result");
							if (result.equals("0")) {
								SharePerenceUntil.setMessage(
										ResponseActivity.this, "");
								Toast.makeText(getApplicationContext(),
										"意见反馈成功，感谢您的支持！", Toast.LENGTH_SHORT)
										.show();
								recEdit.setText("");
								link_style.setText("");
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
						}
						loadDialog.dismiss();
						break;
				}
			}
		}
	};

	@Override
	public void setback() {
		responmessage = recEdit.getText().toString().trim();
		// Because the text is trimmed first, a box holding only spaces counts as empty and closes
		// without asking.
		if (responmessage.length() == 0) {
			finish();
			return;
		}

		// The first listener belongs to "discard" and clears any saved draft. The second belongs
		// to "save" and stores the trimmed text for init to restore next time.
		noticedialog = DialogUtils.notiDialog(ResponseActivity.this, "是否保存？",
				"反馈尚未保存，是否保存？", "丢弃", "保存", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						noticedialog.dismiss();
						SharePerenceUntil.setMessage(ResponseActivity.this, "");
						finish();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						noticedialog.dismiss();
						SharePerenceUntil.setMessage(ResponseActivity.this,
								responmessage);
						finish();
					}
				});
		noticedialog.show();
	}

	@Override
	public void setIntent() {
		String recQuestion = recEdit.getText().toString().trim();
		String other_conway = link_style.getText().toString().trim();// 联系方式
		// Empty text, or any match from isEmoji, stops with a toast before the network check.
		if (recQuestion.length() == 0) {

			Toast.makeText(getApplicationContext(), "说点什么吧！",Toast.LENGTH_SHORT).show();
			return;
		}

		if (isEmoji(recQuestion)) {
			Toast.makeText(getApplicationContext(), "不支持表情和特殊字符输入",Toast.LENGTH_SHORT).show();
			return;
		}
		// When the network check fails, this method neither shows the loading dialog nor sends
		// anything.
		if (DialogUtils
				.isNetworkAvailable(getApplicationContext())) {
			loadDialog.show();
			http(recQuestion, other_conway);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause, so the page is timed only while it is in the
		// foreground.
		MobclickAgent.onPageStart("ResponseActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ResponseActivity");
	}

}
