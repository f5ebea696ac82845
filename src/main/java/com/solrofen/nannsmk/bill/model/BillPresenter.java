/*
 * Loads orders within a date range and shows them in an expandable list grouped by billing period.
 * A reply carries a "|"-separated bill_date string, which json() splits into period names, and a
 * row list, which json1() parses. The callback keeps the period order in timelist and each
 * period's rows in map; detail() and delete() also read both. Page 1 replaces them and rebuilds
 * the adapter, while later pages merge into them. The constructor fetches nothing, so the caller
 * starts loading with http(), pullDown() or Refresh(), and Destroy() unregisters the refresh
 * receiver.
 */
package com.solrofen.nannsmk.bill.model;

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
import com.solrofen.nannsmk.bill.adapter.BillAdapter;
import com.solrofen.nannsmk.bill.view.BillInterview;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillPresenter extends BaseModel {
	private Context context;
	private BillInterview codeview;

	BillAdapter adapter;
	private String ordertype="";
	private String orderstate="";
	private String trtype="";
	private int page=1;
	/**
	 * The dates of the last request. The refresh receiver and the delete callback reload with
	 * them.
	 */
	String end_date="";
	String start_date="";
	/**
	 * Period names in display order, one per group. map holds each period's rows and is looked up
	 * by these names.
	 */
	private List<BillInfo> infolist;
	private List<String> timelist;
	Map<String, List< BillInfo>>map;


	/**
	 * Only end_date is stored here; start_date stays empty until http() receives one.
	 */
	public BillPresenter(Context context,BillInterview codeview,String end_date) {
		this.end_date=end_date;
		this.context=context;
		this.codeview=codeview;
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.refreshFriend");
		context.registerReceiver(mRefreshBroadcastReceiver, filter);
	}
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("action.refreshFriend")){
				Refresh(end_date,start_date);
			}
		}
	};
	//对返回的对象解析到列表中
	private List<BillInfo> json1(String s) {
		// Builds a fresh list on each call, in reply order. A parse error stops the loop and
		// returns the rows read so far.
		List<BillInfo> list = new ArrayList<BillInfo>();;
		try {
			JSONObject jsonlist = new JSONObject(s);
			JSONArray array=jsonlist.getJSONArray("list");
			JSONObject j = null;
			for(int i=0;i<array.length();i++){
				j = array.getJSONObject(i);
				BillInfo info = new BillInfo();
				info.setAccount_no(j.getString("account_no"));
				info.setBill_time(j.getString("bill_time"));
				info.setCity_name(j.getString("city_name"));
				info.setPay_channel(j.getString("pay_channel"));
				info.setData_type(j.getString("data_type"));
				info.setFace_price(j.getString("face_price"));
				info.setDel_flag(j.getString("del_flag"));
				info.setIsp_d(j.getString("isp_d"));  //运营商
				info.setMob_data(j.getString("mob_data"));  //手机号
				info.setTr_amt(j.getString("tr_amt"));
				info.setTr_type(j.getString("tr_type"));
				info.setOrder_time(j.getString("order_time"));
				info.setOrder_type(j.getString("order_type"));
				info.setOrder_id(j.getString("order_id"));
				info.setOrder_state(j.getString("order_state"));
				info.setOrder_state_chinese(j.getString("order_state_chinese"));
				info.setOrder_state_front(j.getString("order_state_front"));
				info.setRoute(j.getString("route"));
				info.setCard_no(j.getString("card_no"));
				info.setOrder_type_msg(j.getString("order_type_msg"));
				list.add(info);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	//把bill_date按"|"拆分成账单时间段列表
	private List<String> json(String s)  {
		// An empty bill_date gives an empty list.
		List<String> list=new ArrayList<String>();
		try {
			JSONObject json;
			json = new JSONObject(s);
			String bill_date=json.getString("bill_date");
			if(!bill_date.equals("")){
				// split takes a regex, so the bar is escaped. For example, "A|B" yields A then B.
				String bill_datelist[]= bill_date.split("\\|");
				for(int i=0;i<bill_datelist.length;i++){
					if(i==0 && list.size()!=0) {
						if (list.get(list.size() - 1).equals(bill_datelist[0])) {
							list.add(bill_datelist[i]);
						}
					}else {
						list.add(bill_datelist[i]);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	//网络访问
	public void http(String end_date,String start_date){
		// Stored first so that later reloads reuse the same range.
		this.end_date=end_date;
		this.start_date=start_date;

		if (DialogUtils.isNetworkAvailable(context)) {
			showLoadDialog(context, "加载中...");
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("trcode","C014");
				jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
				// Nothing in this class assigns these three filters, so they are always sent as
				// empty strings.
				jsonObject.put("order_type",ordertype );
				jsonObject.put("tr_type",trtype );
				jsonObject.put("page_size","10" );
				jsonObject.put("order_state_front",orderstate );
				jsonObject.put("page_num", page);
				jsonObject.put("end_date", this.end_date);
				jsonObject.put("start_date", this.start_date);
				jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
				baseHttp(context, jsonObject, callback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			codeview.getlistview().onRefreshComplete();
			if(page>1) page--;
		}
	}
	//返回的状态码判断
	private HttpCallback callback=new HttpCallback() {

		@Override
		public void onSuccess(String s) {
			try {
				closeLoadDialog();
				JSONObject json=new JSONObject(s);
				String result=json.getString("result");
				String msg = json.getString("msg");
				// A non-zero result on a later page rolls the page back so that it is requested
				// again.
				if(!result.equals("0") && page>1) page--;
				if(result.equals("0")){
					// On page 1, each period gets the rows whose bill_time equals it, and rows
					// matching no period join no group. For example, periods [A, B] and rows timed
					// A, B, A give A two rows and B one.
					if(page==1) {
						List<String> list = json(s);
						timelist = list;
						infolist = json1(s);
						map = new HashMap<String, List<BillInfo>>();
						for (int i = 0; i < timelist.size(); i++) {
							List<BillInfo> list1 = new ArrayList<BillInfo>();
							for (int j = 0; j < infolist.size(); j++) {
								if (timelist.get(i).equals(infolist.get(j).getBill_time())) {
									list1.add(infolist.get(j));
								}
							}
							map.put(timelist.get(i) + "", list1);
						}
						// A new adapter replaces the old one, so a refresh drops the groups from
						// earlier pages.
						adapter = new BillAdapter(timelist, map, context);
						codeview.getlistview().getRefreshableView().setAdapter(adapter);
						codeview.getlistview().onRefreshComplete();

					}else {
						List<BillInfo> infolist1 = new ArrayList<BillInfo>();
						List<String> timelist1 = new ArrayList<String>();
						// list1 and timelist1 name the same list. map1 is built from it before the
						// overlap check below removes its first entry.
						List<String> list1 = json(s);
						timelist1 = list1;
						infolist1 = json1(s);
						Map<String, List< BillInfo>> map1=new HashMap<String, List<BillInfo>>();

						for (int i = 0; i < timelist1.size(); i++) {
							List<BillInfo> list2 = new ArrayList<BillInfo>();
							for (int j =0; j < infolist1.size(); j++) {
								if(timelist1.get(i).equals(infolist1.get(j).getBill_time())){
									list2.add(infolist1.get(j));
								}
							}
							map1.put(timelist1.get(i) + "", list2);
						}
						//新取的数据是时间段
						if(list1.size()!=0) {
							if (timelist.get(timelist.size() - 1).equals(list1.get(0))) {
								list1.remove(0);

								timelist.addAll(list1);
							}
							else {
								timelist.addAll(list1);
							}
							//再判断map
							for (Map.Entry<String, List<BillInfo>> entry : map1.entrySet()) {
								if(!map.containsKey(entry.getKey())){
									map.put(entry.getKey(),entry.getValue());
								}
								else {
									(map.get(entry.getKey())).addAll(entry.getValue());

								}
							}
						}
						// Relies on the adapter built by an earlier page-1 load.
						adapter.update(timelist, map);
						codeview.getlistview().onRefreshComplete();
					}
					if(timelist.size() == 0) {
						codeview.centerNull().setVisibility(View.VISIBLE);
					}
					else {
						codeview.centerNull().setVisibility(View.GONE);
					}

					//展开所有分组
					int num= timelist.size();
					for(int i=0;i<num;i++){
						codeview.getlistview().getRefreshableView().expandGroup(i);
					}
				}
				else if(result.equals("999996")){
					loginDialog(context);
				}else {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void onError(String s1) {
			// Takes back the page raised by pullUp(), so the next pull-up retries it.
			if(page>1) {
				page--;
			}
			closeLoadDialog();
			codeview.getlistview().onRefreshComplete();
			showToast(context, "与服务器连接异常，请稍候重新再试！");
		}
	};
	//上拉加载
	public void pullUp(String end_date,String start_date) {
		page++;
				http(end_date,start_date);
	}
	//下拉刷新
	public void pullDown(String end_date,String start_date) {
		page=1;
		http(end_date,start_date);
	}
	//详情
	public void detail(int groupPosition, int positionchild){
		// groupPosition selects the period in timelist, and positionchild selects the row in that
		// period's list.
		String order_id = map.get(timelist.get(groupPosition)).get(
				positionchild).getOrder_id();
		Intent intent= new Intent(context, ChargeOrderDetailActivity.class);
		intent.putExtra("order_id", order_id);
		context.startActivity(intent);
	}
	Dialog dialog;
	String order_id;
	//订单删除
	public void delete(int groupPosition, int childPosition) {
		order_id = map.get(timelist.get(groupPosition)).get(
				childPosition).getOrder_id();
		dialog = DialogUtils.notiDialog(context, "温馨提示", "是否确认删除此订单？", "取消", "删除", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		},  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteOrder(order_id);
				dialog.dismiss();
			}
		});
		// Only del_flag "0" shows the confirm dialog, although the dialog is built on every call.
		if (map.get(timelist.get(groupPosition)).get(
				childPosition).getDel_flag().equals("0")) {
			dialog.show();
		} else {
			showToast(context, "该订单不能删除！");
		}
	}
	//删除订单的网络请求
	private HttpCallback deletecallback = new HttpCallback() {

		@Override
		public void onSuccess(String s) {
			closeLoadDialog();
			JSONObject obj;
			try {
				obj = new JSONObject(s);
				// Success reloads page 1 with the stored date range, and "999996" opens the login
				// dialog.
				if (obj.getString("result").equals("0")) {
					showToast(context,"订单删除成功");
					Refresh(end_date, start_date);
				}
				else if(obj.getString("result").equals("999996")) {
					loginDialog(context);
				}
				else {
					Toast.makeText(context, "订单删除失败",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}


		}

		@Override
		public void onError(String s) {
			closeLoadDialog();
			showToast(context,"与服务器连接异常，请稍候重试！");
		}

	};
	//网络访问删除订单
	private void deleteOrder(String orderid) {
		// When offline, the confirmed delete has no effect and shows nothing.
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

	//刷新
	public void Refresh(String end_date,String start_date) {
		page=1;
		http(end_date,start_date);
	}

	//解注册
	public void Destroy() {
		// Undoes the registration made in the constructor.
		context.unregisterReceiver(mRefreshBroadcastReceiver);
	}

}
