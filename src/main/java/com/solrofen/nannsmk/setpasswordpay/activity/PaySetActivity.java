/*
 * Screen for the password-free payment setting. On creation it binds the views and builds a
 * PaySetMode with this activity as its PaySetView, then starts the model's two queries; the model
 * can read the views through the getters and set the switch state through setFlag. A tap on the
 * switch calls the model's close or open request, depending on the last stored flag. A tap on the
 * account row opens SetPayListActivity for a result, and that result's "free_limit" extra becomes
 * the displayed per-transaction limit and is passed to the model.
 */
package com.solrofen.nannsmk.setpasswordpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.setpasswordpay.model.PaySetMode;
import com.solrofen.nannsmk.setpasswordpay.view.PaySetView;
import com.umeng.analytics.MobclickAgent;

public class PaySetActivity extends BaseTypeActivity implements PaySetView {

    @BindView(R.id.pay_account)
    TextView payAccount;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.switchbut)
    ImageView switchbut;
    @BindView(R.id.realtive)
    RelativeLayout realtive;
    @BindView(R.id.grid)
    GridView grid;
    /**
     * Created after ButterKnife.bind, so any getter the model calls returns a bound view rather
     * than null.
     */
    PaySetMode model;
    /**
     * Switch state as last set by the model; "1" makes the next switch tap call closePaySetHttp,
     * and any other value, including the initial empty string, calls paySetHttp.
     */
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpay);
        // Fields marked with BindView stay null until this call, so it must come before anything
        // that reads them through the getters.
        ButterKnife.bind(this);
        initlayout();
        MobclickAgent.onEvent(PaySetActivity.this,"PayFree");
        model = new PaySetMode(this, PaySetActivity.this);
        init();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        setTitle("免密支付");
        model.query();
        model.queryFree();
    }

    @Override
    public void setback() {
        finish();
    }

    @OnClick({R.id.pay_account, R.id.switchbut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_account:
                Intent intent = new Intent(PaySetActivity.this, SetPayListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.switchbut:
                if (flag.equals("1")) {
                    model.closePaySetHttp();
                } else {
                    model.paySetHttp();
                }
                break;
        }
    }

    @Override
    public GridView getGrid() {
        return grid;
    }

    @Override
    public ImageView getImg() {
        return switchbut;
    }

    @Override
    public TextView getTextView() {
        return payAccount;
    }

    @Override
    public RelativeLayout getRelat() {
        return realtive;
    }

    @Override
    public void setFlag(String flags) {
        this.flag=flags;
    }

    @Override
    public TextView getTextView2() {
        return text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent is ignored; the request code is not checked, so any returning
        // result that carries data is treated as a limit choice.
        if (data == null) {
            return;
        }
        String str = data.getStringExtra("free_limit");
        // Example: a free_limit of "200" is shown as "200元／笔", and the same raw string goes to the
        // model.
        payAccount.setText(str + "元／笔");
        model.setMessage(str);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics library can time each visit to this
        // page.
        MobclickAgent.onPageStart("PaySetActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PaySetActivity");
    }
}
