/*
 * Shows the user's plates and sends each one to the matching plate screen. On each onResume, when
 * the network is up, http() posts a P009 request with the SM2-encrypted login name and the session
 * id. The reply arrives on handler, which rebuilds list as ParkMessBean items and sets a new
 * ParkListAdapter on it. onItemClick reads the same list by row position and passes the bean as
 * the "parkobj" extra. The add-plate row, the map button and setIntent each start another
 * activity.
 */
package com.solrofen.nannsmk.park.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.ParkListAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.ParkMessBean;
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

/**
 * 停车缴费首页：the user's plates (P009). A bound plate or one whose appeal failed opens
 * ParkDetailActivity, a plate under review ParkInfActivity; the page also adds a plate, opens the
 * car parks nearby and the payment records.
 */
public class ParkManageActivity extends BaseTypeActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ListView lv;
    /**
     * Reassigned on each successful P009 reply and handed to the adapter, so a row position in
     * onItemClick indexes the bean shown in that row.
     */
    private List<ParkMessBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_manage);
        initlayout();
        // Runs after setContentView, since init looks up lv, ll_addpark and map in that layout.
        init();
    }

    @Override
    public void init() {
        setTitle("停车缴费");
        setRightTitle("缴费记录");
        lv = (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        findViewById(R.id.ll_addpark).setOnClickListener(this);
        findViewById(R.id.map).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ParkManageActivity");
        // Reloading here rather than in onCreate refreshes the plates after returning from the
        // add, detail or info screens; without network the previous list stays on screen.
        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
            http();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ParkManageActivity");
    }

    private void http() {
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", "P009");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            // The response comes back as a Message on handler; a what of XUtilsHelper.FAILURE
            // marks a failed request.
            baseHttp(json, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A failed connection only shows a toast; list and adapter keep their previous
            // contents.
            if (msg.what == XUtilsHelper.FAILURE) {
                showToast(ParkManageActivity.this, "与服务器连接异常，请稍候重试！");
                return;
            }
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                String result = json.getString("result");
                // Result 999996 opens the login dialog instead of showing msg.
                if (result.equals("999996")) {
                    loginDialog(ParkManageActivity.this);
                    return;
                }
                // Any result other than "0" shows the server's msg and leaves the shown rows
                // unchanged.
                if (!result.equals("0")) {
                    showToast(ParkManageActivity.this, json.getString("msg"));
                    return;
                }
                list = new ArrayList<>();
                JSONArray array = json.getJSONArray("list");
                // Each key is read with getString, which throws JSONException if the row lacks it;
                // the catch below only prints the trace, and no new adapter is set.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    ParkMessBean bean = new ParkMessBean();
                    bean.setId(o.getString("bind_id"));
                    bean.setParkPlate(o.getString("car_no"));
                    bean.setBindState(o.getString("bind_state"));
                    bean.setState(o.getString("pay_state"));
                    bean.setImgUrl(o.getString("img_url"));
                    bean.setTime(o.getString("bind_time"));
                    list.add(bean);
                }
                // A new adapter is set on every reply rather than notifying the old one, so the
                // ListView shows the list built above.
                lv.setAdapter(new ParkListAdapter(ParkManageActivity.this, list));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ParkMessBean bean = list.get(position);
        // Only bind_state "0" opens ParkInfActivity; every other value goes to ParkDetailActivity.
        Intent intent = new Intent(this, bean.getBindState().equals("0") ? ParkInfActivity.class : ParkDetailActivity.class);
        intent.putExtra("parkobj", bean);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addpark:
                startActivity(new Intent(this, AddParkActivity.class));
                break;
            case R.id.map:
                Intent intent = new Intent(this, ParkListMapActivity.class);
                intent.putExtra("flag", "2");
                startActivity(intent);
                break;
        }
    }

    /**
     * Base-class hook; here it starts ParkHisActivity.
     */
    @Override
    public void setIntent() {
        startActivity(new Intent(this, ParkHisActivity.class));
    }

    @Override
    public void setback() {
        finish();
    }
}
