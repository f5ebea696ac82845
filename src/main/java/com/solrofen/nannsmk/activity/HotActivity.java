/*
 * Shows a grid of hot service points and a paged search list of service points near the lat/lng
 * passed in the intent, and opens a detail screen for the tapped item. At startup, http() fetches
 * the hot grid, tagged 1. Each non-blank edit of the search box resets paging and calls
 * getServicePot with tag 2, and each pull-up asks for the next page of the same query. Both
 * replies reach the one shared handler, which tells them apart by msg.arg1. A first-page search
 * reply hides the grid, shows the list and installs a new adapter. Later pages are appended to
 * list3, which the list adapter displays.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.SearchAdapter;
import com.solrofen.nannsmk.adapter.ServicePotAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.ServicePotBean;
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

public class HotActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private TextView text_search;

    private EditText edit_search;

    private ImageView clean_edit;

    private LinearLayout linelayout_grid;

    private PullToRefreshListView list_search;

    private GridView grid_search;

    private SearchAdapter adapter;

    private ServicePotAdapter adapter2;

    /**
     * list backs the grid; list2 is the page most recently parsed by jsonData; list3 gathers every
     * search page loaded so far and backs the pull-to-refresh list.
     */
    private List<ServicePotBean> list;
    private List<ServicePotBean> list2;
    private List<ServicePotBean> list3;

    /**
     * Both are overwritten from every reply before the handler looks at its tag, so they always
     * describe the latest response.
     */
    private String result;

    private String Msg;

    /**
     * Read from the intent extras, with a default of 0, and sent with every search request.
     */
    double lat;

    double lng;

    /**
     * Sent as page_num, starting at 1. A new query resets it to 1 and each pull-up with a network
     * adds one, so the third pull-up after typing asks for page 4.
     */
    private int page = 1;

    /**
     * Holds the last query text so that pull-up pages continue the same search.
     */
    private String branch_name;

    /**
     * Stays true until the first page of a query arrives, and tells the handler to replace the
     * list rather than append to it.
     */
    private boolean isFirstPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hotservach);
        init();
    }

    private void init(){
        linelayout_grid = (LinearLayout)findViewById(R.id.linelayout_grid);
        list_search = (PullToRefreshListView)findViewById(R.id.list_search);
        // The grid is shown first, and the list stays hidden until a search reply arrives.
        list_search.setVisibility(View.GONE);
        InitRefreshListView();
        list_search.setOnItemClickListener(this);
        // Only pull-up is enabled, so a refresh always means "load the next page".
        list_search.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        list_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Without a network the page is not advanced and no request is sent, but the
                // refresh indicator is still closed below.
                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    page ++;
                    getServicePot(branch_name);
                }
                // The refresh is completed right away and then again after the one-second delay in
                // FinishRefresh.
                new FinishRefresh().execute();
                list_search.onRefreshComplete();

            }
        });
        // Starts empty so that list clicks and appends have a list before any search has run.
        list3 = new ArrayList<>();
        Intent intent = getIntent();
        lat = intent.getDoubleExtra("lat",0);
        lng = intent.getDoubleExtra("lng",0);
        edit_search = (EditText)findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(text);
        text_search = (TextView)findViewById(R.id.text_search);
        text_search.setOnClickListener(this);
        clean_edit = (ImageView)findViewById(R.id.clean_edit);
        clean_edit.setOnClickListener(this);
        grid_search = (GridView)findViewById(R.id.grid_search);
        grid_search.setOnItemClickListener(this);
        // The hot grid is requested only once, and only if a network is available at creation.
        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
            http();
        }
    }

    private void InitRefreshListView() {
        // 设置刷新时的文本
        ILoadingLayout endLabels = list_search
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时
        endLabels.setRefreshingLabel("正在加载");// 刷新时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Sleeps one second on a background thread, then completes the list's refresh on the UI
     * thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            list_search.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(HotActivity.this,ServicePotDetail.class);
        // A grid click indexes into list, the hot items, and any other click indexes into list3,
        // the accumulated search results; the chosen item's id goes to the detail screen.
        intent.putExtra("id",(parent == grid_search ? list : list3).get(position).getId());
        startActivity(intent);
        // This screen is closed, so backing out of the detail does not return here.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clean_edit:
                edit_search.setText("");
                break;
            case R.id.text_search:
                // The search label acts as a close button.
                finish();
                break;
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    private TextWatcher text = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text that is empty or only whitespace is ignored, and the previous results stay on
            // screen.
            if (edit_search.getText().toString().trim().length() > 0) {
                // The shown list is emptied at once, so results of the old query disappear before
                // the new reply comes in.
                list3 = new ArrayList<>();
                if (adapter2 != null) {
                    adapter2.setList(list3);
                    adapter2.notifyDataSetChanged();
                }
                // Paging is reset so that the reply to this query replaces the list instead of
                // being appended.
                isFirstPage = true;
                page = 1;
                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    // Saved for pull-up paging, which reuses it instead of reading the box again.
                    branch_name = edit_search.getText().toString().trim();
                    getServicePot(edit_search.getText().toString().trim());
                }
            }
        }
    };

    /**
     * Requests the hot list (trcode OP04, hot_type 1) with the session id. getSign computes key
     * and sign from the fields already present, and both are then added to the same JSON. The
     * request is posted with tag 1.
     */
    private void http(){
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "OP04");
            json.put("channel", "02");
            json.put("hot_type","1");
            json.put("ses_id", SharePerenceUntil.getSesId(this));
            JSONObject json1 = UsualUtils.getSign(json, AppConsts.key);
            String key = json1.getString("key");
            String sign = json1.getString("sign");
            json.put("key", key);
            json.put("sign", sign);
            // The reply comes back through handler.
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(json);
            helper.sendPost(1, HotActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parses msg.obj as JSON and reads result and msg first. If either key is missing, the
     * JSONException skips all handling for that reply.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            try {
                JSONObject js = new JSONObject(msg.obj.toString());
                result = js.getString("result");
                Msg = js.getString("msg");
                // Cases 1 and 2 match the numbers passed to sendPost by http() and getServicePot.
                switch (msg.arg1) {
                    case 1:
                        if (msg.what == XUtilsHelper.SUCCESS) {
                            // Only result "0" fills the grid; any other result leaves it unchanged
                            // without a message.
                            if (js.getString("result").equals("0")) {
                                list = jsonUtils(msg.obj.toString());
                                adapter = new SearchAdapter(getApplicationContext(),list);
                                grid_search.setAdapter(adapter);
                            }
                        }
                        break;
                    case 2:
                        if (msg.what == XUtilsHelper.SUCCESS) {
                            if(result.equals("0")){
                                // The server's msg is toasted even on success.
                                Toast.makeText(HotActivity.this,Msg,Toast.LENGTH_SHORT).show();
                                // Typing "ab" sets page 1 with isFirstPage true, so the grid is
                                // swapped for a fresh list. A pull-up then asks for page 2, and
                                // with isFirstPage now false its items are appended.
                                if (isFirstPage || page == 1){
                                    linelayout_grid.setVisibility(View.GONE);
                                    list_search.setVisibility(View.VISIBLE);
                                    list2 = jsonData(msg.obj.toString());
                                    // list3 and list2 share one list here. This stays harmless
                                    // because jsonData gives list2 a new list on the next page, so
                                    // addAll never adds a list to itself.
                                    list3 = list2;
                                    adapter2 = new ServicePotAdapter(list3,HotActivity.this);
                                    list_search.setAdapter(adapter2);
                                    isFirstPage = false;
                                } else {
                                    list2 = jsonData(msg.obj.toString());
                                    // Appends up to nine items, the page_size of the request.
                                    list3.addAll(list2);
                                    adapter2.setList(list3);
                                    adapter2.notifyDataSetChanged();
                                }
                            } else {
                                // A non-zero result shows the server message for longer and leaves
                                // the list untouched.
                                Toast.makeText(HotActivity.this,Msg,Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
    };

    /**
     * Builds hot items from the reply's "list" array, using hot_name as the name and hot_id as the
     * id, and also stores the result in the list field. If a JSON error occurs, the items parsed
     * before it are returned.
     */
    private List<ServicePotBean> jsonUtils(String str){
        list =new ArrayList<>();
        JSONObject json1;
        try {
            json1 = new JSONObject(str);
            JSONArray jsonArray = json1.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++){
                ServicePotBean servicePotBean = new ServicePotBean();
                JSONObject json2 = jsonArray.getJSONObject(i);
                servicePotBean.setPotName(json2.getString("hot_name"));
                servicePotBean.setId(json2.getString("hot_id"));
                list.add(servicePotBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Requests one page of service points (trcode C002) matching shop_name near lat/lng, then
     * signs the request like http() and posts it with tag 2.
     */
    private void getServicePot(String shop_name){
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "C002");
            // Paging values are sent as strings, while lng and lat below are sent as JSON numbers.
            json.put("page_size", "9");
            json.put("page_num", String.valueOf(page));
            // Empty area, service_type and distance leave those filters blank, so only the name
            // and position narrow the search.
            json.put("area", "");
            json.put("service_type", "");
            json.put("branch_name", shop_name);
            json.put("lng", lng);
            json.put("lat", lat);
            json.put("distance", "");
            // The stored login name is encrypted with UnionCipher.encryptDataBySM2 under
            // AppConsts.Pbk before it is sent.
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            json.put("channel", "02");
            json.put("app_version_no", AppUtils.getAppVersionName());
            JSONObject json1 = UsualUtils.getSign(json, AppConsts.key);
            String key = json1.getString("key");
            String sign = json1.getString("sign");
            json.put("key", key);
            json.put("sign", sign);
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(json);
            helper.sendPost(2, HotActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps each element of "list" to a bean, with ypo as latitude and xpo as longitude. A missing
     * key throws, and the items read before that point are kept. A fresh list2 is created on every
     * call, which the append path relies on.
     */
    private List<ServicePotBean> jsonData(String str){
        list2 =new ArrayList<>();
        JSONObject json1;
        try {
            json1 = new JSONObject(str);
            JSONArray jsonArray = json1.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++){
                ServicePotBean servicePotBean = new ServicePotBean();
                JSONObject json2 = jsonArray.getJSONObject(i);
                servicePotBean.setPotName(json2.getString("name"));
                servicePotBean.setPotPhone(json2.getString("tel"));
                servicePotBean.setPotAdress(json2.getString("address"));
                servicePotBean.setBussinesshour(json2.getString("business_hours"));
                servicePotBean.setLat(json2.getString("ypo"));
                servicePotBean.setLog(json2.getString("xpo"));
                servicePotBean.setPotType(json2.getString("type"));
                servicePotBean.setServiceType(json2.getString("service_type"));
                servicePotBean.setService(json2.getString("scope"));
                servicePotBean.setId(json2.getString("id"));
                servicePotBean.setDistance(json2.getString("distance"));
                list2.add(servicePotBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start and page-end events for Umeng statistics are paired in onResume and onPause.
        MobclickAgent.onPageStart("HotActivity"); //统计页面
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotActivity");
    }
}
