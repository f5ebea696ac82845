/*
 * Shows a service authorization screen with a confirm button and an agreement line. Tapping the
 * line opens WebActivity on AppConsts.shopping_agree. Confirming stores "0" under the preference
 * key "shopping", opens WebActivity on AppConsts.shoping and then finishes this screen. Both
 * launches pass flag "33".
 */
package com.solrofen.nannsmk.function.home.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.wedget.ToolBar;

public class AuthServiceActivity extends BaseActivity {


    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.comfir)
    Button comfir;
    @BindView(R.id.agree)
    TextView agree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authservice;
    }

    @Override
    protected void init() {
        toolBar.setTitle("服务授权");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        // Html.fromHtml renders the two font tags as one line in two colours: a grey lead-in
        // followed by the agreement title in blue.
        agree.setText(Html.fromHtml("<font color='#999999'>点击上方“确认”即表示你同意</font>"+"<font color='#29a1f7'>《“爱南宁APP”用户授权协议》</font>"));

    }


    @OnClick({R.id.agree, R.id.comfir})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.agree:
                Intent intent2 = new Intent(AuthServiceActivity.this, WebActivity.class);
                intent2.putExtra("flag","33");
                intent2.putExtra("url", AppConsts.shopping_agree);
                startActivity(intent2);
                break;
            case R.id.comfir:
                SharePerenceUtils.put(this, "shopping", "0");
                Intent intent = new Intent(AuthServiceActivity.this,WebActivity.class);

                intent.putExtra("flag","33");
                intent.putExtra("url", AppConsts.shoping);
                startActivity(intent);
                // Finishing after starting the web page removes this screen from the back stack,
                // so going back from the page skips it.
                finish();
                break;
        }
    }
}
