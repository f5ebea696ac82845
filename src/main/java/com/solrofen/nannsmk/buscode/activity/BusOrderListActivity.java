/*
 * Sets up the ride-record screen: BaseActivity takes the layout from getLayoutId, and init gives
 * the toolbar its title, back image and back action. The refresh and load-more listeners only
 * close their indicators after 2000 ms; they request no data, and this class gives the list no
 * adapter.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BusOrderListActivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_busorder;
    }

    @Override
    protected void init() {
        toolBar.setTitle("乘车纪录");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);

            }
        });
    }
}
