/*
 * Hosts an external verification page in a web view and checks its outcome when the user comes
 * back. init stores name, cert and action_no and loads the url extra, and page titles replace the
 * toolbar title as they arrive. Each onRestart creates a new AuthWebModel and queries action_no.
 * QueryOnScuess then either records the verified identity and moves to TureName3Activity or shows
 * a dialog whose button closes the screen.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.auth.bean.QueryActionNoResponly;
import com.solrofen.nannsmk.function.auth.model.AuthWebModel;
import com.solrofen.nannsmk.function.auth.view.AuthWebView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.CommonDialog;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class AuthWebviewActivity extends BaseActivity implements AuthWebView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.webview)
    WebView webview;
    String action_no, name, cert;
    AuthWebModel model;

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_auth_web);
    }

    @Override
    protected void init() {
        toolBar.setTitle("实名认证");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        String url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        action_no = getIntent().getStringExtra("action_no");
        cert = getIntent().getStringExtra("cert");
        web();
        webview.loadUrl(url);
    }

    /**
     * onRestart runs only when the stopped screen returns to the front, not on first display, so
     * the query happens after the user has left the page and come back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        model = new AuthWebModel(this, this);
        // Every return sends a fresh query with a new model, so coming back twice queries twice.
        model.auth("00", name, cert, action_no);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Must run before loadUrl in init, because the page relies on JavaScript, DOM storage and
     * pop-up windows being on.
     */
    private void web() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);  //设置可以访问文件
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDomStorageEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title callback can fire when the bound field is null, so the toolbar is only
                // updated while it exists.
                if (toolBar != null) {
                    toolBar.setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void QueryOnFial(String msg) {
        showCommDialog(msg);
    }

    @Override
    public void QueryOnScuess(QueryActionNoResponly response) {
        // Only result "0" is handled; any other result leaves the screen as it is. Within it,
        // cert_status "0" completes, "1" asks for another try, "2" shows the server message, and
        // other values do nothing.
        if (response.getResult().equals("0")) {
            if (response.getCert_status().equals("0")) {
                // The identity is saved before leaving so later screens can read the verified
                // state from SharePerenceUntil.
                SharePerenceUntil.setCertNO(getApplicationContext(), cert);
                SharePerenceUntil.setName(getApplicationContext(), name);
                SharePerenceUntil.setVerify(getApplicationContext(), "1");
                Intent intent = new Intent(this, TureName3Activity.class);
                intent.putExtra("verify_way", "01");
                startActivity(intent);
                finish();
            } else if (response.getCert_status().equals("1")) {
                showCommDialog("实名未完成，再来一次");
            } else if (response.getCert_status().equals("2")) {
                showCommDialog(response.getMsg());
            }
        }
    }

    /**
     * The dialog can't be cancelled, so its button, which also finishes the activity, is the only
     * way out.
     */
    private void showCommDialog(String msg) {
        CommonDialog dialog = new CommonDialog(this, "温馨提示", msg, 1);
        dialog.setCancelable(false);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view's resources when the screen is destroyed.
        webview.destroy();
    }
}
