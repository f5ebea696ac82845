/*
 * Screen titled for issuing electronic invoices. It binds a pull-to-refresh expandable list, two
 * text views and a next button from its layout. onCreate inflates and binds the layout before the
 * base initlayout and init, and init sets the title.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;

public class InvoiceListActivity extends BaseTypeActivity {
    @BindView(R.id.listview)
    PullToRefreshExpandableListView listview;
    @BindView(R.id.center_null)
    TextView centerNull;
    @BindView(R.id.invoice_message)
    TextView invoiceMessage;
    @BindView(R.id.next_but)
    Button nextBut;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_order);
        // Binding has to come after setContentView so that the required ids exist in the inflated
        // hierarchy.
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("开具电子发票");
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {

    }



    @OnClick(R.id.next_but)
    public void onViewClicked() {
    }
}
