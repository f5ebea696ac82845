/*
 * Lists the user's phone top-up orders ten per page and loads further pages when the list is
 * pulled up. Every load runs through http(), which sends a CP04 request for the current page
 * number to the shared handler. The handler either builds the adapter on the first successful
 * reply or appends to list2 afterwards. It lowers page again whenever a request fails, so a retry
 * asks for the same page. Tapping a row opens PhoneOrderDetailActivity with that order's id.
 */
package com.solrofen.nannsmk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.PhoneRecoderAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.PhoneOrderBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class PhoneRecoderActivity extends BaseTypeActivity implements View.OnClickListener {
	/**
	 * Created once, on the first successful load; later pages only update its list and notify it.
	 */
	PhoneRecoderAdapter adapter;
	/**
	 * This 1-based number is sent as page_num. It is raised before each pull-up request and
	 * lowered again when that request fails.
	 */
	private int page = 1;
	private String result;
	private String Msg;
	/**
	 * Each reply is parsed into this list, and json() replaces it with a new list every time.
	 */
	private List<PhoneOrderBean> list;

	private RelativeLayout null_img;
	private PullToRefreshListView water_list;
	/**
	 * Holds every order shown so far; item clicks index into it. It starts empty, so the click
	 * listener and a first reply with no orders both work on an empty list and not on null.
	 */
	private List<PhoneOrderBean> list2;
	/**
	 * Decides whether a success builds the adapter (true) or appends to it (false). It is cleared
	 * only after the first "0" result.
	 */
	private boolean isFirstLoad = true;//标记是否是第一次加载
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waterrecoder);
		initlayout();
		this.init();
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void setIntent() {

	}


	@Override
	public void setback() {
		finish();

	}

	@Override
	public void init() {
		null_img = (RelativeLayout) this.findViewById(R.id.null_img);

		list2 = new ArrayList<PhoneOrderBean>();
		setTitle("手机充值记录");
		water_list = (PullToRefreshListView) this.findViewById(R.id.water_list);
		InitRefreshListView();
		// Pull-up only: the list grows at the bottom, and there is no pull-down reload of page 1.
		water_list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		water_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
							// page rises before the request; the handler lowers it again if the
							// request fails, so the next pull asks for the same page.
							page = page + 1;
							http();
							// The refresh indicator is closed twice: right away, and again after
							// FinishRefresh's one-second delay. With no network, only the delayed
							// close runs, so the indicator still closes.
							new FinishRefresh().execute();
							water_list.onRefreshComplete();
						} else {
							new FinishRefresh().execute();
						}


					}

				});
		water_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(PhoneRecoderActivity.this,
						PhoneOrderDetailActivity.class);

				// The row position counts the list view's header rows, so they are subtracted to
				// get the index into list2.
				intent.putExtra("order_id", list2.get(position - ((ListView) parent).getHeaderViewsCount()).getOrder_id());
				startActivity(intent);
			}
		});
		// With no network at start, no request is sent and the list stays empty until the user
		// pulls up.
		if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
			http();
		}
	}


	/**
	 * Shows the loading dialog before sending; the handler closes it on a FAILURE or SUCCESS
	 * reply. The date, type and state filters are sent empty.
	 */
	public void http() {
		showLoadDialog(this, "加载中...");
		JSONObject object = new JSONObject();
		try {
			object.put("trcode", "CP04");
			object.put("start_date", "");
			object.put("end_date", "");
			object.put("tr_type", "");
			object.put("page_size", "10");
			object.put("order_state_front", "");
			object.put("page_num", page);
			object.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp(object, 1,handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Turns the reply's "list" array into order beans. A JSONException stops parsing, and the
	 * beans before the failing entry are still returned, because a bean is added only after all
	 * its fields have been read.
	 */
	public List<PhoneOrderBean> json(String result) {
		list = new ArrayList<PhoneOrderBean>();
		try {
			JSONObject jsonObject2 = new JSONObject(result);
			JSONArray jsonArray = new JSONArray(
					jsonObject2.getString("list"));
			for (int i = 0; i < jsonArray.length(); i++) {
				PhoneOrderBean order = new PhoneOrderBean();
				JSONObject json = jsonArray.getJSONObject(i);
				order.setChannel(json.getString("channel"));
				order.setCity_name(json.getString("city_name"));
				order.setFace_price(json.getString("face_price"));
				order.setOrder_state_ch(json.getString("order_state_chinese"));
				order.setOrder_id(json.getString("order_id"));
				order.setOrder_state_front(json.getString("order_state_front"));
				order.setOrder_time(json.getString("order_time"));
				order.setPay_channel(json.getString("pay_channel"));
				order.setPay_id(json.getString("pay_id"));
				order.setPayMoney(json.getString("pay_money"));
				order.setProv_name(json.getString("prov_name"));
				order.setRecharge_phone(json.getString("recharge_phone"));
				String isp_d = json.getString("isp_d");
				// Here "1" maps to China Mobile and "0" to China Unicom, and every other code, not
				// only "2", maps to China Telecom.
				if(isp_d.equals("1")){
					order.setIsp_d("移动");
				} else if(isp_d.equals("0")){
					order.setIsp_d("联通");
				}
				else {
					order.setIsp_d("电信");
				}
				order.setRecharge_type(json.getString("recharge_type"));
				// data_type and mob_data are read only for data top-ups (recharge_type "1").
				// data_type "1" means local data, and anything else means nationwide.
				if(json.getString("recharge_type").equals("1")) {
					if (json.getString("data_type").equals("1")) {
						order.setData_type("本地");
					} else {
						order.setData_type("全国");
					}
					order.setMob_data(json.getString("mob_data"));
				}
				list.add(order);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;

	}


	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Undoes the rise from the pull-up before the reply is inspected.
			if (msg.what == XUtilsHelper.FAILURE) {
				page--;
			}
			try {
				// The reply must carry both "result" and "msg". If either is missing, getString
				// throws and the switch is skipped.
				JSONObject obj = new JSONObject(msg.obj.toString());
				result = obj.getString("result");
				Msg =obj.getString("msg");
				switch (msg.what) {
					case XUtilsHelper.FAILURE:

						closeLoadDialog();
						showToast(PhoneRecoderActivity.this,msg.obj.toString());
						break;
					case XUtilsHelper.SUCCESS:
						closeLoadDialog();
						// Result "0" is success. Any other result is handled in the else branch
						// below.
						if (result.equals("0")) {
							if(isFirstLoad){ //首次的数据加载
								list = json(msg.obj.toString());
								if (list.size() == 0) {
									null_img.setVisibility(View.VISIBLE);
									water_list.setVisibility(View.GONE);
								} else {
									// Only a non-empty first page replaces list2; an empty one
									// keeps the initial empty list and shows the empty-state view.
									list2 = list;
								}

								adapter = new PhoneRecoderAdapter(PhoneRecoderActivity.this,list2);
								water_list.setAdapter(adapter);
								isFirstLoad = false;
							}else {//再次加载数据
								list = json(msg.obj.toString());
								// Later pages are appended to list2 and handed to the adapter
								// again before it is notified.
								list2.addAll(list);
								adapter.setList(list2);
								adapter.notifyDataSetChanged();
							}


						} else {
							// Example: page is 2 after a pull-up; an error result sets it back to
							// 1, so the next pull asks for page 2 again. On the initial request,
							// page drops to 0 and the first pull asks for page 1.
							page--;
							// Result "999996" opens the login dialog; any other error result shows
							// the server's msg as a toast.
							if (obj.getString("result").equals("999996")) {
								loginDialog(PhoneRecoderActivity.this);
							}else {
								showToast(PhoneRecoderActivity.this, Msg);
							}
						}
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	private void InitRefreshListView() {
		ILoadingLayout proxy = this.water_list.getLoadingLayoutProxy(
				false, true);
		proxy.setPullLabel("向上拉加载更多数据");
		proxy.setRefreshingLabel("正在加载");
		proxy.setReleaseLabel("松开加载");

	}

	/**
	 * Sleeps one second on a background thread, then closes the refresh indicator on the UI thread
	 * in onPostExecute.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			water_list.onRefreshComplete();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng pairs this call with the identical page name in onPause.
		MobclickAgent.onPageStart("PhoneORecoderActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PhoneORecoderActivity");
	}
}
