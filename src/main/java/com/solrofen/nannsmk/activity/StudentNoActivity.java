/*
 * Takes a student number, sends it to the server and routes the user based on the reply. The query
 * button reads the trimmed field and, if the network check passes, shows a loading dialog and
 * calls http. http builds a JSON request carrying the session id and an SM2-encrypted login name
 * and passes it to baseHttp with this activity's handler. The handler gets the reply as a Message
 * and uses the result, is_exist and open_state fields to choose one of three outcomes: open
 * StudentMessageActivity, ask for real-name verification, or show the server's msg.
 */
package com.solrofen.nannsmk.activity;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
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

public class StudentNoActivity extends BaseTypeActivity {

	/**
	 * stu_no is set by the query click and read again in the handler; accid and verify are set in
	 * the handler just before the verification dialog, so its click listener can read them.
	 */
	private String accid,stu_no,verify,sch_name;
	private PopupWindow pupwin;
	private int state=1;
	private Button but_query;
	WindowManager.LayoutParams lp;
	private EditText edit_studentNo;
	private Dialog dialog;
	private String flag;
	private Dialog studentdialog;
	private Dialog turedialog;
	/**
	 * msg.what is matched against the XUtilsHelper constants, and on SUCCESS msg.obj is expected
	 * to hold the JSON reply text.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(final Message msg) {
			String error;
			switch(msg.what){
			case XUtilsHelper.FAILURE:
				closeLoadDialog();
				showToast(StudentNoActivity.this, "与服务器连接异常，请稍后重试！");
				break;
			case XUtilsHelper.SUCCESS:
				try {
					String result1 = msg.obj.toString();
					JSONObject jobj2;
					jobj2 = new JSONObject(result1);
					String result = jobj2.getString("result");
					error = jobj2.getString("msg");
				closeLoadDialog();
				// A result of "0" is checked further with is_exist and then open_state, and only
				// is_exist "1" leads to any action here.
				if(result.equals("0")){//0表示业务处理成功
					if(jobj2.getString("is_exist").equals("1")){
						if(jobj2.getString("open_state").equals("0")){
							sch_name = jobj2.getString("sch_name");
							accid = SharePerenceUntil.getAccId(getApplicationContext());
							verify = SharePerenceUntil.getVerify(getApplicationContext());
							// Verification is needed when verify is "0" or accid is empty.
							// Otherwise the user goes straight to StudentMessageActivity.
							if(verify.equals("0")||accid.equals("")){
								turedialog = DialogUtils.getNoticeDialog(StudentNoActivity.this, "学籍号有效，开通学生优待乘车功能需要实名认证，是否进行实名认证？",
										"取消", "去实名", new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												turedialog.dismiss();
												finish();
											}
										}, new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												// The "0" verify case is checked first and opens
												// AuthFirstActivity. Only a non-"0" verify with an
												// empty accid opens TureName3Activity. For example,
												// verify "1" with accid "" goes to
												// TureName3Activity.
												if(verify.equals("0")){
													Intent intent = new Intent(StudentNoActivity.this,AuthFirstActivity.class);
													startActivity(intent);
													turedialog.dismiss();
													finish();
												}else{
													if(accid.equals("")){
														Intent intent2 = new Intent(StudentNoActivity.this, TureName3Activity.class);
														startActivity(intent2);
														turedialog.dismiss();
														finish();
													}
												}
											}
										});
								turedialog.show();
							}else {
								// stu_no comes from the query click, and sch_name comes from this
								// reply.
								Intent intent = new Intent(StudentNoActivity.this, StudentMessageActivity.class);
								intent.putExtra("stu_code",stu_no);
								intent.putExtra("sch_name",sch_name);
								startActivity(intent);
								finish();
							}
						}else if(jobj2.getString("open_state").equals("1")){
							noticeDialog(jobj2.getString("msg"));
						}else{
							showToast(StudentNoActivity.this, error);
						}
					}
				}else{
					// A result of 999996 opens the login dialog. The codes 170010, 170012 and
					// 170019 show msg in a confirm dialog, and every other code shows it as a
					// toast.
					if(result.equals("999996")){
						loginDialog(StudentNoActivity.this);
					}else if(result.equals("170010")){
						noticeDialog(jobj2.getString("msg"));
					}else if(jobj2.getString("result").equals("170012")){
						noticeDialog(jobj2.getString("msg"));
					}else if(jobj2.getString("result").equals("170019")){
						noticeDialog(jobj2.getString("msg"));
					}else{
						showToast(StudentNoActivity.this, error);
					}
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;				
			}
		}
	};
	
	/**
	 * The dialog field is overwritten on each call, so the dismiss listener acts on the most
	 * recently created notice.
	 */
	private void noticeDialog(String msg){
		dialog = DialogUtils.getNoticeDialog(StudentNoActivity.this, msg, "确认", null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		}, null);
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studentno);
		
		initlayout();
		init();
	}

	@Override
	public void init() {
		edit_studentNo = (EditText)findViewById(R.id.edit_studentNo);
		edit_studentNo.addTextChangedListener(textatch);
		edit_studentNo.requestFocus();
		edit_studentNo.setFocusable(true); 
		
		but_query = (Button)findViewById(R.id.but_query);
		
		but_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The input is trimmed, so whitespace alone counts as empty and only produces the
				// prompt toast.
				stu_no = edit_studentNo.getText().toString().trim();
				if(stu_no.length()==0){
					showToast(StudentNoActivity.this, "请输入学籍号");

				}else{
					// If the availability check fails, this listener does nothing more and no
					// request is sent.
					if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
						showLoadDialog(StudentNoActivity.this, "正在加载中...");
						http(stu_no);
					}
				}
			}
		});
			
		setTitle("学生卡办理");
		
		// show the soft keyboard shortly after the view is laid out
		final Timer timer = new Timer();
		// The task runs once after 300 ms and then cancels the timer, which stops its background
		// thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) edit_studentNo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edit_studentNo, 0);
				timer.cancel();
			}
		}, 300);
	}
	
	@Override
	public void setback() {
		finish();
	}

	@Override
	public void setIntent() {
		
	}
	
	private TextWatcher textatch = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The button is enabled and coloured green once the trimmed text is non-empty.
			if(edit_studentNo.getText().toString().trim().length()!=0){
				but_query.setEnabled(true);
				but_query.setBackgroundColor(getResources().getColor(R.color.green_wzy));
			}
		}
	};
	
	private void pupWin(){
		pupwin.setWidth(android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		pupwin.setHeight(android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		pupwin.setTouchable(true);
		pupwin.setFocusable(true);
		pupwin.setBackgroundDrawable(new BitmapDrawable());
		pupwin.setOutsideTouchable(true);
		lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}
	
	private void http(String stu_code){
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("trcode", "ST12");
			jobj.put("channel", "02");
			jobj.put("stu_code", stu_code);
			jobj.put("ses_id", SharePerenceUntil.getSesId(StudentNoActivity.this));
			// Any exception from encryption or from building the JSON is caught below, and
			// baseHttp is then never reached.
			jobj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
			// The reply comes back through handler as a FAILURE or SUCCESS message.
			baseHttp(jobj, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause, so the analytics time covers
		// only the period the screen is in the foreground.
		MobclickAgent.onPageStart("StudentNoActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StudentNoActivity");
	}
}
