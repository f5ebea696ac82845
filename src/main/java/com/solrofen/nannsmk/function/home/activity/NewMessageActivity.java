/*
 * Shows a message web page in a WebView and registers this activity with the page's script as the
 * object "app", so the page can read session and login data, choose how back works, start
 * payments, open native screens, share, download PDFs and confirm refunds or receipts with a
 * payment password. Requests go out through baseHttp as a JSONObject whose trcode names the
 * operation. Replies come back to one of several Handlers, which parse the JSON and then load a
 * URL, show a dialog or show a toast. Fields carry state between steps: flag2 sets the back mode,
 * the share_* fields feed the share board, order_id and code last from a pay call to its result,
 * and refuse_orderinfo and comfir_url hold a page request until the password keyboard closes.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.InvoiceWebActivity;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.activity.PhoneActivity;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.activity.ServicePotActivity;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.activity.WateracountActivity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.aircard.activity.AirCardMainActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.activity.SelectTypeActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.Adbean;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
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
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.limited.activity.LimitedMainActivity;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.utils.Utils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.blankj.utilcode.util.EncryptUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Overrides the base activity's title-bar hooks: setback for back and setIntent for the right-hand
 * button. baseHttp, showToast, setTitle, setRightTitle, setRightImg, showLoadDialog, loginDialog,
 * initlayout and context are not declared here and come from BaseTypeActivity.
 */
public class NewMessageActivity extends BaseTypeActivity {
    /**
     * share_icon_url, share_url, share_intro and share_title are filled from the ad list in
     * handler case 6 and read by shareBoardlistener. Its WEIXIN and QQ branches share nothing
     * unless the icon, title and intro are all non-null and non-empty.
     */
    private String share_icon_url;
    private String share_url;
    private WebView webview;
    private String share_intro;
    private String share_title;
    /**
     * Id of the ad now shown, set from the ad list and sent with the OP11 report after a share
     * succeeds.
     */
    private String ad_id;
    /**
     * Ad beans from the last OP01 reply; jsonAd swaps in a new list on every parse and onDestroy
     * drops it.
     */
    private List<Adbean> list;
    /**
     * Result code of the last OP01 reply, kept as a field, unlike the local result strings in the
     * other handlers.
     */
    private String result;
    private String ad_url;
    /**
     * verify and accid are read again from preferences on every getLoginName and isCertification
     * call, and the dialog buttons in getLoginName read them later. A verify of "0" routes to
     * AuthFirstActivity and an empty accid routes to TureName3Activity.
     */
    String verify;
    String accid;
    /**
     * Shared by the login prompt in getLoginName and the password popup in showKeyBoard. The
     * keyboard's dismiss listener closes whatever this field holds at that moment, so the last
     * assignment wins.
     */
    Dialog dialog;
    Dialog dialog2;
    private Dialog dialog1;
    /**
     * Set back to null after either button so the next logged-out share builds a new dialog.
     */
    Dialog sharedialog;
    /**
     * Raw JSON text passed in by returnRefund. refuseGood reads the refund fields from it, and
     * handler5 parses it again for the "success" URL, so it must stay unchanged until the S104
     * reply arrives.
     */
    private String refuse_orderinfo;
    /**
     * Password field that showKeyBoard binds to kb1. Its text length only decides when to send;
     * the secret itself is read from kb1.getPinCipher.
     */
    PwdEditText et1;
    private UnionSafeNumKeyboard kb1;
    /**
     * Set by payMonney, SMBPay or microMallconfirmReeceipt. QueryOreder uses it after a "success"
     * pay result, and comfirHttp sends it with S105.
     */
    String order_id;
    /**
     * Success URL from microMallconfirmReeceipt, loaded by handler6 when S105 returns result "0".
     */
    String comfir_url;
    RechargeOrderBean bean;
    /**
     * Payment code from the page's pay call. payResult branches on it, so a pay call must run
     * before any payResult.
     */
    private String code;

