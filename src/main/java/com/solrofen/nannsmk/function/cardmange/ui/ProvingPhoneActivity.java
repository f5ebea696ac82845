/*
 * Shows one bound card's details and lets the user report it lost or unbind it, each behind a
 * pay-password prompt. init reads the card number, bind id and bus_agree from the launching intent
 * and sends a CC01 query; handler1 handles the reply, fills the views and stores card_state. The
 * loss button checks card_state, asks for confirmation and calls keyboard(), which sends CC04
 * through http() once six digits are typed. The unbind button goes through keboard2() and http2(),
 * which sends CC06. handler takes both replies, branching on msg.arg1 with the numbers passed to
 * baseHttp, and on success returns to CitizenCardActivity with flagpage "1".
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.cardmange.adapter.CardFunAdapter;
import com.solrofen.nannsmk.function.cardmange.bean.CardDetailResponly;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvingPhoneActivity extends BaseTypeActivity {

	/**
	 * Views filled in by ButterKnife.bind in onCreate; they are null before that call, so nothing
	 * may touch them earlier.
	 */
	@BindView(R.id.tx_query_name)
	TextView txQueryName;
	@BindView(R.id.tx_query_number)
	TextView txQueryNumber;
	@BindView(R.id.cardType)
	TextView cardType;
	@BindView(R.id.pic)
	ImageView pic;
	@BindView(R.id.fun_msg)
	TextView funMsg;

	@BindView(R.id.realtive_card)
	RelativeLayout realtiveCard;
	@BindView(R.id.recycle)
	RecyclerView recycle;
	@BindView(R.id.loss_card)
	Button lossCard;
	@BindView(R.id.unblind_card)
	Button unblindCard;
	@BindView(R.id.loss_state)
	TextView lossState;

	/**
	 * State of the loss-report prompt, rebuilt on each keyboard() call; http() reads kb1's PIN
	 * cipher, so kb1 must exist before it runs.
	 */
	private UnionSafeNumKeyboard kb1;
	private Dialog dialog1;
	PwdEditText et1;
	/**
	 * State of the unbind prompt, rebuilt on each keboard2() call; http2() and busAgree() both
	 * read kb2's PIN cipher.
	 */
	private UnionSafeNumKeyboard kb2;
	private Dialog dialog2;
	PwdEditText et2;
	/**
	 * dialog is shared by every notice in this class and is reassigned before each show, so each
	 * click listener dismisses whichever notice it currently holds.
	 */
	Dialog dialog4;
	Dialog dialog;
	Dialog dialog3;

	/**
	 * card_no and card_id come from the intent in init; card_state stays null until handler1 gets
	 * a "0" result, which is why the status checks test for null first.
	 */
	String card_no;
	String card_id;
	String bus_agree;
	String com_id;
	String card_state;
	String card_time;
	String card_type;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs the page-open event before any layout work.
		MobclickAgent.onEvent(ProvingPhoneActivity.this, "DetailCardPage");
		setContentView(R.layout.activity_proving_phone);
		// Binding must come before initlayout() and init(), because init writes to txQueryNumber.
		ButterKnife.bind(this);
		initlayout();
		init();
	}
	
	/**
	 * Loading spinner created in init; handler1 dismisses it on either outcome, and keyboard()
	 * shows it again for the loss request.
	 */
	Dialog loadDialog;
	protected void onResume() {
		super.onResume();
		// The page name here must match the one in onPause so the analytics start and end pair up.
		MobclickAgent.onPageStart("PrvoingPhoneActivity");
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PrvoingPhoneActivity");
	}

	@Override
	public void init() {
		// The spinner goes up before the query is sent and stays until handler1 receives a reply.
		loadDialog = DialogUtils.showLoadingDialog(this,R.string.pull_to_refresh_refreshing_label);
        setTitle("我的市民卡");
		setRightTitle("办理须知");
		card_no = getIntent().getStringExtra("card_no");
		card_id = getIntent().getStringExtra("bind_id");
		bus_agree = getIntent().getStringExtra("bus_agree");
		// Only a 12-character number is masked with StringUtils.Desensit(card_no, 4, 8) and shown;
		// any other length leaves the layout's text in place.
		if(card_no.length()==12) {
			txQueryNumber.setText(StringUtils.Desensit(card_no,4, 8));
		}
		// Sent only after card_no is read, since queryCard encrypts it.
		queryCard();
	}

	/**
	 * Builds the CC04 loss request. Login name and card number are SM2-encrypted under
	 * AppConsts.Pbk, the bind id and session id go as they are, and loss_type is fixed at "2".
	 */
	private void http() {
		try {
			JSONObject json = new JSONObject();
			json.put("trcode", "CC04");
			json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			json.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
			json.put("loss_type", "2");
			json.put("id", card_id);
			json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			// The password is sent only as the cipher produced by kb1, never as text read from
			// et1.
			json.put("pay_pwd", kb1.getPinCipher());
			// Tag 1 routes the reply to the first branch of handler.
			baseHttp(json, 1, handler);
		} catch (Exception e) {
		}
	}

	private void keboard2() {
		// The preference defaults to "0", so without a stored value the user goes to
		// RgisterActivity with code 6 instead of getting a prompt.
		String mod = (String) SharePerenceUtils.get(this,"mod_pay_pwd","0");
		if(mod.equals("0")){
			Intent intent = new Intent(this,RgisterActivity.class);
			intent.putExtra("code",6);
			intent.putExtra("mobile","");
			intent.putExtra("authcode","");
			startActivity(intent);
		}else {
			AlertDialog.Builder builder = null;
			View popupwindow_view = LayoutInflater.from(this).inflate(R.layout.layout_popup_bottom, null);
			builder = new AlertDialog.Builder(this);
			dialog2 = builder.create();
			et2 = popupwindow_view.findViewById(R.id.pet_pwd);
			TextView note = popupwindow_view.findViewById(R.id.Text_Input);
			note.setText("请输入支付密码");
			// The secure keyboard is built with 6 and AppConsts.Pbk and then bound to et2, so it,
			// not the system keyboard, feeds the field.
			kb2 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
			kb2.boundEditText(et2);
			kb2.setTitleStyle("南宁市民卡安全输入",15,null,0, Color.TRANSPARENT);
			// show() comes before setContentView so that the inflated bottom layout replaces the
			// AlertDialog's own content.
			dialog2.show();
			dialog2.getWindow().setContentView(popupwindow_view);
			// Closing the keyboard is what triggers the request: it also closes the dialog, and
			// with six or more characters and a network it shows the spinner and calls http2().
			// With fewer characters, or offline, nothing is sent.
			kb2.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					if (dialog2.isShowing()) {
						dialog2.dismiss();
					}
					if (et2.getText().toString().length() >= 6) {
						if (!DialogUtils.isNetworkAvailable(getApplicationContext())) {
						} else {
							showLoadDialog(ProvingPhoneActivity.this,"加载中...");
							http2();
						}
					}
				}
			});

			// The dialog and the keyboard each close the other when dismissed; the isShowing
			// checks end this chain after one round.
			dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					if (kb2.isShowing()) {
						kb2.dismiss();
					}
				}
			});
			et2.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				// Typing the sixth digit closes both. Example: length reaches 6, kb2.dismiss()
				// fires the listener above, 6 >= 6 holds, and http2() runs without a confirm tap.
				@Override
				public void afterTextChanged(Editable editable) {
					if (et2.getText().toString().length() == 6) {
						kb2.dismiss();
						dialog2.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Same flow as keboard2 but for loss reporting: the keyboard's dismissal sends http() and uses
	 * loadDialog as the spinner.
	 */
	private void keyboard() {
		String mod = (String) SharePerenceUtils.get(this,"mod_pay_pwd","0");
		if(mod.equals("0")){
			Intent intent = new Intent(this,RgisterActivity.class);
			intent.putExtra("code",6);
			intent.putExtra("mobile","");
			intent.putExtra("authcode","");
			startActivity(intent);
		}else{
			// A card in state "2" gets a toast and no prompt; this also covers the retry path from
			// handler.
			if(card_state != null &&card_state.equals("2")){
				Toast.makeText(getApplicationContext(),"卡片已挂失",Toast.LENGTH_SHORT).show();
				return;
			}
			AlertDialog.Builder builder = null;
			View popupwindow_view = LayoutInflater.from(this).inflate(R.layout.layout_popup_bottom, null);
			builder = new AlertDialog.Builder(this);
			dialog1 = builder.create();
			et1 = popupwindow_view.findViewById(R.id.pet_pwd);
			TextView note = popupwindow_view.findViewById(R.id.Text_Input);
			note.setText("请输入支付密码");
			kb1 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
			kb1.boundEditText(et1);
			kb1.setTitleStyle("南宁市民卡安全输入",15,null,0, Color.TRANSPARENT);
			dialog1.show();
			dialog1.getWindow().setContentView(popupwindow_view);
			kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					if (dialog1.isShowing()) {
						dialog1.dismiss();
					}
					if (et1.getText().toString().length() >= 6) {
						if (!DialogUtils.isNetworkAvailable(getApplicationContext())) {
						} else {
							// Uses loadDialog rather than showLoadDialog, so branch 1 of handler
							// dismisses loadDialog.
							loadDialog.show();
							http();
						}
					}
				}
			});

			dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					if (kb1.isShowing()) {
						kb1.dismiss();
					}
				}
			});
			et1.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					if (et1.getText().toString().length() == 6) {
						kb1.dismiss();
						dialog1.dismiss();
					}
				}
			});
		}
	}


	/**
	 * Runs on the main thread and handles the replies to the loss request (arg1 1) and the unbind
	 * request (arg1 2).
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch (msg.arg1) {
				case 1:
					switch (msg.what) {
						// A transport failure only hides the spinner and shows a toast; the user
						// can press the button again.
						case XUtilsHelper.FAILURE:
							loadDialog.dismiss();
							Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
							break;

						case XUtilsHelper.SUCCESS:
							try {
								JSONObject json = new JSONObject(msg.obj.toString());
								// Result "0" shows a notice whose button opens CitizenCardActivity
								// with flagpage "1" and finishes this page.
								if (json.getString("result").equals("0")){
									dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this, "卡片挂失成功！卡片正式挂失在72小时后生效，桂盛•南宁市民卡挂失请同时拨打966888办理银行账户挂失手续。如需解除挂失请携带本人身份证前往线下营业厅处理！", "确定", null, new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											dialog.dismiss();
											Intent intent = new Intent(ProvingPhoneActivity.this,CitizenCardActivity.class);
											intent.putExtra("flagpage","1");
											startActivity(intent);
											finish();
										}
									}, null);
									dialog.show();
								}else if(json.getString("result").equals("809009")) {
									// With leave_input_count "0" only a lock notice appears.
									// Otherwise the server msg plus the count is shown, e.g. count
									// "2" gives msg + ",还有2次输入机会", and the second button reopens
									// keyboard().
									if(json.getString("leave_input_count").equals("0")) {
										dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this, "卡密码出错已达上限，该功能冻结24小时，24小时后自动解除；找回密码请携带本人身份证和市民卡到自营营业厅办理！", "确定", null, new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												dialog.dismiss();
											}
										}, null);
									}else {
										dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this, json.getString("msg") + "," +
												"还有" + json.getString("leave_input_count") + "次输入机会", "取消", "重新输入", new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												dialog.dismiss();
											}
										}, new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												keyboard();
												dialog.dismiss();
											}
										});
									}
									// Shows whichever of the two notices was just stored in
									// dialog.
									dialog.show();
								}else if(json.getString("result").equals("139061")){
									dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this, "卡密码出错已达上限，该功能冻结24小时，24小时后自动解除；找回密码请携带本人身份证和市民卡到自营营业厅办理！", "确定", null, new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											dialog.dismiss();
										}
									}, null);
									dialog.show();
								}else if (json.getString("result").equals("999996")) {
									loginDialog(ProvingPhoneActivity.this);
								} else {
									Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
							}
							// Reached after any parse outcome, including the JSONException path,
							// so the spinner never stays after a reply.
							loadDialog.dismiss();
							break;
					}

					break;
				case 2:
					// Unbind runs under showLoadDialog, so its spinner is cleared here first for
					// both failure and success.
					closeLoadDialog();
					switch (msg.what) {
						case XUtilsHelper.FAILURE:
							loadDialog.dismiss();
							Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
							break;

						case XUtilsHelper.SUCCESS:
							try {
								JSONObject json = new JSONObject(msg.obj.toString());
								// Unbind success gives no dialog; it toasts and leaves right away
								// for CitizenCardActivity.
								if (json.getString("result").equals("0")){
									Toast.makeText(getApplicationContext(), "解绑成功", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(ProvingPhoneActivity.this,CitizenCardActivity.class);
									intent.putExtra("flagpage","1");
									startActivity(intent);
									finish();
								}else if (json.getString("result").equals("809009")) {
									// Shows the remaining count; the first button opens
									// PassWordCtrlActivity and the second reopens keboard2().
									dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this,"支付密码错误,还能输入"+json.getString("leave_input_count")+"次",
											"忘记密码", "重新输入", new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													Intent intent = new Intent(getApplicationContext(),PassWordCtrlActivity.class);
													startActivity(intent);
													dialog.dismiss();
												}
											}, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													keboard2();
													dialog.dismiss();
												}
											});
									dialog.show();
								}else if (json.getString("result").equals("809033")) {
									dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this,"该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
											"确定", null, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											}, null);
									dialog.show();
								}else if (json.getString("result").equals("809034")) {
									dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this,"该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
											"确定", null, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											}, null);
									dialog.show();
								} else if (json.getString("result").equals("999996")) {
									loginDialog(ProvingPhoneActivity.this);
								} else {
									Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
							}
							loadDialog.dismiss();
							break;
					}
					break;
			}

		}

	};





	/**
	 * 开通验证接口*/
	Handler handler3 = new Handler(){
		// Handles CC32 replies sent by busAgree under tag 1. Result "0" sets bus_agree to "1" and
		// toasts the server msg; the other codes match handler's unbind branch.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1){
				case 1:
					switch (msg.what) {
						case XUtilsHelper.FAILURE:
							loadDialog.dismiss();
							Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
							break;

						case XUtilsHelper.SUCCESS:
							try {
								// Clears the showLoadDialog spinner before parsing so that it is
								// gone even when parsing fails.
								closeLoadDialog();
								JSONObject json = new JSONObject(msg.obj.toString());
								if (json.getString("result").equals("0")) {
									bus_agree = "1";
									Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
								}else if(json.getString("result").equals("809009")) {
									dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this,"支付密码错误,还能输入"+json.getString("leave_input_count")+"次",
											"忘记密码", "重新输入", new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													Intent intent = new Intent(getApplicationContext(),PassWordCtrlActivity.class);
													startActivity(intent);
													dialog.dismiss();
												}
											}, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													keboard2();
													dialog.dismiss();
												}
											});
									dialog.show();
								}else if (json.getString("result").equals("809033")) {
									dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this,"该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
											"确定", null, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											}, null);
									dialog.show();
								}else if (json.getString("result").equals("809034")) {
									dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this,"该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
											"确定", null, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											}, null);
									dialog.show();
								} else if (json.getString("result").equals("999996")) {
									loginDialog(ProvingPhoneActivity.this);
								} else {
									Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
							}
							loadDialog.dismiss();
							break;
					}
					break;
			}
		}
	};

	/**
	 * Builds the CC06 unbind request. Unlike CC04 it carries no card number, only the bind id,
	 * kb2's PIN cipher and the session.
	 */
	public void http2() {
		try {
			JSONObject json = new JSONObject();
			json.put("trcode", "CC06");
			json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			json.put("id", card_id);
			json.put("pay_pwd", kb2.getPinCipher());
			json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			// Tag 2 sends the reply to the second branch of handler.
			baseHttp(json, 2, handler);
		} catch (Exception e) {
		}
	}

	private String flag = null;
	/**
	 * Only builds the notice into dialog4; callers must call dialog4.show() themselves.
	 */
	private void errDialog(String msg){
		dialog4 = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this, msg, "确定", null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog4.dismiss();
			}
		}, null);
	}

	/**
	 * Request code that onActivityResult compares against.
	 */
	private int RESQUESTCODE = 1;

	/**
	 * 加载挂失与解绑页面后，展示可用功能*/
	Handler handler1=new Handler(){
		// Handles the CC01 detail reply; it dismisses the spinner first, so every outcome clears
		// it.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			loadDialog.dismiss();
			switch (msg.what){
				case XUtilsHelper.FAILURE:
					Toast.makeText(getApplicationContext(), "与服务器连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
					break;

				case XUtilsHelper.SUCCESS:
					// The same body is parsed twice: into CardDetailResponly for the image and
					// function list, and as a JSONObject for the text fields. The image and grid
					// are set before the result code is checked.
					CardDetailResponly cardDetailResponly = FastJsonUtils.jsonString2Bean(msg.obj.toString(), CardDetailResponly.class);
					Glide.with(ProvingPhoneActivity.this)
							.load(cardDetailResponly.getImg_url())
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.dontAnimate()
							.placeholder(R.mipmap.message_icon_replace)
							.into(pic);
					// A fixed four-column grid with scrolling turned off both ways, so the
					// function icons sit inside the page layout instead of scrolling.
					@SuppressLint("WrongConstant") GridLayoutManager gridLayoutManager=new GridLayoutManager(ProvingPhoneActivity.this,4){
						@Override
						public boolean canScrollVertically() {
							return false;
						}

						@Override
						public boolean canScrollHorizontally() {
							return false;
						}
					};
					gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
					recycle.setLayoutManager(gridLayoutManager);
					recycle.setAdapter(new CardFunAdapter(cardDetailResponly.getPref_list()));
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						String result = jsonObject.getString("result");
						String msg11 = jsonObject.getString("msg");
						if (result.equals("0")) {
							String customer_name = jsonObject.getString("customer_name");
							// Kept in the field because the loss button and keyboard() gate on it.
							card_state = jsonObject.getString("card_status");
							String card_type = jsonObject.getString("card_type");
							txQueryName.setText(StringUtils.Desensit(customer_name,0,0));
							cardType.setText(card_type);
							// Status "2" or "9" shows the "已挂失" label; any other status leaves it
							// as laid out.
							if(card_state.equals("2") || card_state.equals("9")){
								lossState.setVisibility(View.VISIBLE);
								lossState.setText("已挂失");
							}
							// An empty pref_msg shows the "not enabled" text; otherwise it wraps
							// the value, e.g. "X" gives "已开通X功能".
							if(jsonObject.getString("pref_msg").equals("")){
								funMsg.setText("此卡未开通优待功能");
							}else{
								funMsg.setText("已开通"+jsonObject.getString("pref_msg")+"功能");
							}
						} else {
							// A non-zero result shows the server msg and leaves the text views as
							// they were.
							showToast(ProvingPhoneActivity.this, msg11);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};

	/**
	 * Sends CC01 with the SM2-encrypted login name and card number; handler1 does not read arg1,
	 * so the tag 2 has no effect there.
	 */
	public void queryCard(){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("trcode","CC01");
			jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
			jsonObject.put("card_no",UnionCipher.encryptDataBySM2(card_no,AppConsts.Pbk));
			jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp( jsonObject, 2, handler1 );
		} catch (Exception e) {
		}
	}


	/**
	 * Sends CC32 with sign_flag "1" and kb2's PIN cipher, so keboard2 must have built kb2 first;
	 * the reply goes to handler3.
	 */
	public void busAgree(){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("trcode","CC32");
			jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
			jsonObject.put("com_id",com_id);
			jsonObject.put("pay_pwd",kb2.getPinCipher());
			jsonObject.put("sign_flag","1");
			jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp( jsonObject, 1, handler3 );
		} catch (Exception e) {
		}
	}

	@Override
	public void setIntent() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("flag","22");
		startActivity(intent);
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 2 and a non-null intent counts; that case toasts
		// and sets bus_agree to "0".
		if (requestCode == RESQUESTCODE && resultCode == 2 && data != null) {
			showToast(ProvingPhoneActivity.this, "开通成功");
			bus_agree = "0";
		}
	}
	@OnClick({R.id.loss_card, R.id.unblind_card})
	public void onViewClicked(View view) {
		// The loss button checks the cached status before asking: "2" and "9" each show a blocking
		// notice through errDialog. Otherwise it asks for confirmation, then opens keyboard().
		switch (view.getId()) {
			case R.id.loss_card:
				if(card_state != null &&card_state.equals("2")){
					errDialog("该卡片已挂失，不可重复挂失");
					dialog4.show();
					return;
				}
				// Checked after "2", so only one notice appears even though both use dialog4.
				if(card_state != null &&card_state.equals("9")){
					errDialog("该卡片已注销，如无实际用途请解绑该卡片");
					dialog4.show();
					return;
				}
				MobclickAgent.onEvent(ProvingPhoneActivity.this, "losscard");
				dialog = DialogUtils.getNoticeDialog(ProvingPhoneActivity.this, "卡片正式挂失在72小时后生效，桂盛•南宁市民卡挂失请同时拨打966888办理银行账户挂失手续。", "取消", "确认", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						keyboard();
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			// Unbind has no status check; it goes straight from confirmation to keboard2().
			case R.id.unblind_card:
				MobclickAgent.onEvent(ProvingPhoneActivity.this, "UnbundlingCard");
				// Uses noticeDialog2 rather than getNoticeDialog; the confirm listener opens the
				// prompt and then dismisses the notice.
				dialog = DialogUtils.noticeDialog2(ProvingPhoneActivity.this, "是否确定将该卡片解除绑定？\n如此卡已开通联机刷卡功能，解除绑定后将自动关闭联机刷卡功能。", "取消", "确认", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						keboard2();
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
		}
	}
}
