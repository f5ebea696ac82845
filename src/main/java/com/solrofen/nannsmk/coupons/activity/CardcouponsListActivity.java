/*
 * Shows the user's coupon list and hands all data work to a CouponsPresenter, while the activity
 * itself holds only the views and the last tapped row. onCreate inflates the layout and runs
 * initlayout and init to wire the list. It then builds the presenter and starts the first load;
 * the presenter reads the list, empty-state text and row index back through the CouponsView
 * getters. Pulling up calls the presenter again, and a tapped row's index is stored before the
 * presenter is told. A result from a launched screen can make the presenter delete a coupon by id.
 */
package com.solrofen.nannsmk.coupons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.coupons.model.CouponsPresenter;
import com.solrofen.nannsmk.coupons.view.CouponsView;
import com.umeng.analytics.MobclickAgent;

public class CardcouponsListActivity extends BaseTypeActivity implements AdapterView.OnItemClickListener, CouponsView {
    private PullToRefreshListView cardcoupons_list;
    private CouponsPresenter presenter;
    private TextView center_null;
    /**
     * Index of the last tapped row, set in onItemClick before adapterClick runs so that
     * getPosition reports the current tap.
     */
    private int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardcoupons);
        MobclickAgent.onEvent(this, "CouponListPage");
        initlayout();
        init();
        // The presenter is created only after init. This works because the listeners installed in
        // init read the presenter field when they fire, not when they are created.
        presenter = new CouponsPresenter(this,this);
        presenter.http();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CarpouonsLIstActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CarpouonsLIstActivity");
    }

    @Override
    public void init() {

        setTitle("卡券");
        center_null=(TextView)findViewById(R.id.center_null);

        setRightTitle("失效卡券");
        cardcoupons_list=(PullToRefreshListView)findViewById(R.id.cardcoupons_list);
        cardcoupons_list.setOnItemClickListener(this);
        // Only pull-up is enabled, so the pull-down callback can stay empty; each pull-up calls
        // presenter.pullToUp.
        cardcoupons_list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        cardcoupons_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                presenter.pullToUp();
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {
        presenter.toInvaildCoupons();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.position=position;
        presenter.adapterClick();
    }

    /*
    View对象
     */

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public PullToRefreshListView getList() {
        return cardcoupons_list;
    }

    @Override
    public TextView getTx() {
        return center_null;
    }
    /*
    页面跳转
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with result code 2 carries an id to delete, and any other
        // result is ignored. For example, a screen that finishes with result 2 and an "id" extra
        // causes presenter.delete on that id.
        if(requestCode == 1 && resultCode ==2 ) {
            String str = data.getStringExtra("id");
            presenter.delete(str);
        }
    }
}
