/*
 * Shows the confirmation after a successful card payment, with a coloured notice built from HTML
 * fragments. The back action and the back_main button both start MainActivity with flag "1" and
 * close this screen.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.MainActivity;

/**
 * @ClassName ApplyPayResultActivity
 */
public class ApplyPayResultActivity extends BaseTypeActivity{

    @BindView(R.id.back_main)
    Button backMain;
    @BindView(R.id.notice)
    TextView notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applypayresult);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("提交成功");

        String str0="<font color='#333333'>您所申领的市民卡将在</font>";
        String str1="<font color='#29a1f7'>7</font>";
        String str2="<font color='#333333'>个工作日<br/>内完成审核和制卡，请耐心等待！</font>";

        // Html.fromHtml turns the font tags into coloured spans and the br tag into a line break,
        // so the 7 shows in a different colour from the surrounding text.
        notice.setText(Html.fromHtml(str0+str1+str2));
    }

    @Override
    public void setback() {
        // Same navigation as onViewClicked, so both ways out of this screen lead to MainActivity.
        Intent intent =  new Intent(this, MainActivity.class);
        intent.putExtra("flag","1");
        startActivity(intent);
        finish();

    }

    @Override
    public void setIntent() {

    }

    @OnClick(R.id.back_main)
    public void onViewClicked() {
        Intent intent =  new Intent(this, MainActivity.class);
        intent.putExtra("flag","1");
        startActivity(intent);
        finish();
    }
}
