/*
 * Lists the user's invalid coupons, while an InvaildCouponsPresenter loads and changes the data.
 * onCreate inflates the layout, runs initlayout and init to wire the list, then creates the
 * presenter and starts the first load. The presenter reads the list, empty-state text and tapped
 * row back through the InvaildCouponsView getters. Pull-up and row taps are forwarded to the
 * presenter, and a matching activity result asks it to delete a coupon by id.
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
import com.solrofen.nannsmk.coupons.model.InvaildCouponsPresenter;
import com.solrofen.nannsmk.coupons.view.InvaildCouponsView;
import com.umeng.analytics.MobclickAgent;

public class InvalidCouponsActivity extends BaseTypeActivity implements AdapterView.OnItemClickListener, InvaildCouponsView {

    private PullToRefreshListView ivindcoupons_list;
    private InvaildCouponsPresenter presenter;
    private TextView center_null;
    /**
     * Index of the last tapped row, stored before adapterClick so getPostion returns the row the
     * presenter should act on.
     */
    private int postion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invalidcoupons);
        MobclickAgent.onEvent(this, "InvalidCouponsPage");
        initlayout();
        init();
        // init runs before the presenter exists. The refresh listener reads the presenter field
        // only when it fires, so it sees the instance created here.
        presenter = new InvaildCouponsPresenter(this,this);
        presenter.http();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvoidCarpouonsDetaiActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvoidCarpouonsDetaiActivity");
    }

    @Override
    public void init() {

        setTitle("失效卡券");
        center_null= (TextView)findViewById(R.id.center_null);
        ivindcoupons_list=(PullToRefreshListView)findViewById(R.id.ivindcoupons_list);
        ivindcoupons_list.setOnItemClickListener(this);
        // Pull-up is the only gesture enabled; it calls presenter.pullToUp, and the pull-down
        // callback stays empty.
        ivindcoupons_list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        ivindcoupons_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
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

    }

    /**
     * Keeps the adapter position unchanged. If the library adds a header row to the list, this
     * index may be offset from the data index, and how that is handled is left to the presenter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        this.postion = postion;
        presenter.adapterClick();

    }

    @Override
    public int getPostion() {
        return postion;
    }

    @Override
    public PullToRefreshListView getList() {
        return ivindcoupons_list;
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
        // Only request code 1 with result code 2 leads to a delete, using the "id" extra of the
        // returned Intent. Every other result leaves the list unchanged.
        if(requestCode == 1 && resultCode ==2 ) {
            String str = data.getStringExtra("id");
            presenter.delete(str);
        }
    }
}
