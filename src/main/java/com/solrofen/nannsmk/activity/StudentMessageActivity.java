/*
 * Collects a student's name, school, ID number and 12-digit card number, checks them, and sends an
 * ST10 request whose login name, ID and card number are SM2-encrypted with AppConsts.Pbk. The
 * caller supplies stu_code and sch_name through the intent. init shows them, and uses stu_code as
 * the ID number when it passes StringUtils.checkIdCard. The handler reads the server reply. When
 * the ID is registered it opens StudentPictureActivity if a photo exists, otherwise
 * StudentRegisterResultActivity. Other result codes end in a notice dialog, the login dialog or a
 * toast.
 */
package com.solrofen.nannsmk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentMessageActivity extends BaseTypeActivity implements
		View.OnClickListener {
	private Button getcode_auth, next_step;

	private EditText student_name_ed, student_cert_ed, student_address_ed,
			student_card_ed;
	/**
	 * sch_addr is set only by onActivityResult and is forwarded to StudentPictureActivity, so it
	 * stays null if no school result came back.
	 */
	private String stu_name, cert_no, sch_addr, phone, card_no, stu_code,
			sch_name, auth_code, result;
	private TextView student_text, student_school_ed, tv_stu_code;
	private Dialog studentdialog, dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_message);
		initlayout();
		init();
	}

	/**
	 * Umeng page tracking starts here and ends in onPause under the same page name, so the two
	 * names must match.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("StudentMessageActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StudentMessageActivity");
	}

	@Override
	public void setIntent() {
	}

	@Override
	public void init() {
		student_text = (TextView) findViewById(R.id.student_text);
		student_cert_ed = (EditText) findViewById(R.id.student_cert_ed);
		Intent intent = this.getIntent();
		stu_code = intent.getStringExtra("stu_code");
		sch_name = intent.getStringExtra("sch_name");
		// An ID-shaped stu_code prefills the ID field and relabels it as an ID number.
		if (StringUtils.checkIdCard(stu_code)) {
			student_text.setText("身份证号");
			student_cert_ed.setText(stu_code);
		}
		setTitle("学生卡办理");

		tv_stu_code = (TextView) findViewById(R.id.tv_stu_code);
		tv_stu_code.setText(stu_code);

		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);

		student_name_ed = (EditText) findViewById(R.id.student_name_ed);
		student_school_ed = (TextView) findViewById(R.id.student_school_ed);
		student_school_ed.setOnClickListener(this);

		student_card_ed = (EditText) findViewById(R.id.student_card_ed);
		student_school_ed.setText(sch_name);
	}

	/**
	 * The dialog field is replaced on each call, so the confirm button dismisses the most recently
	 * shown notice.
	 */
	private void noticeDialog(String msg) {
		dialog = DialogUtils.getNoticeDialog(this, msg, "确认", null,
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				}, null);
		dialog.show();
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step:
			stu_name = student_name_ed.getText().toString().trim();
			sch_name = student_school_ed.getText().toString().trim();
			// Upper-casing lets a lowercase check letter at the end of an ID be accepted and sent
			// in the same form.
			cert_no = student_cert_ed.getText().toString().trim().toUpperCase();
			card_no = student_card_ed.getText().toString().trim();

			// The checks run in order and stop at the first failure. For example, a 17-character
			// ID gives the 18-digit toast, and the card length is not checked.
			if (stu_name.equals("") || (sch_name.equals(""))
					|| (cert_no.equals("")) || (card_no.equals(""))) {
				showToast(StudentMessageActivity.this, "请完善个人信息");
				return;
			}

			if (cert_no.length() != 18) {
				showToast(StudentMessageActivity.this, "请输入18位身份证号");
				return;
			}
			if (card_no.length() != 12) {
				showToast(StudentMessageActivity.this, "请输入12位市民卡号");
				return;
			}
			// With no network the click does nothing further here and no loading dialog is shown.
			if (!DialogUtils.isNetworkAvailable(getApplicationContext())) {
				return;
			}
			showLoadDialog(StudentMessageActivity.this, "正在加载中...");
			http();
			break;
		default:
			break;
		}
	}

	private int step = 1;

	private void http() {

		JSONObject object = new JSONObject();
		try {
			object.put("trcode", "ST10");
			object.put("stu_name", stu_name);
			object.put("sch_name", sch_name);
			object.put("login_name", UnionCipher.encryptDataBySM2(
					SharePerenceUntil.getLoginName(getApplicationContext()),
					AppConsts.Pbk));
			object.put("cert_no", UnionCipher.encryptDataBySM2(cert_no,
					AppConsts.Pbk));
			object.put("stu_code", stu_code);
			object.put("card_no", UnionCipher.encryptDataBySM2(card_no,
					AppConsts.Pbk));
			object.put("ses_id",
					SharePerenceUntil.getSesId(getApplicationContext()));
			// The 1 passed here is the value the handler compares with msg.arg1 before acting on
			// the reply.
			baseHttp(object, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String Msg;
	JSONObject obj;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// "result" and "msg" are read before arg1 and what are checked, so a reply missing
				// either key, a failure reply included, ends in the catch below.
				obj = new JSONObject(msg.obj.toString());
				result = obj.getString("result");
				Msg = obj.getString("msg");
				if (msg.arg1 == 1) {
					switch (msg.what) {
					case XUtilsHelper.FAILURE:
						closeLoadDialog();
						showToast(StudentMessageActivity.this, "与服务器连接异常，请稍后重试！");
						break;
					case XUtilsHelper.SUCCESS:
						closeLoadDialog();
						// With result "0", an is_exist other than "1" leaves the user on this
						// screen with the loading dialog closed and no message.
						if ("0".equals(result)) {
							if (obj.getString("is_exist").equals("1")) {
								// 身份证注册过，再判断是否有照片
								if (obj.getString("has_photo").equals("1")) {
									// 去查看照片activity
									closeLoadDialog();
									// The picture screen gets the plain-text ID and card number
									// kept in fields, not the encrypted values sent to the server.
									Intent intent = new Intent(
											getApplicationContext(),
											StudentPictureActivity.class);
									intent.putExtra("stu_name", stu_name);
									intent.putExtra("cert_no", cert_no);
									intent.putExtra("sch_name", sch_name);
									intent.putExtra("stu_code", stu_code);
									intent.putExtra("sch_addr", sch_addr);
									intent.putExtra("card_no", card_no);

									startActivity(intent);
									finish();
								} else {
									Intent intent = new Intent(
											getApplicationContext(),
											StudentRegisterResultActivity.class);
									startActivity(intent);
									finish();
								}
							}
						} else if ("170010".equals(result)) {
							try {
								// This sleep runs on the thread that owns the handler, which is
								// the main thread when it is created there, and delays the notice
								// by 200 ms.
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							noticeDialog(Msg);
						} else if (obj.getString("result").equals("999996")) {
							// 999996 opens the login dialog from BaseTypeActivity instead of
							// showing the server message.
							loginDialog(StudentMessageActivity.this);
						} else if (result.equals("170014")
								|| (result.equals("170011"))
								|| (result.equals("170016"))
								|| (result.equals("170013"))
								|| (result.equals("170017"))
								|| (result.equals("170018"))) {
							noticeDialog(Msg);
						} else {
							showToast(StudentMessageActivity.this, Msg);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with result code 1 is handled; it replaces both the school name and
		// address and refreshes the school field.
		if (requestCode == 0 && resultCode == 1) {
			sch_name = data.getStringExtra("school_name");
			sch_addr = data.getStringExtra("school_addr");
			student_school_ed.setText(sch_name);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
