/*
 * Lets the user choose between changing and resetting the payment password, with the stored phone
 * number shown masked. Changing opens GetCodeActivity with code 4 straight away. Resetting first
 * asks for an ID number in a dialog and sends it with the login name as a U031 request; on result
 * "0" it opens GetCodeActivity with code 6. A loading dialog created in init is shown before the
 * request and dismissed by the handler set up in onCreate.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码管理
 * 
 */
public class PassWordCtrlActivity extends BaseTypeActivity implements
		View.OnClickListener {

	/**
	 * Handles the U031 reply. It acts only on messages with arg1 1, the tag that checkId passes to
	 * baseHttp.
	 */
	private Handler hander;

	/**
	 * Rebuilt each time the reset row is tapped; confirm and cancel both dismiss it.
	 */
	private AlertDialog dialog;

	private EditText idTxt;

	private Dialog loadDiaLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_word_ctrl);
		initlayout();
		setTitle("安全校验");
		// init runs before hander is assigned, which works because no request is sent until
		// confirm is tapped.
		init();
		hander = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.arg1 == 1) {
					try {
						JSONObject jsonobj = new JSONObject(msg.obj.toString());
						// "0" moves on to code entry, "999996" opens the login dialog, and any
						// other result only shows the server message.
						if (jsonobj.getString("result").equals("0")) {
							Toast.makeText(getApplicationContext(),
									jsonobj.getString("msg"), Toast.LENGTH_SHORT)
									.show();
							Intent mIntent = new Intent(getApplicationContext(), GetCodeActivity.class);
							mIntent.putExtra("code", 6);
							PassWordCtrlActivity.this.startActivity(mIntent);
						} else if(jsonobj.getString("result").equals("999996"))
						{
							loginDialog(PassWordCtrlActivity.this);
						}
						else {
							Toast.makeText(getApplicationContext(),
									jsonobj.getString("msg"), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
					// Also runs after the catch, so the loading dialog closes even when the reply
					// is not valid JSON.
					loadDiaLog.dismiss();
				}
			}
		};
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void setIntent() {

	}

	@Override
	public void init() {
		loadDiaLog = DialogUtils.showLoadingDialog(this,
				R.string.pull_to_refresh_refreshing_label);
		RelativeLayout RL01 = (RelativeLayout) findViewById(R.id.changePwd_rl);
		RelativeLayout RL02 = (RelativeLayout) findViewById(R.id.forgetPwd_rl);
		TextView TV01 = (TextView) findViewById(R.id.phoneTxt);
		String phone = SharePerenceUntil.getPhone(PassWordCtrlActivity.this);
		// Needs at least 11 characters: "13812345678" becomes "138****5678", and a shorter value
		// throws StringIndexOutOfBoundsException.
		phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
		TV01.setText("您正在为" + phone + "重置或者修改支付密码");
		RL01.setOnClickListener(this);
		RL02.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changePwd_rl:
			Intent mIntent = new Intent(getApplicationContext(), GetCodeActivity.class);
			mIntent.putExtra("code", 4);
			startActivity(mIntent);
			break;
		case R.id.forgetPwd_rl:
			View dialog_wzlayout = LayoutInflater.from(PassWordCtrlActivity.this).inflate(R.layout.dialog_wzlayout, null);
			dialog = new AlertDialog.Builder(PassWordCtrlActivity.this).create();
			dialog.setView(dialog_wzlayout);
			dialog.show();
			// 解决EditText无法弹出软键盘的问题
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			TextView bt = (TextView) dialog_wzlayout.findViewById(R.id.dialog_bt);
			bt.setText("账户验证");
			idTxt = (EditText) dialog_wzlayout.findViewById(R.id.edit_wenzi);
			Button btnConfirm = (Button) dialog_wzlayout.findViewById(R.id.btn_confirm);
			Button btnCancel = (Button) dialog_wzlayout.findViewById(R.id.btn_cancel);
			btnConfirm.setOnClickListener(this);
			btnCancel.setOnClickListener(this);
			break;
		case R.id.btn_confirm:
			// Only the length is checked: 17 characters gives the toast, and any 18 characters go
			// on.
			if (idTxt.getText().length() != 18) {
				Toast.makeText(PassWordCtrlActivity.this, "请输入有效的身份证号", Toast.LENGTH_SHORT).show();
			} else {
				// Without a network, nothing is sent and the ID dialog stays open.
				if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
					loadDiaLog.show();
					checkId();
					// The ID dialog closes at once, while the loading dialog stays up until the
					// handler dismisses it.
					dialog.dismiss();
					break;
				}
			}
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;

		}

	}
	
	private void checkId() {
		JSONObject postObj = new JSONObject();
		try {
			postObj.put("trcode", "U031");
			//加密传值
			postObj.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			postObj.put("cert_type", "00");
			// Uppercasing makes a final lowercase x go out as X; the number is then SM2-encrypted
			// like the login name.
			postObj.put("cert_no",UnionCipher.encryptDataBySM2(idTxt.getText().toString().toUpperCase(), AppConsts.Pbk));
			postObj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp(postObj, 1, hander);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause bracket each visible period for analytics
		// under the same page name.
		MobclickAgent.onPageStart("PassWordCotrlActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPageEnd("PassWordCotrlActivity");
	}

}
