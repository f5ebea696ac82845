/*
 * Screen with an email field and a next button. Pressing the button builds and shows a notice
 * dialog whose only button closes it. onCreate binds the views through ButterKnife before the base
 * initlayout and init, and init sets the title.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.utils.DialogUtils;

public class InvoiceEmailActivity extends BaseTypeActivity {
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.next_but)
    Button nextBut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_email);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("发送邮箱");
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        this.finish();
    }

    /**
     * The dialog is held in a field so the anonymous listener can dismiss it. The listener only
     * runs after noticeDialog has returned and the assignment has finished, so the field is set by
     * the time the button is pressed.
     */
    Dialog dialog=null;
    @OnClick(R.id.next_but)
    public void onViewClicked() {



        // Every tap builds a new dialog and overwrites the field, so the listener always dismisses
        // the most recently shown one.
        dialog= DialogUtils.noticeDialog(this, "温馨提示", "电子发票将在24小时内发送至您的邮箱，如未收到请重试！",
                "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
