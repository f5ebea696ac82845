/*
 * Shows the result screen of a parking complaint with its title set, and tracks page start and end
 * through MobclickAgent. The back action opens ParkManageActivity and closes this screen.
 */
package com.solrofen.nannsmk.park.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.umeng.analytics.MobclickAgent;

public class ParkComResultActivity extends BaseTypeActivity {

    @BindView(R.id.top_action_title)
    TextView topActionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_com_result);
        // bind must run before init, because init writes to topActionTitle.
        ButterKnife.bind(this);
        init();
        initlayout();

    }

    @Override
    public void init() {
        topActionTitle.setText("申诉");
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        // Starting ParkManageActivity before finish sends the user to the management screen
        // instead of just returning to whatever launched this one.
        startActivity(new Intent(ParkComResultActivity.this,ParkManageActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ParkComResultActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ParkComResultActivity");
    }
}
