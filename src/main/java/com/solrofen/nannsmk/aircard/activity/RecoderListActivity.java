/*
 * Shows a card's balance and its transaction history in a list that loads more on pull-up.
 * onCreate binds the views and runs init, which reads card_no, before building RecoderListModel
 * with it and calling http1. A pull-up calls pullToUp. Results come back through queryRecoder with
 * a step number: step 1 sets the header and a new adapter, and other steps append rows to bean2.
 * The charge button opens ApplyActivity and closes this screen.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.RecoderBean;
import com.solrofen.nannsmk.aircard.model.RecoderListModel;
import com.solrofen.nannsmk.aircard.view.RecoderListView;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.StringUtils;

public class RecoderListActivity extends BaseTypeActivity implements RecoderListView {

    @BindView(R.id.card_balance)
    TextView cardBalance;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.charge_but)
    Button chargeBut;
    @BindView(R.id.list)
    PullToRefreshListView list;
    RecoderListModel model;
    /**
     * bean holds the latest parsed response; bean2 starts as an empty RecoderBean and holds the
     * rows shown across pages.
     */
    RecoderBean bean, bean2 = new RecoderBean();
    RecoderAdapter adapter;
    String card_no, appid;
    int card_bal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airrecoder);
        ButterKnife.bind(this);
        initlayout();
        init();
        // init must run first, because it sets card_no, which the model receives here.
        model = new RecoderListModel(this, this, card_no);
        model.http1();
    }

    @Override
    public void init() {
        card_no = getIntent().getStringExtra("card_no");
        setTitle("交易记录");
        // Only pull-up is enabled, so onPullDownToRefresh below is left empty.
        list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        InitRefreshListView();
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                model.pullToUp();
            }
        });
    }


    @Override
    public void setback() {
        finish();
    }

    @Override
    public void queryRecoder(String response, int step) {
        // Each response is parsed anew, and onRefreshComplete ends the pull-up indicator whatever
        // the step.
        bean = FastJsonUtils.jsonString2Bean(response, RecoderBean.class);
        list.onRefreshComplete();
        if (step == 1) {
            // Balance and date come from the first row's after-transaction balance and date; with
            // no rows, 0.00 and the current system time are shown.
            if (bean.getList() != null && bean.getList().size() > 0) {
                cardBalance.setText("￥"+ StringUtils.changeMoney(bean.getList().get(0).getTxn_bal_aft(),2));
                endDate.setText("余额与交易记录均截止：" + bean.getList().get(0).getTr_date());
            }else {
                cardBalance.setText("0.00元");
                endDate.setText("余额与交易记录均截止：" + StringUtils.getSysTime());
            }

        }
        if (step == 1) {
            // bean2 is the same object as bean. Later pages append their list to bean2's list.
            bean2 = bean;
            adapter = new RecoderAdapter(bean2, RecoderListActivity.this);
            list.setAdapter(adapter);
        } else if (bean.getList() != null) {
            if (bean2.getList() == null) {
                bean2 = bean;
            } else {
                bean2.getList().addAll(bean.getList());
            }
            adapter.setBean(bean2);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理刷新
     */
    private void InitRefreshListView() {
        // 这里默认就是下拉刷新
        ILoadingLayout startLabels = list.getLoadingLayoutProxy(true,
                false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        // 这里是上拉刷新
        ILoadingLayout endLabels = list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 刷新时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示

    }


    @Override
    public void setIntent() {

    }

    /**
     * finish removes this screen, so going back from ApplyActivity does not return here.
     */
    @OnClick(R.id.charge_but)
    public void onViewClicked() {
        Intent intent = new Intent(RecoderListActivity.this,ApplyActivity.class);
        startActivity(intent);
        finish();
    }
}
