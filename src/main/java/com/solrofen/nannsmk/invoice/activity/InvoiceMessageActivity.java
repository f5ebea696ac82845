/*
 * Form for requesting an electronic invoice with either a company or a personal title. Tapping one
 * of the two type options updates the checkbox icons through clean and records the choice in type.
 * Submit checks the fields in a fixed order, shows a toast at the first failure, and otherwise
 * opens a confirmation dialog that copies the entered values. onCreate binds the views before the
 * base initlayout and init, and init sets the title.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.utils.StringUtils;

public class InvoiceMessageActivity extends BaseTypeActivity {


    @BindView(R.id.company_type)
    TextView companyType;
    @BindView(R.id.person_type)
    TextView personType;
    @BindView(R.id.ivoice_title)
    EditText ivoiceTitle;
    @BindView(R.id.invoice_number)
    EditText invoiceNumber;
    @BindView(R.id.invoice_amrt)
    TextView invoiceAmrt;
    @BindView(R.id.message)
    EditText message;
    @BindView(R.id.bank)
    EditText bank;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.but_sumbit)
    Button butSumbit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoince_message);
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
        this.finish();
    }

    /**
     * Type 1 is the company option and 2 the personal option. It starts at 1, so the tax number is
     * required until the personal option is tapped.
     */
    int type = 1;

    @OnClick({R.id.person_type, R.id.company_type, R.id.but_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.person_type:
                // The icons are redrawn from the argument passed to clean, so its value must match
                // the type assigned on the next line.
                clean(2);
                type = 2;
                // Clearing the tax number stops a value typed under the company option from being
                // copied into the confirmation dialog. Switching back to company does not restore
                // it.
                invoiceNumber.setText("");
                break;
            case R.id.company_type:
                clean(1);
                type = 1;
                break;
            case R.id.but_sumbit:

                // Checks run in this order: trimmed title, then, for type 1 only, the trimmed tax
                // number, then the email through StringUtils.checkEmail. For example, type 2 with
                // title "A" and a bad email skips the tax check and shows the email toast.
                if (!ivoiceTitle.getText().toString().trim().equals("")) {

                    if (type == 1) {
                        if (invoiceNumber.getText().toString().trim().equals("")) {
                            showToast(this, "请输入纳税人识别号");
                            return;
                        } else {
                            if (StringUtils.checkEmail(email.getText().toString().trim())) {
                                showDialog();
                            } else {
                                showToast(this, "请填写正确的邮箱地址");
                            }
                        }
                    } else {
                        if (StringUtils.checkEmail(email.getText().toString().trim())) {
                            showDialog();
                        } else {
                            showToast(this, "请填写正确的邮箱地址");
                        }
                    }

                } else {
                    showToast(this, "请填写发票抬头");
                }
                break;

        }
    }

    /**
     * The parameter shadows the type field, so the icons follow the argument rather than the
     * stored choice. Both options are first reset to the unchecked icon; then 1 checks the company
     * option, and any other value checks the personal one.
     */
    private void clean(int type) {
        Drawable unchecked = getResources().getDrawable(R.drawable.wxzx);
        // setCompoundDrawables draws with the drawable's existing bounds, so they must be set here
        // or the icon would not appear at its natural size.
        unchecked.setBounds(0, 0, unchecked.getMinimumWidth(), unchecked.getMinimumHeight());
        companyType.setCompoundDrawables(unchecked, null, null, null);
        personType.setCompoundDrawables(unchecked, null, null, null);
        Drawable checked = getResources().getDrawable(R.drawable.xzx);
        // The checked icon is sized with the unchecked icon's dimensions, so both states fill the
        // same box and the text does not move when the choice changes.
        checked.setBounds(0, 0, unchecked.getMinimumWidth(), unchecked.getMinimumHeight());

        if (type == 1) {
            companyType.setCompoundDrawables(checked, null, null, null);
        } else {
            personType.setCompoundDrawables(checked, null, null, null);
        }
    }

    Dialog confirmDialog = null;


    /**
     * Builds a new dialog on every successful submit and keeps it in confirmDialog so the button
     * listeners can dismiss it. The text views are filled from trimmed input at the moment the
     * dialog opens.
     */
    private void showDialog() {

        confirmDialog = new Dialog(this, R.style.noticeDialog);
        confirmDialog.setContentView(R.layout.dialog_invoice);
        // This local TextView shadows the email field, which is why the next line reaches the
        // EditText through this.email.
        TextView email = confirmDialog.findViewById(R.id.diglog_email);
        email.setText(this.email.getText().toString().trim());
        TextView title = confirmDialog.findViewById(R.id.diglog_title);
        title.setText(ivoiceTitle.getText().toString().trim());
        TextView number = confirmDialog.findViewById(R.id.diglog_number);
        number.setText(invoiceNumber.getText().toString().trim());
        Button yes = confirmDialog.findViewById(R.id.confirmBtn);
        Button no = confirmDialog.findViewById(R.id.cancelBtn);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        // The cancelBtn listener starts InvoiceResultActivity and then dismisses the dialog; the
        // confirmBtn listener above only dismisses it.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(InvoiceMessageActivity.this,InvoiceResultActivity.class);
                startActivity(intent);

                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();
    }


}
