/*
 * Lists parking areas near a given location in a pull-to-refresh list that can be pulled at both
 * ends. onCreate binds the views with ButterKnife, reads the coordinates and sets up the list in
 * init, then creates ParkAreaModel with this activity as both context and ParkAreaView and starts
 * its first request. The model reads the list, coordinates and page back through the ParkAreaView
 * getters, and pulls and item taps are forwarded to it. Back closes the screen and the search area
 * opens SearchParkActivity.
 */
package com.solrofen.nannsmk.park.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.beans.ParkAreaBean;
import com.solrofen.nannsmk.park.model.ParkAreaModel;
import com.solrofen.nannsmk.park.view.ParkAreaView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ParkAreaActivity extends Activity implements ParkAreaView, AdapterView.OnItemClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_text)
    RelativeLayout searchText;
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    private List<ParkAreaBean> list;
    ParkAreaModel model;

    double log, lat;

    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_park_area);
        // bind must run before init, because init uses lv.
        ButterKnife.bind(this);
        init();
        // The model is created after init sets the listeners; those listeners only fire on a user
        // pull, which comes after onCreate, so model is set by then.
        model = new ParkAreaModel(this, this);
        model.http();

    }
    
    public void init(){
        lv.setOnItemClickListener(this);
        Intent intent = getIntent();
        // Missing extras default both coordinates to 0.
        log = intent.getDoubleExtra("log",0);
        lat = intent.getDoubleExtra("lat",0);
        // page is assigned only here, so getPage always reports 1 from this class.
        page = 1;
        // BOTH enables pull-down and pull-up, which reach the model's pullTodown and pullToUp
        // through the listener below.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        InitRefreshListView();
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                model.pullTodown();
                // The refresh indicator is closed after a fixed delay by FinishRefresh, not when
                // the model's work finishes.
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                model.pullToUp();
                new FinishRefresh().execute();
            }
        });
    }

    private void InitRefreshListView() {
        // (true, false) addresses only the header labels shown on pull-down; the (false, true)
        // call below addresses the footer shown on pull-up.
        ILoadingLayout startLabels = lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时
        startLabels.setRefreshingLabel("正在更新");// 正在刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉到一定距离时，完全松开
        // 第二步与第一部正好相反
        ILoadingLayout endLabels = lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");
        endLabels.setRefreshingLabel("正在加载");
        endLabels.setReleaseLabel("松开加载");
    }
    @OnClick({R.id.back, R.id.search_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_text:
                startActivity(new Intent(ParkAreaActivity.this,SearchParkActivity.class));
                break;
        }
    }

    @Override
    public PullToRefreshListView getList() {
        return lv;
    }

    @Override
    public Double getlat() {
        return lat;
    }

    @Override
    public Double getlog() {
        return log;
    }

    @Override
    public int getPage() {
        return page;
    }


    /**
     * Sleeps about one second on a background thread, then calls onRefreshComplete on the UI
     * thread in onPostExecute; an interrupt only ends the wait early.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            lv.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 of a PullToRefreshListView is its refresh header, so subtracting 1 maps a tap
        // onto the model's item index; the first data row becomes 0.
        model.itemclick(position-1);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ParkAreaActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ParkAreaActivity");
    }
}
