/*
 * Shows the user's water payment records as a list loaded twelve at a time, and a pull-up gesture
 * fetches the next page. onRefresh increments page before calling http. handler decrements it
 * again on a network failure or a non-zero result, so the next pull asks for the same page. The
 * first successful reply builds the adapter, or shows the empty view when no rows come back; later
 * replies append rows to list2. Tapping a row opens WaterDetailActivity with that row's order id.
 */
package com.solrofen.nannsmk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.WaterRecoderAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.WaterRecoderBean;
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

// 水表缴纳记录
public class WaterRecoderActivity extends BaseTypeActivity implements
		View.OnClickListener {
	private PullToRefreshListView water_list;
	private List<WaterRecoderBean> list;
	/**
	 * Rows behind the adapter. It starts empty in init, becomes the first page's list, and later
	 * pages are appended to it.
	 */
	private List<WaterRecoderBean> list2;
	private String result;
	private String Msg;
	WaterRecoderAdapter adapter;
	private TextView tv;
	/**
	 * Page of the last request. A failed first load takes it from 1 to 0, so the next pull asks
	 * for page 1 again.
	 */
	private int page = 1;
	/**
	 * True until the first successful page; decides between creating the adapter and appending.
	 */
	private boolean firstLoad = true;
	private RelativeLayout null_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waterrecoder);
		initlayout();
		this.init();
	}

	@Override
	public void setIntent() {

	}

	@Override
	public void setback() {
		WaterRecoderActivity.this.finish();
	}

	@Override
	public void init() {
		tv = (TextView) findViewById(R.id.tv);
		tv.setText("暂无缴费记录");
		null_img = (RelativeLayout) findViewById(R.id.null_img);
		list2 = new ArrayList<WaterRecoderBean>();
		setTitle("水费缴纳记录");
		water_list = (PullToRefreshListView) findViewById(R.id.water_list);
		water_list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		water_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
					// Incremented before the request; handler undoes it if the request fails.
					page++;
					http();
					new FinishRefresh().execute();
					// Ends the indicator at once. FinishRefresh ends it again after one second,
					// and without a network it is the only thing that does.
					water_list.onRefreshComplete();
				} else {
					new FinishRefresh().execute();
				}
			}
		});
		if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
			http();
		}
		water_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Click positions count header views. With one header, the first row
						// arrives as position 1 and maps to list2 index 0.
						WaterRecoderBean bean = list2.get(position
								- water_list.getRefreshableView().getHeaderViewsCount());
						Intent intent = new Intent(WaterRecoderActivity.this,
								WaterDetailActivity.class);
						// getPay_id holds the record's order_id field (see json), so the detail
						// screen receives the order id.
						intent.putExtra("order_id", bean.getPay_id());
						startActivity(intent);
					}
				});

	}

	/**
	 * Requests page number page with twelve rows per page, an empty date range and state filter,
	 * and tr_type "1"; the reply goes to handler.
	 */
	public void http() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("trcode", "L002");
			json.put("start_date", "");
			json.put("end_date", "");
			json.put("tr_type", "1");
			json.put("page_size", "12");
			json.put("order_state_front", "");
			json.put("page_num", page);
			json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
			json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
			baseHttp(json, 1, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject obj = null;
			if (msg.what == XUtilsHelper.FAILURE) {
				// Done before parsing, so the rollback holds even when the failure payload is not
				// JSON and the catch runs.
				page--;
			}
			try {
				obj = new JSONObject(msg.obj.toString());
				result = obj.getString("result");
				Msg = obj.getString("msg");
				switch (msg.what) {
					case XUtilsHelper.FAILURE:
						// 请求网络异常
						showToast(WaterRecoderActivity.this, msg.obj.toString());
						break;
					case XUtilsHelper.SUCCESS:
						if (result.equals("0")) {
							// 请求网络成功
							if (firstLoad) {
								list = json(msg.obj.toString());
								if (list.size() == 0) {
									null_img.setVisibility(View.VISIBLE);
									water_list.setVisibility(View.GONE);
								} else {
									// json creates a fresh list on every call, so later pages
									// never write into the list2 taken here.
									list2 = list;
								}

								adapter = new WaterRecoderAdapter(
										WaterRecoderActivity.this, list2);
								water_list.setAdapter(adapter);

								firstLoad = false;
							} else {
								list = json(msg.obj.toString());
								list2.addAll(list);
								adapter.setList(list2);
								adapter.notifyDataSetChanged();
							}
						} else {
							page--;
							if (obj.getString("result").equals("999996")) {
								loginDialog(WaterRecoderActivity.this);
							} else {
								showToast(WaterRecoderActivity.this, Msg);
							}
						}
						break;
					default:
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Parses the reply's list entry, which arrives as a JSON string, into beans, and also stores
	 * them in the list field. On a JSONException, the rows parsed before the bad entry are still
	 * returned.
	 */
	public List<WaterRecoderBean> json(String json) {
		list = new ArrayList<WaterRecoderBean>();

		try {
			JSONObject obj = new JSONObject(json);
			JSONArray array = new JSONArray(obj.getString("list"));

			for (int i = 0; i < array.length(); i++) {
				WaterRecoderBean bean = new WaterRecoderBean();
				JSONObject obj2 = array.getJSONObject(i);
				String amt = obj2.getString("tr_amt");

				bean.setAmt(amt);
				bean.setDate(obj2.getString("order_time"));
				bean.setPay_no(obj2.getString("pay_id"));
				bean.setPay_state(obj2.getString("order_state_front"));
				bean.setPay_id(obj2.getString("order_id"));
				bean.setUser_no(obj2.getString("water_no"));
				bean.setOrder_state_ch(obj2.getString("order_state_chinese"));
				list.add(bean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Waits one second off the main thread, then ends the pull indicator in onPostExecute, which
	 * runs on the UI thread.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Simulates a background job.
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

	/**
	 * 设置上拉加载的提示文字
	 */
	private void InitRefreshListView() {
		// getLoadingLayoutProxy(false, true) selects only the end layout, the one
		// PULL_UP_TO_REFRESH mode shows.
		ILoadingLayout startLabels = water_list.getLoadingLayoutProxy(false,
				true); // 底部加载
		startLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示

		startLabels.setRefreshingLabel("正在加载");// 加载时
		startLabels.setReleaseLabel("松开加载");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WaterrecoderActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WaterrecoderActivity");
	}

}
