/*
 * Edits a personal signature. The current one arrives as the intent extra "sign" and fills the
 * text box, and a counter shows its trimmed length out of 140. The toolbar's right-hand save text
 * sends the trimmed text to the model while a loading dialog shows. The model answers through
 * addScuess, which closes the screen, or addFailure, which shows the message; both close the
 * dialog.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.home.model.PreseonlSignModel;
import com.solrofen.nannsmk.function.home.view.AddAddressView;
import com.solrofen.nannsmk.wedget.ToolBar;

public class PresenolSignActivity extends BaseActivity implements AddAddressView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;

    @BindView(R.id.ed_address)
    EditText edAddress;
    @BindView(R.id.num)
    TextView num;
    PreseonlSignModel model;

    @Override
    protected void init() {
        model = new PreseonlSignModel(this, this);
        toolBar.setTitle("个性签名");
        toolBar.setRightTv("保存");
        String sign = getIntent().getStringExtra("sign");
        edAddress.setText(sign);
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        toolBar.setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank input stops here with a prompt, so the model is never called with
                // an empty signature.
                String sign = edAddress.getText().toString().trim();
                if (TextUtils.isEmpty(sign)) {
                    showToast("请填写个性签名");
                    return;
                }
                showLoadDialog(PresenolSignActivity.this, "加载中...");
                model.sign(sign);
            }
        });
        edAddress.addTextChangedListener(listener);

    }

    /**
     * The listener is created together with the activity, so it already exists when init registers
     * it.
     */
    TextWatcher listener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            String nickname = edAddress.getText().toString().trim();
            // The count uses the trimmed length, so "  hi " shows 2/140. This code only displays
            // the count and does not limit input itself.
            num.setText(nickname.length() + "/140");
        }
    };

    @Override
    public void addScuess(BaseResponly baseResponly) {
        finish();
        closeLoadDialog();
    }

    @Override
    public void addFailure(String msg) {
        showToast(msg);
        closeLoadDialog();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_presonl_sign;
    }
}
