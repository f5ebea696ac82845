/*
 * Lets the user replace the reserved mobile number in three server round trips through
 * SetPhoneModel. Requesting a code calls getCode, whose reply in getAuthCode starts a 60-second
 * resend countdown. Submitting calls vierfyCode, and a "0" result in verifyAuthCode triggers
 * upMessage with the phone field's text. newPhone handles that last reply, closing the screen on
 * "0" or opening loginDialog on "999996". Every reply is a JSON string with result and msg keys.
 */
package com.solrofen.nannsmk.limited.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.limited.model.SetPhoneModel;
import com.solrofen.nannsmk.limited.view.SetPhoneView;

import org.json.JSONException;
import org.json.JSONObject;

public class SetCardPoneActivity extends BaseTypeActivity implements SetPhoneView {
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.but_authcode)
    TextView butAuthcode;
    @BindView(R.id.sumbit)
    Button sumbit;

    SetPhoneModel model;
    /**
     * Refreshed from the phone field on either click. getCode is sent this value, while vierfyCode
     * and upMessage read the field again.
     */
    String phone_number;
    TimeCount timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_setnewphone);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("设置新预留手机号");
        authCode.addTextChangedListener(textatch);
        phone.addTextChangedListener(textatch);
        model = new SetPhoneModel(this, this);
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching butAuthcode after destroy.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setIntent() {

    }

    @OnClick({R.id.but_authcode, R.id.sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_authcode:
                phone_number = phone.getText().toString().trim();
                // Requires exactly 11 trimmed characters before asking for a code; otherwise it
                // shows a toast and sends no request.
                if (phone_number.length() == 11) {
                    model.getCode(phone_number);
                } else {
                    showToast(this, "请填写预留手机号");
                }
                break;
            case R.id.sumbit:
                phone_number = phone.getText().toString().trim();
                // Only the code length is checked here; the number goes out as typed, after
                // trimming.
                if (authCode.getText().toString().trim().length() != 6) {
                    showToast(this, "请输入六位验证码");
                    return;
                }
                model.vierfyCode(authCode.getText().toString().trim(), phone.getText().toString().trim());
                break;
        }
    }

    // 获取验证码返回
    @Override
    public void getAuthCode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // On result "0" the countdown starts without a toast; other results show msg.
            // Malformed JSON is only printed.
            String result = object.getString("result");
            if (result.equals("0")) {
                timer = new TimeCount(60000, 1000);
                timer.start();
            } else {
                showToast(SetCardPoneActivity.this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void verifyAuthCode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            showToast(SetCardPoneActivity.this, object.getString("msg"));
            // A "0" result moves straight to saving the number. The number is read from the field
            // when this reply arrives, so an edit made in the meantime is what gets saved.
            if (object.getString("result").equals("0")) {
                model.upMessage(phone.getText().toString().trim());
            } else {
                showToast(SetCardPoneActivity.this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void newPhone(String json) {
        try {
            JSONObject object = new JSONObject(json);
            showToast(SetCardPoneActivity.this, object.getString("msg"));
            // Result "0" closes the screen, "999996" opens loginDialog, and every other result
            // shows msg again.
            if (object.getString("result").equals("0")) {
                showToast(SetCardPoneActivity.this, object.getString("msg"));
                finish();
            } else if (object.getString("result").equals("999996")) {
                loginDialog(this);
            } else {
                showToast(SetCardPoneActivity.this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private TextWatcher textatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables submit once the phone has at least 11 and the code at least 6 trimmed
            // characters. It is never disabled here, so the submit branch still checks the code
            // length.
            if (phone.getText().toString().trim().length() >= 11 && authCode.getText().toString().trim().length() >= 6) {
                sumbit.setEnabled(true);
                sumbit.setBackgroundResource(R.drawable.charge_but_select);
            }
        }

    };

    /**
     * 倒计时
     */
    private class TimeCount extends CountDownTimer {


        /**
         * Both lengths are in milliseconds; getAuthCode passes 60000 in total with a 1000 tick.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * At the end, the button becomes a clickable resend prompt in the active color.
         */
        @Override
        public void onFinish() {
            butAuthcode.setText("重新发送");
            butAuthcode.setTextColor(getResources().getColor(R.color.charge_but));
            butAuthcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables and greys the button and shows the whole seconds left, e.g. 30400
            // ms reads 30.
            butAuthcode.setClickable(false);
            butAuthcode.setTextColor(getResources().getColor(R.color.gray_btn));
            butAuthcode.setText(millisUntilFinished / 1000 + "秒后重\n新获取");

        }
    }
}
