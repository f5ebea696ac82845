package com.solrofen.nannsmk.buscode.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;

/**
 * Shown once the electronic citizen card is opened (SetBusCodeActivity): the card type and number
 * from the extras "type" and "elecrt_card"; the button goes on to the e-card's ride code.
 */
public class OpenCompleteActivity extends BaseActivity {
    RelativeLayout back;
    Button openBut;
    TextView name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_complete;
    }

    @Override
    protected void init() {
        String type = getIntent().getStringExtra("type");
        String card = getIntent().getStringExtra("elecrt_card");
        name.setText((type == null ? "" : type + "：") + (card == null ? "" : card));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.open_but:
                startActivity(new Intent(this, ElectrCardMainActivity.class));
                finish();
                break;
        }
    }
}
