/*
 * Screen where a user types a user name, email or phone number to start password recovery.
 * onCreate binds the views, creates the presenter and sets up the title and the next button. The
 * button checks the input length and hands the trimmed text to the presenter, which makes the
 * request and moves on to the next screen. Going back returns to the login screen with action
 * "login" when one is in the stack. Page start and end are reported to Umeng analytics in onResume
 * and onPause.
 */
package com.solrofen.nannsmk.forgetpass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.forgetpass.model.ForgetpassPresenter;
import com.blankj.utilcode.util.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 忘记用户密码界面 [设置忘记密码界面]
 */
public class ForgetPassActivity extends BaseTypeActivity {

    /**
     * bind ButterKnife
     */
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.et_login)
    EditText etLogin;
    @BindView(R.id.next_btn)
    Button nextBtn;
    ForgetpassPresenter qcter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        // Binding must come before init, which sets the title text and the button listener;
        // unbound fields would still be null there.
        ButterKnife.bind(this);
        // Created before init so the click listener can use it; the activity passes itself, and
        // the presenter later casts it to Activity to finish this screen.
        qcter = new ForgetpassPresenter(this);
        init();
        initlayout();
    }

    @Override
    public void setback() {
        // When a LoginActivity is in the stack, it is started again with action "login" before
        // this screen closes; otherwise only this screen closes.
        if (ActivityUtils.isActivityExistsInStack(LoginActivity.class)) {
            Intent i = new Intent(this, LoginActivity.class);
            i.putExtra("action", "login");
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }


    @Override
    public void init() {
        topActionTitle.setText("找回密码");
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String userame = etLogin.getText().toString().trim();
                // Trimmed input of five characters or fewer is rejected, so at least six are
                // needed: "12345" shows the toast, while "123456" goes to the presenter.
                if (userame.length() <= 5) {
                    showToast(ForgetPassActivity.this, "请输入用户名/邮箱/手机号");
                    return;
                } else {
                    qcter.check(userame);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计页面（仅有Activity的应用中加入）
        MobclickAgent.onPageStart("ForgetEmailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the two calls pair
        // up.
        MobclickAgent.onPageEnd("ForgetEmailActivity");
    }

    @Override
    public void setIntent() {

    }
}
