/*
 * Screen that shows the account passed in through the "account" intent extra under a fixed title.
 * It reports page start and end to the analytics SDK on resume and pause, and the back action
 * closes it.
 */
package com.solrofen.nannsmk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.umeng.analytics.MobclickAgent;

public class WaterQueryActivity extends BaseTypeActivity {
    TextView water_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterquery);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("水费缴纳");
        water_account = (TextView) findViewById(R.id.water_account);
        String account = getIntent().getStringExtra("account");
        water_account.setText(account);

    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This start call is paired with onPageEnd in onPause under the same page name, so each
        // visit is timed.
        MobclickAgent.onPageStart("WaterQueryActivity");
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WaterQueryActivity");
    }
}
