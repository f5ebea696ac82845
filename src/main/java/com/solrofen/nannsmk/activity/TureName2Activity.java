/*
 * Runs the phone-check step of a real-name verification flow: the user requests an SMS code for a
 * phone number, types the code, and the code check leads straight into the identity submission.
 * Each request is a JSON object whose sensitive fields are SM2-encrypted with AppConsts.Pbk, and
 * baseHttp sends it with a tag of 1, 2 or 3 and the shared handler. The handler first parses each
 * reply into ressult and detail, then branches on msg.arg1, whose cases 1 to 3 match those tags,
 * and on msg.what for the outcome. Success on tag 3 saves the identity data to preferences and
 * opens TureName3Activity, and TimeCount locks the code button for sixty seconds after a code is
 * sent.
 */
package com.solrofen.nannsmk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed because the Handler is an anonymous inner class that keeps a reference
 * to this activity.
 */
@SuppressLint("HandlerLeak")
public class TureName2Activity extends BaseTypeActivity implements OnClickListener {
    private Button bindBtn;
    private EditText edit_auth;
    private EditText et_user_phone;
    /**
     * ressult and detail are overwritten by every handler message. phone is read again from the
     * field on each click. certNo, name and userCard come from the launching Intent.
     */
    private String ressult, detail, phone, certNo,name,userCard;
    /**
     * Created at the end of onCreate. The request methods pass it to baseHttp, so they depend on
     * onCreate having finished.
     */
    private Handler handler;
    /**
     * dialog holds the notice dialog so its own button listener can dismiss it. loadDiaLog is the
     * spinner shown before a request and dismissed in the handler branches.
     */
    private Dialog dialog,loadDiaLog;
    TextView blind_verifycode_text;
    /**
     * Created in Init. It is cancelled when a code request fails and in onDestroy.
     */
    private TimeCount timecount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truename2);
        // Init looks up the views and reads the Intent extras before the handler exists. A click
        // can reach the request methods only after onCreate returns.
        initlayout();
        Init();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                JSONObject object;
                // Every message is parsed here first, so ressult and detail always reflect the
                // latest reply. If the parse fails, ressult is cleared and detail holds a
                // connection error message.
                try {
                    object = new JSONObject(msg.obj.toString());
                    ressult = object.getString("result");
                    detail = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ressult = "";
                    detail = "与服务器连接异常,请稍后再试";
                }
                // Selects the request that produced this reply: 1 sends the code, 2 checks it, 3
                // submits the identity.
                switch (msg.arg1) {
                    case 1:
                        switch (msg.what) {
                            // For the send-code request, NULL and FAILURE both show detail and
                            // call cancle(), so the code button becomes usable again.
                            case XUtilsHelper.NULL:
                                Toast.makeText(getApplicationContext(), detail, Toast.LENGTH_LONG).show();
                                // cancle() dereferences timecount, so it runs only when the timer
                                // exists.
                                if (timecount != null) {
                                    cancle();
                                }
                                loadDiaLog.dismiss();

                                break;
                            case XUtilsHelper.FAILURE:
                                showToast(TureName2Activity.this, detail);
                                if (timecount != null) {
                                    cancle();
                                }
                                loadDiaLog.dismiss();

                                break;
                            case XUtilsHelper.SUCCESS:
                                // The countdown starts only on result "0". On any other reply the
                                // button is left as it was, so the user can try again at once.
                                if (ressult.equals("0")) {
                                    showToast(TureName2Activity.this, detail);
                                    timecount.start();
                                } else if (ressult.equals("110008")) {
                                    dialog = DialogUtils.getNoticeDialog(TureName2Activity.this, detail, "确定", null,
                                            new OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            }, null);
                                    dialog.show();
                                } else {
                                    showToast(TureName2Activity.this, detail);
                                }
                                loadDiaLog.dismiss();

                                break;

                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (msg.what) {
                            case XUtilsHelper.NULL:

                                break;
                            case XUtilsHelper.FAILURE:
                                showToast(TureName2Activity.this, "与服务器连接异常,请稍后再试");
                                loadDiaLog.dismiss();

                                break;
                            case XUtilsHelper.SUCCESS:
                                // On "0" the identity request (tag 3) is sent at once, which
                                // chains this step into the final one. If the network is
                                // unavailable, nothing more is sent.
                                if (ressult.equals("0")) {
                                    // 判断是否有网络
                                    if (DialogUtils
                                            .isNetworkAvailable(getApplicationContext())) {
                                        tureName();
                                    }
                                } else if (ressult.equals("999996")) {
                                    loginDialog(TureName2Activity.this);

                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            detail, Toast.LENGTH_LONG).show();
                                }
                                loadDiaLog.dismiss();
                                break;

                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (msg.what) {
                            case XUtilsHelper.NULL:

                                break;
                            case XUtilsHelper.FAILURE:
                                showToast(TureName2Activity.this, "与服务器连接异常,请稍后再试");

                                break;
                            case XUtilsHelper.SUCCESS:
                                // The reply is parsed again here instead of using ressult, so a
                                // JSON error in this branch shows the connection toast.
                                try {
                                    JSONObject json = new JSONObject(msg.obj.toString());
                                    if (json.getString("result").equals("0")) {

                                        showToast(TureName2Activity.this, json.getString("msg"));
                                        // Saves the values that were just submitted, which are the
                                        // cert number, the name, the verified flag "1", the card
                                        // and the phone from the last verify click. The app then
                                        // moves to the password screen, and finish() removes this
                                        // screen from the back stack.
                                        SharePerenceUntil.setCertNO(getApplicationContext(),
                                                certNo);
                                        SharePerenceUntil.setName(getApplicationContext(),
                                                name);
                                        SharePerenceUntil.setVerify(
                                                getApplicationContext(), "1");
                                        SharePerenceUntil.setCardNo(getApplicationContext(), userCard);// 保存卡号
                                        SharePerenceUntil.setReservePhone(
                                                getApplicationContext(), phone);// 保存预留手机号
                                        Intent i = new Intent(
                                                getApplicationContext(),
                                                TureName3Activity.class);

                                        startActivity(i);
                                        finish();

                                    } else if (json.getString("result").equals(
                                            "999996")) {
                                        loginDialog(TureName2Activity.this);

                                    } else if (ressult.equals("110008")) {
                                        dialog = DialogUtils.getNoticeDialog(TureName2Activity.this, detail, "确定", null,
                                                new OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                }, null);
                                        dialog.show();

                                    } else {
                                        showToast(TureName2Activity.this, json.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast(TureName2Activity.this, "与服务器连接异常,请稍后再试");
                                }
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }


    /**
     * Reads name, cert_no and card_no from the launching Intent. They are used in the identity
     * request and saved on success. Also builds the timer and the loading dialog and connects the
     * listeners.
     */
    private void Init() {
        name = getIntent().getStringExtra("name");
        certNo = getIntent().getStringExtra("cert_no");
        userCard = getIntent().getStringExtra("card_no");
        // 60000 ms in total with 1000 ms ticks, so the label counts down from about 60 seconds
        // once a code is sent.
        timecount = new TimeCount(60000, 1000);
        et_user_phone = (EditText) findViewById(R.id.et_user_phone);
        edit_auth = (EditText) findViewById(R.id.edit_auth);
        edit_auth.addTextChangedListener(textatch);
        bindBtn = (Button) findViewById(R.id.mycard_btn_bind2);
        setTitle("手机号验证");
        bindBtn.setOnClickListener(this);
        blind_verifycode_text = (TextView) findViewById(R.id.tx_auth);
        blind_verifycode_text.setOnClickListener(this);
        loadDiaLog = DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_auth:
                // 发送验证码
                phone = et_user_phone.getText().toString().trim();

                if (phone.length() == 11 && UsualUtils.checkMobilephone(phone)) {
                    if (DialogUtils
                            .isNetworkAvailable(getApplicationContext())) {
                        loadDiaLog.show();
                        trueNamePhone(phone);
                    } else {
                        Toast.makeText(getApplicationContext(), "请填写格式正确的手机号码！",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请填写正确的手机号码",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mycard_btn_bind2:
                // 校验验证码
                String sms_code = edit_auth.getText().toString().trim();
                phone = et_user_phone.getText().toString().trim();
                if (phone.length() != 11) {
                    Toast.makeText(getApplicationContext(), "请输入办卡预留手机号",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if(UsualUtils.checkMobilephone(phone)){
                        if ( sms_code.length() != 6) {
                            Toast.makeText(getApplicationContext(), "请输入6位手机验证码",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            loadDiaLog.show();
                            trueNameVeify(phone, sms_code);
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "手机号格式错误",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * Base class hook left empty. Setup happens in Init, which onCreate calls directly.
     */
    @Override
    public void init() {

    }

    /**
     * Base class hook left empty. The Intent extras are read in Init instead.
     */
    @Override
    public void setIntent() {

    }

    /**
     * Stops the countdown and makes the label a clickable request prompt again, so the user can
     * ask for a new code.
     */
    private void cancle() {
        timecount.cancel();
        blind_verifycode_text.setText("获取验证码");
        blind_verifycode_text.setClickable(true);
    }

    /**
     * Builds the SMS1 request. Card number, phone and login name are SM2-encrypted with
     * AppConsts.Pbk, sms_type is fixed, and ses_id is sent as stored. Tag 1 sends the reply to the
     * first handler branch.
     */
    private void trueNamePhone(String phone1) {
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "SMS1");
            json.put("card_no", UnionCipher.encryptDataBySM2(userCard, AppConsts.Pbk));
            json.put("mobile", UnionCipher.encryptDataBySM2(phone1, AppConsts.Pbk));
            json.put("sms_type", "13");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
                    .getLoginName(getApplicationContext()), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil
                    .getSesId(getApplicationContext()));
            baseHttp(json, 1, handler);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the SMS2 request with the same login name and sms_type as SMS1, the encrypted phone
     * and the typed auth_code in plain form. It carries no card number or ses_id. Tag 2 sends the
     * reply to the second branch.
     */
    private void trueNameVeify(String phone1, String sms_code) {
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "SMS2");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
                    .getLoginName(getApplicationContext()), AppConsts.Pbk));
            json.put("sms_type", "13");
            json.put("mobile", UnionCipher.encryptDataBySM2(phone1, AppConsts.Pbk));
            json.put("auth_code", sms_code);
            baseHttp(json, 2, handler);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 实名认证
    @SuppressWarnings("deprecation")
    private void tureName() {
        // Builds U007 from the Intent extras and the phone taken at the verify click. name and
        // cert_type go in plain form, while the login name, cert number, card number and reserve
        // mobile are SM2-encrypted. Tag 3 sends the reply to the branch that saves the data.
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "U007");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
                    .getLoginName(getApplicationContext()), AppConsts.Pbk));
            json.put("name", name);
            json.put("cert_no", UnionCipher.encryptDataBySM2(certNo, AppConsts.Pbk));
            json.put("card_no", UnionCipher.encryptDataBySM2(userCard, AppConsts.Pbk));
            json.put("cert_type", "00");
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            json.put("reserve_mobile", UnionCipher.encryptDataBySM2(phone, AppConsts.Pbk));
            baseHttp(json, 3, handler);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Back leaves the flow completely. It opens MainActivity with flagpage "1" instead of
     * returning to the previous screen.
     */
    @Override
    public void setback() {
        Intent i = new Intent(getApplicationContext(),
                MainActivity.class);
        i.putExtra("flagpage", "1");
        startActivity(i);
        finish();

    }
    /**
     * Attached only to the code field. It enables the bind button once the phone has 11 characters
     * and the code has at least 6. It never disables the button, and onClick checks the lengths
     * again in any case.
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
            if (et_user_phone.getText().toString().trim().length() == 11
                    && edit_auth.getText().toString().trim().length() >= 6) {
                bindBtn.setEnabled(true);
                bindBtn.setBackgroundColor(getResources().getColor(
                        R.color.green_wzy));
            }
        }
    };

    /**
     * Drives the resend label. Each tick locks the label and shows the remaining seconds, and
     * onFinish unlocks it with a retry text and a gray background.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            blind_verifycode_text.setText("重新验证");
            blind_verifycode_text.setBackgroundColor(getResources().getColor(
                    R.color.gray_btn));
            blind_verifycode_text.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            blind_verifycode_text.setClickable(false);

            blind_verifycode_text.setBackgroundColor(getResources().getColor(
                    R.color.main_bottom_press));

            blind_verifycode_text
                    .setText(millisUntilFinished / 1000 + "秒后重新获取");

        }
    }

    /**
     * Starts the analytics page record under this activity's name. onPause closes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TureName2Activity");
    }

    /**
     * Ends the page record opened in onResume with the same name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TureName2Activity");
    }

    /**
     * Cancels the timer so no tick updates the label after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timecount != null) {
            timecount.cancel();
        }
        super.onDestroy();
    }
}
