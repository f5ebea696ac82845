/*
 * A screen with a toolbar and a WebView. init sets the toolbar's title, back image, back action
 * and a right-hand text in the theme color.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.tencent.smtt.sdk.WebView;

public class NoticeMessageActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void init() {
        toolBar.setTitle("实名认证");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        toolBar.setRightTv("一键已读", R.color.theme_color, this);
        toolBar.setRightIvClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_message;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown, when the activity itself is
        // being destroyed, so it releases what it holds.
        webview.destroy();
    }
}
