/*
 * Runs a web-based message center inside a WebView and connects it to the native app. init() sets
 * up the toolbar, then calls web() to configure the WebView and register this activity as the
 * script object "app" before AppConsts.message_url is loaded. Page scripts call the
 * @JavascriptInterface methods to read session, login and verification data from shared
 * preferences, to set flag2, which decides what the toolbar back button does, and to open native
 * screens by function code. PDF links are downloaded with xUtils into the app's external Documents
 * folder and opened in a viewer through a FileProvider content URI.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.InvoiceWebActivity;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.PhoneActivity;
import com.solrofen.nannsmk.activity.ServicePotActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.activity.WateracountActivity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.aircard.activity.AirCardMainActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.activity.SelectTypeActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.buscode.activity.BusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.SetBusCodeActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.coupons.activity.CouponExchangeActivity;
import com.solrofen.nannsmk.function.account.ui.BalanceBaoActivity;
import com.solrofen.nannsmk.function.account.ui.RechargeCardActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BikeChangeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.BusCardListActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.OpenLinkAccountActivity;
import com.solrofen.nannsmk.function.schoolcard.ui.StudentNoActivity;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.limited.activity.LimitedMainActivity;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.union.app.util.UnionCipher;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is the single bridge object for the page, so its annotated public methods act as
 * the page's native API and may be called from the WebView's script thread rather than the UI
 * thread.
 */
