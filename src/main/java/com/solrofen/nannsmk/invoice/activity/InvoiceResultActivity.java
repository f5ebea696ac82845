/*
 * Result screen of the invoicing flow, with a single button. The button and the back action both
 * just finish the activity. onCreate sets the layout and binds the views before it calls
 * initlayout and init.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;

/**开票结果
 */
public class InvoiceResultActivity extends BaseTypeActivity {
    @BindView(R.id.but_sumbit)
    Button butSumbit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_result);
        // Must come after setContentView, because binding searches the view tree that the layout
        // has just created.
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("订单号开票");
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        finish();
    }

    @OnClick(R.id.but_sumbit)
    public void onViewClicked() {
        finish();
    }
}
