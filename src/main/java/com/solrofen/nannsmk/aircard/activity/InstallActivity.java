/*
 * Reads the "aid" extra. When unknow_card is pressed, it sends the stored "seid" to
 * InstallJudgeModel, whose reply comes back in judge. A successful reply with active_flag "0"
 * opens ContributionsActivity with the activation amount. Any other flag opens InstallIngActivity,
 * but only while the BLE device reports connected. Both routes pass the AID on and close this
 * screen; a non-zero result shows the server message.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.InstallJudgeModel;
import com.solrofen.nannsmk.aircard.view.InstallJudgeView;
import com.solrofen.nannsmk.utils.SharePerenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallActivity extends BaseTypeActivity implements InstallJudgeView {


    @BindView(R.id.know_card)
    Button knowCard;
    @BindView(R.id.unknow_card)
    Button unknowCard;
/**
 * Taken from the "aid" extra in init and forwarded unchanged to whichever screen judge opens.
 */
String appid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aircardinstall);
        ButterKnife.bind(this);
        initlayout();
        init();

    }

    @Override
    public void init() {
        setTitle("蓝牙卡管理");
        Intent intent = getIntent();
        appid = intent.getStringExtra("aid");
    }

    @Override
    public void setback() {
        finish();
    }

    @OnClick({R.id.know_card, R.id.unknow_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.know_card:
                // This button only shows a fixed toast and starts no request.
                showToast(this,"这个按钮没用，不要点");
                break;
            case R.id.unknow_card:
                InstallJudgeModel model = new InstallJudgeModel(this, this);
                // "seid" is written by DeviceListActivity after a successful card read; if it was
                // never stored, an empty string is sent.
                model.installJudge((String) SharePerenceUtils.get(InstallActivity.this,"seid",""));
                break;
        }
    }

    /**
     * @describe  应用安装判断 
     **/
    @Override
    public void judge(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key throws JSONException, which is only printed, so the screen shows
            // nothing for a malformed reply.
            if (jsonObject.getString("result").equals("0")) {
                // active_amt is read for every successful reply but is used only on the activation
                // route, as the "armt" extra that ContributionsActivity displays.
                String amt = jsonObject.getString("active_amt");
                if (jsonObject.getString("active_flag").equals("0")) {//激活
                    Intent intent = new Intent(this, ContributionsActivity.class);
                    intent.putExtra("aid", appid);
                    intent.putExtra("armt", amt);
                    startActivity(intent);
                    finish();
                } else{//无需充值进入应用安装
                    // If the device is no longer connected, nothing happens and the user stays on
                    // this screen.
                    if (MyApplication.bleServiceProvider.queryDeviceState()) {
                        Intent intent = new Intent(this, InstallIngActivity.class);
                        intent.putExtra("aid", appid);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                showToast(this, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setIntent() {

    }
}
