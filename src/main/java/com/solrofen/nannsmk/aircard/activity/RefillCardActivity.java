/*
 * Asks whether the user knows the card's unlock code, carrying the aid from its launching intent.
 * The know-code button just closes the screen. The unknown-code button opens InstallIngActivity
 * with the same aid and closes this screen, but only when the BLE provider reports the device
 * connected.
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

public class RefillCardActivity extends BaseTypeActivity {
    @BindView(R.id.unknow_card)
    Button unknowCard;
    @BindView(R.id.know_card)
    Button knowCard;
    String aid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airrefillcard);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("蓝牙异形卡应用中心");
        // The aid is passed on to InstallIngActivity unchanged, even when it is null.
        aid = getIntent().getStringExtra("aid");
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {
    }

    @OnClick({R.id.know_card, R.id.unknow_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.know_card://知道解锁码
                finish();
                break;
            case R.id.unknow_card://不知道解锁码
                // When the device is not reported connected, the tap is ignored and no message is
                // shown.
                if(MyApplication.bleServiceProvider.queryDeviceState()){
                    Intent intent = new Intent(RefillCardActivity.this,InstallIngActivity.class);
                    intent.putExtra("aid",aid);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
