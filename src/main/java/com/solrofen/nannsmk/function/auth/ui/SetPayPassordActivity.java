/*
 * First step of setting a pay password. The user types a password on a secure numeric keyboard
 * bound to pwdEd. Pressing the button checks that the trimmed text is six characters long before
 * opening SetPayPassord2Activity. It passes the keyboard's cipher as "pay", which the second
 * screen compares with the repeated entry, and the trimmed text as "pay2".
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.union.app.UnionSafeNumKeyboard;

public class SetPayPassordActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.pwd_ed)
    PwdEditText pwdEd;
    @BindView(R.id.next_btn)
    Button nextBtn;
    private UnionSafeNumKeyboard keyboard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_passord;
    }

    @Override
    protected void init() {
        toolBar.setTitle("设置支付密码");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        keyboard = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
        keyboard.boundEditText(pwdEd);
        keyboard.setTitleStyle("请输入密码", 15, null, 0, 0);
    }


    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        // The trimmed length must be exactly 6. For example, "12345" gives 5, so a toast is shown
        // and the screen stays open.
        if (!(pwdEd.getText().toString().trim().length() == 6)) {
            showToast("请输入6位密码长度");
            return;
        }
        Intent intent = new Intent(this, SetPayPassord2Activity.class);
        intent.putExtra("pay", keyboard.getPinCipher());
        intent.putExtra("pay2", pwdEd.getText().toString().trim());
        startActivity(intent);
    }
}
