/*
 * Bluetooth pending-amount posting screen. onCreate inflates and binds the layout, then init reads
 * intent extras for the transaction flag, the pending amount, the card balance and the card
 * number. init also reads the card type from shared preferences. Amounts arrive in cents and are
 * shown in yuan. The presenter is created last, and tapping BD_btn asks it for getCardMoney; it
 * can reach the text views through the interface getters.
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
import com.solrofen.nannsmk.plkfunction.presenter.BltBd1Presenter;
import com.solrofen.nannsmk.plkfunction.view.BltBd1InterView;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BltBd1Activity extends BaseBltActivity implements BltBd1InterView, View.OnClickListener {

    private BltBd1Presenter qcter;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.cardtype_txt)
    TextView cardtypeTxt;
    @BindView(R.id.cardnumber_txt)
    TextView cardnumberTxt;
    @BindView(R.id.nfc_yue)
    TextView nfcYue;
    @BindView(R.id.BD_btn)
    Button BDBtn;
    @BindView(R.id.daibudeng_txt)
    TextView daibudengTxt;
    @BindView(R.id.explian_txt)
    TextView explianTxt;
    private String money, card_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blt_bd);
        ButterKnife.bind(this);
        init();
        initlayout();
        // qcter is created after init and initlayout, so neither of them may use it. Only the
        // button click, which comes later, does.
        qcter = new BltBd1Presenter(this, this);

    }

    @Override
    public void init() {
        MobclickAgent.onEvent(this, "BltBdOnclick");
        topActionTitle.setText("蓝牙补登");
        // A missing txn_flag extra makes equals throw a NullPointerException. The value "1"
        // reveals the explanation text.
        if (getIntent().getStringExtra("txn_flag").equals("1")) {
            explianTxt.setVisibility(View.VISIBLE);
        }
        // txn_amt must be an integer string in cents. For example, "1250" gives 12.5, which shows
        // as ￥12.5元 because a double prints without trailing zeros. A non-integer string throws
        // NumberFormatException.
        double paymoney = Integer.parseInt(getIntent().getStringExtra("txn_amt"))/100.0;

        daibudengTxt.setText("￥"+paymoney+"元");
        // The raw value set here is replaced a few lines below by the formatted balance.
        nfcYue.setText(getIntent().getStringExtra("cardmoney"));
        card_no = getIntent().getStringExtra("card_no");
        cardnumberTxt.setText(card_no);
        // Read from shared preferences with an empty-string default. Blt1Activity removes this key
        // before each card action.
        String card_type= (String) SharePerenceUtils.get(this, "card_type","");
        cardtypeTxt.setText(card_type);

        money = getIntent().getStringExtra("cardmoney");
        // cardmoney is treated as cents: "1234" becomes 12.34, and setScale(2, HALF_UP) fixes two
        // decimals, so "500" shows as ￥5.00元. A null extra becomes the text "null", and
        // parseDouble then throws.
        double cardmoney = Double.parseDouble(money+"");
        double cardmoney2=cardmoney/100.0;
        BigDecimal b =new BigDecimal(cardmoney2);
        BigDecimal f1 =b.setScale(2,RoundingMode.HALF_UP);
        nfcYue.setText("￥"+f1+"元");
        BDBtn.setOnClickListener(this);
    }

    @Override
    public void setIntent() {

    }


    @Override
    public void setback() {
        finish();
    }

    /**
     * These getters fulfil BltBd1InterView, so code holding the view interface can reach the bound
     * text views.
     */
    @Override
    public TextView getCardNumTxt() {
        return cardnumberTxt;
    }

    @Override
    public TextView getDaibdTxt() {
        return daibudengTxt;
    }

    @Override
    public TextView getCardTypeTxt() {
        return cardtypeTxt;
    }

    @Override
    public TextView getNfcYueTxt() {
        return nfcYue;
    }


    /**
     * Only BD_btn registers this listener, in init, and a tap asks the presenter for getCardMoney.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BD_btn:
                qcter.getCardMoney();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BltBd1Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BltBd1Activity");
    }
}
