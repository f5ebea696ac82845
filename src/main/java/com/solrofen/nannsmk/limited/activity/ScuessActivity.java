/*
 * Closing screen of the limited flow, with two buttons that each open another screen and close
 * this one.
 */
package com.solrofen.nannsmk.limited.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.MainActivity;
import com.solrofen.nannsmk.activity.ServicePotActivity;

public class ScuessActivity extends BaseTypeActivity {

    @BindView(R.id.service_pot)
    Button servicePot;
    @BindView(R.id.back_main)
    Button backMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_scuess);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("优待功能年审");
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    @OnClick({R.id.back_main, R.id.service_pot})
    public void onViewClicked(View view) {
        // Clicks on back_main and service_pot both land here, and the view id chooses the
        // destination.
        Intent intent;
        switch (view.getId()) {
            // Returns to MainActivity with flagpage "1" and finishes, so this screen leaves the
            // back stack.
            case R.id.back_main:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("flagpage","1");
                startActivity(intent);
                finish();
                break;
            // Opens ServicePotActivity with flag "1", also finishing this screen so back skips it.
            case R.id.service_pot:
                intent = new Intent(this, ServicePotActivity.class);
                intent.putExtra("flag","1");
                startActivity(intent);
                finish();
                break;
        }
    }
}
