/*
 * Shows one of two fixed help texts, chosen by the launching intent's "flag" extra. "apply", as
 * sent from ApplyCardActiity's popup, gives the card-application help, and any other value gives
 * the ride-concession help. Views must be bound before init runs, because init writes to the bound
 * TextViews.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;

public class ApplyHelpActivity extends BaseTypeActivity {
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.notice)
    TextView notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyhelp);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("帮助");
        if (getIntent().getStringExtra("flag").equals("apply")) {
            content.setText("在线申领南宁市民卡（标准卡）是由南宁市民卡公司在互联网平台提供的一项市民卡服务，市民通过身份证件、人脸识别等信息验证后，即可完成线上申领。");
            notice.setText("温馨提示：每人只能申领一张南宁市民卡标准卡。");

        } else {
            content.setText("南宁市民卡乘车优待功能开通和年审是由南宁市民卡公司在互联网平台提供的一项市民卡服务，根据国家有关政策法规文件，符合优待条件的市民可以享受相应的乘车优惠，市民通过身份证件、人脸识别等信息验证后，即可完成乘车优待功能的开通和年审（部分优待功能还需通过其他证件审核）。");
            notice.setText("温馨提示：能开通乘车优待功能的市民卡必须为记名卡，如无记名卡可通过南宁市民卡APP【申领市民卡】获取。");
        }
    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * Has no right-hand action on this screen.
     */
    @Override
    public void setIntent() {

    }
}
