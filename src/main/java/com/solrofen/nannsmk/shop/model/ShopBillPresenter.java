/*
 * Drives the shop bill list screen. It fills the header and adapter from the launching intent,
 * then pages through bills with trcode S101 requests, parsing each reply into BillBean and
 * GoodBean objects that are appended to shopbill.billlist. pullDown resets page to 1 and starts a
 * fresh list, pullUp asks for the next page, and onError steps page back so a retry repeats that
 * page. The order actions (S103, CC44, CC45, CC46) share confirmcallback, which reloads from page
 * one on success. The list in shopbill is state shared by the callbacks, the adapter and detail().
 */
package com.solrofen.nannsmk.shop.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.shop.activity.ShopBillActivity;
import com.solrofen.nannsmk.shop.activity.ShopBillDetailActivity;
import com.solrofen.nannsmk.shop.adapter.ShopBillAdapter;
import com.solrofen.nannsmk.shop.bean.BillBean;
import com.solrofen.nannsmk.shop.bean.GoodBean;
import com.solrofen.nannsmk.shop.bean.ShopBillBean;
import com.solrofen.nannsmk.shop.view.ShopBillView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopBillPresenter extends BaseModel {
	private Context context;
	ShopBillView view;
	ShopBillAdapter adapter;
	ShopBillBean shopbill;
	/**
	 * The bill being parsed right now. JsonAd sets it before each JsonAdGood call, and JsonAdGood
	 * fills its goods list.
	 */
	BillBean bill;
	/**
	 * One-based page number sent as page_num. pullDown resets it to 1, pullUp raises it, and
	 * onError lowers it but never below 1.
	 */
	int page = 1;

	public ShopBillPresenter(Context context, ShopBillView view) {
		this.context = context;
		this.view = view;
		init();
	}

	/**
	 * Needs context to be a ShopBillActivity. Its intent must carry a ShopBillBean under
	 * "shopbill" with a non-null billlist, plus "name" and "cert_no" strings that show until a
	 * reply replaces them.
	 */
	private void init() {
		shopbill = (ShopBillBean) ((Activity) context).getIntent()
				.getSerializableExtra("shopbill");
		view.getNameTxt().setText(
				((Activity) context).getIntent().getStringExtra("name"));
		view.getCertNoTxt().setText(
				((Activity) context).getIntent().getStringExtra("cert_no"));
		adapter = new ShopBillAdapter(context, shopbill.billlist,
				(ShopBillActivity) context, ((Activity) context).getIntent()
						.getStringExtra("name"));
		view.getListview().getRefreshableView().setAdapter(adapter);

	}

	public void Query(String query) {
		try {
			JSONObject json = new JSONObject();
			json.put("trcode", "S101");
			json.put("channel", "02");
			json.put("query", query);
			json.put("page_size", 10);
			json.put("page_num", page);
			// The login name is sent encrypted by UnionCipher.encryptDataBySM2 with AppConsts.Pbk,
			// while the session id is sent as stored.
			json.put("login_name", UnionCipher.encryptDataBySM2(
					SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
			json.put("ses_id", SharePerenceUntil.getSesId(context));
			baseHttp(context, json, callback);
		} catch (Exception e) {

		}
	}

	private HttpCallback callback = new HttpCallback() {
		@Override
		public void onSuccess(String t) {
			// Stops the pull-to-refresh indicator first, so it ends whatever the reply holds, even
			// when parsing fails.
			view.getListview().onRefreshComplete();
			try {
				JSONObject json = new JSONObject(t);
				String msg = json.getString("msg");
				String ret_code = json.getString("result");
				if (ret_code.equals("0")) {
					// JsonAd appends to the current list. A reply after pullDown therefore shows
					// only page one, while replies after pullUp add bills behind the earlier
					// pages.
					JsonAd(json);
					adapter.setList(shopbill.billlist);
					adapter.notifyDataSetChanged();
				} else if (ret_code.equals("999996")) {
					loginDialog(context);
				} else if (ret_code.equals("400003")) {
					// Code 400003 parses nothing and only rebinds the current list, so right after
					// pullDown the adapter gets the new empty list.
					adapter.setList(shopbill.billlist);
					adapter.notifyDataSetChanged();
				} else {
					showToast(context, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(String msg) {
			view.getListview().onRefreshComplete();
			// Undoes the increment from pullUp so the next pullUp asks for the same page. For
			// example, page 2 fails, page drops to 1, and the next pullUp requests 2 again.
			if (page > 1) {
				page--;
			}
			showToast(context, "与服务器连接异常，请稍候重试！");
		}
	};

	private void JsonAd(JSONObject json) {
		try {

			view.getNameTxt().setText(json.getString("name"));
			view.getCertNoTxt().setText(json.getString("cert_no"));
			// The catch wraps the whole loop, so a missing field in one bill stops parsing there:
			// bills added before it stay, and that bill and the rest are dropped.
			JSONArray picklists = json.getJSONArray("pick_list");
			for (int i = 0; i < picklists.length(); i++) {
				bill = new BillBean();
				JSONObject billjson = picklists.getJSONObject(i);
				bill.order_id = billjson.getString("order_id");
				bill.tr_amt = billjson.getString("tr_amt");
				bill.tr_points = billjson.getString("tr_points");
				bill.branch_name = billjson.getString("branch_name");
				bill.branch_address = billjson.getString("branch_address");
				bill.order_state_front = billjson
						.getString("order_state_front");
				bill.order_state_chinese = billjson
						.getString("order_state_chinese");
				bill.order_type = billjson.getString("order_type");
				bill.order_sign = billjson.getString("order_sign");
				bill.favour_function = billjson.getString("favour_function");
				bill.delivery_mode = billjson.getString("delivery_mode");
				bill.receipt_name = billjson.getString("receipt_name");
				bill.receipt_tel = billjson.getString("receipt_tel");
				bill.address = billjson.getString("address");
				// Must run after bill is assigned, because JsonAdGood writes into the bill field
				// instead of taking the bill as a parameter.
				JsonAdGood(billjson.getJSONArray("goods_list"));
				shopbill.billlist.add(bill);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void JsonAdGood(JSONArray goodslist) {
		bill.list = new ArrayList<GoodBean>();
		for (int i = 0; i < goodslist.length(); i++) {
			// Here the catch sits inside the loop, so a bad goods entry is skipped and later
			// entries are still read.
			try {
				GoodBean goods = new GoodBean();
				JSONObject goodjson = goodslist.getJSONObject(i);
				goods.goods_id = goodjson.getString("goods_id");
				goods.detail_id = goodjson.getString("detail_id");
				goods.goods_name = goodjson.getString("goods_name");
				goods.num = goodjson.getString("num");
				goods.pic_url = goodjson.getString("pic_url");
				goods.points = goodjson.getString("points");
				goods.price = goodjson.getString("price");
				goods.sku_id = goodjson.getString("sku_id");
				goods.sku_value = goodjson.getString("sku_value");
				goods.state = goodjson.getString("state");
				bill.list.add(goods);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void pullUp() {
		// Raises page before sending and reuses the intent's "query" extra each time.
		page++;
		Query(((Activity) context).getIntent().getStringExtra("query"));
	}

	public void pullDown() {
		page = 1;
		String query = ((Activity) context).getIntent()
				.getStringExtra("query");
		// A fresh ShopBillBean replaces the old one so the reply builds a new list. The adapter
		// keeps the old list until the reply's setList call.
		shopbill = new ShopBillBean();
		shopbill.billlist = new ArrayList<BillBean>();
		Query(query);
	}

	public void detail(int position) {
		// Only MALL orders open the detail screen, passing order_id; other types do nothing.
		// position indexes shopbill.billlist, so it must match the list the adapter was last
		// given.
		if (shopbill.billlist.get(position).order_type.equals("MALL")) {
			Intent intent = new Intent(context, ShopBillDetailActivity.class);
			intent.putExtra("order_id",
					shopbill.billlist.get(position).order_id);
			context.startActivity(intent);
		}
	}
	/**
	 * Shared by confirm, makeCard, goodreceipt and goodreceipt2. Unlike callback, it leaves the
	 * refresh view and page alone on error.
	 */
	private HttpCallback confirmcallback = new HttpCallback() {
		@Override
		public void onSuccess(String t) {
			try {
				JSONObject json = new JSONObject(t);
				String msg = json.getString("msg");
				String ret_code = json.getString("result");
				if (ret_code.equals("0")) {
					showToast(context, msg);
					// On success the list reloads from page one, so changed order states appear.
					pullDown();
				} else if (ret_code.equals("999996")) {
					loginDialog(context);
				} else {
					showToast(context, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(String msg) {
			showToast(context, "与服务器连接异常，请稍候重试！");
		}
	};
	public void confirm(String order_id) {
		try {
			JSONObject json = new JSONObject();
			json.put("trcode", "S103");
			json.put("channel", "02");
			json.put("order_id", order_id);
			json.put("login_name", UnionCipher.encryptDataBySM2(
					SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
			json.put("ses_id", SharePerenceUntil.getSesId(context));
			baseHttp(context, json, confirmcallback);
		} catch (Exception e) {

		}
	}

	public void makeCard(String order_id) {
		try {
			JSONObject json = new JSONObject();
			// Sends trcode CC44 without the channel field that S101 and S103 carry.
			json.put("trcode", "CC44");
			json.put("order_id", order_id);
			json.put("login_name", UnionCipher.encryptDataBySM2(
					SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
			json.put("ses_id", SharePerenceUntil.getSesId(context));
			baseHttp(context, json, confirmcallback);
		} catch (Exception e) {

		}

	}

	public void goodreceipt(String order_id) {
		try {
			JSONObject json = new JSONObject();
			json.put("trcode", "CC45");
			json.put("order_id", order_id);
			json.put("login_name", UnionCipher.encryptDataBySM2(
					SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
			json.put("ses_id", SharePerenceUntil.getSesId(context));
			baseHttp(context, json, confirmcallback);
		} catch (Exception e) {

		}
	}

	/**
	 * Works like goodreceipt, but with trcode CC46 and an added deliver_num.
	 */
	public void goodreceipt2(String order_id,String deliver_num) {
		try {
			JSONObject json = new JSONObject();
			json.put("trcode", "CC46");
			json.put("order_id", order_id);
			json.put("deliver_num", deliver_num);
			json.put("login_name", UnionCipher.encryptDataBySM2(
					SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
			json.put("ses_id", SharePerenceUntil.getSesId(context));
			baseHttp(context, json, confirmcallback);
		} catch (Exception e) {

		}
	}
}
