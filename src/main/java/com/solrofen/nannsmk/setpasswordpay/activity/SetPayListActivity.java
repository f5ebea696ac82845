/*
 * Screen listing the password-free limit options. init asks PayListModel, built with this activity
 * as its PayListView, to load the list over the network, and registers this activity as the
 * item-click listener. Each tap passes only the row position to model.Listclick. The model reaches
 * the ListView and adapter through getList and getadapt.
 */
package com.solrofen.nannsmk.setpasswordpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.setpasswordpay.adapter.ListAdapter;
import com.solrofen.nannsmk.setpasswordpay.model.PayListModel;
import com.solrofen.nannsmk.setpasswordpay.view.PayListView;
import com.umeng.analytics.MobclickAgent;

public class SetPayListActivity extends BaseTypeActivity implements PayListView, AdapterView.OnItemClickListener {

    @BindView(R.id.list)
    ListView list;
    PayListModel model;
    ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaylist);
        ButterKnife.bind(this);
        initlayout();
        model = new PayListModel(this, SetPayListActivity.this);
        init();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        setTitle("免密支付");
        model.getListHttp();
        list.setOnItemClickListener(this);
    }

    @Override
    public void setback() {

        finish();
    }

    @Override
    public ListView getList() {
        return list;
    }

    @Override
    public ListAdapter getadapt() {
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Only the position is passed, so the model must map it to the rows it loaded itself.
        model.Listclick(i);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SetPayListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetPayListActivity");
    }
}
