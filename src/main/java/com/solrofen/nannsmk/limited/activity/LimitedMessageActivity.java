/*
 * Lets the user confirm identity details and then hands them to LimitedFaceVerifyActivity. Name,
 * certificate number, card number and mobile arrive as intent extras and fill the form. The user
 * then picks sex from a wheel and a region from AddressPickTask, types a street address, and
 * requests an SMS code through LimitedMessageModel. Replies come back through the
 * LimitedMessageView callbacks authCode and verifyCode, which parse JSON with result and msg keys.
 * A result of "0" on the code request starts a 60-second resend countdown; on verification it
 * forwards every field and closes this screen.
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

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.limited.model.LimitedMessageModel;
import com.solrofen.nannsmk.limited.view.LimitedMessageView;
import com.solrofen.nannsmk.wedget.wheeldiaglog.AddressPickTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitedMessageActivity extends BaseTypeActivity implements LimitedMessageView {

    /**
     * Built in onCreate only after init() has run, so init and the text watcher must not use it;
     * this activity is passed for both constructor arguments.
     */
    LimitedMessageModel model;


    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.cert)
    EditText cert;
    @BindView(R.id.select_address)
    TextView selectAddress;
    @BindView(R.id.adress)
    EditText adress;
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

    TimeCount timer;

     /**
      * Filled from extras in init. Name, cert_no and card_no are forwarded unchanged in
      * verifyCode, while mobile only seeds the phone field, whose current text is what gets sent.
      */
     String Name ;
     String cert_no ;
     String card_no ;
     String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_litmited_nmessage);
        ButterKnife.bind(this);
        initlayout();
        init();
        model = new LimitedMessageModel(this,this);
    }

    @Override
    public void init() {
        setTitle("核对身份信息");
        Intent intent = getIntent();
         Name = intent.getStringExtra("name");
         cert_no = intent.getStringExtra("cert_no");
         card_no = intent.getStringExtra("card_no");
         mobile = intent.getStringExtra("mobile");
        phone.setText(mobile);
        name.setText(Name);
        cert.setText(cert_no);
        cardNo.setText(card_no);

        // One watcher sits on the sex label and on both edit fields, so a change to any of them
        // re-evaluates whether submit can be enabled.
        sex.addTextChangedListener(textatch);
        adress.addTextChangedListener(textatch);
        authCode.addTextChangedListener(textatch);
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
            // Enables submit only when sex holds exactly one character, the typed address is
            // non-empty and the code is exactly 6 characters after trimming. For example, sex "女",
            // address "No. 5" and code "123456" enable it, but a 5-digit code does not. Nothing
            // here disables it again, so the submit branch re-checks the code length.
            if (sex.getText().toString().trim().length()==1&&adress.getText().toString().trim().length()>=1&&authCode.getText().toString().trim().length()==6){
                sumbit.setEnabled(true);
                sumbit.setBackgroundResource(R.drawable.charge_but_select);
            }
        }

    };


    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update butAuthcode once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setIntent() {

    }

    @OnClick({R.id.but_authcode, R.id.select_address, R.id.sumbit, R.id.sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_authcode:
                String phone_phone = phone.getText().toString().trim();
                // A code is requested only for an 11-character trimmed number; anything else shows
                // a toast and sends nothing.
                if (phone_phone.length()==11){
                    model.getCode(phone_phone);
                }else {
                    showToast(this,"无法获取预留手机号");
                }
                break;
            case R.id.select_address:
                onAddressPicker();
                break;
            case R.id.sex:
                onOptionPicker();
                break;
            case R.id.sumbit:
                // Only a trimmed 6-character code reaches vierfyCode, together with the phone
                // field's current text.
                if (authCode.getText().toString().trim().length()!=6){
                    showToast(this,"请输入6位验证码");
                    return;
                }
                model.vierfyCode(authCode.getText().toString().trim(),phone.getText().toString().trim());
                break;
        }
    }



    /**
     * Opens the region wheel with the province and county columns shown. A pick writes the joined
     * names into selectAddress, and an init failure shows a toast.
     */
    public void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast(LimitedMessageActivity.this,"数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county, only the province and city names are joined.
                if (county == null) {
                    selectAddress.setText(province.getAreaName() + city.getAreaName());
                } else {
                    selectAddress.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
            }
        });
        task.execute("广西壮族自治区", "南宁", "兴宁");
    }

    /**
     * Shows a non-looping two-item wheel that starts on the first entry; picking writes the item
     * into the sex label, which fires the text watcher.
     */
    public void onOptionPicker() {
        List<String> data = new ArrayList<>();
        data.add("男");
        data.add("女");

        SinglePicker<String> picker = new SinglePicker<>(this,data);
        picker.setCanLoop(false);
        picker.setLineVisible(true);//显示横线
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);//设置权重
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xff279baa);//选中文字颜色
        picker.setUnSelectedTextColor(0xff999999);//未选中文字颜色

        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                sex.setText(item);
            }
        });

        picker.show();
    }
    @Override
    public void authCode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String result = object.getString("result");
            if (result.equals("0")) {
                timer = new TimeCount(60000, 1000);
                timer.start();
                showToast(LimitedMessageActivity.this,object.getString("msg"));

            } else {
                showToast(LimitedMessageActivity.this,object.getString("msg"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void verifyCode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            showToast(LimitedMessageActivity.this,object.getString("msg"));
            if (object.getString("result").equals("0")) {
                Intent intent = new Intent(LimitedMessageActivity.this, LimitedFaceVerifyActivity.class);
                intent.putExtra("mobile",phone.getText().toString().trim());
                intent.putExtra("card_no",card_no);
                // Region and typed address are joined with no separator, e.g. "AB" and "C 5" give
                // "ABC 5".
                intent.putExtra("address",selectAddress.getText().toString().trim()+adress.getText().toString().trim());
                intent.putExtra("cert_no",cert_no);
                // Only the exact label "女" maps to "2"; any other text, including an empty label,
                // sends "1".
                if (sex.getText().toString().equals("女")){
                    intent.putExtra("sex","2");
                }else {
                    intent.putExtra("sex","1");
                }
                intent.putExtra("name",Name);
                intent.putExtra("flag","limited");


                startActivity(intent);
                finish();
            } else if (object.getString("result").equals("999996")) {
                loginDialog(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }





    /**
     * 倒计时
     */
    private class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            butAuthcode.setText("重新发送");
            butAuthcode.setTextColor(getResources().getColor(R.color.charge_but));
            butAuthcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick locks and greys the button and shows the whole seconds left by integer
            // division, e.g. 45800 ms shows 45.
            butAuthcode.setClickable(false);
            butAuthcode.setTextColor(getResources().getColor(R.color.gray_btn));
            butAuthcode.setText(millisUntilFinished / 1000 + "秒后重\n新获取");

        }
    }
}
