/*
 * Shows one card's transaction history in a pull-to-refresh list that loads more rows when the
 * user pulls up from the end. onCreate binds the views, reads the card number from the "card_no"
 * intent extra, then builds a DetailListModel with this activity as both context and view and asks
 * it for the first page. The model reaches back through the DetailListView getters for the list
 * widget, the card number and the empty-result text. init must run before model.http1, because the
 * request reads getCardNo. onResume and onPause record page start and end with the analytics
 * agent.
 */
package com.solrofen.nannsmk.cardbalance.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.cardbalance.model.DetailListModel;
import com.solrofen.nannsmk.cardbalance.view.DetailListView;
import com.umeng.analytics.MobclickAgent;

public class DetailListActivity extends BaseTypeActivity implements DetailListView {
    @BindView(R.id.iv_img_left)
    ImageView ivImgLeft;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.list)
    PullToRefreshListView list;
    @BindView(R.id.center_null)
    TextView centerNull;
    /**
     * Set from the intent in init; null when the extra is absent.
     */
    String card_no;
    DetailListModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detaillist);
        ButterKnife.bind(this);
        initlayout();
        // Must come before http1 below, which encrypts and sends the value returned by getCardNo.
        init();
        model = new DetailListModel(this, this);
        model.http1();
    }

    @Override
    public void init() {
        card_no = getIntent().getStringExtra("card_no");
        setTitle("交易明细");
        // Allows only the pull-up gesture at the list end, so onPullDownToRefresh is never used.
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Advances the model's page counter and requests that page, which the model
                // appends to the rows already shown.
                model.pullToUp();
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {
        finish();
    }

    @Override
    public PullToRefreshListView getList() {
        return list;
    }

    @Override
    public String getCardNo() {
        return card_no;
    }

    @Override
    public TextView getTx() {
        return centerNull;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name must be passed to onPageEnd in onPause so the two events pair up.
        MobclickAgent.onPageStart("CarBlanceListeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CarBlanceListeActivity");
    }

}