public class PushMessageActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * verify and accid are copies of the stored verification flag and account id. getLoginName and
     * isCertification refresh them, and the dialog click handlers read these copies later.
     */
    String verify;
    String accid;
    /**
     * flag2 is the back-button mode. "1" (the default) steps back through WebView history and
     * finishes when there is none, "2" hands the back press to the page, and "0" finishes at once.
     * "3", set by allowCallCW, matches no branch, so a back press then does nothing.
     */
    String flag2 = "1";
    /**
     * The dialogs are fields so that their anonymous click listeners can dismiss the dialog they
     * belong to, which is only assigned after the listeners are built.
     */
    Dialog dialog, dialog2;
    Dialog sharedialog;
    String flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_message;
    }


    @Override
    protected void init() {
        toolBar.setTitle("消息");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page sets flag2 through backAppControlPage, allowCall or allowCallCW, so the
                // effect of this button can change while the page is open.
                if (flag2.equals("2")) {
                    // The page's own backPage() function handles navigation and the activity stays
                    // open.
                    webview.loadUrl("javascript:backPage();");
                } else if (flag2.equals("1")) {
                    // For example, after the user opens a message detail page from the list, the
                    // first press returns to the list and the second press closes the screen.
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        finish();
                    }
                } else if (flag2.equals("0")) {
                    finish();
                }

            }
        });
        toolBar.setRightTv("一键已读");
        toolBar.setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // readAllMessage() is a function the loaded page must define. The native side only
                // triggers it and does not see the result.
                webview.loadUrl("javascript:readAllMessage();");
            }
        });
        // web() must run before loadUrl so that script support and the "app" bridge are already in
        // place when the first page runs.
        web();
        webview.loadUrl(AppConsts.message_url);
    }

    private void web() {
        //WebView设置
        WebSettings webSettings = webview.getSettings();
        // 如果访问的页面中有Javascript，则WebView必须设置支持Javascript。
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        // File URL access, window opening, multiple windows and content access are all enabled
        // here, so pages can open popups and reach file and content URLs.
        webSettings.setAllowFileAccessFromFileURLs(true);
        //是否允许通过JS开启新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否允许支持多窗口
        webSettings.setSupportMultipleWindows(true);
        //是否允许操作文件
        webSettings.setAllowFileAccess(true);
        //启用或禁用WebView访问内容URL
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);//是否可缩放，默认true
        webSettings.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //        设置启用或禁用DOM存储API
        webSettings.setDomStorageEnabled(true);
        // Page scripts reach this activity as window.app. Only the methods marked
        // @JavascriptInterface are intended for them.
        webview.addJavascriptInterface(this, "app");
        //Tbs浏览适配
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The startsWith("alipay") test also matches "alipays:", so every URL with that
                // prefix is handed to the system instead of being loaded.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(PushMessageActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    // Returning true stops the WebView from trying to load the payment scheme
                    // itself.
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    String host = Uri.parse(AppConsts.message_url).getHost();
                    // Hosts are compared without regard to case. For example, a link on the same
                    // host as message_url stays in this WebView, while a link to any other host
                    // opens in an external browser. If message_url has no host, every web link
                    // goes outside.
                    if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                        // The URL is loaded explicitly and true is returned, so the page stays in
                        // this WebView with its bridge and settings.
                        webView.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                } else {
                    // All other schemes, such as tel: or file:, are swallowed: they are neither
                    // loaded nor handed to another app.
                    return true;
                }

            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The page's document title is passed to the activity's setTitle each time the
                // page reports one.
                setTitle(s);
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });


    }

    @JavascriptInterface
    public String getVersion() {
        String version;
        version = SystemUtils.getVersionName(PushMessageActivity.this);
        return version;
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
        startActivity(new Intent(this, CardcouponsListActivity.class));
        finish();
    }
    @JavascriptInterface
    public void jumpApplication() {
        Uri uri = Uri.parse("market://details?id=com.solrofen.nannsmk");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.tencent.android.qqdownloader");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
    @JavascriptInterface
    public String getLoginName() {
        String sesId = SharePerenceUntil.getSesId(this);
        verify = SharePerenceUntil.getVerify(this);
        accid = SharePerenceUntil.getAccId(this);
        if (sesId.equals("")) {
            dialog = DialogUtils.getNoticeDialog(this, "参加本次活动需要登录，是否登录？", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling also closes the message screen, not just the dialog.
                    finish();
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PushMessageActivity.this, LoginActivity.class);
                    // Passes action "loginout", while jumpLogin passes "login", so LoginActivity
                    // can tell the two entry paths apart.
                    intent.putExtra("action", "loginout");
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            });
            // Together with setCancelable(false) this makes the dialog modal: only its two buttons
            // can close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // For example, verify "1" and accid "A100" return the encrypted name, while verify "0"
            // or an empty accid shows the real-name dialog.
            if (!verify.equals("0") && !accid.equals("")) {
                String name = UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk);
                return name;

            } else {
                dialog2 = DialogUtils.getNoticeDialog(this, "该游戏中奖后涉及奖品发放，需要实名认证，是否继续完成实名？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog2.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order matches the isCertification codes: an unverified user ("0")
                        // goes to AuthFirstActivity first, and a verified user without an account
                        // id ("1") goes to TureName3Activity.
                        if (verify.equals("0")) {
                            Intent intent = new Intent(PushMessageActivity.this, AuthFirstActivity.class);
                            startActivity(intent);
                            finish();
                            dialog2.dismiss();
                        } else {
                            if (accid.equals("")) {
                                Intent intent = new Intent(PushMessageActivity.this, TureName3Activity.class);
                                startActivity(intent);
                                finish();
                                dialog2.dismiss();
                            }
                        }

                    }
                });
                dialog2.setCanceledOnTouchOutside(false);
                dialog2.setCancelable(false);
                dialog2.show();
            }
        }
        // The page receives null whenever a dialog was shown, so it has to treat null as "no name
        // available".
        return null;
    }
    @JavascriptInterface
    public void jumpVerify() {
        // Opens the first verification screen, matching isCertification result "0". The page stays
        // open underneath.
        Intent intent = new Intent(this, AuthFirstActivity.class);
        startActivity(intent);
    }
    @JavascriptInterface
    public void jumpVerify2() {
        // Opens the second-step verification screen, matching isCertification result "1".
        Intent intent = new Intent(this, TureName3Activity.class);
        startActivity(intent);
    }
    @JavascriptInterface
    public void jumpLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Opens login with action "login" and leaves this page open, unlike the "loginout" path in
        // getLoginName, which finishes it.
        intent.putExtra("action", "login");
        startActivity(intent);
    }
    @JavascriptInterface
    public String getUserName() {
        String loginName = SharePerenceUntil.getLoginName(this);
        if ((loginName != null) && (!loginName.equals(""))) {
            return UnionCipher.encryptDataBySM2(loginName, AppConsts.Pbk);
        } else {
            return "";
        }
    }
    @JavascriptInterface
    public String getExpressLoginName() {
        String loginName = SharePerenceUntil.getLoginName(this);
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
    public void downloadPdf(final String url) {
        // Starts the download asynchronously and returns at once. The page hears nothing about the
        // result, and the user sees either a viewer or a toast.
        downloadFile(url);

    }
    @JavascriptInterface
    public void backDeleteWebCache() {
        // Removes cookies only, through clearWebViewCache; cached page content is not cleared
        // here.
        clearWebViewCache();
    }

    @JavascriptInterface
    public String getEncryptionLoginName() {
        String loginName = SharePerenceUntil.getLoginName(this);
        if ((loginName != null) && (!loginName.equals(""))) {
            return UnionCipher.encryptDataBySM2(loginName, AppConsts.Pbk);
        } else {
            return "";
        }
    }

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
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));

        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.destroy();
        webview = null;
    }

    /**
     * The target path is the external Documents directory plus the URL's last segment, including
     * its slash. For example, ".../docs/a.pdf" gives "<Documents>/a.pdf". The URL must contain a
     * slash, because substring(-1) would throw.
     */
    private void downloadFile(final String url) {
        RequestParams requestParams = new RequestParams(url);
        // Turning off auto-rename keeps the file at exactly the computed path, which onSuccess
        // rebuilds on its own, so the two path expressions must stay identical.
        requestParams.setAutoRename(false);
        requestParams.setSaveFilePath(this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + url.substring(url.lastIndexOf("/")));
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // The downloaded file is opened by its rebuilt path rather than by result, and the
                // viewer is started straight from the download callback.
                Intent intent = getPdfFileIntent(PushMessageActivity.this, PushMessageActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + url.substring(url.lastIndexOf("/")));
                PushMessageActivity.this.startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed download only logs the error and shows a toast. The cancel, progress
                // and lifecycle callbacks below do nothing.
                ex.printStackTrace();
                showToast("文件下载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * Builds a VIEW intent for a PDF path. getUriForFile throws IllegalArgumentException unless
     * the "com.solrofen.nannsmk.fileProvider" authority is declared and its paths cover the file.
     * The read grant lets the viewer open the content URI.
     */
    public static Intent getPdfFileIntent(Context context, String param) {
        File file = new File(param);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = FileProvider.getUriForFile(context, "com.solrofen.nannsmk.fileProvider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    @JavascriptInterface
    public void getAppFuncCode(String funcCode) {
        if (funcCode.equals("my_card")) {
            Intent intent = new Intent(PushMessageActivity.this, CitizenCardActivity.class);
            // "my_card" and "card_lost" open the same screen and differ only in flagpage, "7"
            // versus "6".
            intent.putExtra("flagpage", "7");
            startActivity(intent);


        } else if (funcCode.equals("card_lost")) {
            Intent intent = new Intent(PushMessageActivity.this, CitizenCardActivity.class);
            intent.putExtra("flagpage", "6");
            startActivity(intent);


        } else if (funcCode.equals("my_order")) {
            // 跳转到我的订单
            Intent intent = new Intent(PushMessageActivity.this, BillActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("stu_card")) {
            Intent intent = new Intent(PushMessageActivity.this, StudentNoActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("mobile_chg")) {
            Intent intent = new Intent(PushMessageActivity.this, PhoneActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("water_consume")) {
            Intent intent = new Intent(PushMessageActivity.this, WateracountActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("park_consume")) {
            Intent intent = new Intent(PushMessageActivity.this, ParkManageActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("search_subway")) {
            // "search_subway" and "search_cardholder" both open QueryCardActivity, and
            // "actualizar" and "pay_NFC" both open NFCActivity.
            Intent intent = new Intent(PushMessageActivity.this, QueryCardActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("lottery_package")) {
            Intent intent = new Intent(PushMessageActivity.this, CardcouponsListActivity.class);
            intent.putExtra("flagpage", "1");
            startActivity(intent);


        } else if (funcCode.equals("lottery_exchange")) {
            Intent intent = new Intent(PushMessageActivity.this, CouponExchangeActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("net_account_chg")) {
            Intent intent = new Intent(PushMessageActivity.this, RechargeCardActivity.class);
            intent.putExtra("flag", "2");
            startActivity(intent);


        } else if (funcCode.equals("card_pre_chg")) {
            Intent intent = new Intent(PushMessageActivity.this, CardRechargeActivity.class);
            intent.putExtra("flag", "2");
            startActivity(intent);


        } else if (funcCode.equals("net_account_balance")) {
            Intent intent = new Intent(PushMessageActivity.this, BalanceBaoActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("service_branch")) {
            Intent intent = new Intent(PushMessageActivity.this, ServicePotActivity.class);
            intent.putExtra("flag", "0");
            startActivity(intent);


        } else if (funcCode.equals("actualizar")) {
            Intent intent = new Intent(PushMessageActivity.this, NFCActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("pay_NFC")) {
            Intent intent = new Intent(PushMessageActivity.this, NFCActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("search_cardholder")) {
            // 通过读卡查询
            Intent intent = new Intent(PushMessageActivity.this, QueryCardActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("app_bluetooth")) {
            Intent intent = new Intent(PushMessageActivity.this, Blt1Activity.class);
            startActivity(intent);
            // Besides opening the Bluetooth screen, this records "bluetooth" = "1" in preferences
            // after the start request.
            SharePerenceUtils.put(this, "bluetooth", "1");


        } else if (funcCode.equals("ele_invoice")) {
            Intent intent = new Intent(PushMessageActivity.this, InvoiceWebActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("card_balance")) {
            Intent intent = new Intent(PushMessageActivity.this, CardBanlanceActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("micro_mall")) {
            // 微商城
            Intent intent = new Intent(PushMessageActivity.this, WebActivity.class);
            // WebActivity is shared by several codes and told apart by flag: "20" for micro_mall,
            // "21" for crowd_funding and "31" for money.
            intent.putExtra("flag", "20");
            startActivity(intent);


        } else if (funcCode.equals("apply_card_change")) {
            Intent intent = new Intent(PushMessageActivity.this, SelectTypeActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("cargo_out")) {
            Intent intent = new Intent(PushMessageActivity.this, FindBillActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("crowd_funding")) {
            Intent intent = new Intent(PushMessageActivity.this, WebActivity.class);
            intent.putExtra("flag", "21");
            startActivity(intent);


        } else if (funcCode.equals("tsm")) {
            Intent intent = new Intent(PushMessageActivity.this, AirCardMainActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("ApplyProgress")) {
            Intent intent = new Intent(PushMessageActivity.this, ApplyQueryActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("card_audit")) {
            Intent intent = new Intent(PushMessageActivity.this, LimitedMainActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("online_consume")) {
            // The stored value decides the target: "1" opens nothing, "2" opens
            // OpenLinkAccountActivity, and any other value, including the empty default, opens
            // BusCardListActivity.
            String bus_online_open = (String) SharePerenceUtils.get(this, "bus_online_open", "");
            if (!bus_online_open.equals("") && bus_online_open.equals("1")) {
                // 值为"1"时不跳转
            } else if (!bus_online_open.equals("") && bus_online_open.equals("2")) {
                Intent intent = new Intent(PushMessageActivity.this, OpenLinkAccountActivity.class);
                startActivity(intent);


            } else {
                Intent intent = new Intent(PushMessageActivity.this, BusCardListActivity.class);
                startActivity(intent);
            }
        } else if (funcCode.equals("audit_progress")) {
            // 审核进度
            Intent intent = new Intent(PushMessageActivity.this, LimitedListActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("busQR_code")) {
            String code_flag = (String) SharePerenceUtils.get(this, "code_flag", "");
            // A non-empty code_flag other than "1" opens the QR code itself. For example, "2"
            // opens BusCodeActivity, while "" or "1" sends the user to SetBusCodeActivity to set
            // it up first.
            if (code_flag != null && !code_flag.equals("") && !code_flag.equals("1")) {
                Intent intent = new Intent(PushMessageActivity.this, BusCodeActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(PushMessageActivity.this, SetBusCodeActivity.class);
                startActivity(intent);
            }


        } else if (funcCode.equals("bike")) {
            Intent intent = new Intent(PushMessageActivity.this, BikeChangeActivity.class);
            startActivity(intent);


        } else if (funcCode.equals("money")) {
            Intent intent = new Intent(PushMessageActivity.this, WebActivity.class);
            intent.putExtra("flag", "31");
            startActivity(intent);


        }

    }

    /**
     * 清除WebView的Cookie
     */
    public void clearWebViewCache() {

        //清除Cookie
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }
}
