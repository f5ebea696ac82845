/*
 * Loads a paged list of orders for one filter and drives the pull-to-refresh list supplied by
 * AChoiceInterview. The constructor reads the order type, recharge type and state filters from the
 * launching Activity's intent, registers a receiver for "action.refreshFriend" and sends the first
 * request. http() posts the page number and filters through baseHttp, and callback parses the
 * reply into the shared list field, then builds or updates the adapter. delete() asks for
 * confirmation in a dialog and deleteOrder() sends the delete request; a successful delete reloads
 * from page 1. Destroy() unregisters the receiver registered here.
 */
package com.solrofen.nannsmk.bill.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.activity.ChargeOrderDetailActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.bill.Bean.BillInfo;
import com.solrofen.nannsmk.bill.adapter.AChoiceAdapter;
import com.solrofen.nannsmk.bill.view.AChoiceInterview;
import com.solrofen.nannsmk.buscode.activity.BusRecoderDetailActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AChoicePresenter extends BaseModel {
	private Context context;
	private AChoiceInterview codeview;
	/**
	 * Rows shown by the adapter. json() keeps appending to this same instance, so it holds every
	 * page loaded since the last page-1 load.
	 */
	private List<BillInfo> list;
	/**
	 * Number of the next page to request, starting at 1. pullUp() raises it before the request,
	 * and each failure path lowers it again so the same page is asked for next time.
	 */
	private int page=1;
	private AChoiceAdapter adapter;
	private String ordertype="";
	private String orderstate="";
	private String trtype="";

	public AChoicePresenter(Context context, AChoiceInterview codeview) {
		this.context=context;
		this.codeview=codeview;
		// The context must be an Activity, since the filters come from its launching intent. They
		// are read before http() so that the first request already carries them.
		Intent intent = ((Activity)context).getIntent();
		ordertype=intent.getStringExtra("ordertype");
		trtype=intent.getStringExtra("trtype");
		orderstate=intent.getStringExtra("orderstate");
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.refreshFriend");
		// Any broadcast with this action reloads from page 1 until Destroy() unregisters the
		// receiver.
		PendingIntentKt.registerReceiverApi33(context,mRefreshBroadcastReceiver, filter);
		http();
	}
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("action.refreshFriend")){
				Refresh();
			}
		}
	};
	//对返回对象JSONArray 解析到List
	private List<BillInfo> json(String s) {
		// Page 1 empties the list and later pages add to it. For example, ten rows on page 1 and
		// ten on page 2 leave twenty rows in the list.
		if (list == null) {
			list = new ArrayList<BillInfo>();
		}
		if(page==1){
			list.clear();
		}
		// A missing key or a malformed row throws and ends the loop, so rows parsed before it stay
		// in the list.
		try {
			JSONObject jsonlist = new JSONObject(s);
			JSONArray array=jsonlist.getJSONArray("list");
			JSONObject j = null;
			for(int i=0;i<array.length();i++){
				j = array.getJSONObject(i);
				BillInfo info = new BillInfo();
				info.setAccount_no(j.getString("account_no"));	   //卡号
				info.setBill_time(j.getString("bill_time"));	//订单月
				info.setCity_name(j.getString("city_name"));	//地市
				info.setPay_channel(j.getString("pay_channel"));	//支付帐户
				info.setData_type(j.getString("data_type"));	//面额类型
				info.setFace_price(j.getString("face_price"));	//面额
				info.setDel_flag(j.getString("del_flag"));	//允许删除标志
				info.setIsp_d(j.getString("isp_d"));	//运营商
				info.setMob_data(j.getString("mob_data"));	//电话号码
				info.setTr_amt(j.getString("tr_amt"));	//实际支付金额
				info.setTr_type(j.getString("tr_type"));	//充值类型编码
				info.setOrder_time(j.getString("order_time"));	//下单时间
				info.setOrder_type(j.getString("order_type"));	//订单类型
				info.setOrder_id(j.getString("order_id"));	//订单号
				info.setOrder_state(j.getString("order_state"));	//订单状态编码
				info.setOrder_state_chinese(j.getString("order_state_chinese"));	//订单状态中文
				info.setOrder_state_front(j.getString("order_state_front"));	//订单状态前台中文
				info.setRoute(j.getString("route"));	//充值渠道
				info.setCard_no(j.getString("card_no"));	//会员卡号
				info.setOrder_type_msg(j.getString("order_type_msg"));	//订单类型中文
				list.add(info);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	//网络访问
	public void http(){
		// When offline, no request is sent: the refresh spinner is stopped and the page raised by
		// pullUp() is taken back, so 3 returns to 2.
		if(DialogUtils.isNetworkAvailable(context)){
			showLoadDialog(context, "加载中...");
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("trcode","C014");
				jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
				jsonObject.put("order_type",ordertype );
				jsonObject.put("tr_type",trtype );
				// Ten rows per page.
				jsonObject.put("page_size","10" );
				jsonObject.put("order_state_front",orderstate );
				jsonObject.put("page_num", page);
				jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
				baseHttp(context, jsonObject, callback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			codeview.getList().onRefreshComplete();
			if(page>1) page--;
		}
	}

	//下拉刷新
	public void  pullDown(){
		page=1;
		http();
	}
	//上拉加载
	public void  pullUp(){
		page++;
		http();
	}
	//详情
	public void detail(int position){
		// position indexes the accumulated list, which is the list the adapter shows.
		String order_id = list.get(position).getOrder_id();
		Intent intent;
		// Bus QR orders open their own detail screen, and every other order type opens the charge
		// order detail.
		if(ordertype.equals("QRBUS")) {
			intent = new Intent(context, BusRecoderDetailActivity.class);
		}
		else {
			intent = new Intent(context, ChargeOrderDetailActivity.class);
		}
		intent.putExtra("order_id", order_id);
		context.startActivity(intent);
	}
	private Dialog dialog;
	private String order_id;
	//删除
	/**
	 * 删除订单
	 *
	 * @param position
	 */
	public void delete(int position) {
		// Kept in a field so the confirm button's listener can read it when clicked.
		order_id = list.get(position).getOrder_id();
		dialog = DialogUtils.notiDialog(context, "温馨提示",
				"是否确认删除此订单？", "取消", "删除", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteOrder(order_id);
						dialog.dismiss();
					}
				});
		// The dialog is built on every call but shown only when del_flag is "0"; any other value
		// shows a toast instead.
		if (list.get(position).getDel_flag().equals("0")) {
			dialog.show();
		} else {
			showToast(context, "该订单不能删除！");
		}
	}

	private HttpCallback deletecallback = new HttpCallback() {

		@Override
		public void onSuccess(String s) {
			closeLoadDialog();
			JSONObject obj;
			try {
				obj = new JSONObject(s);
				// Result "0" triggers a page-1 reload so the deleted row disappears, and "999996"
				// opens the login dialog.
				if (obj.getString("result").equals("0")) {
					showToast(context, "订单删除成功");
					Refresh();
				}
				else if(obj.getString("result").equals("999996")) {
					loginDialog(context);
				}
				else {
					Toast.makeText(context, "订单删除失败", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}


		}

		@Override
		public void onError(String s) {
			closeLoadDialog();
			showToast(context, "与服务器连接异常，请稍候重试！");
		}

	};
	private void deleteOrder(String orderid) {
		// When offline, the confirmed delete does nothing and shows no message.
		if (DialogUtils.isNetworkAvailable(context)) {
			showLoadDialog(context, "加载中...");
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("trcode", "C007");
				jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
				jsonObject.put("order_id", orderid);
				jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
				baseHttp(context, jsonObject, deletecallback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	//返回的状态码判断
	private HttpCallback callback=new HttpCallback() {
		@Override
		public void onSuccess(String s) {
			closeLoadDialog();
			// The spinner is stopped before parsing, so the refresh also ends when the reply fails
			// to parse.
			codeview.getList().onRefreshComplete();
			JSONObject json = null;
			try {
				json = new JSONObject(s);
				String result=json.getString("result");
				json.getString("msg");
				// A non-zero result on a later page rolls the page back, so the next pull-up asks
				// for that page again.
				if(!result.equals("0") && page>1) page--;
				if(result.equals("0")){

					//第一页时重建适配器
					if(page==1) {
						list = json(s);
						adapter = new AChoiceAdapter(context, list);
						codeview.getList().setAdapter(adapter);
					}
					else{
						list = json(s);
						adapter.setList(list);
						adapter.notifyDataSetChanged();

					}
					// The empty placeholder shows only when no rows are loaded at all.
					if(list.size() == 0) {
						codeview.centerNull().setVisibility(View.VISIBLE);
					}
					else {
						codeview.centerNull().setVisibility(View.GONE);
					}
				}
				else if(result.equals("999996")){
					loginDialog(context);
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void onError(String s1) {
			closeLoadDialog();
			// Takes back the page raised by pullUp(), so the next pull-up retries it.
			if(page>1) page--;
			codeview.getList().onRefreshComplete();
			showToast(context, "与服务器连接异常，请稍候重试！");
		}
	};
	//刷新
	public void Refresh() {
		page=1;
		http();
	}

	//解注册
	public void Destroy() {
		// Undoes the registration made in the constructor so the refresh broadcast stops reaching
		// this object.
		context.unregisterReceiver(mRefreshBroadcastReceiver);
	}
}
