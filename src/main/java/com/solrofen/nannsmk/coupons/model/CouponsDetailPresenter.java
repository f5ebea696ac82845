/*
 * Drives a coupon detail screen: http2 loads the details into the view, http recharges the coupon,
 * and http3 deletes it. Each request goes through BaseModel.baseHttp with a trcode, the
 * SM2-encrypted login name, the detail id from the view and the session id. Each request is
 * answered by its own HttpCallback. After a recharge, the result dialog (dialog1) stays up for 2
 * seconds. A successful recharge or delete then finishes the activity with result code 2 and the
 * coupon id.
 */
package com.solrofen.nannsmk.coupons.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.coupons.activity.InvalidCouponsActivity;
import com.solrofen.nannsmk.coupons.view.CouponsDetaiView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtils;
import com.union.app.util.UnionCipher;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsDetailPresenter extends BaseModel {
	private Context context;
	private CouponsDetaiView view;
	public CouponsDetailPresenter(Context context, CouponsDetaiView view) {
		this.context = context;
		this.view = view;
	}
	
	/**
	 * Skipped entirely, with no dialog, when the network check fails; view.getId() must already
	 * hold the coupon's detail id.
	 */
	public void http(){
		if (DialogUtils.isNetworkAvailable(context)) {
			showLoadDialog(context, "卡券充值中...");
			JSONObject json = new JSONObject();
			try {
				json.put("trcode", "AC03");
				json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
				json.put("detail_id", view.getId());
				json.put("ses_id", SharePerenceUntil.getSesId(context));
				baseHttp(context, json, callback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The outer catch covers the checked exception that getPackageInfo can throw, since the inner
	 * catch takes only JSONException.
	 */
	public void http2(){
		try {
				if (DialogUtils.isNetworkAvailable(context)) {
					showLoadDialog(context, "加载中...");
					JSONObject json = new JSONObject();
					try {
						json.put("trcode", "AC02");
						json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
						json.put("detail_id", view.getId());
						int version = context.getPackageManager()
								 .getPackageInfo(context.getPackageName(),0).versionCode;
						json.put("app_version", version);
						json.put("ses_id", SharePerenceUntil.getSesId(context));
						baseHttp(context, json, Detailcallback);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void http3(){
		if (DialogUtils.isNetworkAvailable(context)) {
			showLoadDialog(context, "加载中...");
			JSONObject json = new JSONObject();
			try {
				json.put("trcode", "AC04");
				json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
				json.put("detail_id", view.getId());
				json.put("ses_id", SharePerenceUntil.getSesId(context));
				baseHttp(context, json, Deletecallback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The button is re-enabled on every reply and on error. Result "0" shows the success dialog
	 * and starts timeCount2, which closes the dialog and finishes the activity. Any other result
	 * appends the server msg and uses timeCount, which only closes the dialog.
	 */
	private HttpCallback callback = new HttpCallback() {
		public void onSuccess(String responseInfo) {
			view.getBut().setEnabled(true);
			try {
				closeLoadDialog();
				JSONObject json = new JSONObject(responseInfo);
				String result = json.getString("result");
				String msg = json.getString("msg");
				if (result.equals("0")) {
					showLoadResultDialog(context,"卡券充值成功！",R.drawable.recharge_true_2x);
					timeCount2();
				} else {
					showLoadResultDialog(context, "卡券充值失败," + msg,R.drawable.recharge_false2_x);
					timeCount();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onError(String responseInfo) {
			view.getBut().setEnabled(true);
			closeLoadDialog();
			showToast(context, "与服务器连接异常，请稍候重新再试！");
		}
	};
	
	/**
	 * Every field is read before any view is touched, so a missing key throws JSONException and
	 * leaves the screen unchanged apart from the toast.
	 */
	private HttpCallback Detailcallback = new HttpCallback() {
		public void onSuccess(String responseInfo) {
			closeLoadDialog();
			try {
				JSONObject json = new JSONObject(responseInfo);
				name = json.getString("lottery_name");
				start_time = json.getString("valid_start_time");
				end_time = json.getString("valid_end_time");
				condition = json.getString("use_condition");
				user_time = json.getString("use_time");
				remark = json.getString("remark");
				flag = json.getString("use_direct");
				amt = json.getString("amt");
				big_type = json.getString("big_type");
				smalltype = json.getString("small_type");
				if(!remark.equals("")){
					view.getRemark().setText(Html.fromHtml(remark));
				}
				// When use_direct is "1", the button is hidden and the use condition is shown; any
				// other value hides the condition and keeps the button.
				if(flag.equals("1")){
					view.getBut().setVisibility(View.GONE);
					view.getCondition().setText(condition);
					view.getName().setText(name);
					// Amounts for big_type "1" or small_type "2" or "10" are shown as sent; all
					// others go through StringUtils.changeMoney with 2 and get the 元 suffix.
					if(big_type.equals("1") || smalltype.equals("2") || smalltype.equals("10")){
						view.getAmt().setText(amt);
					}else{
						view.getAmt().setText(StringUtils.changeMoney(amt, 2)+"元");
					}
				}else{
					view.getCondition().setVisibility(View.GONE);
					view.getName().setText(name);
					if(big_type.equals("1") || smalltype.equals("2") || smalltype.equals("10")){
						view.getAmt().setText(amt);
					}else{
						view.getAmt().setText(StringUtils.changeMoney(amt, 2)+"元");
					}
				}
				// With start "A" and end "B", the text reads 有效期:A至 on one line and B on the next.
				view.getTime().setText("有效期:" + start_time + "至" + "\n" + end_time);
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(context, "卡券详情加载失败，请稍候重新再试！");
			}
		}
		@Override
		public void onError(String responseInfo) {
			closeLoadDialog();
			showToast(context, "与服务器连接异常，请稍候重新再试！");
		}
	};
	
	private String name;
	private String start_time;
	private String end_time;
	private String condition;
	private String user_time;
	private String remark;
	private String flag;
	private String amt;
	private String big_type;
	private String smalltype;
	
	
	/**
	 * The server msg is toasted for every parsed reply. Result "0" finishes with code 2 and the
	 * id, and view.getTag() "1" picks CardcouponsListActivity as the intent target, anything else
	 * InvalidCouponsActivity. Result "999996" opens loginDialog.
	 */
	private HttpCallback Deletecallback = new HttpCallback() {
		public void onSuccess(String responseInfo) {
			closeLoadDialog();
			try {
				JSONObject json = new JSONObject(responseInfo);
				String result = json.getString("result");
				String msg = json.getString("msg");
				showToast(context,msg);
				if(result.equals("0")){
					if(view.getTag().equals("1")){
						Intent intent = new Intent(context,CardcouponsListActivity.class);
						intent.putExtra("id", view.getId());
						((Activity)context).setResult(2,intent);
						((Activity)context).finish();
					}else{
						Intent intent = new Intent(context,InvalidCouponsActivity.class);
						intent.putExtra("id", view.getId());
						((Activity)context).setResult(2,intent);
						((Activity)context).finish();
					}
				}else if(result.equals("999996")){
					loginDialog(context);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onError(String responseInfo) {
			closeLoadDialog();
			showToast(context, "与服务器连接异常，请稍候重新再试！");
		}
	};
	
	
	/**
	 * 充值结果Dialog
	 */
	private Dialog dialog1;

	/**
	 * While dialog1 is set, later calls return without changing its text or icon. The dialog is
	 * not cancelable, so closeLoadResultDialog is what removes it.
	 */
	public void showLoadResultDialog(Context context, String msg, int ic) {
		if (dialog1 == null) {
			dialog1 = new Dialog(context, R.style.loadingDialog);
			dialog1.setContentView(R.layout.coupons_result_dialog);
			TextView msgText = (TextView) dialog1.findViewById(R.id.msgTV);
			msgText.setText(msg);
			ImageView loadingImg = (ImageView) dialog1.findViewById(R.id.loadingImg);
			loadingImg.setImageResource(ic);
			dialog1.setCancelable(false);
			dialog1.show();
		}
	}

	/**
	 * Clearing dialog1 lets the next showLoadResultDialog build a fresh dialog.
	 */
	public void closeLoadResultDialog() {
		if (dialog1 != null) {
			dialog1.dismiss();
			dialog1 = null;
		}
	}
	
	/**
	 * Waits 2000 ms, then closes the dialog and finishes with result code 2 and the id. Cancelling
	 * the Timer inside run stops its thread after this single run.
	 */
	private void timeCount2(){
		final Timer timer=new Timer();
		TimerTask tt=new TimerTask() {
			@Override
			public void run() {
				closeLoadResultDialog();
				Intent intent = new Intent(context,CardcouponsListActivity.class);
				intent.putExtra("id", view.getId());
				((Activity)context).setResult(2,intent);
				((Activity)context).finish();
				timer.cancel();
			}
		};
		timer.schedule(tt, 2000);
	}
	/**
	 * On the failure path this only closes the dialog after 2000 ms, leaving the screen open for
	 * another attempt.
	 */
	private void timeCount(){
		final Timer timer=new Timer();
		TimerTask tt=new TimerTask() {
			@Override
			public void run() {
				closeLoadResultDialog();
				timer.cancel();
			}
		};
		timer.schedule(tt, 2000);
	}
}
