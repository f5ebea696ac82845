/*
 * Hosts a promotional web page inside an in-app WebView and links that page to native screens. On
 * creation it asks the server for ad details. The reply handler stores the share texts and the
 * landing URL, configures the WebView through web() and loads the page. The page's JavaScript
 * reaches the activity through the object registered as "app": it can read encrypted login data,
 * take over back and title handling, hide the action bar, clear the cache or open native screens
 * by function code. Sharing uses the fields filled by that reply, and each successful share is
 * reported back to the server.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.activity.AirCardMainActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.activity.SelectTypeActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.AcBean;
import com.solrofen.nannsmk.beans.Adbean;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.buscode.activity.BusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.SetBusCodeActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.coupons.activity.CouponExchangeActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BikeChangeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.limited.activity.LimitedMainActivity;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.utils.Utils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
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
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the activity_web layout to provide the views looked up here as webview and action_bar.
 */
public class AcWebActivity extends BaseTypeActivity {
    /**
     * Kept as fields so the button listeners created in getLoginName can dismiss the dialog that
     * owns them.
     */
    Dialog dialog;
    Dialog dialog2;
    /**
     * Copies of the stored account id and verify flag, taken in getLoginName; the confirm listener
     * of dialog2 reads them after that method has returned.
     */
    String accid;
    String verify;
    String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // initlayout is inherited; init then finds the WebView and starts the ad request, so both
        // depend on the layout set just above.
        initlayout();
        init();
    }


    /**
     * 隐藏导航栏
     *
     * @param flag
     */
    public void hideActionBar(final String flag) {
        // Posted to the UI thread because view visibility must change there, and the JavaScript
        // bridge calls hideNavigation from its own thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = (LinearLayout) findViewById(R.id.action_bar);
                // A null or empty flag hides the bar and any other text shows it; for example ""
                // hides it and "1" shows it.
                if (flag == null || flag.equals("")) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * Assigned once in init, then used by the reply handler, the bridge methods, setback and
     * onDestroy.
     */
    private WebView webview;

    @Override
    public void init() {
        webview = (WebView) findViewById(R.id.webview);
        // With no network the ad request is skipped, so web() never runs and the page stays blank.
        if (DialogUtils.isNetworkAvailable(getApplicationContext()) != false) {
            // Starts the chain: the reply arrives in handler under case 6, which configures the
            // WebView and loads the ad page.
            getAdUrl("06");
        }
    }

    /**
     * Applies the WebView settings and installs the clients that route URLs and titles. The
     * handler calls it on each successful reply, so every call sets these again.
     */
    private void web() {

        WebSettings settings = webview.getSettings();
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true); // 多窗口
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        // Exposes this activity to page JavaScript as window.app; only methods marked
        // @JavascriptInterface can be called from the page.
        webview.addJavascriptInterface(this, "app");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//在当前的webview中跳转到新的url
                // URLs with the alipays:/alipay schemes go to an external app; if no activity
                // handles the intent, startActivity throws and the dialog offers a download page
                // instead.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(AcWebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                Uri alipayUrl = Uri
                                                        .parse("https://d.alipay.com");
                                                startActivity(new Intent(
                                                        "android.intent.action.VIEW",
                                                        alipayUrl));
                                            }
                                        }).setNegativeButton("取消", null)
                                .show();

                    }
                    // Returning true stops the WebView from trying to load the scheme itself.
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // Links whose host differs from the base page's host leave the app through
                    // ACTION_VIEW, and same-host links stay in this WebView. For example, with
                    // base host H, a link to host h stays because case is ignored, and a link to
                    // any other host opens externally.
                    if (!isTrustedUrl(url)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                } else {
                    // Any other scheme, such as tel: or intent:, is swallowed: it is neither
                    // loaded nor forwarded.
                    return true;
                }

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                WebSettings webSettings = webView.getSettings();
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the native title only after the page calls allowCall
                // (flag2 "2"); until then the title from the ad reply stays.
                if (flag2.equals("2")) {
                    setTitle(title);
                }

            }
        });
    }

    /**
     * Compares hosts case-insensitively with ad_url, or with file_url while ad_url is still null.
     * Returns false when either host is missing, for example with a null base or a URL without a
     * host, and that sends the link to an external app.
     */
    private boolean isTrustedUrl(String url) {
        String host = Uri.parse(url).getHost();
        String base = ad_url != null ? ad_url : file_url;
        return host != null && base != null && host.equalsIgnoreCase(Uri.parse(base).getHost());
    }

    /**
     * Filled from the ad reply in handler case 6 and read by share() and http().
     */
    private String share_url, share_icon_url, ad_url, share_intro, share_title, ad_id;
    /**
     * Result code of the last ad reply; share() acts only on "0" and "180002".
     */
    private String result;
    private String share_type = null;
    private String order = null;
    private String url = null;
    private String file_url = null;
    /**
     * "1" means native back and title handling; the page switches it to "2" through allowCall.
     */
    String flag2 = "1";
    int share_flag = 1;//分享类型 1为不需要登录状态，2为需要登录状态

    @Override
    public void setback() {
        // Once the page has taken over, back runs the page's backPage() function instead of
        // closing; if the page does not define it, nothing visible happens and the activity stays
        // open.
        if (flag2.equals("2")) {
            webview.loadUrl("javascript:backPage();");//交给web页面处理后退
        } else {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so that the callbacks in umShareListener can fire
        // after the user returns from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    Dialog sharedialog;//分享之前判断是否登录 未登录时点击右侧按钮会弹出dialog提示是否登录

    @Override
    public void setIntent() {
        // With share_flag 2 (set by isShareLogged) and no stored session id, a warning dialog is
        // shown first, and its second button still shares. In every other case sharing starts
        // directly.
        if (share_flag == 2) {
            if (SharePerenceUntil.getSesId(this).equals("")) {
                sharedialog = DialogUtils.getNoticeDialog(this, "尊敬的用户，您尚未登录，若好友通过您的分享成功实名注册后，您无法获得积分，"
                        + "建议登录后再分享", "取消", "继续分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharedialog.dismiss();
                        sharedialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // share() runs before the dismiss; sharedialog is then set to null so the
                        // next tap builds a fresh dialog.
                        share();
                        sharedialog.dismiss();
                        sharedialog = null;
                    }
                });
                sharedialog.show();
            } else {
                share();
            }

        } else {
            share();

        }

    }

    /**
     * Opens the share board only when the ad reply succeeded. Each platform branch checks that its
     * client is installed and that the intro, title and icon are non-empty, then builds a UMWeb
     * link card; otherwise a toast explains why nothing was shared. Outcomes go to
     * umShareListener.
     */
    private void share() {
        if (result.equals("0")) {
            new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE
            ).setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    // Computed on every tap but read only on the WEIXIN branches.
                    boolean wxFlag = MyApplication.api.isWXAppInstalled() && MyApplication.api.isWXAppSupportAPI();
                    if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                        if (wxFlag) {
                            // Any empty intro, title or icon URL cancels the share with a toast.
                            if (share_intro.equals("") || share_title.equals("") || share_icon_url.equals("")) {
                                Toast.makeText(AcWebActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                            } else {
                                UMWeb web = new UMWeb(share_url);
                                web.setTitle(share_title);
                                web.setThumb(new UMImage(AcWebActivity.this, share_icon_url));
                                web.setDescription(share_intro);
                                new ShareAction(AcWebActivity.this).withMedia(web)
                                        .withText("来自南宁市民卡的分享")
                                        .setCallback(umShareListener)
                                        .setPlatform(share_media)
                                        .share();
                            }
                        } else {
                            Toast.makeText(AcWebActivity.this, "未安装微信客户端，请下载安装", Toast.LENGTH_SHORT).show();
                        }
                    } else if (share_media.equals(SHARE_MEDIA.QZONE) || share_media.equals(SHARE_MEDIA.QQ)) {
                        if (Utils.isQQClientAvailable(getApplicationContext())) {
                            if (share_intro.equals("") || share_title.equals("") || share_icon_url.equals("")) {
                                Toast.makeText(AcWebActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                            } else {
                                UMWeb web = new UMWeb(share_url);
                                web.setTitle(share_title);
                                web.setThumb(new UMImage(AcWebActivity.this, share_icon_url));
                                web.setDescription(share_intro);
                                new ShareAction(AcWebActivity.this).withMedia(web)
                                        .withText("来自南宁市民卡的分享")
                                        .setCallback(umShareListener)
                                        .setPlatform(share_media)
                                        .share();
                            }
                        } else {
                            Toast.makeText(AcWebActivity.this, "未检测到QQ客户端，请下载安装", Toast.LENGTH_SHORT).show();
                        }
                    } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                        UMWeb web = new UMWeb(share_url);
                        web.setTitle(share_title);
                        web.setThumb(new UMImage(AcWebActivity.this, share_icon_url));
                        web.setDescription(share_intro);
                        new ShareAction(AcWebActivity.this).withMedia(web)
                                .withText("来自南宁市民卡的分享")
                                .setCallback(umShareListener)
                                .setPlatform(share_media)
                                .share();
                    }
                }
            }).open();
        } else if (result.equals("180002")) {
            Toast.makeText(this, "暂无分享数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by every ShareAction built in share().
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Only a successful share is reported to the server; errors and cancels just show a toast.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            http(platform);//分享成功后统计分享次数的接口
            Toast.makeText(AcWebActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AcWebActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AcWebActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.SUCCESS:
                    String data = msg.obj.toString();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(data);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    /**
     * Builds the share report: platform is the SHARE_MEDIA value, ad_id comes from the ad reply,
     * and the login name is encrypted by UnionCipher.encryptDataBySM2 with AppConsts.Pbk. The
     * reply goes to handler1 under tag 3.
     */
    private void http(SHARE_MEDIA media) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "OP11");
            jsonObject.put("context", "");
            jsonObject.put("platform", media);
            jsonObject.put("ad_id", ad_id);
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            baseHttp(jsonObject, 3, handler1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches server replies first by msg.arg1 and then by msg.what for success or failure;
     * getAdUrl passes 6 to baseHttp, matching case 6 below.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // Tags 2 and 3 expect a reply carrying file_url; when its result is "0" that URL
                // is loaded first and the WebView is configured afterwards.
                case 2:
                case 3:
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            showToast(AcWebActivity.this, "与服务器连接异常，请稍后再试");
                            break;

                        case XUtilsHelper.SUCCESS:
                            JSONObject object = null;
                            String data = msg.obj.toString();
                            try {
                                object = new JSONObject(data);
                                // getString throws JSONException when result or msg is missing, so
                                // such a reply is dropped after the stack trace is printed.
                                String result = object.getString("result");
                                String msg1 = object.getString("msg");
                                if (result.equals("0")) {
                                    file_url = object.getString("file_url");//广告图及链接地址
                                    webview.loadUrl(file_url);
                                    web();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;

                    }
                    break;
                // Tag 6 is the ad reply. Only SUCCESS is handled, so a failed request shows
                // nothing to the user.
                case 6:
                    switch (msg.what) {
                        case XUtilsHelper.SUCCESS:
                            String data = msg.obj.toString();

                            AcBean bean = FastJsonUtils.jsonString2Bean(data, AcBean.class);
                            // Stored even for failure codes so that share() can later tell
                            // "180002" apart.
                            result = bean.getResult();
                            if (bean.getResult().equals("0")) {

                                // The reply's share_flag "0" shows the share icon on the right
                                // button. It is separate from the activity's share_flag field,
                                // which only isShareLogged changes.
                                if (bean.getShare_flag().equals("0")) {
                                    setRightImg(R.drawable.fenx_2x);
                                }
                                // is_statistics "0" records an analytics event named by
                                // statistics_code.
                                if (bean.getIs_statistics().equals("0")) {
                                    MobclickAgent.onEvent(AcWebActivity.this, bean.getStatistics_code());
                                }

                                setTitle(bean.getTitle());
                                share_icon_url = bean.getShare_icon_url();
                                // An empty share_url falls back to ad_url, and in both cases the
                                // login name is appended as a query. For example, with share_url
                                // empty, ad_url U and login name n, the result is U?login_name=n.
                                if (bean.getShare_url().equals("")) {
                                    share_url = bean.getAd_url() + "?login_name=" + SharePerenceUntil.getLoginName(AcWebActivity.this);

                                } else {
                                    share_url = bean.getShare_url() + "?login_name=" + SharePerenceUntil.getLoginName(AcWebActivity.this);

                                }

                                ad_url = bean.getAd_url();//跳转链接地址
                                share_intro = bean.getShare_intro();//分享简介
                                share_title = bean.getShare_title();//分享标题
                                ad_id = bean.getAd_id();//广告id
                                // web() runs before the load, so JavaScript, the app bridge and
                                // URL routing are in place; from here on isTrustedUrl compares
                                // against ad_url.
                                web();
                                webview.loadUrl(ad_url);

                            }
                            break;


                    }
                    break;

            }
        }
    };

    /**
     * Sends the OP14 request with an empty ad_id and routes the reply to handler under tag 6.
     */
    public void getAdUrl(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "OP14");
            jsonObject.put("ad_id", "");
            baseHttp(jsonObject, 6, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private List<Adbean> list;

    /**
     * Parses a reply holding a list array into Adbean objects, stores the new list in the field
     * and returns it. Every key is read with getString, so a missing key throws, ends the loop and
     * returns only the entries parsed before it; a reply with no list array returns an empty list.
     */
    public List<Adbean> jsonAd(String result) {
        list = new ArrayList<Adbean>();
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Adbean adbean = new Adbean();
                adbean.setAd_url(object.getString("ad_url"));
                adbean.setFile_url(object.getString("file_url"));
                adbean.setIntro(object.getString("intro"));
                adbean.setItem_type(object.getString("item_type"));
                adbean.setOrd_no(object.getString("ord_no"));
                adbean.setShare_flag(object.getString("share_flag"));
                adbean.setShare_icon_url(object.getString("share_icon_url"));
                adbean.setShare_intro(object.getString("share_intro"));
                adbean.setShare_title(object.getString("share_title"));
                adbean.setThumb_height(object.getString("thumb_height"));
                adbean.setThumb_url(object.getString("thumb_url"));
                adbean.setThumb_width(object.getString("thumb_width"));
                adbean.setTitle(object.getString("title"));
                adbean.setAd_id(object.getString("ad_id"));
                adbean.setStatistics_code(object.getString("statistics_code"));
                adbean.setIs_statistics(object.getString("is_statistics"));
                adbean.setShare_url(object.getString("share_url"));
                list.add(adbean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    @JavascriptInterface
    public String getVersion() {
        // Gives the page the app's version name.
        String version = SystemUtils.getVersionName(this);
        return version;
    }


    //web 页面调起接口，获取sessionId
    @JavascriptInterface
    public String getUserSes_id() {
        // Returns whatever is stored; the other methods here treat "" as logged out.
        return SharePerenceUntil.getSesId(this);
    }


    @JavascriptInterface
    public void jumpIndex() {//web端跳转首页返回按钮
        finish();
    }


    @JavascriptInterface
    public String getEncryptionLoginName() {//web端获取加密后的登录名
        // An empty login name gives "", otherwise the name encrypted by UnionCipher; getUserName
        // returns the same values.
        String loginName = SharePerenceUntil.getLoginName(this);
        if (loginName.equals("") || loginName == null) {
            return "";
        } else {
            return UnionCipher.encryptDataBySM2(loginName, AppConsts.Pbk);
        }
    }

    //跳转卡券包
    @JavascriptInterface
    public void jumpCardPackage() {//web端调用原生调起卡券包功能
        // Opens the coupon list and closes this page, so going back from the list does not return
        // here.
        startActivity(new Intent(AcWebActivity.this, CardcouponsListActivity.class));
        finish();
    }

    //跳转应用商店 版本更新
    @JavascriptInterface
    public void jumpApplication() {
        // The market URI names this app's own package. setPackage ties the intent to one store
        // app, and startActivity throws ActivityNotFoundException when that app is absent.
        Uri uri = Uri.parse("market://details?id=com.solrofen.nannsmk");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.tencent.android.qqdownloader");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns the encrypted login name only when a session exists, verify is not "0" and an
     * account id is stored. Otherwise it shows a dialog that cannot be cancelled and returns null
     * to the page. Either button of either dialog finishes this activity.
     */
    @JavascriptInterface
    public String getLoginName() {//web端获取登录名，未登录或未实名时弹窗提示
        String sesId_local = SharePerenceUntil.getSesId(this);

        // Stored in fields because the dialog2 listener reads them after this method returns.
        verify = SharePerenceUntil.getVerify(this);
        accid = SharePerenceUntil.getAccId(this);
        if (sesId_local.equals("")) {
            dialog = DialogUtils.getNoticeDialog(this, "参加本次活动需要登录，是否登录？", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AcWebActivity.this, LoginActivity.class);
                    // This path passes the action "loginout", unlike jumpLogin, which passes
                    // "login".
                    intent.putExtra("action", "loginout");
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            });
            // Outside taps and back do not close the dialog, so the user has to choose one of its
            // two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // verify "0" and an empty account id both call for real-name steps; the confirm
            // listener checks verify "0" first.
            if (verify.equals("0") || accid.equals("")) {
                dialog2 = DialogUtils.getNoticeDialog(this, "该游戏中奖后涉及奖品发放，需要实名认证，是否继续完成实名？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog2.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, verify "0" with accid "" opens AuthFirstActivity, and
                        // verify "1" with accid "" opens TureName3Activity.
                        if (verify.equals("0")) {
                            Intent intent1 = new Intent(AcWebActivity.this, AuthFirstActivity.class);
                            startActivity(intent1);
                            finish();
                            dialog2.dismiss();

                        } else {
                            if (accid.equals("")) {
                                Intent intent = new Intent(AcWebActivity.this, TureName3Activity.class);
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
            } else {
                return UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk);
            }
        }
        // Reached only after a dialog has been shown; the page receives null.
        return null;
    }

    @JavascriptInterface
    public void jumpVerify() {//web端调用原生调起实名认证
        startActivity(new Intent(AcWebActivity.this, AuthFirstActivity.class));
    }

    @JavascriptInterface
    public void jumpVerify2() {//web端调用原生调起实名认证
        startActivity(new Intent(AcWebActivity.this, TureName3Activity.class));
    }

    @JavascriptInterface
    public void jumpLogin() {//web端调用原生调起登录页面
        Intent intent = new Intent(AcWebActivity.this, LoginActivity.class);
        intent.putExtra("action", "login");
        startActivity(intent);
    }

    @JavascriptInterface
    public String getUserName() {//web端需要获取登录Id 的接口
        String loginName = SharePerenceUntil.getLoginName(this);
        if (loginName.equals("") || loginName == null) {
            return "";
        } else {
            return UnionCipher.encryptDataBySM2(loginName, AppConsts.Pbk);
        }

    }

    @JavascriptInterface
    public void allowCall() {//后退键和标题交由web页面处理
        // From now on back runs the page's backPage() and page titles replace the native title.
        flag2 = "2";


    }

    /**
     * Makes setIntent warn before sharing when no session id is stored; nothing in this class sets
     * it back to 1.
     */
    @JavascriptInterface
    public void isShareLogged() {
        // 分享前需要判断登录状态
        share_flag = 2;
    }

    //隐藏导航栏
    @JavascriptInterface
    public void hideNavigation(String flag) {
        // Passes the flag through unchanged; hideActionBar decides which values hide the bar.
        hideActionBar(flag);
    }

    //web端请求删除webcache
    @JavascriptInterface
    public void backDeleteWebCache() {
        // Posted to the UI thread because WebView methods must run there; clearCache(true) also
        // deletes cached files on disk, not only those in memory.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webview.clearCache(true);
            }
        });
    }

    //拨打电话
    @JavascriptInterface
    public void CallPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed; the string is used as given.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }


    /**
     * Maps the page's function code to a native screen using exact, case-sensitive matches.
     * Unknown codes and "online_consume" do nothing, and a null code throws at the first equals.
     */
    @JavascriptInterface
    public void getAppFuncCode(String func_code) {//web端通过标示跳转到指定原生页面
        if (func_code.equals("my_card")) {
            //我的卡
            Intent intent = new Intent(AcWebActivity.this, CitizenCardActivity.class);
            // The "flagpage" extra carries "7" here and "6" for card_lost; both codes open
            // CitizenCardActivity.
            intent.putExtra("flagpage", "7");
            startActivity(intent);
            return;
        } else if (func_code.equals("card_lost")) {
            //卡挂失
            Intent intent = new Intent(AcWebActivity.this, CitizenCardActivity.class);
            intent.putExtra("flagpage", "6");
            startActivity(intent);
            return;
        } else if (func_code.equals("my_order")) {
            //我的订单
            startActivity(new Intent(AcWebActivity.this, BillActivity.class));
            return;
        } else if (func_code.equals("stu_card")) {
            //学生卡号绑定
            startActivity(new Intent(AcWebActivity.this,
                    com.solrofen.nannsmk.function.schoolcard.ui.StudentNoActivity.class));
            return;
        } else if (func_code.equals("mobile_chg")) {
            //手机充值
            startActivity(new Intent(AcWebActivity.this,
                    PhoneActivity.class));

            return;
        } else if (func_code.equals("water_consume")) {
            //用水消费
            startActivity(new Intent(AcWebActivity.this,
                    WateracountActivity.class));
            return;
        } else if (func_code.equals("park_consume")) {
            //停车消费
            startActivity(new Intent(AcWebActivity.this,
                    ParkManageActivity.class));
            return;
        } else if (func_code.equals("search_subway")) {
            //地铁出行
            startActivity(new Intent(AcWebActivity.this,
                    QueryCardActivity.class));
            return;
        } else if (func_code.equals("lottery_package")) {
            Intent intent = new Intent(AcWebActivity.this,
                    CardcouponsListActivity.class);
            intent.putExtra("flagpage", "1");
            startActivity(intent);
            return;

        } else if (func_code.equals("lottery_exchange")) {
            startActivity(new Intent(AcWebActivity.this,
                    CouponExchangeActivity.class));
            return;

        } else if (func_code.equals("net_account_chg")) {
            Intent intent = new Intent(AcWebActivity.this,
                    com.solrofen.nannsmk.function.account.ui.RechargeCardActivity.class);
            // net_account_chg and card_pre_chg both pass the flag extra "2", each to a different
            // recharge screen.
            intent.putExtra("flag", "2");
            startActivity(intent);
            return;
        } else if (func_code.equals("card_pre_chg")) {
            Intent intent = new Intent(AcWebActivity.this,
                    CardRechargeActivity.class);
            intent.putExtra("flag", "2");
            startActivity(intent);
            return;
        } else if (func_code.equals("net_account_balance")) {
            startActivity(new Intent(AcWebActivity.this,
                    com.solrofen.nannsmk.function.account.ui.BalanceBaoActivity.class));
            return;
        } else if (func_code.equals("service_branch")) {
            Intent intent = new Intent(AcWebActivity.this, ServicePotActivity.class);
            intent.putExtra("flag", "0");
            startActivity(intent);
            return;

        } else if (func_code.equals("actualizar")) {

            // "actualizar" and "pay_NFC" both open NFCActivity, just as "search_subway" and
            // "search_cardholder" both open QueryCardActivity.
            startActivity(new Intent(AcWebActivity.this, NFCActivity.class));
            return;
        } else if (func_code.equals("pay_NFC")) {

            startActivity(new Intent(AcWebActivity.this, NFCActivity.class));
            return;
        } else if (func_code.equals("search_cardholder")) {
            startActivity(new Intent(AcWebActivity.this, QueryCardActivity.class));

            return;
        } else if (func_code.equals("app_bluetooth")) {
            startActivity(new Intent(AcWebActivity.this, Blt1Activity.class));
            // Saves "bluetooth" = "1" in shared preferences right after starting the screen.
            SharePerenceUtils.put(this, "bluetooth", "1");
            return;
        } else if (func_code.equals("ele_invoice")) {
            startActivity(new Intent(AcWebActivity.this, InvoiceWebActivity.class));

            return;
        } else if (func_code.equals("card_balance")) {
            startActivity(new Intent(AcWebActivity.this, CardBanlanceActivity.class));
            return;
        } else if (func_code.equals("micro_mall")) {//微商城
            // Three codes open WebActivity with different flag values: micro_mall "20",
            // crowd_funding "21" and money "31".
            Intent intent = new Intent(AcWebActivity.this, WebActivity.class);
            intent.putExtra("flag", "20");
            startActivity(intent);
            return;
        } else if (func_code.equals("apply_card_change")) {
            startActivity(new Intent(AcWebActivity.this, SelectTypeActivity.class));
            return;
        } else if (func_code.equals("cargo_out")) {
            startActivity(new Intent(AcWebActivity.this, FindBillActivity.class));
            return;
        } else if (func_code.equals("crowd_funding")) {
            Intent intent = new Intent(AcWebActivity.this, WebActivity.class);
            intent.putExtra("flag", "21");
            startActivity(intent);
            return;
        } else if (func_code.equals("tsm")) {//模拟卡
            startActivity(new Intent(AcWebActivity.this, AirCardMainActivity.class));
            return;
        } else if (func_code.equals("ApplyProgress")) {//查询申领卡进度
            startActivity(new Intent(AcWebActivity.this, ApplyQueryActivity.class));
            return;
        } else if (func_code.equals("card_audit")) {//车牌认证
            startActivity(new Intent(AcWebActivity.this, LimitedMainActivity.class));
            return;
        } else if (func_code.equals("online_consume")) {//联机消费
        } else if (func_code.equals("audit_progress")) {//车牌认证进度查询
            startActivity(new Intent(AcWebActivity.this, LimitedListActivity.class));
            return;
        } else if (func_code.equals("busQR_code")) {//公交二维码

            // An empty or "1" code_flag opens the setup screen; any other stored value opens the
            // code screen directly.
            String code_flag = (String) SharePerenceUtils.get(AcWebActivity.this, "code_flag", "");
            if (code_flag.equals("") || code_flag == null || code_flag.equals("1")) {
                startActivity(new Intent(AcWebActivity.this, SetBusCodeActivity.class));
                return;
            } else {
                startActivity(new Intent(AcWebActivity.this, BusCodeActivity.class));
                return;
            }


        } else if (func_code.equals("bike")) {//共享单车
            startActivity(new Intent(AcWebActivity.this, BikeChangeActivity.class));
            return;
        } else if (func_code.equals("money")) {//理财
            Intent intent = new Intent(AcWebActivity.this, WebActivity.class);
            intent.putExtra("flag", "31");
            startActivity(intent);
            return;
        } else if (func_code.equals("share")) {//分享
            // Calls share() directly and skips setIntent, so the login warning enabled by
            // isShareLogged does not appear on this path.
            share();
            return;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the base teardown so that its resources are released with the
        // activity.
        webview.destroy();
    }
}
