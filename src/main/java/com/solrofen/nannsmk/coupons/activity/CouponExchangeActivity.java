/*
 * Lets the user enter a redemption code and submits it through a ChargeModel, which answers
 * through the ChangeTicketView callbacks. init creates the model with this activity as both
 * context and view, then finds the input and button and sets a click handler. A click trims the
 * input and stops with a prompt toast if it is blank; otherwise it calls exchangeCoupon. Success
 * toasts the response's message and failure toasts the given message.
 */
package com.solrofen.nannsmk.coupons.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.ticket.model.ChargeModel;
import com.solrofen.nannsmk.function.ticket.view.ChangeTicketView;
import com.umeng.analytics.MobclickAgent;

public class CouponExchangeActivity extends BaseTypeActivity implements ChangeTicketView {

    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.but)
    Button but;
    private Context mcontext;
    ChargeModel modle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_exchange);
        MobclickAgent.onEvent(this, "CouponExchange");
        initlayout();
        init();

    }

    @Override
    public void init() {
        setTitle("卡券兑换");
        // The model must exist before any click, since both click paths call exchangeCoupon on it.
        modle = new ChargeModel(this, this);
        but=(Button) findViewById(R.id.but);
        code=(EditText) findViewById(R.id.code);

        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as blank and is never
                // sent.
                String id = code.getText().toString().trim();
                if (id.equals("")) {
                    showToast(CouponExchangeActivity.this, "请输入兑换码");
                    return;
                }
                modle.exchangeCoupon(id);

            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    /**
     * Called by the model once the exchange succeeds; the toast text is the server-side msg
     * carried in the response.
     */
    @Override
    public void ChargeOnScuess(BaseResponly obj) {
        showToast(CouponExchangeActivity.this, obj.getMsg());

    }

    @Override
    public void ChargeOnFail(String msg) {
        showToast(CouponExchangeActivity.this, msg);

    }

    /**
     * Second entry point for the same button, wired by the generated binding. It repeats the blank
     * check, so either path sends only a non-empty trimmed code.
     */
    @OnClick(R.id.but)
    public void onViewClicked() {
        String id = code.getText().toString().trim();
        if (id.equals("")) {
            showToast(CouponExchangeActivity.this, "请输入兑换码");
            return;
        }
        modle.exchangeCoupon(id);
    }
}
