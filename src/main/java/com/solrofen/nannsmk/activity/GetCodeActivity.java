/*
 * Runs a two-step SMS check for one of seven flows picked by the integer extra "code": the user
 * requests a code, then submits it. init reads the extra, sets the title and, for codes 2 to 6,
 * fills and locks the phone field; onClick checks input and calls getCode or vierfyCode. Each
 * builds a signed JSON request with SM2-encrypted identifiers, posts it through XUtilsHelper, and
 * the reply reaches the Handler made in onCreate. The handler tells replies apart by msg.arg1,
 * matching the tags 1, 2 and 3 used by getCode, vierfyCode and changePhone.
 */
package com.solrofen.nannsmk.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeActivity extends BaseTypeActivity implements
        View.OnClickListener {
    /**
     * Sixty-second resend countdown, created in init and started only when a code request
     * succeeds.
     */
    private TimeCount timecount;
    /**
     * Number typed when a code is requested; it is only checked and sent, never stored for later
     * steps.
     */
    private String phone;
    private RelativeLayout iv_actionbar_left;
    private TextView getcode_auth;
    private Button getcode_next;
    private Handler handler;
    private EditText et_user_pwd;
    /**
     * Six-digit code captured on the next click and forwarded to the follow-up screen or to
     * changePhone.
     */
    private String authcode;
    private EditText et_user_phone;
    /**
     * Flow selector from the launching intent, defaulting to 0; with 0 no branch in init, getCode,
     * vierfyCode or the success dispatch matches, so requests carry no sms_type and a verified
     * code leads nowhere.
     */
    private int code;
    private TextView top_action_title;
    String detail;
    String result;
    /**
     * Number read on the next click; changePhone encrypts it as the new value and a successful
     * change saves it with SharePerenceUntil.setPhone.
     */
    private String phone1;
    /**
     * Read from the intent only for code 2 and passed on for codes 2 and 3; for code 3 it stays
     * null.
     */
    String custom_name;
    /**
     * Both input fields share this watcher, so an edit to either re-checks the pair.
     */
    private TextWatcher textatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the next button once the phone has 11 characters and the code at least 6,
            // e.g. phone "13800000000" and code "123456"; it never disables the button again, and
            // onClick demands exactly 6 code characters.
            if (et_user_phone.getText().toString().trim().length() == 11 && et_user_pwd.getText().toString().trim().length() >= 6) {
                getcode_next.setEnabled(true);
                getcode_next.setBackgroundColor(getResources().getColor(R.color.green_wzy));

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getcode);
        initlayout();
        // init runs before the handler exists, which works because the handler is only read by
        // request methods started from later clicks.
        init();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                JSONObject jo;
                super.handleMessage(msg);
                try {
                    // result and detail are fields, so they are reset first and a reply that fails
                    // to parse falls through to the error message in the branches below.
                    result = "";
                    detail = "与服务器链接异常，请稍后重试";
                    jo = new JSONObject(msg.obj.toString());
                    result = jo.getString("result");
                    detail = jo.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // arg1 selects which request the reply belongs to, and what selects success or
                // failure of the HTTP call, using XUtilsHelper's constants.
                switch (msg.arg1) {
                    case 1:

                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                showToast(GetCodeActivity.this, "与服务器链接异常，请稍后重试");

                                break;
                            case XUtilsHelper.SUCCESS:
                                if (result != null && result.equals("0")) {
                                    // The resend countdown starts only on a "0" result, so a
                                    // failed request leaves the code button clickable at once.
                                    timecount.start();
                                    showToast(GetCodeActivity.this, "手机验证码获取成功");

                                } else if (result != null && result.equals("999996")) {
                                    // "999996" leads to loginDialog in all three reply kinds
                                    // rather than a message.
                                    loginDialog(GetCodeActivity.this);
                                } else {
                                    showToast(GetCodeActivity.this, detail);
                                }
                                break;
                        }
                        break;
                    case 2:
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                showToast(GetCodeActivity.this, "与服务器链接异常，请稍后重试");
                                // The next button was disabled when the check was sent; both
                                // outcomes re-enable it so the user can retry.
                                getcode_next.setEnabled(true);
                                break;
                            case XUtilsHelper.SUCCESS:
                                getcode_next.setEnabled(true);
                                if (result.equals("0")) {

                                    Toast.makeText(getApplicationContext(), "验证成功！",
                                            Toast.LENGTH_SHORT).show();


                                    // Each flow forwards a different set of extras: codes 2 and 3
                                    // pass the intent's "login_name" as "mobile", codes 1 and 6
                                    // pass the typed phone1, code 4 passes only authcode and
                                    // sms_type, and code 5 passes nothing.
                                    if (code == 2) {


                                        Intent nextClick = new Intent(
                                                getApplicationContext(),
                                                RgisterActivity.class);
                                        nextClick.putExtra("code", code);
                                        nextClick.putExtra("mobile",getIntent().getStringExtra("login_name"));
                                        nextClick.putExtra("custom_name", custom_name);
                                        nextClick.putExtra("authcode", authcode);
                                        nextClick.putExtra("sms_type", "02");
                                        startActivity(nextClick);
                                        GetCodeActivity.this.finish();

                                    } else if (code == 1) {
                                        Intent nextClick = new Intent(
                                                getApplicationContext(),
                                                RgisterActivity.class);
                                        nextClick.putExtra("code", code);
                                        nextClick.putExtra("mobile", phone1);
                                        nextClick.putExtra("authcode", authcode);
                                        nextClick.putExtra("sms_type", "14");
                                        startActivity(nextClick);
                                        GetCodeActivity.this.finish();
                                        //注册跳转
                                    } else if (code == 3) {
                                        //登录密码修改
                                        Intent nextClick = new Intent(
                                                getApplicationContext(),
                                                SetNewPwdActivity.class);
                                        nextClick.putExtra("code", code);
                                        nextClick.putExtra("mobile",getIntent().getStringExtra("login_name"));
                                        nextClick.putExtra("custom_name", custom_name);
                                        nextClick.putExtra("authcode", authcode);
                                        nextClick.putExtra("sms_type", "06");
                                        startActivity(nextClick);
                                        GetCodeActivity.this.finish();
                                    } else if (code == 4) {
                                        // 修改支付密码跳转
                                        Intent nextClick = new Intent(
                                                getApplicationContext(),
                                                PayPassWordActivity.class);
                                        nextClick.putExtra("authcode", authcode);
                                        nextClick.putExtra("sms_type", "07");
                                        startActivity(nextClick);
                                        GetCodeActivity.this.finish();
                                    } else if (code == 5) {
                                        // 修改卡密码跳转
                                        Intent nextClick = new Intent(
                                                getApplicationContext(),
                                                CardPassWordActivity.class);
                                        startActivity(nextClick);
                                        GetCodeActivity.this.finish();

                                    } else if (code == 6) {
                                        // 重置支付密码
                                        Intent nextClick = new Intent(
                                                getApplicationContext(),
                                                RgisterActivity.class);
                                        nextClick.putExtra("code", code);
                                        nextClick.putExtra("mobile", phone1);
                                        nextClick.putExtra("authcode", authcode);
                                        startActivity(nextClick);
                                        GetCodeActivity.this.finish();
                                    } else if (code == 7) {
                                        //换绑手机
                                      changePhone();

                                    }

                                } else if (result.equals("999996")) {
                                    loginDialog(GetCodeActivity.this);
                                } else {
                                    showToast(GetCodeActivity.this, detail);
                                }
                                break;

                        }
                        break;
                    case 3:
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                showToast(GetCodeActivity.this, "与服务器链接异常，请稍后重试");

                                break;
                            case XUtilsHelper.SUCCESS:
                                if (result.equals("0")) {
                                    showToast(GetCodeActivity.this, "恭喜您，手机修改成功。");
                                    // Saves the new number locally only after the server returns
                                    // "0", so later flows compare against and send this number.
                                    SharePerenceUntil.setPhone(getApplicationContext(), phone1);
                                    finish();
                                } else if (result.equals("999996")) {
                                    loginDialog(GetCodeActivity.this);

                                } else {

                                    showToast(GetCodeActivity.this, detail);
                                }
                                break;
                        }

                        break;

                }

            }

        };

    }

    /**
     * Sends the change request after the SMS check passed, reusing authcode and the typed phone1;
     * any exception while building or sending shows a failure toast instead of crashing.
     */
    private void changePhone() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("trcode", "U045");
            jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            jo.put("change_type", "mobile");
            jo.put("change_value", UnionCipher.encryptDataBySM2(phone1,AppConsts.Pbk));
            jo.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            jo.put("auth_code", authcode);
            jo.put("sms_type", "15");
            // Tag 3 routes the reply to case 3 of the handler.
            baseHttp(jo, 3, handler);

        } catch (Exception e) {
            e.printStackTrace();
            showToast(GetCodeActivity.this, "手机修改失败，请稍后重试");
        }

    }

    @Override
    public void init() {
        // 60000 ms total with 1000 ms ticks gives a once-a-second countdown of about sixty steps.
        timecount = new TimeCount(60000, 1000);
        iv_actionbar_left = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
        iv_actionbar_left.setOnClickListener(this);
        getcode_next = (Button) findViewById(R.id.getcode_next);
        getcode_next.setOnClickListener(this);
        et_user_phone = (EditText) findViewById(R.id.et_user_phone);
        et_user_phone.addTextChangedListener(textatch);
        et_user_pwd = (EditText) findViewById(R.id.et_user_pwd);
        et_user_pwd.addTextChangedListener(textatch);
        top_action_title = (TextView) findViewById(R.id.top_action_title);
        getcode_auth = (TextView) findViewById(R.id.getcode_auth);
        getcode_auth.setOnClickListener(this);
        Intent i = getIntent();
        code = i.getIntExtra("code", 0);
        // Codes 2 to 6 prefill and lock the phone field, so the user cannot edit it; codes 1 and 7
        // leave it editable for a new number.
        if (code == 1) {
            // 注册
            top_action_title.setText("注册");

        } else if (code == 2) {
            // 忘记密码
            custom_name = i.getStringExtra("custom_name");
            top_action_title.setText("忘记密码");
            et_user_phone.setEnabled(false);
            // Shows the intent's "mobile" extra, while requests for code 2 send the separate
            // "login_name" extra as the login name.
            et_user_phone.setText(i.getStringExtra("mobile"));

        } else if (code == 3) {
            //登录密码修改
            et_user_phone.setEnabled(false);
            et_user_phone.setText(SharePerenceUntil.getPhone(getApplicationContext()));
            top_action_title.setText("修改登录密码");
        } else if (code == 4) {
            // 修改支付密码
            et_user_phone.setEnabled(false);
            et_user_phone.setText(SharePerenceUntil.getPhone(getApplicationContext()));
            top_action_title.setText("修改支付密码");
        } else if (code == 5) {
            // 修改卡密码
            et_user_phone.setEnabled(false);
            et_user_phone.setText(SharePerenceUntil.getPhone(getApplicationContext()));
            top_action_title.setText("修改卡密码");
        } else if (code == 6) {
            // 重置支付密码
            et_user_phone.setEnabled(false);
            et_user_phone.setText(SharePerenceUntil.getPhone(getApplicationContext()));
            top_action_title.setText("重置支付密码");
        } else if (code == 7) {
            // 绑定新手机
            top_action_title.setText("绑定新手机");

        }

    }

    /**
     * Drives the label of the code button; onTick keeps it unclickable and onFinish restores it.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Only text, text colour and clickability are reset here; the grey background set in
            // onTick stays.
            getcode_auth.setText("重新发送");
            getcode_auth.setTextColor(getResources().getColor(
                    R.color.orange_but));
            getcode_auth.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getcode_auth.setClickable(false);
            getcode_auth.setBackgroundColor(getResources().getColor(
                    R.color.gray_btn));
            // Whole seconds by integer division, e.g. 45500 ms left shows "45".
            getcode_auth.setText(millisUntilFinished / 1000 + "秒后重\n新获取");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_left:
                // Same logic as setback: code 1 returns to LoginActivity with action "login",
                // every other code just closes.
                if(code!=1)
                {
                    finish();
                }else {
                    Intent números = new Intent(getApplicationContext(),
                            LoginActivity.class);
                    números.putExtra("action", "login");
                    startActivity(números);

                finish();
                }

                break;
            case R.id.getcode_auth:
                phone = et_user_phone.getText().toString().trim();
                // An empty number is reported before the format check.
                if (phone.equals("") || phone.equals(null)) {
                    showToast(GetCodeActivity.this, "手机号不能为空");

                } else if (UsualUtils.checkMobilephone(phone)) {
                    // When no network is available nothing is sent and no message is shown here.
                    if (DialogUtils.isNetworkAvailable(getApplicationContext()))
                        if (code == 3 || code == 4 || code == 5 || code == 6) {
                            // Codes 3 to 6 must match the saved phone; since their field is
                            // prefilled from that same value this normally passes.
                            if (SharePerenceUntil.getPhone(getApplicationContext()).equals(phone)) {
                                getCode(phone);
                            } else {
                                showToast(GetCodeActivity.this, "手机号与注册手机号不符！");
                            }
                        } else if (code == 7) {
                            // Code 7 binds a new number, so the typed number must differ from the
                            // saved one.
                            if (!phone.equals(SharePerenceUntil.getPhone(getApplicationContext()))) {
                                getCode(phone);
                            } else {
                                showToast(getApplicationContext(), "您当前输入的手机号码与绑定的手机号码一致");
                            }
                        }else {
                            // Codes 1, 2 and 0 send the typed number without comparing it to the
                            // saved one.
                            getCode(phone);
                        }
                } else {
                    showToast(GetCodeActivity.this, "手机号格式错误");
                }
                break;
            case R.id.getcode_next:
                // 下一步验证验证码
                authcode = et_user_pwd.getText().toString().trim();
                phone1 = et_user_phone.getText().toString().trim();
                // Exactly six characters are required here, stricter than the watcher's
                // six-or-more rule that enables the button.
                if (authcode.equals(null) || authcode.equals("")
                        || authcode.length() != 6) {
                    showToast(GetCodeActivity.this, "请正确填入验证码");


                } else {
                    if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        if (UsualUtils.checkMobilephone(phone1)) {
                            vierfyCode(authcode, phone1);
                            // Disabled right after sending to block duplicate checks until the
                            // handler's case 2 re-enables it.
                            getcode_next.setEnabled(false);
                        } else {
                            showToast(GetCodeActivity.this, "手机号格式错误");
                        }
                    }

                }
                break;
        }
    }


    /**
     * Builds the code request: flow fields by code, then device fields, then key and sign over the
     * whole object, and posts it with tag 1.
     */
    private void getCode(String mobile) {
        JSONObject jo = new JSONObject();

        try {
            jo.put("trcode", "SMS1");
            // For code 1 the typed number is used as both login name and mobile; codes 3 to 6
            // ignore the argument and send the saved phone and login name.
            if (code == 1) {

                jo.put("sms_type", "14");
                jo.put("login_name", UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
                jo.put("mobile", UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
            } else if (code == 2) {
                jo.put("sms_type", "02");

                jo.put("login_name", UnionCipher.encryptDataBySM2(getIntent().getStringExtra("login_name"),AppConsts.Pbk));
                jo.put("mobile", UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
            } else if (code == 3) {
                //登录密码修改
                jo.put("sms_type", "06");

                jo.put("mobile", UnionCipher.encryptDataBySM2(SharePerenceUntil.getPhone(getApplicationContext()),AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            } else if (code == 4) {
                // 修改支付密码
                jo.put("sms_type", "07");
                jo.put("mobile", UnionCipher.encryptDataBySM2(SharePerenceUntil.getPhone(getApplicationContext()),AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            } else if (code == 5) {
                // 修改卡密码
                jo.put("sms_type", "08");
                jo.put("mobile", UnionCipher.encryptDataBySM2(SharePerenceUntil.getPhone(getApplicationContext()),AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            } else if (code == 6) {
                // 重置支付密码
                jo.put("sms_type", "09");
                jo.put("mobile",  UnionCipher.encryptDataBySM2(SharePerenceUntil.getPhone(getApplicationContext()),AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            }else if (code==7){
                //更改手机号
                jo.put("sms_type", "15");
                jo.put("mobile", UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));

            }
            try {
                // A failure reading the version name is caught here so the rest of the request is
                // still built and sent.
                jo.put("app_ver_no", UsualUtils.getVersionName(getApplicationContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jo.put("model", Build.MODEL);
            jo.put("term_sys_ver", Build.VERSION.RELEASE);

            // When getMei returns an empty string a value from testRandom1 is sent as term_id
            // instead.
            if (UsualUtils.getMei(getApplicationContext()).equals("")) {
                jo.put("term_id", UsualUtils.testRandom1());
            } else {
                jo.put("term_id", UsualUtils.getMei(getApplicationContext()));
            }
            jo.put("term_sys", "2");
            // isRootSystem returning true sends "0" and false sends "1".
            if (UsualUtils.isRootSystem()) {
                jo.put("root", "0");
            } else {
                jo.put("root", "1");
            }

            jo.put("channel", "02");

            // getSign sees the object before key and sign are added, so those two fields are not
            // part of the signed data; adding them first would change what is signed.
            JSONObject jo2 = UsualUtils.getSign(jo, AppConsts.key);
            String key = jo2.getString("key");
            String sign = jo2.getString("sign");
            jo.put("key", key);
            jo.put("sign", sign);
            // The same handler receives both outcomes; the tag passed to sendPost separates this
            // reply from the check reply.
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(jo);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the check request for the entered code, mirroring getCode's per-flow fields and
     * sms_type values, and posts it with tag 2.
     */
    private void vierfyCode(String autcode, String mobile) {
        JSONObject jo = new JSONObject();

        try {
            jo.put("trcode", "SMS2");
            jo.put("auth_code", autcode);
            if (code == 1) {
                jo.put("sms_type", "14");
                jo.put("mobile", UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
            } else if (code == 2) {
                jo.put("sms_type", "02");

                jo.put("mobile", UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(getIntent().getStringExtra("login_name"),AppConsts.Pbk));
            } else if (code == 3) {
                // 登录密码修改
                jo.put("sms_type", "06");
                jo.put("mobile", UnionCipher.encryptDataBySM2(SharePerenceUntil.getPhone(getApplicationContext()),AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            } else if (code == 4) {
                // 修改支付密码
                jo.put("sms_type", "07");
                jo.put("mobile", UnionCipher.encryptDataBySM2(SharePerenceUntil.getPhone(getApplicationContext()),AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            } else if (code == 5) {
                // 修改卡密码
                jo.put("sms_type", "08");
                jo.put("mobile",UnionCipher.encryptDataBySM2( SharePerenceUntil.getPhone(getApplicationContext()),AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            } else if (code == 6) {
                // 重置支付密码
                jo.put("sms_type", "09");
                jo.put("mobile", UnionCipher.encryptDataBySM2(SharePerenceUntil.getPhone(getApplicationContext()),AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            }else if (code == 7) {
                // 更改手机号
                jo.put("sms_type", "15");
                jo.put("mobile", UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
                jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            }
            jo.put("model", Build.MODEL);
            jo.put("term_sys_ver", Build.VERSION.RELEASE);

            // Unlike getCode, there is no fallback here when getMei is empty, and no app_ver_no
            // field.
            jo.put("term_id", UsualUtils.getMei(getApplicationContext()));

            jo.put("term_sys", "2");
            if (UsualUtils.isRootSystem()) {
                jo.put("root", "0");
            } else {
                jo.put("root", "1");
            }

            jo.put("channel", "02");

            // As in getCode, key and sign are computed before they are added to the request.
            JSONObject jo2 = UsualUtils.getSign(jo, AppConsts.key);

            String key = jo2.getString("key");
            String sign = jo2.getString("sign");
            jo.put("key", key);
            jo.put("sign", sign);

            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(jo);
            helper.sendPost(2, this);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setIntent() {

    }

    /**
     * Mirrors the back button handling in onClick, so both ways of leaving behave the same for
     * each code.
     */
    @Override
    public void setback() {
        if(code!=1)
        {
            finish();
        }else {
            Intent números = new Intent(getApplicationContext(),
                    LoginActivity.class);
            números.putExtra("action", "login");
            startActivity(números);

            finish();
        }


    }



    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so each visit is counted as
        // one span.
        MobclickAgent.onPageStart("GetCodeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GetCodeActivity");
    }
}