    /**
     * The layout is set before init because init looks up R.id.webview inside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initlayout();
        init();
    }

    //根据H5内容判断是否隐藏导航
    public void hideActionBar(String title) {
        // Runs on the UI thread because it is reached from hideNavigation, which the page's script
        // calls. A null or empty title hides R.id.action_bar, e.g. "" gives GONE and "x" gives
        // VISIBLE.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout actionBar = (LinearLayout) findViewById(R.id.action_bar);
                if (title == null || title.equals("")) {
                    actionBar.setVisibility(View.GONE);
                } else {
                    actionBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void init() {
        webview = findViewById(R.id.webview);
        // title_flag 1 lets onReceivedTitle copy each page title into the title bar.
        title_flag = 1;
        // Settings and clients must be in place before the first URL loads, so web() runs before
        // loadUrl.
        web();
        webview.loadUrl(AppConsts.message_url);
        // Only a logged-in user (non-empty session id) gets the right-hand "一键已读" button, with
        // flag "34" so setIntent calls the page's readAllMessage().
        if (!SharePerenceUntil.getSesId(this).equals("")) {
            flag = "34";
            setRightTitle("一键已读");
        }
    }

    private String InsureSign() {
        String key = "INSURE_SIGN_KEY";
        String phone = SharePerenceUntil.getPhone(this);
        String timestamp = String.valueOf(StringUtils.getTimeFlag());
        String uuId = (String) SharePerenceUtils.get(this, "user_id", "");
        String signstr = "mobile=" + phone + "&timestamp=" + timestamp + "&uuId=" + uuId + "&key=" + key;
        String sha1str = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(signstr.getBytes(), key.getBytes()).toUpperCase().getBytes(), key.getBytes()).toUpperCase();
        String url = AppConsts.insureurl + signstr + "&sign=" + sha1str;
        return url;
    }

    private void http4(String prot_type) {

        JSONObject object = new JSONObject();
        try {

            object.put("trcode", "OP07");
            object.put("prot_type", prot_type);
            baseHttp(object, 2, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Turns on script, file and content access, zoom, DOM storage and multiple windows, registers
     * this object for the page, and installs the URL and title clients. The ad and file handlers
     * call it again after loading a new URL, which applies the same settings once more.
     */
    @SuppressLint("JavascriptInterface")
    private void web() {
        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        //暴露java类
        webview.addJavascriptInterface(this, "app");
        // Every branch returns true, so the WebView never navigates by itself. Payment-scheme URLs
        // go to an outside app, http(s) URLs are loaded by hand after bridgeFor, and URLs with any
        // other scheme are dropped.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在App内部，跳转前做相应的处理
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // When no app can handle the scheme, startActivity throws. The catch then
                    // offers to open the download page in a browser.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse
                                (url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(NewMessageActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW",
                                                alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    bridgeFor(view, url);
                    view.loadUrl(url);
                    return true;
                }

                return true;
            }
        });

        // Titles reach the title bar only while title_flag is 1, which init sets.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // With title_flag still 0 the bar keeps whatever title was set elsewhere, such as
                // the ad title from handler case 6.
                if (title_flag == 1) {
                    setTitle(title);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int i) {
                super.onProgressChanged(view, i);

            }
        });
    }
    /**
     * Receives the OP11 share-report reply. A failure shows a connection toast; a success is
     * parsed, but nothing is read from it.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case XUtilsHelper.FAILURE:
                    showToast(NewMessageActivity.this, "与服务器连接异常，请稍后再试");
                    break;
                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    /**
     * Reports a finished share with trcode OP11, the platform enum and the current ad_id. The
     * login name is encrypted with encryptDataBySM2 under AppConsts.Pbk before it is sent.
     * umShareListener.onResult calls this.
     */
    private void http(final SHARE_MEDIA share_media) {


        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "OP11");
            object.put("context", "");
            object.put("platform", share_media);
            object.put("ad_id", ad_id);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            baseHttp(object, 3, handler1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Back mode, set by the page. "2" hands back to the page's backPage(). "1", the default, walks
     * WebView history and then finishes. "0" finishes at once. "3", set by allowCallCW, matches no
     * branch in setback, so back does nothing.
     */
    String flag2 = "1";

    //根据H5设置的flag2决定返回方式
    @Override
    public void setback() {
        // Script hooks such as backAppControlPage, allowCall and allowCallCW only change flag2;
        // the effect comes here on the next back press.
        if (flag2.equals("2")) {
            webview.loadUrl("javascript:backPage();");
        } else if (flag2.equals("1")) {
            // In history mode bridgeForBack runs before goBack. With no history left the activity
            // closes instead.
            if (webview.canGoBack()) {
                bridgeForBack(webview);
                webview.goBack();
            } else {
                finish();
            }
        } else if (flag2.equals("0")) {
            finish();
        }


    }

    /**
     * Right-hand button mode. "34", set by init when logged in, marks all messages read, and "21"
     * opens AChoiceActivity with CF extras. Other values fall through to sharing. In handler case
     * 6 it also chooses between taking the first ad, for "3" to "17", and matching field id.
     */
    String flag;
    /**
     * Becomes 2 through isShareLogged; a logged-out share then asks for confirmation first. With 1
     * the share board opens at once.
     */
    int share_flag = 1;
    /**
     * 0 until init sets it to 1; onReceivedTitle only copies page titles while it is 1.
     */
    int title_flag = 0;

    //标题栏右侧按钮点击
    @Override
    public void setIntent() {
        // Order matters: "21" and "34" return before any share logic, so the right-hand button
        // never shares in those modes.
        if (flag.equals("21")) {
            Intent intent = new Intent(getApplicationContext(), AChoiceActivity.class);
            intent.putExtra("ordertype", "CF");
            intent.putExtra("orderstate", "");
            intent.putExtra("trtype", "CF");
            startActivity(intent);
            return;
        }
        // Calls a script function the page must define; the call reaches the page only through
        // this loadUrl.
        if (flag.equals("34")) {
            webview.loadUrl("javascript:readAllMessage();");
            return;
        }
        // Only a logged-out user with share_flag 2 sees the dialog. Its second button shares and
        // then closes it, and its first button just closes it.
        if (share_flag == 2) {
            if (SharePerenceUntil.getSesId(this).equals("")) {
                sharedialog = DialogUtils.getNoticeDialog(this, "尊敬的用户，您尚未登录，若好友通过您的分享成功实名注册后，您无法获得积分，建议登录后再分享", "取消", "继续分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharedialog.dismiss();
                        sharedialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share();
                        sharedialog.dismiss();
                        sharedialog = null;
                    }
                });
                sharedialog.show();
                return;
            }
        }
        share();


    }

    /**
     * Opens the share board with QQ, QZONE, WEIXIN and WEIXIN_CIRCLE. The chosen platform arrives
     * in shareBoardlistener.onclick.
     */
    private void share() {
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(shareBoardlistener).open();
    }

    /**
     * For each platform, checks that the matching client app is present, then that title, intro
     * and icon URL are set, and only then builds a UMWeb on share_url. Success, error and cancel
     * all return through umShareListener.
     */
    ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            boolean WPavailable = false;

            // The client counts as available only when MyApplication.api says it is both installed
            // and supports the API.
            if (MyApplication.api.isWXAppInstalled() && MyApplication.api.isWXAppSupportAPI()) {
                WPavailable = true;
            }

            if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                if (WPavailable) {
                    // Any one null or empty field among intro, title and icon URL gives the
                    // failure toast, e.g. a blank share_intro blocks the share even when title and
                    // icon are set.
                    if (share_intro != null && share_title != null && share_icon_url != null && !share_intro.equals("") && !share_title.equals("") && !share_icon_url.equals("")) {
                        UMWeb web = new UMWeb(share_url);
                        web.setTitle(share_title);
                        web.setThumb(new UMImage(NewMessageActivity.this, share_icon_url));
                        web.setDescription(share_intro);
                        new ShareAction(NewMessageActivity.this).withMedia(web)
                                .withText("来自南宁市民卡的分享")
                                .setCallback(umShareListener)
                                .setPlatform(share_media)
                                .share();
                    } else {
                        Toast.makeText(NewMessageActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewMessageActivity.this, "未安装微信客户端，请下载安装", Toast.LENGTH_SHORT).show();

                }
            } else if (share_media.equals(SHARE_MEDIA.QZONE) || share_media.equals(SHARE_MEDIA.QQ)) {
                if (Utils.isQQClientAvailable(getApplicationContext())) {
                    if (share_intro != null && share_title != null && share_icon_url != null && !share_intro.equals("") && !share_title.equals("") && !share_icon_url.equals("")) {

                        UMWeb web = new UMWeb(share_url);
                        web.setTitle(share_title);
                        web.setThumb(new UMImage(NewMessageActivity.this, share_icon_url));
                        web.setDescription(share_intro);
                        new ShareAction(NewMessageActivity.this).withMedia(web)
                                .withText("来自南宁市民卡的分享")
                                .setCallback(umShareListener)
                                .setPlatform(share_media)
                                .share();
                    } else {
                        Toast.makeText(NewMessageActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewMessageActivity.this, "未检测到QQ客户端，请下载安装", Toast.LENGTH_SHORT).show();

                }
            } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                UMWeb web = new UMWeb(share_url);
                web.setTitle(share_title);
                web.setThumb(new UMImage(NewMessageActivity.this, share_icon_url));
                web.setDescription(share_intro);
                new ShareAction(NewMessageActivity.this).withMedia(web)
                        .withText("来自南宁市民卡的分享")
                        .setCallback(umShareListener)
                        .setPlatform(share_media)
                        .share();
            }
        }
    };
    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Only success sends the OP11 report through http(platform); error and cancel only show a
        // toast, so the server never hears of them.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            http(platform);
            Toast.makeText(NewMessageActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(NewMessageActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(NewMessageActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Ad id that handler case 6 looks for in the list when flag is outside "3" to "17".
     */
    private String id = null;
    private String url = null;
    /**
     * URL from a result-"0" reply in handler cases 2 and 3, loaded into the WebView.
     */
    private String file_url = null;

    /**
     * Asks for the ad list with trcode OP01, channel "02" and sys_type "1". The reply goes to
     * handler, and the 6 passed to baseHttp matches handler's case 6.
     */
    public void getAdUrl(String ad_item_type) {

        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "OP01");
            object.put("channel", "02");
            object.put("ad_item_type", ad_item_type);
            object.put("sys_type", "1");
            baseHttp(object, 6, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String share_type = null;


    /**
     * Switches first on msg.arg1, whose cases 2 and 6 are the same numbers that http4 and getAdUrl
     * pass to baseHttp with this handler. Inside each case, msg.what tells success from failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 2:
                    int what1 = msg.what;
                    switch (what1) {
                        case XUtilsHelper.FAILURE:
                            showToast(NewMessageActivity.this, "与服务器连接异常，请稍后再试");
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                String result = jsonObject.getString("result");
                                String msg2 = jsonObject.getString("msg");
                                // Only result "0" loads the reply's file_url, and other results
                                // are dropped without a message. getString throws on a missing
                                // "result" or "msg" key, so a reply without "msg" loads nothing
                                // either.
                                if (result.equals("0")) {
                                    file_url = jsonObject.getString("file_url");
                                    webview.loadUrl(file_url);
                                    web();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    break;
                // Case 3 repeats case 2: load file_url on result "0" and toast on a connection
                // failure.
                case 3:
                    int what = msg.what;
                    switch (what) {
                        case XUtilsHelper.FAILURE:
                            showToast(NewMessageActivity.this, "与服务器连接异常，请稍后再试");
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                String result = jsonObject.getString("result");
                                String msg2 = jsonObject.getString("msg");
                                if (result.equals("0")) {
                                    file_url = jsonObject.getString("file_url");
                                    webview.loadUrl(file_url);
                                    web();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    break;
                // Failures under tag 6 are dropped without a toast. Only SUCCESS with result "0"
                // and a non-empty list changes the page.
                case 6:
                    if (msg.what == XUtilsHelper.SUCCESS) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            result = jsonObject.getString("result");
                            if (result.equals("0")) {

                                list = jsonAd(msg.obj.toString());
                                // This break leaves the outer switch, so an empty ad list leaves
                                // title, share fields and page as they were.
                                if (list.isEmpty()) break;
                                // Flags "3" to "17" take the first ad as is, whatever its id.
                                if (flag.equals("3") || flag.equals("4") || flag.equals("5") || flag.equals("6") || flag.equals("7") || flag.equals("8") || flag.equals("9") || flag.equals("10") || flag.equals("11") || flag.equals("12") || flag.equals("14") || flag.equals("13") || flag.equals("15") || flag.equals("16") || flag.equals("17")) {
                                    // share_flag "0" puts the share icon in the title bar; any
                                    // other value adds none.
                                    if (list.get(0).getShare_flag().equals("0")) {
                                        setRightImg(R.drawable.fenx_2x);
                                    }
                                    // Only this subset of flags replaces the title with the ad
                                    // title; the others keep the page title from onReceivedTitle.
                                    if (flag.equals("3")||flag.equals("11")||flag.equals("12")||flag.equals("16")||flag.equals("15")||flag.equals("17")||flag.equals("14")){
                                        setTitle(list.get(0).getTitle());
                                    }
                                    share_icon_url = list.get(0).getShare_icon_url();
                                    if (list.get(0).getShare_url().equals("")) {
                                        share_url = list.get(0).getAd_url();
                                    } else {
                                        share_url = list.get(0).getShare_url();
                                    }
                                    ad_url = list.get(0).getAd_url();
                                    share_intro = list.get(0).getShare_intro();
                                    share_title = list.get(0).getShare_title();
                                    ad_id = list.get(0).getAd_id();
                                    web();
                                    webview.loadUrl(ad_url);

                                } else {
                                    // Every ad whose id equals field id is applied in list order,
                                    // so with duplicates the last match sets the final fields and
                                    // URL.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getAd_id().equals(id)) {
                                            if (list.get(i).getShare_flag().equals("0")) {
                                                setRightImg(R.drawable.fenx_2x);
                                            }
                                            // is_statistics "0" logs a MobclickAgent event named
                                            // by the ad's statistics_code.
                                            if (list.get(i).getIs_statistics().equals("0")) {
                                                MobclickAgent.onEvent(NewMessageActivity.this, list.get(i).getStatistics_code());
                                            }

                                            setTitle(list.get(i).getTitle());

                                            share_icon_url = list.get(i).getShare_icon_url();
                                            if (list.get(i).getShare_url().equals("")) {
                                                share_url = list.get(i).getAd_url() + "?login_name=" + SharePerenceUntil.getLoginName(NewMessageActivity.this);
                                            } else {
                                                share_url = list.get(i).getShare_url() + "?login_name=" + SharePerenceUntil.getLoginName(NewMessageActivity.this);
                                            }
                                            ad_url = list.get(i).getAd_url();
                                            share_intro = list.get(i).getShare_intro();
                                            share_title = list.get(i).getShare_title();
                                            ad_id = list.get(i).getAd_id();
                                            web();
                                            webview.loadUrl(ad_url);
                                        }
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Replaces field list with a new ArrayList and fills it from the reply's "list" array.
     * getString throws on any of the seventeen keys that is missing, and a bean is added only
     * after all its keys are read. After the catch the method returns what it had parsed so far,
     * e.g. a bad third item yields two beans.
     */
    public List<Adbean> jsonAd(String jsonString) {
        list = new ArrayList<>();
        Adbean adbean;
        try {
            JSONObject object = new JSONObject(jsonString);
            // A reply without a "list" array throws here and returns an empty list, which handler
            // case 6 skips.
            JSONArray array = object.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                adbean = new Adbean();
                adbean.setAd_url(jsonObject.getString("ad_url"));
                adbean.setFile_url(jsonObject.getString("file_url"));
                adbean.setIntro(jsonObject.getString("intro"));
                adbean.setItem_type(jsonObject.getString("item_type"));
                adbean.setOrd_no(jsonObject.getString("ord_no"));
                adbean.setShare_flag(jsonObject.getString("share_flag"));
                adbean.setShare_icon_url(jsonObject.getString("share_icon_url"));
                adbean.setShare_intro(jsonObject.getString("share_intro"));
                adbean.setShare_title(jsonObject.getString("share_title"));
                adbean.setThumb_height(jsonObject.getString("thumb_height"));
                adbean.setThumb_url(jsonObject.getString("thumb_url"));
                adbean.setThumb_width(jsonObject.getString("thumb_width"));
                adbean.setTitle(jsonObject.getString("title"));
                adbean.setAd_id(jsonObject.getString("ad_id"));
                adbean.setStatistics_code(jsonObject.getString("statistics_code"));
                adbean.setIs_statistics(jsonObject.getString("is_statistics"));
                adbean.setShare_url(jsonObject.getString("share_url"));
                list.add(adbean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Gives the page the app's version name.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public String getVersion() {
        return SystemUtils.getVersionName(NewMessageActivity.this);
    }

    /**
     * Gives the page the stored session id; init treats an empty one as logged out.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public String getUserSes_id() {
        return SharePerenceUntil.getSesId(this);
    }

    /**
     * Lets the page close this activity.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jumpIndex() {
        finish();
    }

    /**
     * The page may set flag2 to any string; setback only acts on "0", "1" and "2".
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void backAppControlPage(String flag) {
        flag2 = flag;
    }

    /**
     * Opens the coupon list and closes this page, so back from the list does not come here.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jumpCardPackage() {
        Intent intent = new Intent(NewMessageActivity.this, CardcouponsListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the store details page for this app's package, and setPackage limits the intent to the
     * one store app named there. NEW_TASK starts it in a separate task.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jumpApplication() {
        Uri uri = Uri.parse("market://details?id=" + "com.solrofen.nannsmk");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.tencent.android.qqdownloader");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns the encrypted login name only when the user has a session, verify is not "0" and
     * accid is set. Otherwise it shows a non-cancellable dialog and returns null to the page.
     * Cancel closes this activity. Confirm opens LoginActivity with action "loginout", or the
     * matching verification screen, and also closes this one.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public String getLoginName() {
        String ses_id = SharePerenceUntil.getSesId(this);
        verify = SharePerenceUntil.getVerify(this);
        accid = SharePerenceUntil.getAccId(this);
        if (ses_id.equals("")) {
            dialog = DialogUtils.getNoticeDialog(this, "参加本次活动需要登录，是否登录？", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewMessageActivity.this, LoginActivity.class);
                    intent.putExtra("action", "loginout");
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return null;
        }

        // Runs only for logged-in users, since the session check above returns first.
        if (verify.equals("0") || accid.equals("")) {
            dialog2 = DialogUtils.getNoticeDialog(this, "该游戏中奖后涉及奖品发放，需要实名认证，是否继续完成实名？", "取消", "确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            dialog2.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // verify is checked first, so a user with verify "0" and an empty
                            // accid is sent to AuthFirstActivity, not TureName3Activity.
                            if (verify.equals("0")) {
                                Intent intent = new Intent(NewMessageActivity.this, AuthFirstActivity.class);
                                startActivity(intent);
                                finish();
                                dialog2.dismiss();
                                return;
                            }
                            if (accid.equals("")) {
                                Intent intent = new Intent(NewMessageActivity.this, TureName3Activity.class);
                                startActivity(intent);
                                finish();
                                dialog2.dismiss();
                                return;
                            }

                        }
                    });
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setCancelable(false);
            dialog2.show();
            return null;
        }
        // Reached only when both checks pass. The plain login name is encrypted with
        // encryptDataBySM2 under AppConsts.Pbk.
        String Signature = UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk);
        return Signature;
    }

    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jumpVerify() {
        Intent intent = new Intent(NewMessageActivity.this, AuthFirstActivity.class);
        startActivity(intent);


    }

    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jumpVerify2() {
        Intent intent = new Intent(NewMessageActivity.this, TureName3Activity.class);
        startActivity(intent);

    }

    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void jumpLogin() {
        Intent intent = new Intent(NewMessageActivity.this, LoginActivity.class);
        intent.putExtra("action", "login");
        startActivity(intent);


    }

    /**
     * An empty login name gives ""; any other name gives its encrypted form under AppConsts.Pbk.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public String getUserName() {
        String num = SharePerenceUntil.getLoginName(this);
        if (!(num.equals("") || null == num)) {
            String Signature = UnionCipher.encryptDataBySM2(num, AppConsts.Pbk);
            return Signature;
        }
        return "";
    }

    /**
     * Unlike getUserName and getEncryptionLoginName, this returns the login name unencrypted.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public String getExpressLoginName() {
        return SharePerenceUntil.getLoginName(this);
    }

    /**
     * Hands back presses to the page's backPage() from now on.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void allowCall() {
        flag2 = "2";
    }

    /**
     * Sets back mode "3", for which setback has no branch.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void allowCallCW() {
        flag2 = "3";
    }

    /**
     * Makes the next logged-out share ask for confirmation first; nothing here sets share_flag
     * back to 1.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void isShareLogged() {
        share_flag = 2;
    }

    /**
     * The file is saved under the app's external Documents folder and then opened as a PDF; see
     * downloadFile.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void downloadPdf(String pdfUrl) {

        downloadFile(pdfUrl);


    }

    /**
     * Any non-empty string shows the action bar; null or "" hides it.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void hideNavigation(String nab) {
        hideActionBar(nab);

    }

    /**
     * Goes to clearWebViewCache, which removes cookies only.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void backDeleteWebCache() {
        clearWebViewCache();

    }

    /**
     * Same as getUserName: "" for an empty login name, otherwise the name encrypted with
     * encryptDataBySM2 under AppConsts.Pbk.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public String getEncryptionLoginName() {
        String num = SharePerenceUntil.getLoginName(this);
        if (!(num.equals("") || null == num)) {
            String Signature = UnionCipher.encryptDataBySM2(num, AppConsts.Pbk);
            return Signature;
        }
        return "";
    }

    /**
     * Returns "0" when verify is "0", "1" when verify passes but accid is empty, and "2"
     * otherwise. The checks run in the same order as in getLoginName.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public String isCertification() {
        verify = SharePerenceUntil.getVerify(this);
        accid = SharePerenceUntil.getAccId(this);
        if (verify.equals("0")) {
            return "0";
        } else if (accid.equals("")) {
            return "1";
        }
        return "2";
    }


    /**
     * ACTION_DIAL only opens the dialer with "tel:" plus the number filled in; nothing is dialled
     * until the user presses call.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void CallPhone(String mobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        startActivity(intent);

    }

    /**
     * Parses the page's order JSON, keeps order_id and code in fields for later steps, and starts
     * PayUtils with the WebView. A missing key throws JSONException back to the script call before
     * any payment starts.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void payMonney(String info) throws JSONException {
        final JSONObject object = new JSONObject(info);
        // success_url, fail_url and code go into preferences. payResult reads success_url back
        // from there, so the values survive a trip to an outside payment app.
        SharePerenceUtils.put(this, "success_url", object.getString("success"));
        SharePerenceUtils.put(this, "fail_url", object.getString("fail"));
        SharePerenceUtils.put(this, "code", object.getString("code"));
        bean = new RechargeOrderBean();
        order_id = object.getString("order_id");
        bean.setOrder_id(object.getString("order_id"));
        bean.setTr_amt(object.getString("tr_amt"));
        code = object.getString("code");
        new PayUtils(this, bean, code, webview).startPay();


    }

    /**
     * Same steps as payMonney: store success, fail and code, keep order_id and code, and start
     * PayUtils with the WebView.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void SMBPay(String info) throws JSONException {

        JSONObject object = new JSONObject(info);
        SharePerenceUtils.put(this, "success_url", object.getString("success"));
        SharePerenceUtils.put(this, "fail_url", object.getString("fail"));
        SharePerenceUtils.put(this, "code", object.getString("code"));
        bean = new RechargeOrderBean();
        order_id = object.getString("order_id");
        bean.setOrder_id(object.getString("order_id"));
        bean.setTr_amt(object.getString("tr_amt"));
        code = object.getString("code");

        new PayUtils(this, bean, code, webview).startPay();


    }

    /**
     * A payment outcome arrives as the extra "pay_result". A null data skips everything.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            // getExtras can be null when data carries no extras, and getString on it would then
            // throw.
            String result = bundle.getString("pay_result");
            // Without a "pay_result" the result is handed to UMShareAPI, which the share flow
            // started.
            if (result == null) {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                return;
            }
            // Matching ignores case. "success" shows a loading dialog and asks the server for the
            // order state, while "fail" and "cancel" only show a toast; any other value does
            // nothing.
            if (result.equalsIgnoreCase("success")) {
                showLoadDialog(this, "正在支付中...");
                QueryOreder(order_id);
            } else if (result.equalsIgnoreCase("fail")) {
                showToast(this, "支付失败");
            } else if (result.equalsIgnoreCase("cancel")) {
                showToast(this, "已取消支付");
            }
        }


    }

    /**
     * Receives the WC03 order-state reply. Only pay_state "2" goes on to payResult; "3", other
     * states and failures leave the page as it is.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A reply without "pay_state" throws here, and the catch then skips
                        // payResult.
                        if (jsonObject.getString("pay_state").equals("2")) {
                            payResult();
                        } else if (jsonObject.getString("pay_state").equals("3")) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Asks for the order state with trcode WC03, sending the encrypted login name, the order id
     * and the session id. The reply goes to handler2.
     */
    private void QueryOreder(String order_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "WC03");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));

            jsonObject.put("order_id", order_id);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(this));
            baseHttp(jsonObject, 1, handler2);
        } catch (JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys and nulls the WebView. handler5, handler6 and payResult check webview for null, so
     * replies that arrive late skip loading a URL.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.destroy();
        webview = null;
        list = null;
    }

    /**
     * Keeps the refund JSON and opens the password keyboard with flag "1". A full PIN then runs
     * verifyPwd and, on success, refuseGood.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void returnRefund(final String refuse_orderinfo) {
        this.refuse_orderinfo = refuse_orderinfo;
        // Script calls arrive off the UI thread, so the dialog and keyboard are built inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyBoard("1");
            }
        });

    }

    /**
     * flag "1" ends in verifyPwd then refuseGood for a refund, and any other value, here "2", ends
     * in comfirHttp for a receipt confirmation. A mod_pay_pwd of "0", which is also the default
     * when the key is missing, opens RgisterActivity with code 6 and shows no keyboard.
     */
    private void showKeyBoard(final String flag) {
        // Read again on every call, so a value saved after RgisterActivity takes effect on the
        // page's next request.
        String mod_pay_pwd = (String) SharePerenceUtils.get(this, "mod_pay_pwd", "0");
        if (mod_pay_pwd.equals("0")) {
            Intent intent = new Intent(this, RgisterActivity.class);
            intent.putExtra("code", 6);
            intent.putExtra("mobile", "");
            intent.putExtra("authcode", "");
            startActivity(intent);
        } else {

            // The popup layout is inflated with no parent and set as the dialog window's content
            // after show().
            View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_bottom, null);
            dialog = new AlertDialog.Builder(this).create();// 创建对话框
            et1 = (PwdEditText) view.findViewById(R.id.pet_pwd);
            TextView textView = (TextView) view.findViewById(R.id.Text_Input);
            textView.setText("请输入支付密码");
            // Builds the secure number keyboard with length 6 and the AppConsts.Pbk key.
            // verifyPwd, refuseGood and comfirHttp read getPinCipher from this same kb1 instance.
            kb1 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
            kb1.boundEditText(et1);
            kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
            dialog.show();
            dialog.getWindow().setContentView(view);
            // When the keyboard closes, it also closes the popup. Only a PIN of six or more
            // characters sends a request, so closing early sends nothing.
            kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (NewMessageActivity.this.dialog.isShowing()) {
                        NewMessageActivity.this.dialog.dismiss();
                    }
                    // et1 is read after the keyboard is dismissed, e.g. five digits entered and
                    // the keyboard closed means no request.
                    if (et1.getText().toString().length() >= 6) {
                        if (flag.equals("1")) {
                            verifyPwd();
                        } else {
                            comfirHttp();
                        }
                    }
                }
            });
            // The popup and keyboard close each other, and the isShowing checks stop the two
            // listeners from calling dismiss back and forth.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (kb1.isShowing()) {
                        kb1.dismiss();
                    }
                }
            });
            // Only afterTextChanged acts; the other two callbacks are empty because the
            // TextWatcher interface requires them.
            et1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The sixth character closes both popup and keyboard. The keyboard's dismiss
                    // listener then sends the request, so the popup needs no confirm button.
                    if (et1.getText().toString().length() >= 6) {
                        NewMessageActivity.this.dialog.dismiss();
                        kb1.dismiss();
                    }
                }
            });
        }
    }

    //验证支付密码
    public void verifyPwd() {
        // Checks the payment password with trcode N005, sending the keyboard's PIN cipher, the
        // session id and the encrypted login name. handler4 receives the reply and calls
        // refuseGood on result "0".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "N005");
            jsonObject.put("pay_pwd", kb1.getPinCipher());
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(this));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            baseHttp(jsonObject, 1, handler4);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the S104 refund request from refuse_orderinfo and sends the same PIN cipher again.
     * tr_amt is encrypted with encryptDataBySM2, while the other order fields go as given. A
     * missing field throws inside the try, and no request is sent.
     */
    public void refuseGood() {

        try {
            JSONObject jsonObject = new JSONObject(refuse_orderinfo);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("trcode", "S104");
            jsonObject1.put("pay_pwd", kb1.getPinCipher());
            jsonObject1.put("detail_id", jsonObject.getString("detail_id"));
            jsonObject1.put("order_id", jsonObject.getString("order_id"));
            jsonObject1.put("refund_type", jsonObject.getString("refund_type"));
            jsonObject1.put("refund_reason", jsonObject.getString("refund_reason"));
            // Of the refund fields, only the amount is encrypted, with the same AppConsts.Pbk key
            // as the login name.
            jsonObject1.put("tr_amt", UnionCipher.encryptDataBySM2(jsonObject.getString("tr_amt"), AppConsts.Pbk));
            jsonObject1.put("deliver", jsonObject.getString("deliver"));
            jsonObject1.put("deliver_num", jsonObject.getString("deliver_num"));
            jsonObject1.put("ses_id", SharePerenceUntil.getSesId(this));
            jsonObject1.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            baseHttp(jsonObject1, 1, handler5);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wrong-password dialog, shared by handler4 and handler6.
     */
    private Dialog noticeDialog1;
    /**
     * Handles the N005 password check: "0" goes on to the refund. "809009" reports a wrong
     * password with the remaining tries. "809034" and "809033" show the same frozen-account
     * notice, "999996" opens the base login dialog, and any other code shows the server's msg.
     */
    private Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String result = jsonObject.getString("result");
                        String msg2 = jsonObject.getString("msg");
                        // The refund request is sent only after the password check passes, never
                        // before.
                        if (result.equals("0")) {
                            refuseGood();
                        } else if (result.equals("809009")) {
                            // A missing leave_input_count makes the inner catch skip building a
                            // new dialog, and the show() below then uses whatever noticeDialog1
                            // held before.
                            try {
                                noticeDialog1 = DialogUtils.getNoticeDialog(NewMessageActivity.this, "支付密码错误，您还可以输入" + jsonObject.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(NewMessageActivity.this, PassWordCtrlActivity.class);
                                        startActivity(intent);
                                        noticeDialog1.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeDialog1.dismiss();
                                        showKeyBoard("1");

                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // "忘记密码" opens PassWordCtrlActivity, and "重新输入" reopens the keyboard
                            // with "1" so the refund flow starts again.
                            noticeDialog1.show();
                        } else if (result.equals("809034")) {
                            // The frozen-account notice has one button, since the second label and
                            // listener are null.
                            dialog1 = DialogUtils.getNoticeDialog(NewMessageActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }, null);
                            dialog1.show();
                        } else if (result.equals("809033")) {
                            dialog1 = DialogUtils.getNoticeDialog(NewMessageActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }, null);
                            dialog1.show();
                        } else if (result.equals("999996")) {

                            // loginDialog is inherited from the base activity.
                            loginDialog(NewMessageActivity.this);

                        } else {
                            Toast.makeText(NewMessageActivity.this, msg2, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case XUtilsHelper.FAILURE:
                    showToast(NewMessageActivity.this, "与服务器连接异常，请稍后再试");
                    break;
            }
        }
    };
    /**
     * Handles the S104 refund reply: the server's msg is shown either way. Only result "0" loads
     * the "success" URL from refuse_orderinfo, and connection failures are not handled.
     */
    private Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.SUCCESS:
                    try {
                        final JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // refuse_orderinfo is parsed again here, so a reply that arrives after a
                        // second returnRefund call uses the newer request's success URL.
                        final JSONObject thirdobject = new JSONObject(refuse_orderinfo);
                        if (jsonObject.getString("result").equals("0")) {
                            showToast(NewMessageActivity.this, jsonObject.getString("msg"));
                            if (webview != null) {
                                webview.loadUrl(thirdobject.getString("success"));
                            }
                        } else {
                            showToast(NewMessageActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * A "1" under WX_flag runs payResult. Removing the key afterwards means it fires once for each
     * time the value is set.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The default "" means an unset key does nothing.
        String wx_flag = (String) SharePerenceUtils.get(this, "WX_flag", "");
        if (wx_flag.equals("1")) {
            payResult();
            SharePerenceUtils.remove(this, "WX_flag");
        }
    }

    /**
     * Finishes a payment according to the code saved by the pay call. A null webview, after
     * onDestroy, returns at once.
     */
    public void payResult() {
        if (webview == null) {
            return;
        }
        // Codes "110025" and "110032" load the stored success_url. "110316" shows a toast and
        // opens the CF order list, and any other code does nothing.
        if (code.equals("110025") || code.equals("110032")) {
            webview.loadUrl((String) SharePerenceUtils.get(this, "success_url", ""));
        } else if (code.equals("110316")) {
            Toast.makeText(this, "恭喜您，支持成功！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, AChoiceActivity.class);
            intent.putExtra("ordertype", "CF");
            intent.putExtra("orderstate", "");
            intent.putExtra("trtype", "CF");
            startActivity(intent);

        }
    }

    /**
     * Keeps the page's success URL and order id, then opens the keyboard with flag "2" so a full
     * PIN sends S105. A malformed info string is caught and no keyboard appears.
     */
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void microMallconfirmReeceipt(String info) {
        try {
            JSONObject object = new JSONObject(info);
            comfir_url = object.getString("success");
            order_id = object.getString("order_id");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showKeyBoard("2");

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the S105 receipt-confirmation reply. The codes match handler4, but "0" shows msg and
     * loads comfir_url, and the retry button reopens the keyboard with "2". Connection failures
     * are not handled.
     */
    private Handler handler6 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String result = jsonObject.getString("result");
                        String msg2 = jsonObject.getString("msg");
                        // "result" is read twice: once into the local and once again here; both
                        // give the same string.
                        if (jsonObject.getString("result").equals("0")) {
                            showToast(NewMessageActivity.this, jsonObject.getString("msg"));
                            if (webview != null) {
                                webview.loadUrl(comfir_url);
                            }
                        } else if (result.equals("809009")) {
                            try {
                                noticeDialog1 = DialogUtils.getNoticeDialog(NewMessageActivity.this, "支付密码错误，您还可以输入" + jsonObject.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(NewMessageActivity.this, PassWordCtrlActivity.class);
                                        startActivity(intent);
                                        noticeDialog1.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        noticeDialog1.dismiss();
                                        showKeyBoard("2");

                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            noticeDialog1.show();
                        } else if (result.equals("809034")) {
                            dialog1 = DialogUtils.getNoticeDialog(NewMessageActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }, null);
                            dialog1.show();
                        } else if (result.equals("809033")) {
                            dialog1 = DialogUtils.getNoticeDialog(NewMessageActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }, null);
                            dialog1.show();
                        } else if (result.equals("999996")) {

                            loginDialog(NewMessageActivity.this);

                        } else {
                            Toast.makeText(NewMessageActivity.this, msg2, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Confirms receipt with trcode S105, sending order_id, the keyboard's PIN cipher, the session
     * id and the encrypted login name. handler6 receives the reply.
     */
    private void comfirHttp() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "S105");
            jsonObject.put("order_id", order_id);
            jsonObject.put("pay_pwd", kb1.getPinCipher());
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(this));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            baseHttp(jsonObject, 1, handler6);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //下载PDF
    private void downloadFile(final String path) {
        // The URL must contain "/". With none, lastIndexOf gives -1 and substring(-1) throws
        // before the download starts.
        RequestParams params = new RequestParams(path);
        params.setAutoRename(false);
        params.setSaveFilePath(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + path.substring(path.lastIndexOf("/")));
        // Only success and error act: success opens the saved file in a PDF viewer, and error
        // shows a toast. The progress callbacks are left empty.
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Intent intent = getPdfFileIntent(context, context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + path.substring(path.lastIndexOf("/")));
                startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Toast.makeText(NewMessageActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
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

    //跳转至Pdf
    public static Intent getPdfFileIntent(Context context, String param) {
        // Wraps the path in a content URI so another app can read it. READ_URI_PERMISSION grants
        // that access, and NEW_TASK allows a start from outside an activity.
        File file = new File(param);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The authority must match a FileProvider declared for this app, and the file must lie
        // under one of its paths. Otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.solrofen.nannsmk.fileProvider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        return intent;

    }

    //点击跳转页面
    @SuppressLint("JavascriptInterface")
    @android.webkit.JavascriptInterface
    public void getAppFuncCode(String code) {
        // Maps the page's function code to a native screen, and unknown codes do nothing. Some
        // codes share a target: "actualizar" and "pay_NFC" both open NFCActivity, and
        // "search_subway" and "search_cardholder" both open QueryCardActivity.
        if (code.equals("my_card")) {
            Intent intent = new Intent(this, CitizenCardActivity.class);
            intent.putExtra("flagpage", "7");
            startActivity(intent);
        } else if (code.equals("card_lost")) {
            Intent intent = new Intent(this, CitizenCardActivity.class);
            intent.putExtra("flagpage", "6");
            startActivity(intent);
        } else if (code.equals("my_order")) {
            Intent intent = new Intent(this, BillActivity.class);
            startActivity(intent);
        } else if (code.equals("stu_card")) {
            Intent intent = new Intent(this, StudentNoActivity.class);
            startActivity(intent);
        } else if (code.equals("mobile_chg")) {
            Intent intent = new Intent(this, PhoneActivity.class);
            startActivity(intent);
        } else if (code.equals("water_consume")) {
            Intent intent = new Intent(this, WateracountActivity.class);
            startActivity(intent);
        } else if (code.equals("park_consume")) {
            Intent intent = new Intent(this, ParkManageActivity.class);
            startActivity(intent);
        } else if (code.equals("search_subway")) {
            Intent intent = new Intent(this, QueryCardActivity.class);
            startActivity(intent);
        } else if (code.equals("lottery_package")) {
            Intent intent = new Intent(this, CardcouponsListActivity.class);
            intent.putExtra("flagpage", "1");
            startActivity(intent);
        } else if (code.equals("lottery_exchange")) {
            Intent intent = new Intent(this, CouponExchangeActivity.class);
            startActivity(intent);
        } else if (code.equals("net_account_chg")) {
            Intent intent = new Intent(this, RechargeCardActivity.class);
            intent.putExtra("flag", "2");
            startActivity(intent);
        } else if (code.equals("card_pre_chg")) {
            Intent intent = new Intent(this, CardRechargeActivity.class);
            intent.putExtra("flag", "2");
            startActivity(intent);
        } else if (code.equals("net_account_balance")) {
            Intent intent = new Intent(this, BalanceBaoActivity.class);
            startActivity(intent);
        } else if (code.equals("service_branch")) {
            Intent intent = new Intent(this, ServicePotActivity.class);
            intent.putExtra("flag", "0");
            startActivity(intent);
        } else if (code.equals("actualizar")) {
            Intent intent = new Intent(this, NFCActivity.class);
            startActivity(intent);
        } else if (code.equals("pay_NFC")) {
            Intent intent = new Intent(this, NFCActivity.class);
            startActivity(intent);
        } else if (code.equals("search_cardholder")) {
            Intent intent = new Intent(this, QueryCardActivity.class);
            startActivity(intent);
        } else if (code.equals("app_bluetooth")) {
            Intent intent = new Intent(this, Blt1Activity.class);
            startActivity(intent);
            // The "bluetooth" preference is written after the activity starts.
            SharePerenceUtils.put(this, "bluetooth", "1");
        } else if (code.equals("ele_invoice")) {
            Intent intent = new Intent(this, InvoiceWebActivity.class);
            startActivity(intent);
        } else if (code.equals("card_balance")) {
            Intent intent = new Intent(this, CardBanlanceActivity.class);
            startActivity(intent);
        } else if (code.equals("micro_mall")) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("flag", "20");
            startActivity(intent);
        } else if (code.equals("apply_card_change")) {
            Intent intent = new Intent(this, SelectTypeActivity.class);
            startActivity(intent);
        }else if (code.equals("cargo_out")) {
            Intent intent = new Intent(this, FindBillActivity.class);
            startActivity(intent);
        }else if (code.equals("crowd_funding")) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("flag", "21");
            startActivity(intent);
        } else if (code.equals("tsm")) {
            Intent intent = new Intent(this, AirCardMainActivity.class);
            startActivity(intent);
        } else if (code.equals("ApplyProgress")) {
            Intent intent = new Intent(this, ApplyQueryActivity.class);
            startActivity(intent);
        } else if (code.equals("card_audit")) {
            Intent intent = new Intent(this, LimitedMainActivity.class);
            startActivity(intent);
        } else if (code.equals("online_consume")) {
            // An empty or unknown bus_online_open opens BusCardListActivity, "1" opens nothing,
            // and "2" opens OpenLinkAccountActivity.
            String bus_online_open = (String) SharePerenceUtils.get(this, "bus_online_open", "");
            if (bus_online_open.equals("")) {
                Intent intent = new Intent(this, BusCardListActivity.class);
                startActivity(intent);
                return;
            } else if (bus_online_open.equals("1")) {
                return;
            } else if (bus_online_open.equals("2")) {
                Intent intent = new Intent(this, OpenLinkAccountActivity.class);
                startActivity(intent);
                return;

            }
            Intent intent = new Intent(this, BusCardListActivity.class);
            startActivity(intent);
        } else if (code.equals("audit_progress")) {
            Intent intent = new Intent(this, LimitedListActivity.class);
            startActivity(intent);
        } else if (code.equals("busQR_code")) {
            // An empty or "1" code_flag ends at SetBusCodeActivity; any other value opens
            // BusCodeActivity.
            String code_flag = (String) SharePerenceUtils.get(this, "code_flag", "");
            if (code_flag == null || code_flag.equals("")) {
                Intent intent = new Intent(this, SetBusCodeActivity.class);
                startActivity(intent);
                return;
            } else if (code_flag.equals("1")) {

            } else {
                Intent intent = new Intent(this, BusCodeActivity.class);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(this, SetBusCodeActivity.class);
            startActivity(intent);
        } else if (code.equals("bike")) {
            Intent intent = new Intent(this, BikeChangeActivity.class);
            startActivity(intent);
        }else if (code.equals("money")) {
            Intent intent =new Intent(this,WebActivity.class);
            intent.putExtra("flag","31");
            startActivity(intent);
        }else if (code.equals("share")) {
            // Opens the same share board as the right-hand button but skips the login check in
            // setIntent.
            share();
        }
    }
    // 清除WebView的Cookie
    public void clearWebViewCache() {
        // Creates the cookie sync manager instance first, then removes every cookie; the page
        // cache itself is left as it is.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }
}
