/*
 * Shows the result of a card top-up made over NFC or Bluetooth, built in init() from Intent extras
 * once onCreate has bound the views. "plkflag" chooses the channel, the title and the warning
 * text. "flag" chooses success or failure, and on success the channel is recorded through
 * HDutils.behavior. The top-up amount and the balances before and after arrive as cent strings and
 * are shown as yuan with two decimals. The complete button and the back action both leave the
 * screen, sending a Bluetooth top-up to its own screens and any other to NFCActivity.
 */
package com.solrofen.nannsmk.nfc;

import android.content.Intent;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.utils.HDutils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NFCBuDengActivity extends BaseTypeActivity {
    TextView messageTxt,moneyTxt,crdbefTxt,crdaftTxt,cardNoTxt,stateTxt;
    ImageView StateImg;
    Button completeBtn;
    IsoDep tag;
    String plkflag;
    /**
     * Only this image and the text below are bound by ButterKnife; the other views are looked up
     * with findViewById in init. Both sets depend on setContentView having run first.
     */
    @BindView(R.id.bstate_img)
    ImageView bstateImg;
    @BindView(R.id.bstate_txt)
    TextView bstateTxt;
    TextView beforeTxt;
    TextView afterTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfcbu_deng);
        ButterKnife.bind(this);
        init();
        initlayout();

    }

    @Override
    public void init() {
        TextView titileTxt = (TextView)findViewById(R.id.top_action_title);
        // "plkflag" and "flag" must always be supplied, and "flag2" too when plkflag is "0" or
        // "1"; a missing one makes its equals call throw NullPointerException.
        plkflag=getIntent().getStringExtra("plkflag");
        moneyTxt = (TextView)findViewById(R.id.txn_amt);
        crdbefTxt = (TextView)findViewById(R.id.crd_bef);
        crdaftTxt = (TextView)findViewById(R.id.crd_aft);
        cardNoTxt = (TextView)findViewById(R.id.cardno);
        stateTxt = (TextView)findViewById(R.id.state);
        StateImg = (ImageView)findViewById(R.id.state_img);
        completeBtn = (Button)findViewById(R.id.complete_btn);

        beforeTxt = (TextView)findViewById(R.id.before_txt);
        afterTxt = (TextView)findViewById(R.id.after_txt);
        messageTxt = (TextView)findViewById(R.id.messageTxt);

        // This block only writes the warning text. Whether the text is shown is decided afterwards
        // by the success or failure branch, which hides it on success and shows it on failure.
        // flag2 picks between two texts that differ only in the colon for NFC and not at all for
        // Bluetooth.
        if (plkflag.equals("0")){
            titileTxt.setText("NFC充值");
            String flag2 = getIntent().getStringExtra("flag2");
            if (flag2.equals("0")){
                messageTxt.setVisibility(View.VISIBLE);
                messageTxt.setText("温馨提示：尊敬的用户，当前充值异常，请重新贴卡进行补登操作。");
            }else {
                messageTxt.setVisibility(View.VISIBLE);
                messageTxt.setText("温馨提示: 尊敬的用户，当前充值异常，请重新贴卡进行补登操作。");
            }
        }else if (plkflag.equals("1")){
            titileTxt.setText("蓝牙充值");
            String flag2 = getIntent().getStringExtra("flag2");
            if (flag2.equals("0")){
                messageTxt.setVisibility(View.VISIBLE);
                messageTxt.setText("温馨提示：尊敬的用户，当前充值异常，请在“蓝牙充值”—“补登”进行补登操作");
            }else {
                messageTxt.setVisibility(View.VISIBLE);
                messageTxt.setText("温馨提示：尊敬的用户，当前充值异常，请在“蓝牙充值”—“补登”进行补登操作");
            }
        }
        String flag = getIntent().getStringExtra("flag");
        if (flag.equals("0")){
            if (plkflag.equals("0")){
                // Any plkflag other than "0" is recorded under the Bluetooth tag.
                HDutils.behavior("nfc",this);
            }else {
                HDutils.behavior("Bluetooth_charge",this);
            }


            String txn_amt = getIntent().getStringExtra("txn_amt");
            // Cents to yuan: "2000" gives 20.0, which setScale(2, HALF_UP) prints as "20.00", so
            // the text reads "￥20.00元". A missing or non-numeric string throws
            // NumberFormatException.
            double amount = (double) Integer.parseInt(txn_amt) / 100;
            amount = Double.parseDouble(amount + "");
            BigDecimal bd6 = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
            moneyTxt.setText("￥"+bd6+"元");
            cardNoTxt.setText(getIntent().getStringExtra("cardno"));
            String crd_bef = getIntent().getStringExtra("crdbef");
            double amount1 = (double) Integer.parseInt(crd_bef) / 100;
            amount1 = Double.parseDouble(amount1 + "");
            BigDecimal bd5 = new BigDecimal(amount1).setScale(2, RoundingMode.HALF_UP);
            crdbefTxt.setText(bd5+"元");

            String crd_aft = getIntent().getStringExtra("crdaft");
            double amount2 = (double) Integer.parseInt(crd_aft) / 100;
            amount2 = Double.parseDouble(amount2 + "");
            BigDecimal bd4 = new BigDecimal(amount2).setScale(2, RoundingMode.HALF_UP);
            crdaftTxt.setText(bd4+"元");
            stateTxt.setText("充值成功");
            StateImg.setBackgroundResource(R.drawable.cheng);
            messageTxt.setVisibility(View.GONE);
        }else {
            // Only failure changes the ButterKnife-bound state marker; success leaves it as the
            // layout defines it.
            bstateTxt.setText("失败");
            bstateImg.setBackgroundResource(R.drawable.rpoint_2x);
            cardNoTxt.setText(getIntent().getStringExtra("cardno"));
            String txn_amt = getIntent().getStringExtra("txn_amt");
            double amount = (double) Integer.parseInt(txn_amt) / 100;
            amount = Double.parseDouble(amount + "");
            BigDecimal bd6 = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
            moneyTxt.setText("￥"+bd6+"元");
            stateTxt.setText("充值失败");

            String crd_bef = getIntent().getStringExtra("crdbef");
            double amount1 = (double) Integer.parseInt(crd_bef) / 100;
            amount1 = Double.parseDouble(amount1 + "");
            BigDecimal bd5 = new BigDecimal(amount1).setScale(2, RoundingMode.HALF_UP);
            crdbefTxt.setText(bd5+"元");

            // 充值失败时卡内余额不变，充值后余额同充值前
            String crd_aft = getIntent().getStringExtra("crdbef");
            double amount2 = (double) Integer.parseInt(crd_aft) / 100;
            amount2 = Double.parseDouble(amount2 + "");
            BigDecimal bd4 = new BigDecimal(amount2).setScale(2, RoundingMode.HALF_UP);
            crdaftTxt.setText(bd4+"元");
            StateImg.setBackgroundResource(R.drawable.shb);
            messageTxt.setVisibility(View.VISIBLE);
        }

        // Completing a Bluetooth top-up just closes this screen, while any other channel reopens
        // NFCActivity before finishing.
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (plkflag.equals("1")){
                    finish();
                }else {
                    Intent in = new Intent(NFCBuDengActivity.this, NFCActivity.class);
                    startActivity(in);
                    finish();
                }

            }
        });
    }
    @Override
    public void setback() {
        // Unlike the complete button, back for Bluetooth starts Blt1Activity before finishing.
        if (plkflag.equals("1")){
            Intent in = new Intent(this, Blt1Activity.class);
            startActivity(in);
            finish();
        }else {
            Intent in = new Intent(this, NFCActivity.class);
            startActivity(in);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NfcBudengActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NfcBudengActivity");
    }

    @Override
    public void setIntent() {
    }
}
