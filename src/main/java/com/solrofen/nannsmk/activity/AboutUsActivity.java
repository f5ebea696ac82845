package com.solrofen.nannsmk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.utils.UsualUtils;

/**
 * 关于我们：应用名称与当前版本号
 */
public class AboutUsActivity extends BaseTypeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("关于我们");
        ((TextView) findViewById(R.id.tx_version)).setText("版本号：V" + UsualUtils.getVersionName(getApplicationContext()));
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {
    }
}
