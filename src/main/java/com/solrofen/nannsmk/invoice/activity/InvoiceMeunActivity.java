/*
 * Menu screen with three text entries. A click handler switches on the view id: one entry opens
 * OrderQueryActivity and another opens OpenedInvoiceListActivity. onCreate binds the views before
 * the base initlayout and init, and init sets the title. setback finishes the activity.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;

public class InvoiceMeunActivity extends BaseTypeActivity {
    @BindView(R.id.order_invoice)
    TextView orderInvoice;
    @BindView(R.id.yk_invoice)
    TextView ykInvoice;
    @BindView(R.id.wk_invoice)
    TextView wkInvoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_main);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("发票管家");
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        this.finish();
    }


    /**
     * All three ids share this handler; the switch on view.getId() chooses the screen to start,
     * and each branch ends with break so only one screen opens per tap.
     */
    @OnClick({R.id.order_invoice, R.id.yk_invoice, R.id.wk_invoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_invoice:
                startActivity(new Intent(this, OrderQueryActivity.class));
                break;
            case R.id.yk_invoice:
                startActivity(new Intent(this, OpenedInvoiceListActivity.class));
                break;
            case R.id.wk_invoice:
                break;
        }
    }
}
