/*
 * Shows a screen with a title and two text views. The presenter is built after binding and is
 * asked for the card money straight away. setback passes control to qcter.finish instead of
 * calling the activity's own finish.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseBltActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.plkfunction.presenter.BltCharge5Presenter;
import com.solrofen.nannsmk.plkfunction.view.BltCharge5InterView;
import com.umeng.analytics.MobclickAgent;

public class BltCharge5Activity extends BaseBltActivity implements BltCharge5InterView {


    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.ll_txt)
    TextView llTxt;
    @BindView(R.id.help_txt)
    TextView helpTxt;
    private BltCharge5Presenter qcter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blt_charge5);
        ButterKnife.bind(this);
        init();
        initlayout();
        qcter = new BltCharge5Presenter(this, this);
        // Called only from onCreate and not from onResume, so the card money is requested once for
        // each activity instance.
        qcter.getCardMoney();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        topActionTitle.setText("蓝牙充值");
    }

    @Override
    public void setback() {
        qcter.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BltCharge5Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BltCharge5Activity");
    }
}
