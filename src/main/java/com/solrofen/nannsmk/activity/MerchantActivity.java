/*
 * Lists merchants page by page in a pull-to-refresh list and opens a detail screen for a tapped
 * one. merChantMess sends a signed request for the current page. handler parses the reply through
 * jsonDta and either shows page 1 or appends later pages to the rows already shown. On first
 * start, onCreate and then onResume each show the loading dialog and request a page, so two
 * requests go out. onResume first sets page back to 1, so returning to the screen reloads from the
 * start. Two dropdown buttons fill a shared spinner popup from a string array and write the chosen
 * entry into a text view.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.MerChantAdapter;
import com.solrofen.nannsmk.adapter.SpinerAdapter;
import com.solrofen.nannsmk.beans.MerChantBean;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.wedget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener,
		SpinerAdapter.IOnItemSelectListener{

	private TextView tv_actionbar_title;
	private MerChantAdapter adapter;
	private PullToRefreshListView service_list;// 商户列表
	private List<MerChantBean> list;
	private Dialog loadDiaLog;
	// 下拉筛选
	private SpinerAdapter mAdapter;
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> mListType = null;
	private TextView mTView;
	private String names[];
	/**
	 * While false, as initialised, a successful reply goes to the branch that replaces or appends
	 * rows on the existing adapter.
	 */
	private boolean firstLoad = false;
	/**
	 * Page number sent with each request: a pull-up increments it and onResume resets it to 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.activity_merchant);
		init();
		loadDiaLog.show();
		merChantMess();
	}

	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		loadDiaLog.show();
		merChantMess();
	}
	private void init() {
		loadDiaLog = DialogUtils.showLoadingDialog(this,
				R.string.pull_to_refresh_refreshing_label);
		service_list = (PullToRefreshListView) findViewById(R.id.mch_list);
		service_list.setOnItemClickListener(this);
		tv_actionbar_title = (TextView) findViewById(R.id.tv_actionbar_title);
		tv_actionbar_title.setText("特约商户");

		adapter = new MerChantAdapter(list, getApplicationContext());
		service_list.setAdapter(adapter);
		InitRefreshListView();

		service_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh(PullToRefreshBase refreshView) {
				// Without a network, no request is sent and page is left unchanged; FinishRefresh
				// only ends the pull indicator after about one second.
				if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
					// page moves on before the request, so merChantMess asks for the next page
					// (for example 1 becomes 2), and handler then appends that page's rows.
					page++;
					merChantMess();
					new FinishRefresh().execute();
					service_list.onRefreshComplete();
				} else {
					new FinishRefresh().execute();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(),
				MerChantDetailActivity.class);
		Bundle bundle = new Bundle();
		// Positions count the list's header views, so their number is subtracted to index list;
		// with one header, position 1 maps to list index 0.
		bundle.putSerializable("bean", list.get(position
				- service_list.getRefreshableView().getHeaderViewsCount()));
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	// 下拉筛选选中项
	@Override
	public void onItemClick(View v, int pos) {
		// mListType holds the entries of whichever dropdown was opened last, so pos indexes that
		// array and the text goes into the matching mTView.
		if ((pos >= 0) && (pos <= mListType.size())) {
			String value = mListType.get(pos);
			mTView.setText(value.toString());

		}
	}

	/**
	 * 初始化刷新listview
	 */
	private void InitRefreshListView() {
		// Only the end loading layout, used for pull up to load more, gets these labels; the
		// arguments false, true select the end and not the start.
		ILoadingLayout endLabels = service_list
				.getLoadingLayoutProxy(false, true);

		endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载");// 刷新时
		endLabels.setReleaseLabel("松开加载");// 拉动达到一定距离时，显示的提示
	}
	// 下拉列表
	private void showSpinWindow() {
		// The entry list is rebuilt from names each time the popup opens, so onItemClick always
		// indexes the dropdown shown last.
		mListType = new ArrayList<String>();
		Log.e("", "showSpinWindow");
		for (int i = 0; i < names.length; i++) {
			mListType.add(names[i]);
		}
		mAdapter = new SpinerAdapter(this, mListType);
		mAdapter.refreshData(mListType, 0);
		// 初始化PopupWindow
		mSpinerPopWindow = new SpinerPopWindow(this, 2);
		mSpinerPopWindow.setAdatper2(mAdapter);
		mSpinerPopWindow.setItemListener(this);
		WindowManager wm = this.getWindowManager();
		// The popup spans the full display width and opens directly below mTView.
		mSpinerPopWindow.setWidth(wm.getDefaultDisplay().getWidth());
		mSpinerPopWindow.showAsDropDown(mTView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_img_left:
			finish();
			break;
		case R.id.bt_dropdown:
			// Each dropdown button first points mTView and names at its own text view and string
			// array; showSpinWindow then reads both.
			mTView = (TextView) findViewById(R.id.tv_value);
			names = getResources().getStringArray(R.array.mercity);
			showSpinWindow();
			break;
		case R.id.bt_dropdown2:
			mTView = (TextView) findViewById(R.id.tv_value2);
			names = getResources().getStringArray(R.array.merchant);
			showSpinWindow();
			break;
		}
	}
	
	/**
	 * Waits about one second off the main thread, then ends the pull indicator on the main thread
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
			service_list.onRefreshComplete();
		}
	}
	
	// 商户列表网络请求
	private void merChantMess() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("trcode", "C001");
			// The current page number goes in page_size and the fixed "10" goes in page_num, as
			// the names stand.
			jo.put("page_size", String.valueOf(page));
			jo.put("page_num", "10");
			// getSign is called with jo before key and sign are added; its two returned fields are
			// then put into jo next to the request fields.
			JSONObject result = UsualUtils.getSign(jo, "123456");
			String key = result.getString("key");
			String sign = result.getString("sign");
			jo.put("key", key);
			jo.put("sign", sign);
			XUtilsHelper xutilsHelper = new XUtilsHelper(AppConsts.url, handler);
			xutilsHelper.addRequestParams1(jo);
			xutilsHelper.sendPost(1, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// FAILURE and SUCCESS both cancel the loading dialog; any other what value is ignored
			// and leaves the dialog showing.
			switch (msg.what) {
			case XUtilsHelper.FAILURE:
				Toast.makeText(MerchantActivity.this, "服务器连接异常，请稍后重试",
						Toast.LENGTH_LONG).show();
				loadDiaLog.cancel();
				break;
			case XUtilsHelper.SUCCESS:
				loadDiaLog.cancel();
				try {
					JSONObject my = new JSONObject(msg.obj.toString());
					String result = my.getString("result");
					String msg1 = my.getString("msg");
					// Only result "0" changes the list; any other result just toasts the server's
					// msg.
					if (result.equals("0")) {
						if (firstLoad) {
							Toast.makeText(MerchantActivity.this, msg1,
									Toast.LENGTH_LONG).show();
							list = jsonDta(msg.obj.toString());// 获取json解析数据
							adapter = new MerChantAdapter(list,
									MerchantActivity.this);
							service_list.setAdapter(adapter);
						} else {
							// The shown list must be kept here because jsonDta assigns a new
							// ArrayList to the list field. Example: page 2 with 10 rows shown and
							// 10 parsed makes shown hold 20 rows, which becomes list again and is
							// pushed to the adapter.
							List<MerChantBean> shown = list;
							list = jsonDta(msg.obj.toString());
							// Later pages are appended to the entries already shown.
							if (page > 1 && shown != null) {
								shown.addAll(list);
								list = shown;
							}
							adapter.setList(list);
							adapter.notifyDataSetChanged();
							service_list.onRefreshComplete();
						}
					} else {
						Toast.makeText(MerchantActivity.this, msg1,
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

	};
	private List<MerChantBean> jsonDta(String result) {
		try {
			// The list field itself is replaced here, before parsing, so callers see the new
			// entries through both the return value and the field.
			list = new ArrayList<MerChantBean>();
			JSONObject jsonobject = new JSONObject(result);
			JSONArray jsonarray = jsonobject.getJSONArray("fcList");
			for (int i = 0; i < jsonarray.length(); i++) {
				MerChantBean chantbena = new MerChantBean();
				JSONObject my2 = (JSONObject) jsonarray.get(i);

				// isNull is true for an absent key as well as for JSON null, so each such optional
				// field falls back to an empty string.
				if (my2.isNull("address")) {
					chantbena.setMerChantAdress("");
				} else {
					chantbena.setMerChantAdress(my2.getString("address"));
				}

				if (my2.isNull("name")) {
					chantbena.setMerChantName("");
				} else {
					chantbena.setMerChantName(my2.getString("name"));
				}

				if (my2.isNull("type")) {
					chantbena.setMerChantType("");
				} else {
					chantbena.setMerChantType(my2.getString("type"));
				}
				if (my2.isNull("businessHours")) {
					chantbena.setBusinessHours("");
				} else {
					chantbena.setBusinessHours(my2.getString("businessHours"));
				}
				if (my2.isNull("facility")) {
					chantbena.setFacility("");
				} else {
					chantbena.setFacility(my2.getString("facility"));
				}
				// id and description have no isNull guard. If either is missing, getString throws,
				// and the catch returns list holding only the entries parsed before the failing
				// one.
				chantbena.setId(my2.getString("id"));
				if (my2.isNull("scope")) {
					chantbena.setScope("");
				} else {
					chantbena.setScope(my2.getString("scope"));
				}
				if (my2.isNull("sort")) {
					chantbena.setSort("");
				} else {
					chantbena.setSort(my2.getString("sort"));
				}
				if (my2.isNull("tel")) {
					chantbena.setTel("");
				} else {
					chantbena.setTel(my2.getString("tel"));
				}
				if (my2.isNull("xpoint")) {
					chantbena.setXpoint("");
				} else {
					chantbena.setXpoint(my2.getString("xpoint"));
				}

				if (my2.isNull("ypoint")) {
					chantbena.setYpoint("");
				} else {
					chantbena.setYpoint(my2.getString("ypoint"));
				}

				if (my2.isNull("status")) {
					chantbena.setStatus("");
				} else {
					chantbena.setStatus(my2.getString("status"));
				}
				
				if (my2.isNull("image")) {
					chantbena.setUrl("");
				} else {
					chantbena.setUrl(my2.getString("image"));
				}
				
				if (my2.isNull("trade") || my2.getString("trade").equals("")) {
					chantbena.setTrade("");
				} else {
					chantbena.setTrade(my2.getString("trade"));
				}
				
				chantbena.setDescrption(my2
						.getString("description"));
				list.add(chantbena);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
