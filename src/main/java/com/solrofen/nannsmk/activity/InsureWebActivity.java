/*
 * Hosts a web page, taken from the "url" intent extra, in a WebView and exposes this activity to
 * its script as the object "app", but only for URLs that isServerPage accepts. Navigation is
 * intercepted: alipay links go to an external app, http(s) links get their bridge re-decided and
 * load in place, and all other links are dropped. The page drives native behaviour through the
 * bridge methods: it reads session, login and verification state, opens login, verification,
 * coupon and dialer screens, and sets flag2, which decides what the back action does.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.umeng.socialize.UMShareAPI;
import com.union.app.util.UnionCipher;

public class InsureWebActivity extends BaseTypeActivity {
    @BindView(R.id.webview)
    WebView webview;
    int title_flag = 0;

    @Override
    public void init() {
        webview = (WebView) findViewById(R.id.webview);
        String url = getIntent().getStringExtra("url");
        // web() registers "app" for every page. bridgeFor must run after it so that its
        // add-or-remove decision wins, and before loadUrl because interface changes only take
        // effect on the next page load.
        web();
        bridgeFor(webview, url);
        webview.loadUrl(url);
    }

    @Override
    public void setIntent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insureweb);
        // Binding happens after setContentView, and init runs after binding so that the WebView
        // exists.
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    /**
     * A null or empty string hides the action bar, and any other text shows it. The change is
     * posted to the UI thread because bridge calls arrive on a WebView background thread.
     */
    public void hideActionBar(final String s) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout ll_action = (LinearLayout) findViewById(R.id.action_bar);
                if (s == null || s.equals("")) {
                    ll_action.setVisibility(View.GONE);
                } else {
                    ll_action.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void web() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // This unconditional registration is narrowed per URL by bridgeFor.
        webview.addJavascriptInterface(this, "app");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Starting the external intent throws when no app handles the link. In that case a
                // dialog offers to open the download page in a browser.
                if (s.startsWith("alipays:") || s.startsWith("alipay")) {
                    try {
                        InsureWebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(InsureWebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        InsureWebActivity.this.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    // Returning true stops the WebView from trying to load the alipay scheme
                    // itself.
                    return true;
                } else if (s.startsWith("http") || s.startsWith("https")) {
                    bridgeFor(webView, s);
                    webView.loadUrl(s);
                    return true;
                }
                // Links with any other scheme are consumed, and nothing happens.
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title becomes the activity title.
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    // 只有本应用服务器的页面能用 app 接口（此页是系统 WebView）
    private void bridgeFor(WebView view, String url) {
        // The "app" object is added only for server pages and removed otherwise, so every page
        // gets it or loses it according to its own URL.
        if (isServerPage(url)) {
            view.addJavascriptInterface(this, "app");
        } else {
            view.removeJavascriptInterface("app");
        }
    }

    /**
     * Cached from preferences by getLoginName and isCertification, and read again later by the
     * dialog buttons.
     */
    String verify;
    String accid;

    /**
     * The page sets this through the bridge. "1", the default, walks WebView history back; "2"
     * hands back to the page's backPage(); "0" closes the screen; "3" matches no branch in
     * setback, so back does nothing.
     */
    String flag2 = "1";

    @Override
    public void setback() {
        //返回键
        if (flag2.equals("2")) {
            webview.loadUrl("javascript:backPage();");
        } else if (flag2.equals("1")) {
            if (webview.canGoBack()) {
                // canGoBack ensures that currentIndex - 1 exists, and the bridge is set for that
                // earlier URL before going back to it.
                WebBackForwardList history = webview.copyBackForwardList();
                bridgeFor(webview, history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
                webview.goBack();//返回上个页面
                return;
            }
            finish();
        } else if (flag2.equals("0")) {
            finish();
        }
    }

    Dialog dialog;
    Dialog dialog2;
    @JavascriptInterface
    public String getVersion() {
        return SystemUtils.getVersionName(this);
    }

    @JavascriptInterface
    public void isShareLogged() {
    }

    @JavascriptInterface
    public String getUserSes_id() {
        return SharePerenceUntil.getSesId(this);
    }

    @JavascriptInterface
    public void jumpIndex() {
        finish();
    }

    @JavascriptInterface
    public void backAppControlPage(String flag) {
        flag2 = flag;
    }

    @JavascriptInterface
    public void jumpCardPackage() {
        Intent intent = new Intent(this, CardcouponsListActivity.class);
        startActivity(intent);
        finish();
    }

    @JavascriptInterface
    public void jumpApplication() {
        Uri uri = Uri.parse("market://details?id=com.solrofen.nannsmk");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.tencent.android.qqdownloader");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }
    /**
     * Has three outcomes. With no session, a login prompt is shown and null returned. With verify
     * "0" or an empty account id, a verification prompt is shown and null returned. Otherwise the
     * encrypted login name is returned. The dialogs are posted to the UI thread, and the null goes
     * back without waiting for a choice.
     */
    @JavascriptInterface
    public String getLoginName() {
        String ses_id = SharePerenceUntil.getSesId(this);
        verify = SharePerenceUntil.getVerify(this);
        accid = SharePerenceUntil.getAccId(this);
        if (ses_id.equals("")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            dialog = DialogUtils.getNoticeDialog(InsureWebActivity.this, "参加本次活动需要登录，是否登录？", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InsureWebActivity.this.finish();
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InsureWebActivity.this, LoginActivity.class);
                    intent.putExtra("action", "loginout");
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            });
            // The prompt cannot be dismissed without pressing one of its buttons, and "cancel"
            // closes the whole screen.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
                }
            });
        } else if (verify.equals("0") || accid.equals("")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            dialog2 = DialogUtils.getNoticeDialog(InsureWebActivity.this, "该游戏中奖后涉及奖品发放，需要实名认证，是否继续完成实名？", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InsureWebActivity.this.finish();
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A verify value of "0" takes precedence, so a user missing both is sent to
                    // AuthFirstActivity first.
                    if (verify.equals("0")) {
                        Intent intent1 = new Intent(InsureWebActivity.this, AuthFirstActivity.class);
                        startActivity(intent1);
                        finish();
                        dialog2.dismiss();
                    } else if (accid.equals("")) {
                        Intent intent1 = new Intent(InsureWebActivity.this, TureName3Activity.class);
                        startActivity(intent1);
                        finish();
                        dialog2.dismiss();
                    }
                }
            });
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setCancelable(false);
            dialog2.show();
                }
            });
        } else {
            // Only the encrypted form of the login name reaches the page through this method.
            return UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk);
        }
        return null;
    }

    @JavascriptInterface
    public void jumpVerify() {
        Intent intent = new Intent(this, AuthFirstActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void jumpVerify2() {
        Intent intent1 = new Intent(this, TureName3Activity.class);
        startActivity(intent1);
    }


    @JavascriptInterface
    public void jumpLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("action", "login");
        startActivity(intent);
    }

    @JavascriptInterface
    public String getUserName() {
        String loginName = SharePerenceUntil.getLoginName(this);
        // A non-empty login name is returned encrypted, and otherwise an empty string is returned.
        if (!loginName.equals("") && loginName != null) {
            return UnionCipher.encryptDataBySM2(loginName, AppConsts.Pbk);
        }
        return "";
    }

    @JavascriptInterface
    public String getExpressLoginName() {
        String loginName = SharePerenceUntil.getLoginName(this);
        // Unlike getUserName, this returns the stored login name without encryption.
        return loginName;
    }
    @JavascriptInterface
    public void allowCall() {
        flag2 = "2";
    }
    @JavascriptInterface
    public void allowCallCW() {
        flag2 = "3";
    }
    @JavascriptInterface
    public void hideNavigation(String s) {
        hideActionBar(s);
    }


    @JavascriptInterface
    public void backDeleteWebCache() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // clearCache(true) also deletes files on disk. It is posted to the UI thread
                // because WebView methods must run there.
                webview.clearCache(true);
            }
        });
    }

    /**
     * Returns "0" when not verified, "1" when verified but without an account id, and "2" when
     * both are present; for example, verify "1" with an empty accid gives "1".
     */
    @JavascriptInterface
    public String isCertification() {
        verify = SharePerenceUntil.getVerify(this);
        accid = SharePerenceUntil.getAccId(this);
        if (verify.equals("0")) {
            return "0";
        } else if (accid.equals("")) {
            return "1";
        } else {
            return "2";
        }
    }


    @JavascriptInterface
    public void CallPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        final Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to Umeng's share API so that its share and login callbacks are
        // delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and the field cleared, so no later
        // callback can reuse it.
        webview.destroy();
        webview = null;
    }
}
