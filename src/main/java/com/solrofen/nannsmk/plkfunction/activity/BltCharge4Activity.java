/*
 * Shows a Bluetooth top-up payment screen. It binds the amount, card type, order number, card
 * number and balance views, plus one charge button whose click calls BltCharge4Presenter.pay.
 * Unlike the other screens here, the presenter is built inside init, just before the listener is
 * attached, so the presenter already exists when initlayout runs. The presenter reads and fills
 * the views through the BltCharge4InterView getters. Analytics page timing runs between onResume
 * and onPause.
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
import com.solrofen.nannsmk.plkfunction.presenter.BltCharge4Presenter;
import com.solrofen.nannsmk.plkfunction.view.BltCharge4InterView;
import com.umeng.analytics.MobclickAgent;

public class BltCharge4Activity extends BaseBltActivity implements BltCharge4InterView,
        View.OnClickListener {

    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.money_txt)
    TextView moneyTxt;
    @BindView(R.id.cardtype_txt)
    TextView cardtypeTxt;
    @BindView(R.id.ordernumber_txt)
    TextView ordernumberTxt;
    @BindView(R.id.cardnum_txt)
    TextView cardnumTxt;
    @BindView(R.id.balance_txt)
    TextView balanceTxt;
    @BindView(R.id.charge_btn)
    Button chargeBtn;

    /**
     * Private and assigned only in init, so init must run before any click can be handled, and
     * onCreate makes sure of that.
     */
    private BltCharge4Presenter qcter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blt_charge4);
        // Must come before init, which sets the title and the listener on bound views.
        ButterKnife.bind(this);
        init();
        initlayout();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        topActionTitle.setText("蓝牙充值");
        // Created before the click listener is attached, so a click cannot find the presenter
        // null.
        qcter = new BltCharge4Presenter(this, this);
        chargeBtn.setOnClickListener(this);

    }

    @Override
    public void setback() {
        this.finish();
    }

    @Override
    public TextView getMoneyTxt() {
        return moneyTxt;
    }

    @Override
    public TextView getCardTypeTxt() {
        return cardtypeTxt;
    }

    @Override
    public TextView getCardNumTxt() {
        return cardnumTxt;
    }

    @Override
    public TextView getOrderNumTxt() {
        return ordernumberTxt;
    }

    @Override
    public TextView getBalanceTxt() {
        return balanceTxt;
    }

    /**
     * The method name must match the interface spelling getChagreBtn exactly. Renaming it only
     * here would break the override.
     */
    @Override
    public Button getChagreBtn() {
        return chargeBtn;
    }

    @Override
    public void onClick(View view) {
        // charge_btn is the only view registered for clicks, which is why this switch has a single
        // case.
        switch (view.getId()) {

            case R.id.charge_btn:
                qcter.pay();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BltCharge4Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BltCharge4Activity");
    }
}
