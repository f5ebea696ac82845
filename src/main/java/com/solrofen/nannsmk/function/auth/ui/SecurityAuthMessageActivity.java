/*
 * Shows the name and certificate number received in the intent in two input fields, and on the
 * next button forwards the intent's name, certificate number and certificate type to
 * FaceVerifyActivity without finishing itself.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.wedget.ToolBar;

public class SecurityAuthMessageActivity extends BaseActivity {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.cert_ed)
    EditText certEd;
    @BindView(R.id.next_btn)
    Button nextBtn;

    String user_name;
    String cert;
    String cert_type;

    @Override
    protected void init() {
        toolBar.setTitle("公安部认证");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        user_name = getIntent().getStringExtra("name");
        cert = getIntent().getStringExtra("cert");
        cert_type = getIntent().getStringExtra("cert_type");
        name.setText(user_name);
        certEd.setText(cert);


    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        Intent intent =new Intent(this, FaceVerifyActivity.class);
        intent.putExtra("name", user_name);
        intent.putExtra("cert", cert);
        intent.putExtra("cert_type", cert_type);
        startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_message;
    }
}
