/*
 * Searches car parks by name over one ListView that it shares with ParkSearchModel. onCreate
 * builds the model with this activity as its SearchParkView and has it load the history. After
 * that, each text change either reloads the history when the trimmed text is empty or calls
 * search, which posts P010 with park_name. The callback replaces benalist, sets flag to 1, hides
 * the clear-history label and installs a new SearchAdapter. The model reaches the list, label,
 * results, adapter and flag through the view getters and setFlag, and it handles taps and history
 * deletion.
 */
package com.solrofen.nannsmk.park.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.park.adapter.SearchAdapter;
import com.solrofen.nannsmk.park.model.ParkSearchModel;
import com.solrofen.nannsmk.park.model.SearchBean;
import com.solrofen.nannsmk.park.view.SearchParkView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Car park search: shows the search history (ParkSearchModel, flag 2) until a name is typed, then
 * the car parks whose name matches (P010 park_name, flag 1). A tapped one opens on the map.
 */
public class SearchParkActivity extends Activity implements SearchParkView, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ListView historyList;
    private TextView cleanHistory;
    private EditText editSearch;
    /**
     * Results of the latest successful search, reassigned on each reply, so getBenalist returns
     * the list the current search adapter was built on.
     */
    private List<SearchBean> benalist = new ArrayList<>();
    private SearchAdapter adapter;
    private ParkSearchModel model;
    /**
     * Tells which content the list holds: 2 at start, set to 1 here when results arrive, and
     * otherwise changed only by the model through setFlag.
     */
    private int flag = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_park);
        historyList = (ListView) findViewById(R.id.historyList);
        cleanHistory = (TextView) findViewById(R.id.clean_history);
        editSearch = (EditText) findViewById(R.id.edit_search);
        // Hidden at start; the model can show it through gettext.
        cleanHistory.setVisibility(View.GONE);
        cleanHistory.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        historyList.setOnItemClickListener(this);
        model = new ParkSearchModel(this, this);
        model.queryHttp();
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, and each edit sends its own request.
                String name = s.toString().trim();
                if (name.equals("")) {
                    model.queryHttp();
                } else {
                    search(name);
                }
            }
        });
    }

    /**
     * A BaseModel used here only as an HTTP and toast helper; as a field initializer it exists
     * before onCreate runs.
     */
    private final BaseModel http = new BaseModel();

    private void search(String name) {
        // Without network the search is skipped silently, and the list keeps what it shows.
        if (!DialogUtils.isNetworkAvailable(this)) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", "P010");
            // Only the first page of up to ten matches is requested; no later page is fetched
            // here.
            json.put("page_size", "10");
            json.put("page_num", "1");
            json.put("ses_id", SharePerenceUntil.getSesId(this));
            json.put("park_name", name);
            // Location, distance and area are sent empty; park_name is the only filter filled in.
            json.put("lng", "");
            json.put("lat", "");
            json.put("distance", "");
            json.put("area", "");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            http.baseHttp(this, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {
            try {
                JSONObject json = new JSONObject(jsonString);
                // A result other than "0" shows msg and leaves benalist, adapter and flag as they
                // were.
                if (!json.getString("result").equals("0")) {
                    http.showToast(SearchParkActivity.this, json.getString("msg"));
                    return;
                }
                benalist = new ArrayList<>();
                JSONArray array = json.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    SearchBean bean = new SearchBean();
                    bean.setId(o.getString("biz_id"));
                    bean.setName(o.getString("biz_name"));
                    bean.setAddress(o.getString("address"));
                    // The reply's ypo becomes lat and its xpo becomes log.
                    bean.setLat(o.getString("ypo"));
                    bean.setLog(o.getString("xpo"));
                    benalist.add(bean);
                }
                flag = 1;
                // The list now holds results rather than history, so the clear-history label is
                // hidden.
                cleanHistory.setVisibility(View.GONE);
                // Stored so that getAdapter returns it; until the first successful search, adapter
                // is null.
                adapter = new SearchAdapter(SearchParkActivity.this, benalist);
                historyList.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            http.showToast(SearchParkActivity.this, "与服务器连接异常，请稍候重试！");
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are handled entirely by the model.
        model.itmeClick(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_history:
                model.deleteHttp();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * This getter and the ones below, with setFlag, are the SearchParkView calls through which the
     * model reads and changes this screen.
     */
    @Override
    public ListView getlist() {
        return historyList;
    }

    @Override
    public TextView gettext() {
        return cleanHistory;
    }

    @Override
    public List<SearchBean> getBenalist() {
        return benalist;
    }

    @Override
    public SearchAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause keep the analytics timing paired.
        MobclickAgent.onPageStart("SearchParkActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchParkActivity");
    }
}
