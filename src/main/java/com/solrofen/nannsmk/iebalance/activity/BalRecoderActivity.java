/*
 * Lists balance records in a pull-to-refresh list. On creation it binds views, wires listeners and
 * asks a BalRecPresenter to load the first batch. After that it forwards pull-up, title taps and
 * item taps to that presenter. The presenter reaches the list, the top bar and the empty-state
 * text through the getters of BalRecInterView, and the back button just finishes the activity.
 */
package com.solrofen.nannsmk.iebalance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.iebalance.model.BalRecPresenter;
import com.solrofen.nannsmk.iebalance.view.BalRecInterView;
import com.umeng.analytics.MobclickAgent;

public class BalRecoderActivity extends Activity implements View.OnClickListener, BalRecInterView, AdapterView.OnItemClickListener {
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.balrec_list)
    PullToRefreshListView balrecList;
    @BindView(R.id.action_bar_titile)
    RelativeLayout actionBarTitile;
    @BindView(R.id.record_txt)
    TextView recordTxt;
    @BindView(R.id.actionbar_top)
    RelativeLayout actionbarTop;
    BalRecPresenter qcter;
    @BindView(R.id.action_bar)
    RelativeLayout actionBar;
    @BindView(R.id.center_null)
    TextView centerNull;
    @BindView(R.id.iv_actionbar_left)
    RelativeLayout ivActionbarLeft;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature has to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bal_recoder);
        ButterKnife.bind(this);
        Init();
        qcter = new BalRecPresenter(this,this);
        // Init() runs first and qcter is assigned only afterwards. This works because the
        // listeners read qcter only when the user acts.
        qcter.http("0");
    }
    private void Init() {
        topActionTitle.setText("收支明细");
        actionBarTitile.setOnClickListener(this);
        balrecList.setOnItemClickListener(this);
        // Only pull-up is enabled, so onPullDownToRefresh below never fires and stays empty, and
        // loading more is the only refresh gesture.
        balrecList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        balrecList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //加载更多
                qcter.pullToUp();
            }
        });
        ivActionbarLeft.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_titile :
                qcter.popshow();
                break;
            case R.id.iv_actionbar_left:
                finish();
                break;
        }
    }
    @Override
    public PullToRefreshListView getlist() {
        return balrecList;
    }
    @Override
    public RelativeLayout getactionTitile() {
        // Returns actionbarTop, not actionBarTitile, the view whose click opens the popup.
        return actionbarTop;
    }

    @Override
    public TextView centerNull() {
        return centerNull;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The list position is passed on unchanged.
            qcter.toDetail(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**友盟统计开始**/
        MobclickAgent.onPageStart("BalRecActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        /**友盟统计结束**/
        MobclickAgent.onPageEnd("BalRecActivity");
    }

}
