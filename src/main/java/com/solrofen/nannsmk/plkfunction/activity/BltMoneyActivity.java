/*
 * Shows a card balance screen using the activity_blt_bd2 layout. It binds the card type, balance
 * and card number views plus two buttons, and hands click handling to BltMoneyPresenter. The
 * charge button calls charge, and the record button calls getorder. The presenter reads and writes
 * the three text views through the BltMoneyInterView getters.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseBltActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.plkfunction.presenter.BltMoneyPresenter;
import com.solrofen.nannsmk.plkfunction.view.BltMoneyInterView;
import com.umeng.analytics.MobclickAgent;

public class BltMoneyActivity extends BaseBltActivity implements View.OnClickListener,
        BltMoneyInterView {

    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.cardtype_txt)
    TextView cardtypeTxt;
    @BindView(R.id.yue_txt)
    TextView yueTxt;
    @BindView(R.id.cardnumber_txt)
    TextView cardnumberTxt;
    @BindView(R.id.charge_btn)
    Button chargeBtn;
    @BindView(R.id.jilu_btn)
    Button jiluBtn;

    private BltMoneyPresenter qcter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout name does not follow the class name. Its ids must include every field bound
        // below, or binding throws.
        setContentView(R.layout.activity_blt_bd2);
        ButterKnife.bind(this);
        init();
        initlayout();
        // Built after init has attached the listeners, but clicks are delivered only after
        // onCreate returns, so onClick finds the presenter set.
        qcter = new BltMoneyPresenter(this, this);
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        // Logs an event every time the activity is created, separately from the page timing in
        // onResume and onPause.
        MobclickAgent.onEvent(this, "QueryMoneyOnclick");
        topActionTitle.setText("卡片余额");
        jiluBtn.setOnClickListener(this);
        chargeBtn.setOnClickListener(this);

    }

    @Override
    public void setback() {
        this.finish();

    }

    @Override
    public void onClick(View view) {
        // Only charge_btn and jilu_btn are registered for clicks, so no other id reaches this
        // switch.
        switch (view.getId()) {

            case R.id.charge_btn:
                qcter.charge();
                break;
            case R.id.jilu_btn:
                qcter.getorder();
                break;
        }
    }

    @Override
    public TextView getCardTypeTxt() {
        return cardtypeTxt;
    }

    @Override
    public TextView getYueTxt() {
        return yueTxt;
    }

    @Override
    public TextView getCardNoTxt() {
        return cardnumberTxt;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BltMoneyActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BltMoneyActivity");
    }
}
