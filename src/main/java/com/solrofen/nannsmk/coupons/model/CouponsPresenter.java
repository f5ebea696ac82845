/*
 * Loads the user's coupons page by page into a pull-to-refresh list through CardCouponsAdapter.
 * http requests the page held in the page field, 10 items at a time. The callback replaces all
 * data on page 1 and appends on later pages, with list holding the freshly parsed page and list2
 * the accumulated items. pullToUp advances page before requesting, onError steps it back, and
 * delete reloads from page 1 once nothing is left.
 */
package com.solrofen.nannsmk.coupons.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.CardCouponsBean;
import com.solrofen.nannsmk.coupons.activity.CouponsDetailActivity;
import com.solrofen.nannsmk.coupons.activity.InvalidCouponsActivity;
import com.solrofen.nannsmk.coupons.adapter.CardCouponsAdapter;
import com.solrofen.nannsmk.coupons.view.CouponsView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsPresenter extends BaseModel {
	private Context context;
	private CouponsView view;
	private CardCouponsAdapter adapter;
	private int page = 1;
	private List<CardCouponsBean> list;
	private List<CardCouponsBean> list2 = new ArrayList<CardCouponsBean>();

	public CouponsPresenter(Context context, CouponsView view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * view.getPosition() must be a valid index into list2; the detail screen is started with
	 * request code 1.
	 */
	public void adapterClick() {
		Intent intent = new Intent(context, CouponsDetailActivity.class);
		intent.putExtra("id", list2.get(view.getPosition()).getCoupons_id());
		intent.putExtra("use_state", list2.get(view.getPosition()).getUse_state());
		intent.putExtra("state", "1");
		((Activity) context).startActivityForResult(intent, 1);
	}

	/**
	 * Without network, page is left unchanged and only the refresh indicator stops.
	 */
	public void pullToUp() {
		if (DialogUtils.isNetworkAvailable(context)) {
			page++;
			http();
		} else {
			view.getList().onRefreshComplete();
		}
	}
	public void http() {
		if (DialogUtils.isNetworkAvailable(context)) {
			JSONObject json = new JSONObject();
			try {
				json.put("trcode", "AC01");
				json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
				json.put("lottery_type", "0");
				json.put("ses_id", SharePerenceUntil.getSesId(context));
				json.put("page_num", page);
				json.put("page_size", "10");
				// getPackageInfo throws a checked exception, which the broad catch covers along
				// with JSONException.
				int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				json.put("app_version", version);
				baseHttp(context, json, callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private HttpCallback callback = new HttpCallback() {
		public void onSuccess(String responseInfo) {
			view.getList().onRefreshComplete();
			try {
				JSONObject json = new JSONObject(responseInfo);
				String result = json.getString("result");
				json.getString("msg");
				if (result.equals("0")) {
					if (page == 1) {
						list = json(responseInfo);
						list2 = list;
						adapter = new CardCouponsAdapter(context, list2);
						view.getList().setAdapter(adapter);
					} else {
						list = json(responseInfo);
						if (list.size() != 0) {
							list2.addAll(list);
							adapter.setList(list2);
							adapter.notifyDataSetChanged();
						} else {
							showToast(context, "没有更多数据了");
						}
					}
					// The empty-state text shows only when no coupons have been accumulated.
					if(list2.size() == 0){
						view.getTx().setVisibility(View.VISIBLE);
					}else{
						view.getTx().setVisibility(View.GONE);
					}
					// On page 1, list2 is the same object as list, and json() appends into list
					// when it is not null. Without this reset, the next page would be parsed into
					// list2 itself and addAll would then double it.
					list = null;
				} else if(result.equals("999996")){
					loginDialog(context);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onError(String responseInfo) {
			view.getList().onRefreshComplete();
			// Undoes the increment from pullToUp so the same page is asked for next time; for
			// example, a failure on page 3 sets page back to 2. It never goes below 1.
			if (page > 1) {
				page--;
			}
			showToast(context, "与服务器连接异常，请稍候重试！");
		}
	};

	/**
	 * Items from the "list" array are appended to list, which is created if null. A missing key
	 * stops parsing at that item but keeps the items already added.
	 */
	private List<CardCouponsBean> json(String json) {
		if (list == null) {
			list = new ArrayList<CardCouponsBean>();
		}
		try {
			JSONObject jsonobj = new JSONObject(json);
			JSONArray array = jsonobj.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject arrayObj = array.getJSONObject(i);
				CardCouponsBean bean = new CardCouponsBean();
				bean.setCoupons_name(arrayObj.getString("lottery_name"));
				bean.setCoupons_id(arrayObj.getString("detail_id"));
				bean.setCoupons_merchant(arrayObj.getString("merchant_info"));
				bean.setCoupons_url(arrayObj.getString("img_url"));
				bean.setCoupons_data(arrayObj.getString("valid_time"));
				bean.setUse_state(arrayObj.getString("use_state"));
				bean.setType(arrayObj.getString("big_type"));
				bean.setSmall_type(arrayObj.getString("small_type"));
				bean.setAstrict(arrayObj.getString("astrict"));
				bean.setAmt(arrayObj.getString("amt"));
				bean.setRemark(arrayObj.getString("remark"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 失效卡券
	 */
	
	public void toInvaildCoupons(){
		Intent intent = new Intent(context,InvalidCouponsActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 删除成功
	 
	 */
	
	public void delete(String id){
		// Removes the coupon with this id from list2. Once list2 is empty, it requests again from
		// page 1.
		for (int i = 0; i < list2.size(); i++) {
			// Matching is by coupon id. When the list empties, http() on page 1 builds a new
			// adapter instead of refreshing this one.
			if(list2.get(i).getCoupons_id().equals(id)){
				list2.remove(list2.get(i));
				if(list2.size() ==0){
					page = 1;
					http();
				}else{
					adapter.setList(list2);
					adapter.notifyDataSetInvalidated();
				}
			}
		}
		
	}
}
