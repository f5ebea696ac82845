/*
 * Screen where the user types a school keyword for the student-card service; the query button
 * sends the trimmed text to SchoolSelectActivity and closes this screen. It also builds an ST12
 * request in http and parses the JSON reply in handler. On success, the reply sends the user to
 * real-name verification (AuthFirstActivity or TureName3Activity) or on to StudentMessageActivity,
 * or else shows a notice dialog or a toast. stu_no is shared state: the query click sets it and
 * the success path forwards it, so it must be set before a reply is handled.
 */
package com.solrofen.nannsmk.function.schoolcard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生卡业务办理-输入学校关键字或者学校码
 */

public class StudentNoActivity extends BaseTypeActivity {
	
	private Dialog dialog;
	private EditText edit_studentNo;
	private Button but_query;
	private PopupWindow pupwin;
	private Dialog turedialog;
	private Dialog studentdialog;
	String school_name;
	String school_id;
	private String flag;
	WindowManager.LayoutParams windowParams;
	private int stepIndex=1;
	/**
	 * accid and verify are read from shared preferences when a reply says the school is open; they
	 * are fields because the second dialog button reads them after handleMessage has returned.
	 */
	private String accid;
	private String verify;
	private String sch_name;
	/**
	 * Trimmed input text, set on each query click and later passed as stu_code to
	 * StudentMessageActivity.
	 */
	private String stu_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studentno);
		initlayout();
		// init runs after setContentView so its findViewById lookups find the views of
		// activity_studentno.
		init();
	}


	/**
	 * The dialog field is reassigned on each call, so the confirm listener dismisses the most
	 * recent notice.
	 */
	private void noticeDialog(String msg){
		dialog = DialogUtils.getNoticeDialog(this,msg,"确认",    null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, null);
		dialog.show();
	}

	@Override
	public void init() {
		edit_studentNo = (EditText) findViewById(R.id.edit_studentNo);
		edit_studentNo.addTextChangedListener(textatch);
		edit_studentNo.requestFocus();
		edit_studentNo.setFocusable(true);
		but_query = (Button) findViewById(R.id.but_query);
		but_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stu_no = edit_studentNo.getText().toString().trim();
				// Whitespace-only input trims to length 0 and shows the toast instead of starting
				// a query.
				if(stu_no.length()==0){
					showToast(StudentNoActivity.this, "请输入学校关键字");
				}else {
					Intent intent = new Intent(StudentNoActivity.this, SchoolSelectActivity.class);
					// The keyword goes out as query_name with flag 2; startActivity is used rather
					// than a result request, and this screen finishes straight after.
					intent.putExtra("flag",2);
					intent.putExtra("query_name",stu_no);
					startActivity(intent);
					finish();
				}
			}
		});
		setTitle("学生卡办理");
		// The keyboard is requested 300 ms after setup, once the focused field can take input; the
		// timer cancels itself after its single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) edit_studentNo.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edit_studentNo, 0);
				timer.cancel();
			}
		}, 300);
	}

	private TextWatcher textatch = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Only the non-blank case is handled; clearing the field leaves the button as it was,
			// and the click handler's empty check covers that case.
			if(edit_studentNo.getText().toString().trim().length() != 0){
				but_query.setEnabled(true);
				but_query.setBackgroundColor(getResources().getColor(R.color.green_wzy));
			}
		}
	};

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void setIntent() {
	}

	/**
	 * pupwin must already exist when this runs. The empty BitmapDrawable background lets outside
	 * taps close the popup, and the activity window is dimmed to half opacity.
	 */
	private void pupWin() {
		
		
		pupwin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		pupwin.setTouchable(true);
		
		pupwin.setFocusable(true);
		
		pupwin.setBackgroundDrawable(new BitmapDrawable());  
		
		pupwin.setOutsideTouchable(true);
		
		
		windowParams = getWindow().getAttributes();
		windowParams.alpha = 0.5f;//设置透明度
		getWindow().setAttributes(windowParams);

	}
	

	/**
	 * The no-argument Handler binds to the looper of the creating thread, so replies are handled
	 * on the main thread; FAILURE closes the loader and shows a connection toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case XUtilsHelper.FAILURE:
					closeLoadDialog();
					showToast(StudentNoActivity.this, "与服务器连接异常，请稍后重试！");
					break;
				case XUtilsHelper.SUCCESS:
					try {
						String json = msg.obj.toString();
						JSONObject obj = new JSONObject(json);
						// result and msg are read before closeLoadDialog, so if either key is
						// missing, JSONException jumps to the catch before the loader is closed.
						String result = obj.getString("result");
						String msg_str = obj.getString("msg");
						closeLoadDialog();
						if (result.equals("0")) {
							// 成功返回
							String is_exist = obj.getString("is_exist");
							// Any is_exist value other than "1" returns without showing anything.
							if(is_exist.equals("1")){//学校存在
								String open_state = obj.getString("open_state");
								if(open_state.equals("0")){//学校开通学生卡功能
									sch_name= obj.getString("sch_name");
									accid = SharePerenceUntil.getAccId(getApplicationContext());
									verify = SharePerenceUntil.getVerify(getApplicationContext());
									// verify "0" or an empty accid means real-name verification is
									// incomplete; the dialog offers it, and Cancel closes this
									// screen.
									if(verify.equals("0")||accid.equals("")){
										turedialog = DialogUtils.getNoticeDialog(StudentNoActivity.this,"学籍号有效，开通学生优待乘车功能需要实名认证，是否进行实名认证？", "取消", "去实名",
												new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														turedialog.dismiss();
														finish();
													}
												}, new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// verify is checked first, so verify "0" opens
														// AuthFirstActivity even when accid is also empty;
														// TureName3Activity opens only when verify is not
														// "0" and accid is empty.
														if(verify.equals("0")){//未初级
															Intent intent_five= new Intent(StudentNoActivity.this, AuthFirstActivity.class );
															startActivity(intent_five);
															turedialog.dismiss();
															finish();
														}else if(accid.equals("")){//初级未高级
															Intent intent = new Intent(StudentNoActivity.this, TureName3Activity.class);
															startActivity(intent);
															turedialog.dismiss();
															finish();
														}
													}
												});
										turedialog.show();
									}else {//实名认证过
										// Verified users continue with the typed stu_no as
										// stu_code and the school name from the reply.
										Intent intent = new Intent(StudentNoActivity.this, StudentMessageActivity.class);
										intent.putExtra("stu_code",stu_no);
										intent.putExtra("sch_name",sch_name);
										startActivity(intent);
										finish();
									}

								}else if(open_state.equals("1")){//学校功能关闭
									noticeDialog(obj.getString("msg"));
								}else {
									showToast(StudentNoActivity.this,msg_str);
								}
							}else {
								return;
							}
						} else if (result.equals("999996")) {
							// 未登录返回
							loginDialog(StudentNoActivity.this);
						}else if (result.equals("170010")){//学生卡业务已关闭
							noticeDialog(obj.getString("msg"));
						}else if (obj.getString("result").equals("170012")||obj.getString("result").equals("170019")){
							noticeDialog(obj.getString("msg"));
						}
						else {
							showToast(StudentNoActivity.this, msg_str);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};

	/**
	 * Any exception, including one from the SM2 encryption, is printed, and baseHttp is then not
	 * reached, so no request goes out.
	 */
	private void http(String stu_code) {
		JSONObject parent = new JSONObject();
		try {
			parent.put("trcode", "ST12");
			parent.put("channel", "02");
			parent.put("stu_code", stu_code);
			parent.put("ses_id", SharePerenceUntil.getSesId(this));
			parent.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
			baseHttp(parent, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause, so analytics counts only the time this
		// page is in the foreground.
		MobclickAgent.onPageStart("StudentNoActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StudentNoActivity");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request code 0 with result code 2; data and the school_name extra must be
		// present then. An empty name shows a toast, but school_id is still stored.
		if (0 == requestCode && 2 == resultCode) {
			school_name = data.getExtras().getString("school_name");
			if (!school_name.equals("")) {
				edit_studentNo.setText(school_name);
			} else {
				showToast(this, "学校数据获取错误");
			}
			school_id = data.getExtras().getString("school_id");
		}
	}

}
