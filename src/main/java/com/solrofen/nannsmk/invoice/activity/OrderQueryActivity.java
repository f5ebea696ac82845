/*
 * Asks for an order number and moves on to InvoiceMessageActivity only when the field holds
 * non-blank text. Otherwise it shows a toast asking for the number. The entered text is checked,
 * but it is not put into the intent.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;

/**订单查询页面
 */
public class OrderQueryActivity extends BaseTypeActivity {

    @BindView(R.id.edit_order)
    EditText editOrder;
    @BindView(R.id.next_but)
    Button nextBut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_orderquery);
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

    @OnClick(R.id.next_but)
    public void onViewClicked() {
        // trim() makes input made only of spaces count as empty. For example, "   " trims to
        // length 0 and reaches the toast branch.
        if(editOrder.getText().toString().trim().length()>0) {
            Intent intent = new Intent(this, InvoiceMessageActivity.class);
            startActivity(intent);
        }else {
            showToast(this,"请输入需要开票的订单号");
        }
    }
}
