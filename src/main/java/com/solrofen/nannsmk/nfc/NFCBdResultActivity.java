/*
 * Shows the outcome of a 补登 (make-up posting) for a card over NFC or Bluetooth. init() fills the
 * whole screen from Intent extras, and onCreate calls it right after ButterKnife.bind so the bound
 * views already exist. The "plkflag" extra picks the channel ("0" NFC, "1" Bluetooth), and "flag"
 * picks success ("0") or failure. Amounts arrive as whole-cent strings and are shown as yuan with
 * two decimals. The card number, the balance shown and "next_amt" are kept in fields so the again
 * button can pass them on to the next posting screen.
 */
package com.solrofen.nannsmk.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.plkfunction.activity.BltBd1Activity;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NFCBdResultActivity extends BaseTypeActivity {


    /**
     * Channel set by the caller: "0" is NFC and "1" is Bluetooth. The title, the complete button
     * and the again button all branch on it, so any other value leaves the title unset and both
     * buttons doing nothing.
     */
    private String plkflag;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.result_txt)
    TextView resultTxt;
    @BindView(R.id.money_txt)
    TextView moneyTxt;

    @BindView(R.id.cardtype_txt)
    TextView cardtypeTxt;
    @BindView(R.id.cardnum_txt)
    TextView cardnumTxt;
    @BindView(R.id.cardmoney_txt)
    TextView cardmoneyTxt;
    @BindView(R.id.complete_btn)
    Button completeBtn;
    @BindView(R.id.again_btn)
    Button againBtn;
    /**
     * Kept after init so the again button's listener can forward it along with money.
     */
    private String card_no;
    /**
     * Holds the "crdaft" extra on success and "crdbef" on failure, still in cents, and is
     * forwarded as "cardmoney".
     */
    private String money;
    private String txn_flag;
    /**
     * Remaining amount in cents still to be posted. It stays "0" on failure. On success it is
     * replaced by the "next_amt" extra, which must then be present or the equals check throws.
     */
    private String next_amt="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfcbd);
        ButterKnife.bind(this);
        init();
        initlayout();
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        plkflag = intent.getStringExtra("plkflag");
        // The extras "plkflag" and "flag" must be present: getStringExtra returns null for a
        // missing key, and the equals call would then throw NullPointerException.
        if (plkflag.equals("0")){
            topActionTitle.setText("NFC补登");
        }else if (plkflag.equals("1")){
            topActionTitle.setText("蓝牙补登");
        }



        String flag = getIntent().getStringExtra("flag");//0代表成功，其他为失败
        if (flag.equals("0")){
            String txn_amt2 = getIntent().getStringExtra("txn_amt");
            // Amounts are in cents: "1050" parses to 1050, dividing by 100 gives 10.5, and
            // setScale(2, HALF_UP) prints "10.50", so the text becomes "￥10.50元". A missing or
            // non-numeric string throws NumberFormatException.
            double amount = (double) Integer.parseInt(txn_amt2) / 100;
            amount = Double.parseDouble(amount + "");
            BigDecimal bd6 = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
            moneyTxt.setText("￥"+bd6+"元");
            card_no = getIntent().getStringExtra("cardno");
            cardnumTxt.setText(card_no);
            // On success the card balance shown is the one after posting.
            money = getIntent().getStringExtra("crdaft");

            double amount1 = (double) Integer.parseInt(money) / 100;
            amount1 = Double.parseDouble(amount1 + "");
            BigDecimal bd5 = new BigDecimal(amount1).setScale(2, RoundingMode.HALF_UP);
            cardmoneyTxt.setText(bd5 + "元");
            resultTxt.setText("补登成功");
            next_amt = getIntent().getStringExtra("next_amt");
            // A remainder other than the exact string "0" means another posting is still owed, so
            // the again button is offered. Otherwise the complete button is styled blue and
            // becomes the only action. A value such as "00" counts as non-zero here.
            if (!next_amt.equals("0")){
                againBtn.setVisibility(View.VISIBLE);
            }else {
                completeBtn.setBackgroundResource(R.drawable.corners_bg_blue);
                completeBtn.setTextColor(getResources().getColor(R.color.white));
                againBtn.setVisibility(View.GONE);
            }
            img.setBackgroundResource(R.drawable.bd_ok);
        }else {
            card_no = getIntent().getStringExtra("cardno");
            cardnumTxt.setText(card_no);
            String txn_amt2 = getIntent().getStringExtra("txn_amt");
            double amount = (double) Integer.parseInt(txn_amt2) / 100;
            amount = Double.parseDouble(amount + "");
            BigDecimal bd6 = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
            moneyTxt.setText("￥"+bd6+"元");
            resultTxt.setText("补登失败");
            // On failure the balance before posting is both shown and forwarded.
            money = getIntent().getStringExtra("crdbef");



            double amount1 = (double) Integer.parseInt(money) / 100;
            amount1 = Double.parseDouble(amount1 + "");
            BigDecimal bd5 = new BigDecimal(amount1).setScale(2, RoundingMode.HALF_UP);
            cardmoneyTxt.setText(bd5 + "元");
            img.setBackgroundResource(R.drawable.bd_fail);

        }
        // Card type is read from shared preferences under "card_type" and shows an empty string
        // when absent.
        String card_type = (String) SharePerenceUtils.get(this, "card_type", "");
        cardtypeTxt.setText(card_type);
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (plkflag.equals("0")){
                    finish();
                }else if (plkflag.equals("1")){
                    finish();
                }
            }
        });
        againBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (plkflag.equals("0")){
                    // Reopens the NFC amount screen with flag "1", the same card and balance, and
                    // next_amt as the new amount. finish() removes this result screen so back does
                    // not return to it.
                    Intent intent = new Intent(NFCBdResultActivity.this, NFCMoneyActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("card_no", card_no);
                    intent.putExtra("cardmoney", money);
                    intent.putExtra("txn_flag", "0");
                    intent.putExtra("txn_amt", next_amt);

                    startActivity(intent);
                    finish();
                }else if (plkflag.equals("1")){
                    // The Bluetooth path passes the same extras except "flag".
                    Intent intent = new Intent(NFCBdResultActivity.this, BltBd1Activity.class);
                    intent.putExtra("card_no", card_no);
                    intent.putExtra("cardmoney", money);
                    intent.putExtra("txn_flag", "0");
                    intent.putExtra("txn_amt", next_amt);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NfcBdResultActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NfcBdResultActivity");
    }

    @Override
    public void setIntent() {
    }
}
