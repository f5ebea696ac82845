/*
 * Shows a student's card details received as JSON from the previous screen, requests and checks a
 * verification code for the phone number, then uploads the details and opens the picture upload
 * screen. The model created in onCreate sends the requests and answers through the
 * StudentMessageView callbacks getAuthCode, verifyAuthCode and upMessage. Each callback parses a
 * JSON reply in which "result" equal to "0" means success. Values parsed in init are kept in
 * fields so the final upload sends what was shown, and a 60-second TimeCount locks the code button
 * after a code is sent.
 */
package com.solrofen.nannsmk.limited.activity;

import android.content.Intent;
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
import com.solrofen.nannsmk.limited.model.StudengMessageModel;
import com.solrofen.nannsmk.limited.view.StudentMessageView;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentMessageActivity extends BaseTypeActivity implements StudentMessageView {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.cert)
    EditText cert;
    @BindView(R.id.school)
    EditText school;
    @BindView(R.id.stu_code)
    EditText stuCode;
    @BindView(R.id.card_no)
    EditText cardNo;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.but_authcode)
    TextView butAuthcode;
    @BindView(R.id.sumbit)
    Button sumbit;

    String stu_name, phone_number, cert_no, school_name, student_code, card_number;
    TimeCount timer;
    StudengMessageModel model;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_personmessage);
        // Binding must come before init, because init writes into the bound EditTexts and
        // registers the watcher on authCode; unbound they would still be null.
        ButterKnife.bind(this);
        initlayout();
        init();
        // The model only needs to exist before the first click, and clicks cannot arrive before
        // onCreate returns.
        model = new StudengMessageModel(this, this);
    }

    @Override
    public void init() {
        setTitle("学生卡年审");
        // This is the whole reply string that StudentMessageComfirActivity.queryStudentMessage put
        // under "message".
        String message = getIntent().getStringExtra("message");
        // getString throws JSONException on the first missing key, so later fields stay null and
        // their views stay empty; the catch only logs it.
        try {
            JSONObject object = new JSONObject(message);
            stu_name = object.getString("name");
            name.setText(stu_name);
            cert_no = object.getString("cert_no");
            cert.setText(cert_no);
            school_name = object.getString("school_name");
            school.setText(school_name);
            student_code = object.getString("stu_code");
            stuCode.setText(student_code);
            card_number = object.getString("card_no");
            cardNo.setText(card_number);
            // Kept in mobile, while the code request and the upload read the number back from the
            // phone field on each click.
            mobile = object.getString("mobile");
            phone.setText(mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The watcher turns the submit button on once the code field holds six or more characters.
        authCode.addTextChangedListener(textatch);
    }

    String mobile;

    /**
     * Drives the resend countdown on authCode's button: every tick makes the button unclickable,
     * grey and showing the seconds left, and finishing restores its text, colour and clickability.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            butAuthcode.setText("重新发送");//重新获得验证码
            butAuthcode.setTextColor(getResources().getColor(R.color.charge_but));
            butAuthcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            butAuthcode.setClickable(false);
            butAuthcode.setTextColor(getResources().getColor(R.color.gray_btn));
            // Integer division truncates, e.g. 59500 ms left shows 59.
            butAuthcode.setText(millisUntilFinished / 1000 + "秒后重\n新获取");
        }
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick or onFinish calls from touching views after the screen is
        // gone.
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
                // Only exactly 11 characters after trimming request a code, e.g. an empty or
                // 10-digit field shows a toast instead.
                if (phone_number.length() == 11) {
                    model.getCode(phone_number);
                } else {
                    showToast(this, "无法获取预留手机号");
                }
                break;
            case R.id.sumbit:
                // phone_number is refreshed here because the upload in verifyAuthCode sends it.
                phone_number = phone.getText().toString().trim();
                // Exactly six characters are required here, even though the watcher enables the
                // button at six or more.
                if (authCode.getText().toString().trim().length() != 6) {
                    showToast(this, "请输入六位验证码");
                } else {
                    model.vierfyCode(authCode.getText().toString().trim(), phone.getText().toString().trim());
                }

                break;
        }
    }

    @Override
    public void getAuthCode(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getString("result").equals("0")) {
                // 60000 ms in total with a tick every 1000 ms, so the button counts down from
                // about 60 seconds.
                timer = new TimeCount(60000, 1000);
                timer.start();
                showToast(this, object.getString("msg"));
            } else {
                showToast(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void verifyAuthCode(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // The message is shown whatever the result, before the success check.
            showToast(this, object.getString("msg"));
            if (object.getString("result").equals("0")) {
                // The upload is started on a new thread, using the values captured in init plus
                // phone_number from the last submit click.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        model.upMessage(stu_name, phone_number, cert_no, school_name, student_code, card_number);
                    }
                }.start();
            } else {
                showToast(this, object.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void upMessage(String result) {
        try {
            JSONObject object = new JSONObject(result);
            showToast(this, object.getString("msg"));
            // On "0" the picture screen opens and this one finishes, so Back does not return here;
            // "999996" shows the base class's login dialog instead.
            if (object.getString("result").equals("0")) {
                startActivity(new Intent(this, UpStudentPictureActivity.class));
                finish();
            } else if (object.getString("result").equals("999996")) {
                loginDialog(StudentMessageActivity.this);
            } else {
                showToast(this, object.getString("msg"));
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
            // This only ever enables the button and never disables it, so the submit handler's own
            // length check still decides.
            if (authCode.getText().toString().trim().length() >= 6) {
                sumbit.setEnabled(true);
                sumbit.setBackgroundResource(R.drawable.charge_but_select);
            }
        }
    };

}
