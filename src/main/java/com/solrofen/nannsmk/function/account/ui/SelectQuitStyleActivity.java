/*
 * Sets up the radio choice from refund_flag. On submit it either sends way "0" with empty bank
 * fields, or checks that bank name, card and holder are all non-blank and sends "1" with the
 * trimmed values through QuitBalanceModel. A reply reaching applyQuitBanlence closes the loading
 * dialog, shows msg and closes the screen. onFail closes the dialog but keeps the screen open for
 * another try.
 */
package com.solrofen.nannsmk.function.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.account.model.QuitBalanceModel;
import com.solrofen.nannsmk.function.account.view.QuitBalanceView;
import com.solrofen.nannsmk.wedget.ToolBar;

/**
 * Second refund step (after QuitBanlenceActivity): the way the wallet balance goes back. The
 * "refund_flag" extra of N016 is "0" when the original payment route can take it back; otherwise
 * only a bank card can. The choice ("0" original route, "1" bank card) is sent with N017.
 */
public class SelectQuitStyleActivity extends BaseActivity implements QuitBalanceView {
    RadioButton quitOriginal;
    RadioButton quitBank;
    EditText bankName;
    EditText bankCard;
    EditText bankUser;
    QuitBalanceModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_quit_style;
    }

    @Override
    protected void init() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setTitle("选择退款方式");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(SelectQuitStyleActivity.this);
        quitOriginal = (RadioButton) findViewById(R.id.quit_original);
        quitBank = (RadioButton) findViewById(R.id.quit_bank);
        bankName = (EditText) findViewById(R.id.bank_name);
        bankCard = (EditText) findViewById(R.id.bank_card);
        bankUser = (EditText) findViewById(R.id.bank_user);
        // Comparing from the constant side means a missing extra (null) goes to the bank-only
        // branch, just like any value other than "0".
        if ("0".equals(getIntent().getStringExtra("refund_flag"))) {
            quitOriginal.setChecked(true);
        } else {
            // With the original-route button hidden, bank card is the only option left checked, so
            // submit always takes the bank path.
            quitOriginal.setVisibility(View.GONE);
            quitBank.setChecked(true);
        }
        model = new QuitBalanceModel(this, this);
        ((Button) findViewById(R.id.sumbit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The original-route branch ignores anything typed into the bank fields.
                if (quitOriginal.isChecked()) {
                    showLoadDialog(SelectQuitStyleActivity.this, "加载中...");
                    // On this path the bank name, card and holder are sent as empty strings.
                    model.quitBalance("0", "", "", "");
                } else if (bankName.getText().toString().trim().equals("")
                        || bankCard.getText().toString().trim().equals("")
                        || bankUser.getText().toString().trim().equals("")) {
                    // No request is sent and no loading dialog is shown; for example, a card
                    // number made only of spaces trims to "" and is rejected here.
                    showToast("请填写完整的银行卡信息");
                } else {
                    showLoadDialog(SelectQuitStyleActivity.this, "加载中...");
                    model.quitBalance("1", bankName.getText().toString().trim(),
                            bankCard.getText().toString().trim(), bankUser.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void applyQuitBanlence(BaseResponly respon) {
        closeLoadDialog();
        showToast(respon.getMsg());
        // The screen closes on any reply that reaches this method, after its msg is shown.
        finish();
    }

    @Override
    public void onFail(String msg) {
        closeLoadDialog();
        showToast(msg);
    }
}
