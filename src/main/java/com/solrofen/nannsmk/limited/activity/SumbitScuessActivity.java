/*
 * Shows a waiting-for-review screen, and tapping its text opens ServicePotActivity with flag "1"
 * and closes this screen.
 */
package com.solrofen.nannsmk.limited.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.ServicePotActivity;

public class SumbitScuessActivity extends BaseTypeActivity {


    @BindView(R.id.text)
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_sumbitresult);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("等待审核");
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    @OnClick(R.id.text)
    public void onViewClicked() {
        // Finishing after the start removes this screen from the back stack.
        Intent intent = new Intent(this, ServicePotActivity.class);
        intent.putExtra("flag","1");
        startActivity(intent);
        finish();
    }
}
