/*
 * Bluetooth top-up entry screen. onCreate inflates the layout, binds the views and runs init,
 * which sets the title and a read-button listener; it then creates the presenter. Tapping the read
 * button calls BltCharge1Presenter.getBehavior, and the presenter can reach the button through
 * getReanBtn.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseBltActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.plkfunction.presenter.BltCharge1Presenter;
import com.solrofen.nannsmk.plkfunction.view.BltCharge1InterView;
import com.umeng.analytics.MobclickAgent;

public class BltCharge1Activity extends BaseBltActivity implements BltCharge1InterView {


    BltCharge1Presenter qcter;
    @BindView(R.id.iv_img_left)
    ImageView ivImgLeft;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.read_btn)
    Button readBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blt_charge1);
        ButterKnife.bind(this);
        init();
        initlayout();
        // Creating the presenter after init still works, because the read-button listener reads
        // qcter only when tapped, after this line has run.
        qcter = new BltCharge1Presenter(this, this);
    }

    @Override
    public void init() {
        topActionTitle.setText("蓝牙充值");

        readBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qcter.getBehavior();
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    @Override
    public Button getReanBtn() {
        return readBtn;
    }

    /**
     * Analytics page timing: onPageStart here pairs with onPageEnd in onPause under the same name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BltCharge1Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BltCharge1Activity");
    }
}
