package com.solrofen.nannsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.function.login.bean.RegsiterResopnly;
import com.solrofen.nannsmk.function.login.model.RegisterModel;
import com.solrofen.nannsmk.function.login.view.RegisterView;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码界面，GetCodeActivity 验证短信验证码后进入（extra：code、mobile、authcode）：
 * code 1 注册：手机号即用户名，设置登录密码后注册（U050，成功即登录）；
 * code 2 忘记密码：mobile 为要找回的账号，设置新登录密码（U008，sms_type "02"），成功后重新登录；
 * code 6 设置/重置支付密码：安全键盘输入两次（N015），有验证码时带 sms_type "09"。
 */
public class RgisterActivity extends BaseTypeActivity implements RegisterView {
    private int code;
    private String mobile, authcode;
    private EditText et_pass, et_pass2;
    private UnionSafeNumKeyboard kb1, kb2;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeLoadDialog();
            if (msg.what == XUtilsHelper.FAILURE) {
                showToast(RgisterActivity.this, "与服务器连接异常,请稍后再试");
                return;
            }
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                String result = json.getString("result");
                if (result.equals("0")) {
                    showToast(RgisterActivity.this, json.getString("msg"));
                    if (code == 6) {
                        SharePerenceUtils.put(getApplicationContext(), "mod_pay_pwd", "1");
                    } else {
                        SharePerenceUntil.setSesId(getApplicationContext(), "");
                        Intent intent = new Intent(RgisterActivity.this, LoginActivity.class);
                        intent.putExtra("action", "login");
                        startActivity(intent);
                    }
                    finish();
                } else if (result.equals("999996")) {
                    loginDialog(RgisterActivity.this);
                } else {
                    showToast(RgisterActivity.this, json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(RgisterActivity.this, "与服务器连接异常,请稍后再试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        initlayout();
        init();
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        code = intent.getIntExtra("code", 0);
        mobile = intent.getStringExtra("mobile");
        authcode = intent.getStringExtra("authcode");
        et_pass = (EditText) findViewById(R.id.et_pass);
        et_pass2 = (EditText) findViewById(R.id.et_pass2);
        if (code == 6) {
            setTitle("设置支付密码");
            kb1 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
            kb1.boundEditText(et_pass);
            kb1.setTitleStyle("请输入密码", 15, null, 0, 0);
            kb2 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
            kb2.boundEditText(et_pass2);
            kb2.setTitleStyle("请再次输入密码", 15, null, 0, 0);
        } else {
            setTitle(code == 1 ? "注册" : "设置新密码");
        }
        Button commit = (Button) findViewById(R.id.commit_btn);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit(et_pass.getText().toString().trim(), et_pass2.getText().toString().trim());
            }
        });
    }

    private void commit(String pwd, String pwd2) {
        if (code == 6) {
            if (pwd.length() < 6 || pwd2.length() < 6) {
                showToast(this, "请输入6位密码");
            } else if (!kb1.getPinCipher().equals(kb2.getPinCipher())) {
                showToast(this, "两次输入的密码不一致");
            } else {
                send(payPassword());
            }
        } else if (pwd.length() > 18 || !UsualUtils.CheckMyname(pwd)) {
            showToast(this, "请输入6~18位数字和字母组合密码");
        } else if (!pwd.equals(pwd2)) {
            showToast(this, "两次输入的密码不一致");
        } else if (code == 1) {
            new RegisterModel(this, this).register(mobile, mobile, authcode, pwd);
        } else {
            send(loginPassword(pwd));
        }
    }

    /** 忘记密码：按账号重置登录密码 */
    private JSONObject loginPassword(String pwd) {
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "U008");
            json.put("login_name", UnionCipher.encryptDataBySM2(mobile, AppConsts.Pbk));
            json.put("newpwd", UnionCipher.encryptDataBySM2(UsualUtils.SHA(pwd), AppConsts.Pbk));
            json.put("auth_code", authcode);
            json.put("sms_type", "02");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private JSONObject payPassword() {
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", Constant.N015);
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            json.put("pay_pwd", kb1.getPinCipher());
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            if (!TextUtils.isEmpty(authcode)) {
                json.put("auth_code", authcode);
                json.put("sms_type", "09");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void send(JSONObject json) {
        showLoadDialog(this, "加载中...");
        baseHttp(json, 1, handler);
    }

    @Override
    public void getCodeScuess(BaseResponly bean) {
    }

    @Override
    public void getCodeOnFail(String msg) {
    }

    /** 注册成功即登录，与 PhoneRegisterFragment 相同 */
    @Override
    public void RergsiterOnScuess(RegsiterResopnly bean) {
        SharePerenceUntil.setSesId(this, bean.getSes_id());
        SharePerenceUntil.setLoginName(this, bean.getLogin_name());
        JPushInterface.setAlias(this, 1, bean.getLogin_name());
        showToast(this, bean.getMsg());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("flagpage", "register");
        startActivity(intent);
        finish();
    }

    @Override
    public void RegisterOnFail(String msg) {
        showToast(this, msg);
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {
    }
}
