/*
 * Second step of setting a pay password. It receives the first entry's cipher through the "pay"
 * intent extra and lets the user type the password again on a secure numeric keyboard bound to
 * pwdEd. On the button press it checks that the new entry is six characters long and that its
 * cipher equals the first one, showing a toast when either check fails. It implements AccountView
 * and creates an AccountModel with itself as the view.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.auth.model.AccountModel;
import com.solrofen.nannsmk.function.auth.view.AccountView;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.union.app.UnionSafeNumKeyboard;

public class SetPayPassord2Activity extends BaseActivity implements AccountView {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.pwd_ed)
    PwdEditText pwdEd;
    @BindView(R.id.next_btn)
    Button nextBtn;
    private UnionSafeNumKeyboard keyboard;
    AccountModel model;
    String password;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_passord;
    }

    @Override
    protected void init() {
        toolBar.setTitle("设置支付密码");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        nextBtn.setText("完成");
        // The "pay" extra is written by SetPayPassordActivity, and onViewClicked calls equals on
        // this value, so the activity must be started with that extra present.
        password=getIntent().getStringExtra("pay");
        keyboard = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
        keyboard.boundEditText(pwdEd);
        keyboard.setTitleStyle("请输入密码", 15, null, 0, 0);
        model=new AccountModel(this,this);
    }



    @Override
    public void accountOnFail() {

    }

    @Override
    public void accountOnScuess() {

    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        if (!(pwdEd.getText().toString().trim().length() == 6)) {
            showToast("请输入6位密码长度");
            return;
        }
        if(!password.equals(keyboard.getPinCipher())){
            showToast("两次输入的密码不一致");
            return;
        }
    }
}
