package com.solrofen.nannsmk.activity;

import android.os.Bundle;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;

/**
 * Old mall order detail, opened from the old mall order list (extra "orderNo").
 */
public class MallOrDetailActivity extends BaseTypeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_or_detail);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("订单详情");
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        finish();
    }
}
