/*
 * Screen that shows invoice fields in ButterKnife-bound text views and leads on to the
 * email-sending screen. onCreate inflates the layout, binds the annotated fields, then calls the
 * base class's initlayout and init, where init sets the title. setback finishes the activity, and
 * clicks on the three listed views all reach one dispatcher that switches on the view id.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;

public class InvoiceDetailActivity extends BaseTypeActivity {


    @BindView(R.id.invoice)
    TextView invoice;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.tax_number)
    TextView taxNumber;
    @BindView(R.id.armt)
    TextView armt;
    @BindView(R.id.order)
    TextView order;
    @BindView(R.id.but_email)
    Button butEamil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        // Binding has to follow setContentView, because ButterKnife searches the inflated layout
        // for each annotated id; binding earlier would find no views and the required lookups
        // would throw.
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("发票详情");
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        this.finish();
    }


    /**
     * One handler serves all three ids; it switches on the clicked view's id, and the email button
     * starts InvoiceEmailActivity on top of this screen.
     */
    @OnClick({R.id.invoice, R.id.order, R.id.but_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invoice:
                break;
            case R.id.order:
                break;
            case R.id.but_email:
                startActivity(new Intent(this, InvoiceEmailActivity.class));
                break;
        }
    }
}
