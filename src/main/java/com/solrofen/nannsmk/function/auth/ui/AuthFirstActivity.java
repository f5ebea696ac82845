package com.solrofen.nannsmk.function.auth.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.auth.bean.AuthQueryResponly;
import com.solrofen.nannsmk.function.auth.bean.CertResponly;
import com.solrofen.nannsmk.function.auth.model.AuthFirstModel;
import com.solrofen.nannsmk.function.auth.view.AuthFirstView;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.io.Serializable;

/**
 * First step of real-name authentication: the user enters name and ID card number, U048 checks
 * them and answers the verification methods, which AuthSecondActivity offers with name, cert and
 * cert_type. A user already verified but without an account is sent on by the model (110080).
 */
public class AuthFirstActivity extends BaseActivity implements AuthFirstView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.cert_ed)
    EditText certEd;
    @BindView(R.id.next_btn)
    Button nextBtn;
    AuthFirstModel model;
    String user_name, cert;
    // Only the resident ID card ("00") is taken here, as in every other real-name request.
    String cert_type = "00";

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_auth_one);
    }

    @Override
    protected void init() {
        toolBar.setTitle("实名认证");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        // The model finishes this screen on 110080, so it gets the activity as context.
        model = new AuthFirstModel(this, this);
    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        user_name = name.getText().toString().trim();
        cert = certEd.getText().toString().trim().toUpperCase();
        if (user_name.equals("") || cert.equals("")) {
            showToast("请填入完整的信息");
            return;
        }
        if (!StringUtils.checkIdCard(cert)) {
            showToast("请输入正确的身份证号码");
            return;
        }
        model.getCode(cert_type, user_name, cert);
    }

    @Override
    public void queryAuthOnScuess(AuthQueryResponly data) {
        Intent intent = new Intent(this, AuthSecondActivity.class);
        intent.putExtra("list", (Serializable) data.getList());
        intent.putExtra("name", user_name);
        intent.putExtra("cert", cert);
        intent.putExtra("cert_type", cert_type);
        startActivity(intent);
        finish();
    }

    @Override
    public void queryAuthOnFail(String msg) {
        showToast(msg);
    }

    @Override
    public void CertAuthOnScuess(CertResponly data) {
        showToast(data.getMsg());
    }

    @Override
    public void CertAuthOnFail(String msg) {
        showToast(msg);
    }
}
