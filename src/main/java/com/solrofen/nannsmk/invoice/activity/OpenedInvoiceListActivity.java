/*
 * Lists invoices that were already issued, in a pull-to-refresh list. init builds five identical
 * sample entries and hands them to an OpenedInvoiceAdapter. A tap on any row opens
 * InvoiceDetailActivity without passing which row was tapped.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.invoice.adapter.OpenedInvoiceAdapter;
import com.solrofen.nannsmk.invoice.model.OpenedInvoiceBean;

import java.util.ArrayList;
import java.util.List;

public class OpenedInvoiceListActivity extends BaseTypeActivity {
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.center_null)
    TextView centerNull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achoice);
        // Binding must happen before init, because init dereferences listview.
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("已开发票");
        // All five beans carry the same fixed company, amount, number and date, so every row shows
        // the same text. For example, the amount 2.00 is shown by the adapter as 2.00元.
        List<OpenedInvoiceBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            OpenedInvoiceBean bean = new OpenedInvoiceBean();
            bean.setAmrt("2.00");
            bean.setCompany("示例公司");
            bean.setInvoice_number("232323487987676473");
            bean.setTime("2017.4.6");
            list.add(bean);
        }
        OpenedInvoiceAdapter adapter = new OpenedInvoiceAdapter(list, this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(OpenedInvoiceListActivity.this, InvoiceDetailActivity.class);
                startActivity(intent);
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
}
