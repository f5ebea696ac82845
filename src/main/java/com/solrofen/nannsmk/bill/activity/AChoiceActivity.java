/*
 * Shows a pull-to-refresh list of bill records whose title depends on the "ordertype" intent
 * extra. Pulls, taps and long presses are forwarded to AChoicePresenter, which does the loading,
 * detail and delete work. As the AChoiceInterview, the activity hands the presenter its list view
 * and empty-state text view and lets it close the screen. The activity also forwards its own
 * destruction to the presenter and reports page start and end to the analytics agent.
 */
package com.solrofen.nannsmk.bill.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.bill.Bean.BillInfo;
import com.solrofen.nannsmk.bill.adapter.BillAdapter;
import com.solrofen.nannsmk.bill.model.AChoicePresenter;
import com.solrofen.nannsmk.bill.view.AChoiceInterview;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AChoiceActivity extends BaseTypeActivity implements AChoiceInterview {
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.center_null)
    TextView centerNull;

    AChoicePresenter qcter;
    BillAdapter adapter;
    List<BillInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achoice);
        ButterKnife.bind(this);
        // init wires listeners that use qcter, which is only assigned on the next line; this works
        // because the listeners run only on later user input.
        init();
        initlayout();
        // The presenter gets this activity both as its view interface and as its context, after
        // the views are bound so that getList and centerNull return real views.
        qcter = new AChoicePresenter(this, AChoiceActivity.this);
    }

    @Override
    public void init() {
        // The "ordertype" extra must be present; if it is missing, getStringExtra returns null and
        // equals throws. Only "QRBUS" selects the scan-to-ride title, and any other value shows
        // the bill title.
        if (getIntent().getStringExtra("ordertype").equals("QRBUS")) {
            topActionTitle.setText("扫码乘车");
        } else {
            topActionTitle.setText("账单");
        }

        // BOTH enables pulling from the top and from the bottom. OnRefreshListener2 then reports
        // each direction in its own callback.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        InitRefreshListView();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                qcter.pullDown();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                qcter.pullUp();
            }
        });
        listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Subtracts one to turn the inner ListView position into a zero-based data index
                // (position 1 becomes 0), because the refresh view places a header row before the
                // items.
                qcter.detail(position - 1);
            }
        });
        listview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same one-row offset as a tap, so the long-pressed row and the row
                // passed to delete match.
                qcter.delete(i - 1);
                // Returning true consumes the long press, so a normal item click is not also fired
                // for it.
                return true;
            }
        });
    }

    private void InitRefreshListView() {
        // The proxy for (true, false) changes only the top loading layout, and the one for (false,
        // true) changes only the bottom one.
        ILoadingLayout startLabels = listview
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 加载时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
    }

    @Override
    public void setback() {
        AChoiceActivity.this.finish();
    }

    @Override
    public PullToRefreshListView getList() {
        return listview;
    }

    @Override
    public void setIntent() {

    }

    @Override
    public TextView centerNull() {
        return centerNull;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work after the activity's own teardown has run.
        qcter.Destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPageEnd so the analytics agent can pair the two
        // calls.
        MobclickAgent.onPageStart("AchoiceActivity"); //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AchoiceActivity");
    }
}
