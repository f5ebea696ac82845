/*
 * Verifies the payment password on a secure keypad. If the mod_pay_pwd preference is "0" or
 * missing, the user is sent to RgisterActivity with code 6 and this screen closes. Otherwise a
 * UnionSafeNumKeyboard is bound to the PwdEditText. When six characters are in the field and the
 * network is up, the keyboard's PIN cipher goes to VerifyPasswordmodel.http. The model gets this
 * activity as its VerifyPasswordView, reads the field and keyboard through getEdit and
 * getKeyBoard, and can call keyBoard() to start input again.
 */
package com.solrofen.nannsmk.setpasswordpay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.setpasswordpay.model.VerifyPasswordmodel;
import com.solrofen.nannsmk.setpasswordpay.view.VerifyPasswordView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;

public class VerifyPasswordActivity extends BaseTypeActivity implements VerifyPasswordView {
    /**
     * Assigned only by findViewById in showKeyBoard, so it stays null when the redirect branch
     * runs.
     */
    PwdEditText pwdEdit;
    private VerifyPasswordmodel model;

    /**
     * Rebuilt on every showKeyBoard pass, so getKeyBoard returns the keyboard bound to the current
     * field.
     */
    private UnionSafeNumKeyboard safeNumKeyboard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifypassword);
        ButterKnife.bind(this);
        initlayout();
        init();
        // Created before showKeyBoard, so the model already exists when the text watcher calls
        // model.http.
        model = new VerifyPasswordmodel(this, this);

        showKeyBoard();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void init() {
        setTitle("身份验证");
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public PwdEditText getEdit() {
        return pwdEdit;
    }

    /**
     * Clears the digits and rebuilds the keyboard through showKeyBoard, which looks the field up
     * again and adds a new watcher. This is needed because the old watcher removes itself after
     * sending once.
     */
    @Override
    public void keyBoard() {
        pwdEdit.setText("");

        pwdEdit = null;
        showKeyBoard();
    }

    @Override
    public UnionSafeNumKeyboard getKeyBoard() {
        return safeNumKeyboard;
    }

    public void showKeyBoard() {

        // The default "0" means a missing preference takes the redirect path.
        String is_set_pwd = (String) SharePerenceUtils.get(this, "mod_pay_pwd", "0");
        if (is_set_pwd.equals("0")) {
            Intent intent = new Intent(this, RgisterActivity.class);
            intent.putExtra("code", 6);
            intent.putExtra("mobile", "");
            intent.putExtra("authcode", "");
            startActivity(intent);
            // Finishing means Back does not return to a screen that has no keyboard.
            finish();
        } else {
            pwdEdit = findViewById(R.id.pwd_edit);


            safeNumKeyboard = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);


            safeNumKeyboard.boundEditText(pwdEdit);

            String title = "示例钱包安全输入";
            safeNumKeyboard.setTitleStyle(title, 15, null, 0, 0);

            safeNumKeyboard.setOnDismissListener(new DialogInterface.OnDismissListener() ///键盘关闭的监听

            {

                @Override

                public void onDismiss(DialogInterface dialog) {

                    int pwdLength = pwdEdit.getText().toString().trim().length();

                }

            });
            // The watcher is attached only in this branch, after the keyboard is bound to pwdEdit.
            AddWatcher();
        }
    }

    public void AddWatcher() {
        pwdEdit.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {

                // Fires only at exactly six characters. For example, typing the sixth digit sends
                // the cipher once.
                if (pwdEdit.getText().toString().length() == 6) {
                    // With no network the listener stays attached, so any later edit that leaves
                    // six characters tries again.
                    if (DialogUtils.isNetworkAvailable(VerifyPasswordActivity.this)) {
                        model.http(safeNumKeyboard.getPinCipher());
                        // Removing the listener stops repeat sends until keyBoard() adds a new
                        // one.
                        pwdEdit.removeTextChangedListener(this);
                    }

                }
            }


        });
    }

    @Override
    protected void onResume() {
        // Page tracking uses the same name in onPageStart and onPageEnd so the two calls pair up.
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("VerifyPasswordActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("VerifyPasswordActivity");
    }
}
