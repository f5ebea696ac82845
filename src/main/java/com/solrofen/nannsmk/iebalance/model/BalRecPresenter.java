/*
 * Loads the user's balance records from the server page by page, filtered by a scope picked in a
 * popup, and opens a detail screen for a tapped item. Requests go out through baseHttp with trcode
 * N014, and one shared callback parses each reply and appends the records to list, which
 * BalAdapter displays. The fields page, scope, list and adapter carry state between calls.
 * pullToUp advances page, onError rolls it back, and each popup choice resets page to 1 and clears
 * list so the next reply starts a fresh adapter.
 */
package com.solrofen.nannsmk.iebalance.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.iebalance.activity.BalRecDetailActivity;
import com.solrofen.nannsmk.iebalance.adapter.BalAdapter;
import com.solrofen.nannsmk.iebalance.bean.BalRecBean;
import com.solrofen.nannsmk.iebalance.view.BalRecInterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalRecPresenter extends BaseModel {
	Context context;
	BalRecInterView codeview;
	/**
	 * One-based page number sent as page_num; ten records are requested per page.
	 */
	private int page = 1;
	/**
	 * Accumulates records across pages, because json appends to it instead of replacing it; a
	 * filter change sets it to null.
	 */
	List<BalRecBean> list;
	private BalAdapter adapter;
	/**
	 * Current filter sent as "scope": the popup rows allRl, zhicRl and shourRl set "0", "1" and
	 * "2".
	 */
	String scope = "0";
	ImageView select1Img1, select1Img2, select1Img3;

	private PopupWindow pupwin;
	RelativeLayout grayRl;

	public BalRecPresenter(Context context, BalRecInterView codeview) {
		this.context = context;
		this.codeview = codeview;
	}

	/**
	 * Does nothing without a network, so no dialog appears and the callback never runs. The login
	 * name is SM2-encrypted with AppConsts.Pbk before it is sent.
	 */
	public void http(String scop) {
		if (DialogUtils.isNetworkAvailable(context)) {
			showLoadDialog(context,"加载中...");
			JSONObject param1 = new JSONObject();
			try {
				param1.put("trcode", "N014");
				param1.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
				param1.put("scope",scop);
				param1.put("page_size","10");
				param1.put("page_num",page);
				param1.put("ses_id", SharePerenceUntil.getSesId(context));
				baseHttp(context, param1, callback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The page advances before the request, once an adapter exists and a network is available,
	 * with no check for a last page.
	 */
	public void pullToUp() {
		// Before the first successful load the adapter is null, so page stays 1 and a pull simply
		// requests page 1 again.
		if (adapter != null && DialogUtils.isNetworkAvailable(context)) {
			page = page + 1;
		}
		http(scope);
	}

	private HttpCallback callback = new HttpCallback() {

		@Override
		public void onSuccess(String strResult) {
			// The pull indicator is stopped before parsing, so it ends even when the reply is
			// malformed.
			codeview.getlist().onRefreshComplete();
			try {
				closeLoadDialog();
				JSONObject object = new JSONObject(strResult);
				String code = object.getString("result");
				String msg = object.getString("msg");
				if (code.equals("0")) {
					// Page 1 builds a new adapter over the list. Later pages hand the adapter the
					// same list, which json has already extended.
					if (page==1){
						list = json(strResult);
						adapter = new BalAdapter(context, list);
						codeview.getlist().setAdapter(adapter);
					}else {
						list = json(strResult);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
					// The empty placeholder depends on the accumulated list, not on the size of
					// this page alone.
					if (list.size()==0){
						codeview.centerNull().setVisibility(View.VISIBLE);
					}else {
						codeview.centerNull().setVisibility(View.GONE);
					}
				} else if (code.equals("999996")) {
					// Result "999996" leads to the login dialog; any other non-zero result shows
					// the server's msg.
					loginDialog(context);
				} else {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}
		}

		@Override
		public void onError(String ex) {
			codeview.getlist().onRefreshComplete();
			// Undoes the increment from pullToUp so the next pull retries the same page: if page 3
			// fails, page returns to 2 and the next pull asks for 3 again.
			if (page > 1) {
				page = page - 1;
			}
			closeLoadDialog();
			showToast(context, "与服务器连接异常，请稍候重新再试！");
		}
	};

	/**
	 * Adds each element of "list" to the field list, creating it when null, and returns that same
	 * list. A missing key throws, stops the loop and keeps the beans already added.
	 */
	private List<BalRecBean> json(String str) {
		if (list == null) {
			list = new ArrayList<BalRecBean>();
		}
		try {
			JSONObject json = new JSONObject(str);
			JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				BalRecBean bean = new BalRecBean();
				bean.setTr_name(jo.getString("tr_name"));
				bean.setAcpt_name(jo.getString("acpt_name"));
				bean.setPrv_bal(jo.getString("prv_bal"));
				bean.setAction_no(jo.getString("action_no"));
				bean.setTr_amt(jo.getString("tr_amt"));
				bean.setTr_type(jo.getString("tr_type"));
				bean.setTr_date(jo.getString("tr_date"));
				bean.setTr_state(jo.getString("tr_state"));
				bean.setAfter_amt(jo.getString("after_amt"));
				bean.setPay_way(jo.getString("pay_way"));
				bean.setNote(jo.getString("note"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The position indexes into list. The bean travels as the "BalRec" extra that
	 * BalRecDetailPresenter.init reads.
	 */
	public void toDetail(int position) {
		Intent intent = new Intent(context, BalRecDetailActivity.class);
		intent.putExtra("BalRec", list.get(position));
		context.startActivity(intent);
	}

	/**
	 * Builds a new popup on every call; the check mark shown follows the current scope.
	 */
	@SuppressLint("InflateParams")
	public void popshow() {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_balrec,
				null);
		pupwin = new PopupWindow(view);
		RelativeLayout allRl = (RelativeLayout) view.findViewById(R.id.allRl);
		RelativeLayout zhicRl = (RelativeLayout) view.findViewById(R.id.zhicRl);
		RelativeLayout shourRl = (RelativeLayout) view
				.findViewById(R.id.shourRl);
		select1Img1 = (ImageView) view.findViewById(R.id.selected1);
		select1Img2 = (ImageView) view.findViewById(R.id.selected2);
		select1Img3 = (ImageView) view.findViewById(R.id.selected3);
		grayRl = (RelativeLayout) view.findViewById(R.id.gravRl);

		// This background is replaced later by the BitmapDrawable set before showing.
		ColorDrawable dw = new ColorDrawable(0x30000000);
		grayRl.getBackground().setAlpha(100);
		pupwin.setBackgroundDrawable(dw);

		// Any scope other than "0" or "1" marks the third row.
		if (scope.equals("0")) {
			select1Img1.setVisibility(View.VISIBLE);
			select1Img2.setVisibility(View.GONE);
			select1Img3.setVisibility(View.GONE);
		}else if (scope.equals("1")){
			select1Img2.setVisibility(View.VISIBLE);
			select1Img1.setVisibility(View.GONE);
			select1Img3.setVisibility(View.GONE);
		}else {
			select1Img3.setVisibility(View.VISIBLE);
			select1Img2.setVisibility(View.GONE);
			select1Img1.setVisibility(View.GONE);
		}
		// Each row nulls list and resets page before requesting, so json starts an empty list and
		// onSuccess creates a new adapter for the new scope.
		allRl.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						list=null;
						page=1;
						select1Img1.setVisibility(View.VISIBLE);
						select1Img2.setVisibility(View.GONE);
						select1Img3.setVisibility(View.GONE);
						pupwin.dismiss();
						scope = "0";
						http(scope);
					}
				}
		);

		zhicRl.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						list=null;
						page=1;
						select1Img2.setVisibility(View.VISIBLE);
						select1Img1.setVisibility(View.GONE);
						select1Img3.setVisibility(View.GONE);
						pupwin.dismiss();
						scope = "1";
						http(scope);
					}
				}
		);

		shourRl.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						list=null;
						page=1;
						select1Img3.setVisibility(View.VISIBLE);
						select1Img2.setVisibility(View.GONE);
						select1Img1.setVisibility(View.GONE);
						pupwin.dismiss();
						scope = "2";
						http(scope);
					}
				}
		);
		// Filling the screen lets the gray layer cover everything below the anchor so taps there
		// can close the popup.
		pupwin.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		pupwin.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		pupwin.setTouchable(true);
		pupwin.setBackgroundDrawable(new BitmapDrawable());
		pupwin.setOutsideTouchable(true);

		// On API 24 the popup is placed explicitly just below the title bar
		int build = Build.VERSION.SDK_INT;
		if (build == Build.VERSION_CODES.N) {
			int[] location = new int[2];
			codeview.getactionTitile().getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			pupwin.showAtLocation(codeview.getactionTitile(), Gravity.NO_GRAVITY, x,
					y + codeview.getactionTitile().getHeight());
		} else {
			pupwin.showAsDropDown(codeview.getactionTitile());
		}

		pupwin.showAsDropDown(codeview.getactionTitile());

		// Tapping the gray area closes the popup without changing scope or reloading.
		grayRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pupwin.dismiss();
			}
		});
	}
}
