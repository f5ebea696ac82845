/*
 * Shows the user's messages in a pull-to-refresh list that loads ten per page, and deletes one
 * after a long press and a confirmation. getMessage posts a signed request for the current page,
 * and handler parses the reply with jsonData and appends the entries to list2, which backs the
 * adapter. Pulling up increments page and requests again. A long press saves the row index in pos
 * and the message type, then deleMessage posts a delete request whose reply goes to handler2,
 * which removes entry pos from list2. page, pos, type and list2 are shared between the listeners
 * and both handlers.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.MessageAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.MessageBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息界面
 */
public class MessageActivity extends Activity implements View.OnClickListener {

	private ImageView message_null;
	private MessageAdapter adapter;
	/**
	 * list holds the entries parsed from the latest reply and is set to null after merging; list2
	 * collects every page and is the list the adapter shows and deletions index into.
	 */
	private List<MessageBean> list, list2;
	private PullToRefreshListView msg_list;
	private RelativeLayout iv_actionbar_left;
	private TextView top_action_title, system_message, person_message;
	private boolean enabled = true;
	private Dialog loaddialog;
	/**
	 * Receives replies to getMessage: with result "0" the entries are appended to list2, and any
	 * other result shows the server's msg text as a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int t = msg.what;
			switch (t) {
			case XUtilsHelper.FAILURE:
				loaddialog.dismiss();
				Toast.makeText(getApplicationContext(), "与服务器连接异常，请稍候重试！", Toast.LENGTH_SHORT)
						.show();
				break;
			case XUtilsHelper.SUCCESS:
				try {
					// The reply body is msg.obj as text; a missing result or msg key throws
					// JSONException, which is only logged, so the list is left as it was.
					JSONObject json = new JSONObject(msg.obj.toString());
					String result = json.getString("result");
					String message = json.getString("msg");
					if (result.equals("0")) {
						// Page 1 must create the adapter, since adapter is null until this branch
						// runs and the later-page branch calls adapter.setList on it.
						if (page == 1) {
							list = jsonData(msg.obj.toString());
							list2.addAll(list);
							// The placeholder image shows when nothing has been loaded in total,
							// for example page 1 returning an empty list array; no code here hides
							// it again.
							if (list2.size() == 0) {
								message_null.setVisibility(View.VISIBLE);
							}
							adapter = new MessageAdapter(list2,
									MessageActivity.this);
							msg_list.setAdapter(adapter);
							list = null;

						} else {
							list = jsonData(msg.obj.toString());
							list2.addAll(list);
							if (list2.size() == 0) {
								message_null.setVisibility(View.VISIBLE);
							}
							list = null;
							adapter.setList(list2);
							adapter.notifyDataSetChanged();
							// Closes the pull-up indicator once the next page is merged.
							msg_list.onRefreshComplete();
						}

					} else {
						Toast.makeText(MessageActivity.this, message, Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:

				break;
			}
		};
	};
	/**
	 * Receives replies to deleMessage: with result "0" it removes the entry at pos, the index
	 * saved by the last long press, so pos must still point at that row in list2; other results
	 * show nothing.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int t = msg.what;
			switch (t) {
			case XUtilsHelper.FAILURE:
				Toast.makeText(getApplicationContext(), "与服务器连接异常，请稍候重试！", Toast.LENGTH_SHORT)
						.show();
				break;
			case XUtilsHelper.SUCCESS:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					String result = json.getString("result");
					String message = json.getString("msg");
					if (result.equals("0")) {
						// remove(Object) drops the first element equal to the one at pos.
						list2.remove(list2.get(pos));
						adapter.setList(list2);
						adapter.notifyDataSetChanged();
						Toast.makeText(MessageActivity.this, "删除成功",
								Toast.LENGTH_SHORT).show();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:

				break;
			}
		};
	};
	/**
	 * Index into list2 of the long-pressed row, set before the delete dialog opens.
	 */
	int pos;
	/**
	 * Type of that message, which picks the list key that deleMessage sends.
	 */
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message);
		init();
		// Without a network the first page is never requested, so the list stays empty and the
		// placeholder stays hidden.
		if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
			getMessage();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageActivity");
	}

	/**
	 * Must run before getMessage, because it creates list2, which handler appends to, and finds
	 * the list view.
	 */
	private void init() {
		list2 = new ArrayList<MessageBean>();
		message_null = (ImageView) findViewById(R.id.message_null);
		loaddialog = DialogUtils.showLoadingDialog(MessageActivity.this,
				R.string.pull_to_refresh_refreshing_label);
		iv_actionbar_left = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
		iv_actionbar_left.setOnClickListener(this);

		top_action_title = (TextView) findViewById(R.id.top_action_title);
		top_action_title.setText("消息");

		msg_list = (PullToRefreshListView) findViewById(R.id.msg_list);
		InitRefreshListView();
		// A pull-up loads the next page: page is incremented before getMessage, so after page 1
		// the request asks for page 2, and FinishRefresh also closes the indicator after one
		// second.
		msg_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (DialogUtils
						.isNetworkAvailable(getApplicationContext())) {
					page++;
					getMessage();
					new FinishRefresh().execute();
					msg_list.onRefreshComplete();
				} else {
					msg_list.onRefreshComplete();
				}
			}
		});

		msg_list.getRefreshableView().setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Header views take adapter positions, so subtracting them gives the list2
						// index; with one header, position 3 becomes index 2.
						position -= msg_list.getRefreshableView().getHeaderViewsCount();
						pos = position;
						type = list2.get(position).getType();
						// The id goes into a one-element JSON array, the form deleMessage sends;
						// this local hides the msg_list field inside the listener.
						JSONArray msg_list = new JSONArray();
						msg_list.put(list2.get(position).getId());
						deledialog=DialogUtils.getNoticeDialog(
								MessageActivity.this, "是否确认删除信息？", "取消",
								"确定", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										deledialog.dismiss();
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										deleMessage(type, msg_list);
										deledialog.dismiss();
									}
								});
						// The confirmation opens only when a session id is stored; with an empty
						// one the long press does nothing.
						if (!SharePerenceUntil.getSesId(MessageActivity.this)
								.equals("")) {
							deledialog.show();
						}
						return false;
					}
				});
	}
	Dialog deledialog;
	/**
	 * Builds the request for the current page with the login name encrypted under AppConsts.Pbk;
	 * the key and sign from UsualUtils.getSign are computed from the fields put so far and added
	 * last.
	 */
	private void getMessage() {
		JSONObject json = new JSONObject();
		try {
			json.put("trcode", "U036");
			json.put("page_size", "10");
			json.put("page_num", page);
			json.put("channel", "02");
			json.put("ses_id",
					SharePerenceUntil.getSesId(getApplicationContext()));
			json.put(
					"login_name",
					UnionCipher.encryptDataBySM2(
							SharePerenceUntil.getLoginName(getApplicationContext()),
							AppConsts.Pbk));
			json.put("app_version_no", AppUtils.getAppVersionName());
			JSONObject signJson = UsualUtils.getSign(json,
					AppConsts.key);
			String key = signJson.getString("key");
			String sign = signJson.getString("sign");
			json.put("key", key);
			json.put("sign", sign);
			// The reply arrives on handler as a SUCCESS or FAILURE message.
			XUtilsHelper http = new XUtilsHelper(AppConsts.url, handler);
			http.addRequestParams1(json);
			http.sendPost(2, MessageActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends a delete for the ids in list, under u_msg_list when type is "1" and under p_msg_list
	 * for any other type; it is signed like getMessage, and the reply goes to handler2.
	 */
	private void deleMessage(String type, JSONArray list) {
		JSONObject json = new JSONObject();
		try {
			json.put("trcode", "U038");
			if (type.equals("1")) {
				json.put("u_msg_list", list);
			} else {
				json.put("p_msg_list", list);
			}
			json.put("channel", "02");
			json.put("ses_id",
					SharePerenceUntil.getSesId(getApplicationContext()));
			json.put(
					"login_name",
					UnionCipher.encryptDataBySM2(
							SharePerenceUntil.getLoginName(getApplicationContext()),
							AppConsts.Pbk));
			JSONObject signJson = UsualUtils.getSign(json,
					AppConsts.key);
			String key = signJson.getString("key");
			String sign = signJson.getString("sign");
			json.put("key", key);
			json.put("sign", sign);
			XUtilsHelper http = new XUtilsHelper(AppConsts.url, handler2);
			http.addRequestParams1(json);
			http.sendPost(2, MessageActivity.this);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parses the reply's list array into MessageBeans and reassigns the field list as it goes; a
	 * missing key in an entry stops the loop with only a log, so the entries before it are still
	 * returned.
	 */
	private List<MessageBean> jsonData(String json) {
		MessageBean bean;
		try {
			list = new ArrayList<MessageBean>();
			JSONObject jobj = new JSONObject(json);
			JSONArray jarr = jobj.getJSONArray("list");
			for (int i = 0; i < jarr.length(); i++) {
				bean = new MessageBean();
				JSONObject obj = (JSONObject) jarr.get(i);
				bean.setTitle(obj.getString("title"));
				bean.setMessage(obj.getString("content"));
				bean.setDate(obj.getString("create_time"));
				bean.setType(obj.getString("type"));
				bean.setFlag(obj.getString("read_flag"));
				bean.setId(obj.getString("msg_id"));
				bean.setS_flag(obj.getString("sys_flag"));
				list.add(bean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Page number sent as page_num; it starts at 1 and each pull-up only increments it.
	 */
	int page = 1;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_actionbar_left:
			this.finish();
			break;
		}
	}

	private void InitRefreshListView() {

		// getLoadingLayoutProxy(false, true) selects only the pull-up end, so these labels apply
		// to loading more.
		ILoadingLayout proxy = msg_list.getLoadingLayoutProxy(false, true);
		proxy.setPullLabel("向上拉加载更多数据");
		proxy.setRefreshingLabel("正在加载");
		proxy.setReleaseLabel("松开加载");

	}

	/**
	 * Waits one second off the main thread, then closes the refresh indicator on the main thread;
	 * an interrupt only shortens the wait.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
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
			msg_list.onRefreshComplete();
		}
	}
}
