/*
 * Shows a paged list of parking payment records from the server. Pulling down reloads the list,
 * pulling up loads the next page, a tap opens a record's detail and a long press offers to delete
 * it. Page loads (trcode P007) and deletes (P008) are built as signed JSON and posted through
 * XUtilsHelper. Every reply arrives at the one Handler, which tells the two apart by msg.arg1. The
 * page counter, the record list and its adapter are shared. Every reload sets page to 1 and
 * replaces the list before requesting, while a load-more increments page and appends.
 */
package com.solrofen.nannsmk.park.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.ParkHisAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.ParkRecordsBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkHisActivity extends BaseTypeActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private PullToRefreshListView lv;
	private List<ParkRecordsBean> list;
	private ParkHisAdapter adapter;
	/**
	 * 1-based page number sent as page_num. When a later page fails or comes back empty it is
	 * stepped back, so the next pull-up asks for the same number again: page 3 empty sets it to 2,
	 * and the next pull-up requests 3.
	 */
	private int page;
	private int code;
	RelativeLayout nolvRl;
	/**
	 * Id of the record last long-pressed, read by the delete button of the confirmation dialog.
	 */
	String park_Id;
	Dialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_his);
		page = 1;
		init();
		initlayout();
		lv.setOnItemClickListener(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ParkHisActivity");
	}
	/**
	 * Each return to the foreground rebuilds the list from page 1, including the return from a
	 * delete or a detail screen.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ParkHisActivity");
		page = 1;
		resetList();
		http();
	}

	/**
	 * The handler appends to whichever list is current, so swapping in an empty list before a
	 * reload keeps old rows from showing twice.
	 */
	private void resetList() {
		list = new ArrayList<ParkRecordsBean>();
		adapter = new ParkHisAdapter(ParkHisActivity.this, list);
		lv.setAdapter(adapter);
	}

	private void http() {
		try {
			JSONObject object = new JSONObject();
			object.put("trcode", "P007");
			object.put("channel", "02");
			object.put("bind_id", "");
			object.put("page_size", "10");

			// Together with page_size 10, this selects which slice of records the server returns.
			object.put("page_num", page);
			object.put("login_name",
					UnionCipher.encryptDataBySM2(SharePerenceUntil
							.getLoginName(getApplicationContext()),AppConsts.Pbk));
			object.put("ses_id",
					SharePerenceUntil.getSesId(getApplicationContext()));
			// getSign is called once all request fields are in place, and the key and sign it
			// returns are then added to the same object.
			JSONObject object2 = UsualUtils.getSign(object, AppConsts.key);
			String key = object2.getString("key");
			String sign = object2.getString("sign");
			object.put("key", key);
			object.put("sign", sign);
			XUtilsHelper helper=new XUtilsHelper(AppConsts.url,handler);
			helper.addRequestParams1(object);
			// The 1 passed here is the tag that the handler's case 1 handles.
			helper.sendPost(1,this);
		} catch (Exception e) {
		}
	}

	/**
	 * msg.arg1 is the tag given to sendPost (1 for a page load, 2 for a delete), and msg.what is
	 * XUtilsHelper.SUCCESS or FAILURE.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			case 1:
				switch (msg.what) {
				case XUtilsHelper.FAILURE:
					Toast.makeText(getApplicationContext(), "与服务器连接超时，请稍后再试",
							Toast.LENGTH_SHORT).show();
					// A failed load-more is undone so page matches the last page actually shown;
					// page 1 never goes lower.
					if (page > 1) {
						page--;
					}
					break;
				case XUtilsHelper.SUCCESS:
					try {
						JSONObject object = new JSONObject(msg.obj.toString());
						JSONArray ja = object.getJSONArray("list");
						// The empty view is attached only after a successful reply, so the
						// no-records layout stays hidden while the first request is pending.
						lv.setEmptyView(nolvRl);
						if (ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								// getString throws JSONException if any of these keys is missing,
								// which ends the loop in the catch below.
								JSONObject jb = ja.getJSONObject(i);
								ParkRecordsBean bean = new ParkRecordsBean();
								bean.setPlate(jb.getString("car_no"));
								bean.setId(jb.getString("park_pay_id"));
								bean.setAddress(jb.getString("park_name"));
								bean.setTime(jb.getString("pay_time"));
								bean.setMoney(jb.getString("tr_amt"));
								bean.setStartTime(jb.getString("start_time"));
								bean.setEndTime(jb.getString("end_time"));
								bean.setState(jb.getString("pay_state"));
								list.add(bean);
							}
							// A new adapter over the same, now longer list is set so the appended
							// rows are displayed.
							adapter = new ParkHisAdapter(ParkHisActivity.this,
									list);
							lv.setAdapter(adapter);
						} else if (page > 1) {
							page--;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				break;
			case 2:
				switch (msg.what) {
				case XUtilsHelper.FAILURE:
					Toast.makeText(getApplicationContext(), "与服务器连接超时，请稍后再试",
							Toast.LENGTH_SHORT).show();
					break;
				case XUtilsHelper.SUCCESS:
					try {
						JSONObject object = new JSONObject(msg.obj.toString());

						String message = object.getString("msg");
						// On result "0" the server's message is shown and the list reloads from
						// page 1; any other result only shows the message.
						if (object.getString("result").equals("0")) {
							Toast.makeText(getApplicationContext(), message,
									Toast.LENGTH_SHORT).show();
							// reload from the first page so records are not appended twice
							page = 1;
							resetList();
							http();
						} else {
							Toast.makeText(getApplicationContext(), message,
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				break;

			default:
				break;
			}

		};
	};

	@Override
	public void init() {
		lv = (PullToRefreshListView) findViewById(R.id.lv);
		// BOTH enables pull-down and pull-up on the same list.
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		((TextView) findViewById(R.id.top_action_title)).setText("缴费记录");
		InitRefreshListView();
		nolvRl = (RelativeLayout) findViewById(R.id.no_lv);
		// The long-click listener goes on the inner ListView returned by getRefreshableView.
		lv.getRefreshableView().setOnItemLongClickListener(ParkHisActivity.this);

		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 1;
				resetList();
				new FinishRefresh().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Incremented before the request; the handler takes it back if the reply fails or
				// is empty.
				page++;
				new FinishRefresh().execute();
			}

		});
		// The dialog is built once and reused; its delete button sends park_Id, set by the latest
		// long press.
		dialog = DialogUtils.notiDialog(ParkHisActivity.this, "温馨提示", "记录删除后无法恢复，是否确认删除？",
				"取消", "删除", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						http2(park_Id);
						dialog.dismiss();
					}
				});
	}
	
	private void InitRefreshListView() {
		ILoadingLayout startLabels = lv.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在更新");// 刷新时
		startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = lv.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载");// 加载时
		endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
	}

	@Override
	public void setIntent() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(ParkHisActivity.this,
				ParkHisDetailActivity.class);
		// Positions here run one ahead of list indexes, so position 1 is list.get(0).
		intent.putExtra("record", list.get(arg2 - 1));
		startActivity(intent);
		// The detail screen's back button starts a new list screen, so this one closes.
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		park_Id = list.get(arg2 - 1).getId();
		dialog.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	/**
	 * Sleeps one second off the UI thread, then sends the request. The refresh indicator is
	 * cleared in onPostExecute once the request has been sent, not when the reply arrives.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				Thread.sleep(1000);
				http();
			} catch (InterruptedException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			lv.onRefreshComplete();
		}

	}

	@Override
	public void setback() {
		finish();
	}

	/**
	 * Built and signed like http(), but with trcode P008 and the record's park_pay_id, and tagged
	 * 2 for the handler.
	 */
	private void http2(String id) {
		try {
			JSONObject object = new JSONObject();
			object.put("trcode", "P008");
			object.put("channel", "02");
			object.put("park_pay_id", id);
			object.put("login_name",
					UnionCipher.encryptDataBySM2(SharePerenceUntil
							.getLoginName(getApplicationContext()),AppConsts.Pbk));
			object.put("ses_id",
					SharePerenceUntil.getSesId(getApplicationContext()));
			JSONObject object2 = UsualUtils.getSign(object, AppConsts.key);
			String key = object2.getString("key");
			String sign = object2.getString("sign");
			object.put("key", key);
			object.put("sign", sign);
			XUtilsHelper helper=new XUtilsHelper(AppConsts.url,handler);
			helper.addRequestParams1(object);
			helper.sendPost(2,this);
		} catch (Exception e) {
		}
	}
}
