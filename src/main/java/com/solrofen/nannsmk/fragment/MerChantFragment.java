/*
 * Shows a paged list of merchants that grows when the user pulls at the end of the list. Each page
 * is requested through baseHttp with the number held in page. The shared Callback parses the reply
 * with jsonDta. It either installs the first page into a new MerChantAdapter or appends later
 * pages to list2. list2 backs both the adapter and item clicks, which open MerChantDetailActivity
 * with the tapped bean.
 */
package com.solrofen.nannsmk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseFragment;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.MerChantDetailActivity;
import com.solrofen.nannsmk.adapter.MerChantAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.MerChantBean;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerChantFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	/**
	 * Most recently parsed page; jsonDta reassigns this field on every call, not only its return
	 * value.
	 */
	private List<MerChantBean> list;
	private TextView tv_actionbar_title;
	private PullToRefreshListView mch_list;
	private MerChantAdapter adapter;
	/**
	 * Everything shown so far, in adapter order, and the list onItemClick indexes into. Created
	 * empty in init so a tap before any reply finds no null list, then replaced by the first
	 * page's list.
	 */
	private List<MerChantBean> list2;
	/**
	 * True until the first successful page; it decides whether Callback builds the adapter or
	 * appends to it.
	 */
	private boolean firstLoad=true;
	/**
	 * Sent as page_num, starting at 1; raised before each pull request and lowered again when that
	 * request fails.
	 */
	private int page = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_merchant, container, false);
		// init must run before merChantMess because Callback uses mch_list and, for later pages,
		// list2 and adapter.
		init(v);
		merChantMess();
		return v;
	}

	private void init(View v){
		list2=new ArrayList<>();
		tv_actionbar_title = (TextView) v.findViewById(R.id.tv_actionbar_title);
		tv_actionbar_title.setText("特约商户");
		mch_list = (PullToRefreshListView) v.findViewById(R.id.mch_list);//列表视图
		mch_list.setOnItemClickListener(this);
		InitRefreshListView();
		mch_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// When offline no request is sent and page keeps its value.
				if (DialogUtils.isNetworkAvailable(getActivity())){
					// Raised before the request so page_num names the next page; after the first
					// load it goes from 1 to 2.
					page++;
					merChantMess();
					// In both branches FinishRefresh ends the refresh indicator again after about
					// one second.
					new FinishRefresh().execute();
					mch_list.onRefreshComplete();
				}else {
					new FinishRefresh().execute();
				}
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
		Intent intent =new Intent(getActivity(), MerChantDetailActivity.class);
		// Position i is used directly as an index into list2. Because putExtra takes the bean
		// itself, MerChantBean must be Serializable or Parcelable.
		intent.putExtra("merchant",list2.get(i));
		startActivity(intent);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	private void merChantMess(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("trcode", "C001");
			// Page size is fixed at six; page_num carries the current page field as a string.
			jsonObject.put("page_size","6");
			jsonObject.put("page_num", String.valueOf(page));
			jsonObject.put("channel", "02");
			// The stored login name goes through UnionCipher.encryptDataBySM2 with AppConsts.Pbk
			// before sending; the session id is sent as stored.
			jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getActivity()), AppConsts.Pbk));
			jsonObject.put("ses_id", SharePerenceUntil.getSesId(getActivity()));
			baseHttp(getActivity(),jsonObject, Callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private HttpCallback Callback = new HttpCallback() {
		@Override
		public void onSuccess(String t) {
			try {
				JSONObject jsonObject = new JSONObject(t);
				String result = jsonObject.getString("result");
				// The value is unused, but a reply without msg throws JSONException here, and the
				// whole reply is then ignored.
				jsonObject.getString("msg");
				if (result.equals("0")){
					if (firstLoad){
						list = jsonDta(t);
						// On the first page list2 and list are the same object. Later jsonDta
						// calls make a fresh list, so appends go into this first-page list.
						list2=list;
						adapter = new MerChantAdapter(list, getActivity());
						mch_list.setAdapter(adapter);
						firstLoad=false;
						return;
					}
					list=jsonDta(t);
					// An empty page after the first means no more merchants. Nothing is appended
					// and page is not lowered.
					if (list.size()==0){
						Toast.makeText(getActivity(), "已加载全部商户信息", Toast.LENGTH_LONG).show();
						return;
					}
					list2.addAll(list);
					adapter.setList(list2);
					adapter.notifyDataSetChanged();
				}else if (page > 1){
					page--;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String t) {
			if (page > 1){
				page--;
			}
			showToast(getActivity(),"与服务器连接异常，请稍候重试");
		}
	};
	/**
	 * Builds one MerChantBean per element of the reply's list array. Keys holding JSON null become
	 * empty strings, but every key must exist, since get throws on a missing key; id, description,
	 * thumb and privilege_info have no null check. A JSONException stops the loop and returns the
	 * beans parsed so far, so a bad third element yields two beans.
	 */
	private List<MerChantBean> jsonDta(String t){
		try {
			list = new ArrayList<>();
			JSONObject json = new JSONObject(t);
			JSONArray jsonArray = json.getJSONArray("list");
			for (int i=0;i<jsonArray.length();i++){
				MerChantBean merChantBean = new MerChantBean();
				JSONObject obj = (JSONObject) jsonArray.get(i);
				if (obj.get("address") == JSONObject.NULL){
					merChantBean.setMerChantAdress("");
				}else {
					merChantBean.setMerChantAdress(obj.getString("address"));
				}
				if (obj.get("name") == JSONObject.NULL){
					merChantBean.setMerChantName("");
				}else{
					merChantBean.setMerChantName(obj.getString("name"));
				}
				if (obj.get("type") == JSONObject.NULL){
					merChantBean.setMerChantType("");
				}else {
					merChantBean.setMerChantType(obj.getString("type"));
				}
				if (obj.get("businessHours") == JSONObject.NULL){
					merChantBean.setBusinessHours("");
				}else {
					merChantBean.setBusinessHours(obj.getString("businessHours"));
				}
				if (obj.get("facility") == JSONObject.NULL){
					merChantBean.setFacility("");
				}else {
					merChantBean.setFacility(obj.getString("facility"));
				}
				merChantBean.setId(obj.getString("id"));
				if (obj.get("scope") == JSONObject.NULL){
					merChantBean.setScope("");
				}else {
					merChantBean.setScope(obj.getString("scope"));
				}
				if (obj.get("sort") == JSONObject.NULL){
					merChantBean.setSort("");
				}else {
					merChantBean.setSort(obj.getString("sort"));
				}
				if (obj.get("tel") == JSONObject.NULL){
					merChantBean.setTel("");
				}else {
					merChantBean.setTel(obj.getString("tel"));
				}
				if (obj.get("xpo") == JSONObject.NULL){
					merChantBean.setXpoint("");
				}else {
					merChantBean.setXpoint(obj.getString("xpo"));
				}
				if (obj.get("ypo") == JSONObject.NULL){
					merChantBean.setYpoint("");
				}else {
					merChantBean.setYpoint(obj.getString("ypo"));
				}
				if (obj.get("status") == JSONObject.NULL){
					merChantBean.setStatus("");
				}else {
					merChantBean.setStatus(obj.getString("status"));
				}
				if (obj.get("image") == JSONObject.NULL){
					merChantBean.setUrl("");
				}else {
					merChantBean.setUrl(obj.getString("image"));
				}
				// trade is blanked when it is an empty string as well as when it is null.
				if (obj.get("trade") == JSONObject.NULL||obj.getString("trade").equals("")){
					merChantBean.setTrade("");
				}else {
					merChantBean.setTrade(obj.getString("trade"));
				}
				merChantBean.setDescrption(obj.getString("description"));
				merChantBean.setThumb(obj.getString("thumb"));
				merChantBean.setPrivilege_info(obj.getString("privilege_info"));
				list.add(merChantBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	private void InitRefreshListView() {
		// The arguments (false, true) select only the end-of-list loading layout, so these labels
		// apply to the pull at the bottom.
		ILoadingLayout loadingLayoutLabels = mch_list.getLoadingLayoutProxy(false, true);
		loadingLayoutLabels.setPullLabel("向上拉加载更多数据");
		loadingLayoutLabels.setRefreshingLabel("正在加载");
		loadingLayoutLabels.setReleaseLabel("松开加载");
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so each visit is timed from
		// resume to pause.
		MobclickAgent.onPageStart("merchant");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("merchant");
	}
	/**
	 * Waits about one second off the main thread, then calls onRefreshComplete from onPostExecute.
	 * An interrupt only ends the wait early.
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
			mch_list.onRefreshComplete();
		}

	}
}
