/*
 * Shows a Bluetooth top-up screen. After the layout is inflated and the views are bound, it wires
 * two clickable views to a BltCharge2Presenter and passes that presenter the balance, card type,
 * card number and button views through the BltCharge2InterView getters. Every resume asks the
 * presenter for the card money and the order, so these are requested again whenever the screen
 * returns to the front. A click on charge_btn goes to getCardState, and a click on the but_charge
 * layout goes to dealorder. Umeng page timing starts in onResume and ends in onPause under the
 * same page name.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseBltActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.plkfunction.presenter.BltCharge2Presenter;
import com.solrofen.nannsmk.plkfunction.view.BltCharge2InterView;
import com.umeng.analytics.MobclickAgent;

public class BltCharge2Activity extends BaseBltActivity implements BltCharge2InterView, View.OnClickListener {

    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.yue_img)
    ImageView yueImg;
    @BindView(R.id.yue_txt)
    TextView yueTxt;
    @BindView(R.id.nfc_yue)
    TextView nfcYue;
    @BindView(R.id.type_txt)
    TextView typeTxt;
    @BindView(R.id.cardtype_txt)
    TextView cardtypeTxt;
    @BindView(R.id.number_txt)
    TextView numberTxt;
    @BindView(R.id.cardnumber_txt)
    TextView cardnumberTxt;
    @BindView(R.id.nfcmoney_txt)
    TextView nfcmoneyTxt;
    @BindView(R.id.daibudeng_txt)
    TextView daibudengTxt;
    @BindView(R.id.charge_btn)
    Button chargeBtn;
    @BindView(R.id.deal_recoder)
    TextView dealRecoder;
    @BindView(R.id.but_charge)
    RelativeLayout butCharge;
    /**
     * Created last in onCreate, so it is still null while init and initlayout run. onResume and
     * onClick depend on it, and that works because Android calls onResume only after onCreate
     * returns.
     */
    BltCharge2Presenter bltCharge2Presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blt_charge2);
        // Binding must come before init, because init sets text and listeners on fields that stay
        // null until this call.
        ButterKnife.bind(this);
        init();
        initlayout();
        bltCharge2Presenter = new BltCharge2Presenter(this, this);
    }

    @Override
    public void setIntent() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must use the same page name as onPageStart in onResume, or Umeng cannot pair the start
        // and end of the page view.
        MobclickAgent.onPageEnd("BltCharge2Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BltCharge2Activity");
        // Runs on every resume, not only the first, so coming back from another screen repeats
        // both presenter calls.
        bltCharge2Presenter.getCardMoney();
        bltCharge2Presenter.order();
    }

    @Override
    public void init() {
        MobclickAgent.onEvent(this, "BltCharge2Activity");
        topActionTitle.setText("蓝牙充值");
        butCharge.setOnClickListener(this);
        chargeBtn.setOnClickListener(this);

    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * Returns the view typed as Object, as the interface declares. A caller needs a cast to use it
     * as a TextView, and the same holds for the RelativeLayout and Button getters below.
     */
    @Override
    public Object getNFCYueTxt() {
        return nfcYue;
    }

    @Override
    public Object getCardTypeTxt() {
        return cardtypeTxt;
    }

    @Override
    public Object getCardNumTxt() {
        return cardnumberTxt;
    }

    @Override
    public Object getButChargeTxt() {
        return butCharge;
    }

    @Override
    public Object getChargeButton() {
        return chargeBtn;
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in init send clicks here, and any other id falls through
        // with no action.
        switch (view.getId()) {

            case R.id.charge_btn:
                bltCharge2Presenter.getCardState();
                break;
            case R.id.but_charge:
                bltCharge2Presenter.dealorder();
                break;
        }
    }
}
