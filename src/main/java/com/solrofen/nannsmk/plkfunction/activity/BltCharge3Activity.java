/*
 * Shows a Bluetooth top-up screen with four preset buttons and one confirm button, all handled by
 * a BltCharge3Presenter. onCreate inflates the layout, binds the views, makes this activity the
 * click listener for all five buttons, and then builds the presenter. The presenter reads and
 * updates the card views through the BltCharge3InterView getters. onClick sends charge_btn to
 * charge and each charge_butN to the charge_butN method with the same number. Umeng page timing
 * covers the visible period between onResume and onPause.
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
import com.solrofen.nannsmk.plkfunction.presenter.BltCharge3Presenter;
import com.solrofen.nannsmk.plkfunction.view.BltCharge3InterView;
import com.umeng.analytics.MobclickAgent;

public class BltCharge3Activity extends BaseBltActivity implements BltCharge3InterView, View.OnClickListener {

    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.nfc_yue)
    TextView nfcYue;
    @BindView(R.id.cardtype_txt)
    TextView cardtypeTxt;
    @BindView(R.id.cardnumber_txt)
    TextView cardnumberTxt;
    @BindView(R.id.charge_but1)
    Button chargeBut1;
    @BindView(R.id.charge_but2)
    Button chargeBut2;
    @BindView(R.id.charge_but3)
    Button chargeBut3;
    @BindView(R.id.charge_but4)
    Button chargeBut4;
    @BindView(R.id.charge_btn)
    Button chargeBtn;
    /**
     * Built after init has registered the listeners, but no click can arrive before onCreate
     * returns, so the presenter is set by the time onClick runs.
     */
    BltCharge3Presenter qcter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blt_charge3);
        // Must come before init, which calls setText and setOnClickListener on the bound fields.
        ButterKnife.bind(this);
        init();
        initlayout();
        qcter = new BltCharge3Presenter(this, this);
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        topActionTitle.setText("蓝牙充值");
        chargeBut1.setOnClickListener(this);
        chargeBut2.setOnClickListener(this);
        chargeBut3.setOnClickListener(this);
        chargeBut4.setOnClickListener(this);
        // All five buttons share this one listener, so onClick has to tell them apart by view id.
        chargeBtn.setOnClickListener(this);
    }

    @Override
    public void setback() {
        // Closes the screen directly, without calling the presenter first.
        this.finish();
    }

    /**
     * Unlike BltCharge2Activity, these getters return concrete widget types, so the presenter can
     * use the views without a cast.
     */
    @Override
    public TextView getNFCYue() {
        return nfcYue;
    }

    @Override
    public TextView getCardTypeTxt() {
        return cardtypeTxt;
    }

    @Override
    public Button getChargeBtn() {
        return chargeBtn;
    }

    @Override
    public TextView getCardNum() {
        return cardnumberTxt;
    }

    @Override
    public Button getChargeBut1() {
        return chargeBut1;
    }

    @Override
    public Button getChargeBut2() {
        return chargeBut2;
    }

    @Override
    public Button getChargeBut3() {
        return chargeBut3;
    }

    @Override
    public Button getChargeBut4() {
        return chargeBut4;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored, and only the five registered buttons can reach this
        // method.
        switch (view.getId()) {
            case R.id.charge_btn:
                qcter.charge();
                break;
            case R.id.charge_but1:
                qcter.charge_but1();
                break;
            case R.id.charge_but2:
                qcter.charge_but2();
                break;
            case R.id.charge_but3:
                qcter.charge_but3();
                break;
            case R.id.charge_but4:
                qcter.charge_but4();
                break;
        }
    }


    @Override
    protected void onResume() {
        // Only analytics runs here, so nothing is requested from the presenter when the screen
        // comes back.
        super.onResume();
        MobclickAgent.onPageStart("BltCharge3Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BltCharge3Activity");
    }
}
