/*
 * Hosts a Tencent X5 WebView that shows agreement texts, ad pages, mall pages and activity pages,
 * chosen by the "flag" intent extra. Some flags load a URL directly. Others first ask the server
 * through baseHttp for an agreement file URL (OP07) or an ad list (OP01), and mainHandler loads
 * the result. Page scripts call back into this activity through the JavaScript interface named
 * "app". Payment, refund and receipt flows run as chains: a bridge call stores order data in
 * fields, a native step follows (pay SDK or secure keyboard), and a response handler loads a
 * success URL back into the WebView. WeChat Pay return URLs are rewritten in the WebViewClient and
 * reloaded in onResume.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.activity.AirCardMainActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.activity.SelectTypeActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.Adbean;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.buscode.activity.BusCodeActivity;
import com.solrofen.nannsmk.buscode.activity.ElectrCardMainActivity;
import com.solrofen.nannsmk.buscode.activity.SetBusCodeActivity;
import com.solrofen.nannsmk.cardbalance.activity.CardBanlanceActivity;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.coupons.activity.CouponExchangeActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.function.cardmange.ui.BikeChangeActivity;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.BusCardListActivity;
import com.solrofen.nannsmk.function.linkaccount.ui.OpenLinkAccountActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.limited.activity.LimitedMainActivity;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;
import com.solrofen.nannsmk.utils.AnalysisURLUtil;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.utils.Utils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.blankj.utilcode.util.EncryptUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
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
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CountryWebActivity extends BaseTypeActivity {
    private WebView webview;
    /**
     * Ads parsed by jsonAd from the OP01 reply. The list is replaced on each parse and set to null
     * in onDestroy.
     */
    private List<Adbean> list;
    /**
     * URL of the ad chosen in mainHandler's tag-6 branch; it is loaded right after web() runs.
     */
    private String ad_url;
    /**
     * Result code of the latest ad-list reply. Only "0" lets the list be used.
     */
    private String result;
    private String share_type = null;
    private static final String APP_CACHE_DIRNAME = "/webcache";//缓存路径
    /**
     * Ad id to look for in the list. It comes from the "order" extra for flag "2" and from "id"
     * for flag "1"; other flags leave it null.
     */
    private String id = null;
    private String url = null;
    /**
     * Agreement page URL taken from an OP07 reply, in mainHandler cases 2 and 3.
     */
    private String file_url = null;
    /**
     * Screen selector taken from the intent. init, the tag-6 handler and setIntent all call equals
     * on it, so the extra must be present; a missing extra leaves null and the first equals
     * throws.
     */
    String flag;
    /**
     * Back mode chosen by the page. "1" (the default) steps back in history or finishes. "2" calls
     * the page's backPage(). "0" finishes. Any other value, such as the "3" set by allowCallCW,
     * makes setback do nothing.
     */
    String flag2 = "1";
    /**
     * 1 means share at once. 2, set by isShareLogged, makes setIntent first warn a user who has no
     * session.
     */
    int share_flag = 1;
    /**
     * When 1, the WebChromeClient copies each page title into the header. When 0, the fixed title
     * from init stays.
     */
    int title_flag = 0;
    /**
     * Order handed to PayUtils by payMonney or SMBPay. Only order_id and tr_amt are filled.
     */
    RechargeOrderBean bean;
    /**
     * Business code from the last pay bridge call. payResult calls equals on it, so a pay call
     * must have run first.
     */
    private String code;
    boolean weixin_pay = false;
    boolean isFirstLoad = false;
    /**
     * dialog2 holds the real-name prompt from getLoginName so its buttons can dismiss it.
     */
    Dialog dialog2;//弹窗
    /**
     * dialog is reused: it holds the login prompt in getLoginName and the password row in
     * showKeyBoard. sharedialog holds the signed-out share warning and is cleared after either
     * button.
     */
    Dialog dialog, sharedialog;
    /**
     * noticeDialog1 holds the wrong-password prompt and dialog1 the frozen-account notice, so
     * their own listeners can dismiss them.
     */
    private Dialog noticeDialog1, dialog1;
    /**
     * Secure keyboard built by the latest showKeyBoard. verifyPwd, refuseGood and comfirHttp read
     * its PIN cipher, so they send whatever the current instance holds.
     */
    private UnionSafeNumKeyboard kb1;
    PwdEditText et1;
    /**
     * order_id is set by payMonney or SMBPay for the WC03 query, and by microMallconfirmReeceipt
     * for S105; the last bridge call wins. comfir_url is the page loaded after a confirmed
     * receipt.
     */
    String order_id, comfir_url;
    /**
     * Merchant URL cut from the custom-scheme return after WeChat Pay. onResume loads it once,
     * then empties it.
     */
    private String lastRedirectUrl = "";//记录微信支付后获取的重定向URL；
    private boolean isLoadPayRedirectUrl = false;

    /**
     * Read from preferences by getLoginName and isCertification. The dialog click handlers use
     * them later, after the method has returned.
     */
    String verify, accid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The layout must be set before init, because init looks up R.id.webview in it.
        initlayout();
        init();
    }

    public void hideActionBar(String url) {
        // Bridge calls arrive on a background thread, so the visibility change is posted to the UI
        // thread. A null or empty argument hides the action bar; any other string, whatever its
        // content, shows it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout actionBar = ((LinearLayout) findViewById(R.id.action_bar));
                if (url == null || url.equals("")) {
                    actionBar.setVisibility(View.GONE);
                } else {
                    actionBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void init() {
        webview = (WebView) findViewById(R.id.webview);
        flag = getIntent().getStringExtra("flag");
        // Agreement flags get a fixed title here, because title_flag stays 0 and page titles are
        // ignored for them.
        if (flag.equals("0")) {
            setTitle("南宁市民卡账户服务协议");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                http4("01");
            }
        } else if (flag.equals("2")) {
            // For flag "2" the ad id comes from the "order" extra. The tag-6 handler shows the ad
            // with this id rather than the first one.
            id = getIntent().getStringExtra("order");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("07");
            }
        } else if (flag.equals("1")) {
            // For flag "1" the ad id comes from the "id" extra and is matched the same way.
            id = getIntent().getStringExtra("id");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("06");
            }
        } else if (flag.equals("4")) {
            setTitle("补登点");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("10");
            }
        } else if (flag.equals("5")) {
            setTitle("补登点");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("11");
            }
        } else if (flag.equals("3")) {
            // Flags 3, 11, 14, 15 and 16 set no title here. The tag-6 handler copies the first
            // ad's title instead.
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("09");
            }
        } else if (flag.equals("6")) {
            setTitle("关于市民卡");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("12");
            }
        } else if (flag.equals("7")) {
            setTitle("我们的网站");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("13");
            }
        } else if (flag.equals("8")) {
            setTitle("我们的微博");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("14");
            }
        } else if (flag.equals("9")) {
            setTitle("公众号");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("15");
            }
        } else if (flag.equals("10")) {
            setTitle("南宁市民卡小额免密支付协议");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                http4("02");
            }
        } else if (flag.equals("11")) {
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("17");
            }
        } else if (flag.equals("12")) {
            setTitle("指纹服务协议");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                http4("04");
            }
        } else if (flag.equals("13")) {
            setTitle("查询业务须知");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                http4("03");
            }
        } else if (flag.equals("14")) {
            setTitle("账单");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("18");
            }
        } else if (flag.equals("15")) {
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("20");
            }
        } else if (flag.equals("16")) {
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                getAdUrl("19");
            }
        } else if (flag.equals("17")) {
            setTitle("交通保险");
            // The URL comes from the caller. It is handed to bridgeFor before loading, as in every
            // later branch that loads an extra URL.
            String InsureUrl = getIntent().getStringExtra("url");
            web();
            bridgeFor(webview, InsureUrl);
            webview.loadUrl(InsureUrl);
        } else if (flag.equals("18")) {
            setTitle("南宁市民卡扫码支付协议");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                http4("05");
            }
        } else if (flag.equals("19")) {
            setTitle("天气预报");
            // Here web() runs before loadUrl, so JavaScript, storage and the "app" bridge are in
            // place before the first page loads.
            web();
            webview.loadUrl(AppConsts.weather_url);
        } else if (flag.equals("20")) {
            HDutils.behavior("mall", this);
            back();
            // title_flag 1 lets the mall pages' own titles replace the header as the user
            // navigates.
            title_flag = 1;
            web();
            webview.loadUrl(AppConsts.mall_url);
        } else if (flag.equals("21")) {
            back();
            title_flag = 1;
            setTitle("众筹");
            // The right title leads to setIntent, which for flag "21" opens the order list with
            // type "CF".
            setRightTitle("我的众筹");
            web();
            webview.loadUrl(AppConsts.crowd_url);
        } else if (flag.equals("22")) {
            setTitle("乘车优待功能办理须知");
            web();
            webview.loadUrl(AppConsts.bus_url);
        } else if (flag.equals("24")) {
            title_flag = 1;
            setTitle("电子发票");
            web();
            webview.loadUrl(AppConsts.envoice_url);
        } else if (flag.equals("23")) {
            setTitle("积分攻略");
            web();
            webview.loadUrl(AppConsts.intel_url);
        } else if (flag.equals("25")) {
            setTitle("南宁市民卡标准卡申领服务协议");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                http4("06");
            }
        } else if (flag.equals("26")) {
            setTitle("南宁市民卡业务办理须知");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                http4("08");
            }
        }else if (flag.equals("27")) {
            setTitle("南宁市市民卡公共交通领域优待\n功能注册管理办法");
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                http4("07");
            }
        }else if (flag.equals("28")) {
            back();
            title_flag = 1;
			String url = getIntent().getStringExtra("url");
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);
        }else if (flag.equals("29")) {
            title_flag = 1;
            if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                http4("09");
            }
        }else if (flag.equals("31")) {
            back();
            title_flag = 1;
            // Flag 31 builds a signed URL locally from stored user data, instead of reading one
            // from the intent.
            String InsureUrl = InsureSign();
            web();
            webview.loadUrl(InsureUrl);
        }else if (flag.equals("32")) {
            title_flag = 1;
            String type = getIntent().getStringExtra("type");
            // The agreement type comes straight from the intent. It is sent without the network
            // check the other http4 branches make.
            http4(type);
        }else if(flag.equals("33")){
            title_flag = 1;
            String url = getIntent().getStringExtra("url");
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);
        }else if (flag.equals("34")) {
            title_flag = 1;
            String url = getIntent().getStringExtra("url");
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);
            // The "mark all read" right title appears only when a session id is stored. setIntent
            // then runs readAllMessage() in the page.
            if(!SharePerenceUntil.getSesId(this).equals("")){
                setRightTitle("一键已读");
            }
        }else if (flag.equals("35")) {
            title_flag = 1;
            String url = getIntent().getStringExtra("url");
            String share_flag = getIntent().getStringExtra("share_flag");
            share_title = getIntent().getStringExtra("share_title");
            share_icon_url = getIntent().getStringExtra("share_icon_url");
            share_intro = getIntent().getStringExtra("share_intro");
            share_url = getIntent().getStringExtra("share_url");
            share_url = share_url + "?login_name=" + SharePerenceUntil.getLoginName(this);
            if (share_flag.equals("0")) {
                setRightImg(R.drawable.fenx_2x);
            }
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);
        }else if (flag.equals("36")) {
            title_flag = 1;
            // The "more" icon leads to setIntent, which opens pupWin for flag "36".
            setRightImg(R.mipmap.gengduo_icon2x);
            String url = getIntent().getStringExtra("url");
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);
        }else if (flag.equals("37")) {
            title_flag = 1;
            String url = getIntent().getStringExtra("url");
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);
            // The share fields are taken as given, without the login_name suffix that flag 35
            // adds. The share icon is not switched on here.
            share_title = getIntent().getStringExtra("share_title");
            share_icon_url = getIntent().getStringExtra("share_icon_url");
            share_intro = getIntent().getStringExtra("share_intro");
            share_url = getIntent().getStringExtra("share_url");
        }
    }

    /**
     * Builds the signed insurance URL. sb is "mobile=M&timestamp=T&uuId=U", with uuId from the
     * stored "user_id" (default ""). The first salted MD5 runs over sb + "&key=" + key with the
     * key bytes as salt. Its uppercased hex is hashed again with the same salt, and that result is
     * uppercased into sign. No separator is inserted between AppConsts.insureurl and the query, so
     * that constant must already end where the query starts.
     */
    private String InsureSign() {
        String mobile = SharePerenceUntil.getPhone(this);
        String timestamp = StringUtils.getTimeFlag();
        String uid = (String) SharePerenceUtils.get(this, "user_id", "");
        String key = "SIGN_KEY_PLACEHOLDER";
        String signher;
        String sign;
        StringBuffer sb = new StringBuffer();
        sb.append("mobile=").append(mobile).append("&timestamp=").append(timestamp).append("&uuId=").append(uid);
        signher = EncryptUtils.encryptMD5ToString((sb + "&key=" + key).getBytes(), key.getBytes());//用密钥加密一次
        signher = EncryptUtils.encryptMD5ToString(signher.toUpperCase().getBytes(), key.getBytes());//再用密钥加密一次
        sign = signher.toUpperCase();//转换成大写
        StringBuffer info = new StringBuffer();
        info.append(AppConsts.insureurl).append(sb.toString()).append("&sign=" + sign);
        return  info.toString();
    }

    /**
     * Requests trcode OP07 with prot_type s, for example "01" or "05". The reply goes to
     * mainHandler with tag 2, which loads its file_url. A JSONException only logs, and no request
     * is sent.
     */
    private void http4(String s) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "OP07");
            jsonObject.put("prot_type", s);
            baseHttp(jsonObject, 2, mainHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

	@Override
    protected void onResume() {
        super.onResume();
        //用途：针对微信支付后返回界面，重新加载链接地址
        if(!isLoadPayRedirectUrl && !TextUtils.isEmpty(lastRedirectUrl) && webview != null) {
            webview.loadUrl(lastRedirectUrl);//重新加载微信重定向路由的地址
            lastRedirectUrl = "";
            isLoadPayRedirectUrl = true;
        }
    }

    /**
     * Configures the WebView and installs both clients. It can run several times: every successful
     * server lookup calls it again. Each call reapplies the settings, adds the "app" interface
     * again and replaces both clients, so the WebViewClient's isNeedPay state starts fresh.
     */
    private void web() {
        //覆写shouldOverrideUrlLoading实现内部显示网页
        WebSettings mWebSettings = webview.getSettings();
        // Hardware layer rendering for the WebView's drawing.
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mWebSettings.setJavaScriptEnabled(true);
        // With wide viewport off, pages are laid out at the view's own width rather than a
        // desktop-width viewport.
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);

        // Together with multiple-window support, this lets page scripts call window.open. Window
        // creation itself is left to the client defaults.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setSupportMultipleWindows(true);

        //设置允许访问文件数据
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowContentAccess(true);//允许访问内容提供者
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);

        mWebSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        mWebSettings.setDomStorageEnabled(true);        // 开启DOM形式存储
        // Text zoom is fixed at 100%, so the system font size does not rescale page text.
        mWebSettings.setTextZoom(100);                  // 设置字体缩放倍数

        // Page scripts reach the @JavascriptInterface methods below as app.methodName(...).
        webview.addJavascriptInterface(this, "app");  //app自定义（可修改），在h5的js接口为 app.方法名(参数);
        //优先使用缓存:
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //设置支持缓存
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        // The app cache lives in the app's private files directory under "/webcache". The paths
        // are logged for inspection.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        Log.i("cachePath", cacheDirPath);
        mWebSettings.setAppCachePath(cacheDirPath);
        mWebSettings.setAppCacheEnabled(true);
        Log.i("databasepath", mWebSettings.getDatabasePath());

        webview.setWebViewClient(new WebViewClient() {
            private boolean isNeedPay = true;
            // Prefix put in front of the merchant redirect_url, so that the page reached after
            // payment comes back through this method's scheme branch.
            String scheme = "wmsdk.n.weimob.com://";//自定义的规则；
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) return false;

                boolean interceptToIntentWM = false;//拦截建立WebView调用，回到原生的标识
                // A payment URL that already carries wmReqModify=1 is the rewritten one. It is not
                // loaded again; the view steps back if it can, and the navigation is consumed
                // either way.
                if (url.startsWith("https://wx.tenpay.com/") && url.contains("wmReqModify=1")) {
                    //如果微信支付页面判断到达redirect_url的URL，就回到原生界面继续跳转
                    if(view.canGoBack()) {
                        view.goBack();
                    }
                    return true;
                } else if (url.startsWith("https://wx.tenpay.com/") && !url.contains("wmReqModify=1")) {
                    //切取URL链接上的参数
                    String baseUrl = "";
                    String[] UrlSplits = url.split("\\?");
                    if(UrlSplits != null && UrlSplits.length > 0) {
                        baseUrl = UrlSplits[0];
                    }

                    //改写原始链接的redirect_url值
                    Map<String, String> params = AnalysisURLUtil.getUrlParam(url, false);
                    // With no redirect_url there is nothing to rewrite, so the page loads normally
                    // through super.
                    String tmpRedURL = params.get("redirect_url");
                    if(tmpRedURL == null) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    if(params != null) {
                        try {
                            // The redirect becomes the URL-encoded scheme + original. For example,
                            // R turns into encode(scheme + R), so the payment page later sends the
                            // user to the scheme branch. The added wmReqModify=1 marks the URL for
                            // the first branch.
                            params.put("redirect_url", URLEncoder.encode(scheme + tmpRedURL, "utf-8"));
                            params.put("wmReqModify", "1");//添加的新参数；
                            String newParamsStr = AnalysisURLUtil.insertParam(params);
                            if(!TextUtils.isEmpty(newParamsStr)) {
                                url = baseUrl + "?" + newParamsStr;
                            }
                            //加个Referer header
                            Map<String, String> herderParams = new HashMap<String, String>();
                            // The original redirect address, decoded, is sent as the Referer
                            // header with the rewritten page.
                            herderParams.put("Referer", URLDecoder.decode(tmpRedURL, "utf-8"));
                            view.loadUrl(url, herderParams);
                            isNeedPay = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The original navigation is consumed even when the rewrite threw, because
                    // this flag is set after the try.
                    interceptToIntentWM = true;
                } else if (url.startsWith("weixin://")) {
                    //用intent唤起微信客户端
                    if(!isNeedPay) {
                        view.goBack();
                        isNeedPay = true;
                        return true;
                    }
                    // Clearing this lets onResume reload the saved return URL when the user comes
                    // back.
                    isLoadPayRedirectUrl = false;
                    isNeedPay = false;
                    interceptToIntentWM = true;//针对微信支付的intent重定向处理；
                    try {
                        // The URL is parsed as an intent URI. Clearing the component and the
                        // selector leaves the target to be resolved from the URL itself. BROWSABLE
                        // limits the match to activities that accept links from a browser. If
                        // parsing or startActivity throws, for example because no matching app is
                        // installed, the catch falls through and the URL is still consumed.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        //设置SELECTOR
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith(scheme)) {
                    interceptToIntentWM = true;//针对从微信过来的地址，保存后在onResume中重新加载
                    try {
                        url = URLDecoder.decode(url, "utf-8");
                        url = url.substring(scheme.length());
                        //保存该地址
                        lastRedirectUrl = url;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("http")) {
                    // Plain http and https links are passed to bridgeFor and then fall through to
                    // the default handling below.
                    bridgeFor(view, url);
                }
                if(interceptToIntentWM) return interceptToIntentWM;
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The chrome client is used only to forward page titles; progress changes get the default
        // handling.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only screens that set title_flag to 1 let the page title replace the header.
                if (title_flag == 1) {
                    setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
     }


    /**
     * Reports a completed share with trcode OP11. It sends the platform enum, the ad_id of the
     * shown ad, and the login name encrypted with SM2 under AppConsts.Pbk. The reply goes to
     * shareHandler with tag 3.
     */
    private void http(SHARE_MEDIA platform) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "OP11");
            jsonObject.put("context", "");
            jsonObject.put("platform", platform);
            jsonObject.put("ad_id",ad_id);
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(CountryWebActivity.this), AppConsts.Pbk));
            baseHttp(jsonObject, 3, shareHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only connection failures reach the user. A successful reply is parsed and otherwise ignored.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.FAILURE:
                    showToast(CountryWebActivity.this, "与服务器连接异常，请稍后再试");
                    break;
                case XUtilsHelper.SUCCESS:
                    try {
                        new JSONObject(msg.obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void setback() {
        if (flag2.equals("2")) {
            webview.loadUrl("javascript:backPage();");
        } else if (flag2.equals("1")) {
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

    @Override
    public void setIntent() {
        if (flag.equals("21")) {
            Intent intent = new Intent(getApplicationContext(), AChoiceActivity.class);
            intent.putExtra("ordertype", "CF");
            intent.putExtra("orderstate", "");
            intent.putExtra("trtype", "CF");
            startActivity(intent);
        } else if (flag.equals("34")) {
            webview.loadUrl("javascript:readAllMessage();");
        }else if (flag.equals("36")){
            pupWin();
        } else {
            // When the page has called isShareLogged and no session id is stored, a warning offers
            // to cancel or continue. The warning says a share made while signed out earns no
            // points. With a session, or without isShareLogged, sharing starts at once.
            if(share_flag == 2){
                if(SharePerenceUntil.getSesId(this).equals("")){
                    sharedialog = DialogUtils.getNoticeDialog(this, "尊敬的用户，您尚未登录，若好友通过您的分享成功实名注册后，您无法获得积分，建议登录后再分享", "取消" , "继续分享", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sharedialog.dismiss();
                            sharedialog = null;
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            share();
                            sharedialog.dismiss();
                            sharedialog = null;
                        }
                    });
                    sharedialog.show();
                }else{
                    share();
                }
            }else{
                share();
            }

        }

    }

    /**
     * Opens the share board with QQ, QQ zone, WeChat and WeChat moments. On a pick, the matching
     * client must be installed, and share_intro, share_title and share_icon_url must all be
     * non-empty; otherwise a toast explains the failure. The shared item is a web link to
     * share_url with that title, thumbnail and description, and umShareListener receives the
     * outcome.
     */
    private void share() {
        new ShareAction(CountryWebActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                // WeChat counts as usable only if the app is installed and its API is supported.
                boolean wxflag = MyApplication.api.isWXAppInstalled() && MyApplication.api.isWXAppSupportAPI();
                if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    if (wxflag) {//装了微信客户端
                        if (!share_intro.equals("") && !share_title.equals("") && !share_icon_url.equals("")) {
                            UMWeb web = new UMWeb(share_url);
                            web.setTitle(share_title);
                            web.setThumb(new UMImage(CountryWebActivity.this, share_icon_url));
                            web.setDescription(share_intro);
                            new ShareAction(CountryWebActivity.this).withMedia(web).withText("来自南宁市民卡的分享").setCallback(umShareListener).setPlatform(share_media).share();
                        } else {
                            Toast.makeText(CountryWebActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CountryWebActivity.this, "未安装微信客户端，请下载安装", Toast.LENGTH_SHORT).show();
                    }
                } else if (share_media.equals(SHARE_MEDIA.QZONE) || share_media.equals(SHARE_MEDIA.QQ)) {

                    if (Utils.isQQClientAvailable(getApplicationContext())) {
                        if (!share_intro.equals("") && !share_title.equals("") && !share_icon_url.equals("")) {
                            UMWeb web = new UMWeb(share_url);
                            web.setTitle(share_title);
                            web.setThumb(new UMImage(CountryWebActivity.this, share_icon_url));
                            web.setDescription(share_intro);
                            new ShareAction(CountryWebActivity.this).withMedia(web).withText("来自南宁市民卡的分享").setCallback(umShareListener).setPlatform(share_media).share();
                        } else {
                            Toast.makeText(CountryWebActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CountryWebActivity.this, "未检测到QQ客户端，请下载安装", Toast.LENGTH_SHORT).show();
                    }
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                    UMWeb web = new UMWeb(share_url);
                    web.setTitle(share_title);
                    web.setThumb(new UMImage(CountryWebActivity.this, share_icon_url));
                    web.setDescription(share_intro);
                    new ShareAction(CountryWebActivity.this).withMedia(web).withText("来自南宁市民卡的分享").setCallback(umShareListener).setPlatform(share_media).share();

                }
            }
        }).open();


    }

    /**
     * Share data for the current page. It is filled from the ad list in mainHandler or from intent
     * extras in init, and read by share() and the OP11 report.
     */
    private String share_title;
    private String share_url;
    private String share_icon_url;
    private String share_intro;
    private String ad_id;
    /**
     * Raw JSON of the pending refund stored by returnRefund. refuseGood and refundHandler both
     * parse it again.
     */
    private String refuse_orderinfo;

    /**
     * Only a successful share is reported to the server (through http). Errors and cancels only
     * show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            http(platform);
            Toast.makeText(CountryWebActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CountryWebActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CountryWebActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Requests trcode OP01 for the given ad_item_type on channel "02" and sys_type "1". The list
     * comes back through mainHandler with tag 6.
     */
    public void getAdUrl(String ad_item_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "OP01");
            jsonObject.put("channel", "02");
            jsonObject.put("ad_item_type", ad_item_type);
            jsonObject.put("sys_type", "1");
            baseHttp(jsonObject, 6, mainHandler);
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches first on msg.arg1, the tag given to baseHttp (2 for http4, 6 for getAdUrl), then
     * on success or failure. Failures with tags 2 and 3 show a toast; tag-6 failures are silent
     * and leave the page blank.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 2:
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            showToast(CountryWebActivity.this, "与服务器连接异常，请稍后再试");
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                String result = jsonObject.getString("result");
                                String msgs = jsonObject.getString("msg");
                                // Only result "0" loads the agreement page. Any other result, and
                                // the msg text, are ignored.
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
                case 3:
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            showToast(CountryWebActivity.this, "与服务器连接异常，请稍后再试");
                            break;
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                String result = jsonObject.getString("result");
                                String msgs = jsonObject.getString("msg");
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
                case 6:
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            break;

                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                // The result is kept in the field, and only "0" goes on to parse
                                // the list.
                                result = jsonObject.getString("result");
                                if (result.equals("0")) {
                                    list = jsonAd(msg.obj.toString());
                                    // Flags in this set show the first ad. Flags "1" and "2", and
                                    // any flag whose list came back empty, look for the ad whose
                                    // id equals id. For example, flag "4" with ads [A, B] shows A,
                                    // and flag "1" with id "B" shows B.
                                    if (!list.isEmpty() && (flag.equals("3") || flag.equals("4") || flag.equals("5") || flag.equals("6") || flag.equals("7") || flag.equals("8") || flag.equals("9") || flag.equals("10") || flag.equals("11") || flag.equals("12")||flag.equals("14")|| flag.equals("13")||flag.equals("15")||flag.equals("16")||flag.equals("17"))) {
                                        // An ad share_flag of "0" turns on the share icon, which
                                        // leads to setIntent and share().
                                        if(list.get(0).getShare_flag().equals("0")){
                                            setRightImg(R.drawable.fenx_2x);
                                        }
                                        // Only these flags take the header title from the ad.
                                        // Flags 4 to 9 keep the fixed titles set in init.
                                        if (flag.equals("3") || flag.equals("11") || flag.equals("12") || flag.equals("16") || flag.equals("15") ||flag.equals("17")||flag.equals("14")) {
                                            setTitle(list.get(0).getTitle());
                                        }
                                        share_icon_url = list.get(0).getShare_icon_url();
                                        // An empty share_url falls back to the ad's own URL.
                                        if(list.get(0).getShare_url().equals("")){
                                            share_url = list.get(0).getAd_url();
                                        }else{
                                            share_url = list.get(0).getShare_url();
                                        }
                                        ad_url = list.get(0).getAd_url();
                                        share_intro = list.get(0).getShare_intro();
                                        share_title = list.get(0).getShare_title();
                                        ad_id = list.get(0).getAd_id();
                                        web();
                                        webview.loadUrl(ad_url);
                                    } else {
                                        // Every ad with a matching id is applied in order, so with
                                        // duplicate ids the last one's URL ends up loaded. With no
                                        // match nothing loads, and no title is set.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getAd_id().equals(id)) {
                                                if(list.get(i).getShare_flag().equals("0")){
                                                    setRightImg(R.drawable.fenx_2x);
                                                }
                                                // When is_statistics is "0", an analytics event is
                                                // recorded under the ad's statistics_code.
                                                if(list.get(i).getIs_statistics().equals("0")){
                                                   MobclickAgent.onEvent(CountryWebActivity.this,list.get(i).getStatistics_code());
                                                }
                                                setTitle(list.get(i).getTitle());
                                                share_icon_url = list.get(i).getShare_icon_url();
                                                if(list.get(i).getShare_url().equals("")){
                                                    share_url = list.get(i).getAd_url()+"?login_name="+SharePerenceUntil.getLoginName(CountryWebActivity.this);
                                                }else{
                                                    share_url = list.get(i).getShare_url()+"?login_name="+SharePerenceUntil.getLoginName(CountryWebActivity.this);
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
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Parses the "list" array into Adbean objects, reading every field with getString. An item
     * missing any key throws, and the catch then returns only the items parsed before it. The list
     * field is also replaced as a side effect.
     */
    public List<Adbean> jsonAd(String json) {
        list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // 获取JSON数组
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                //获取JSON对象
                JSONObject object = array.getJSONObject(i);
                Adbean bean = new Adbean();
                bean.setAd_url(object.getString("ad_url"));
                bean.setFile_url(object.getString("file_url"));
                bean.setIntro(object.getString("intro"));
                bean.setItem_type(object.getString("item_type"));
                bean.setOrd_no(object.getString("ord_no"));
                bean.setShare_flag(object.getString("share_flag"));
                bean.setShare_icon_url(object.getString("share_icon_url"));
                bean.setShare_intro(object.getString("share_intro"));
                bean.setShare_title(object.getString("share_title"));
                bean.setThumb_height(object.getString("thumb_height"));
                bean.setThumb_url(object.getString("thumb_url"));
                bean.setThumb_width(object.getString("thumb_width"));
                bean.setTitle(object.getString("title"));
                bean.setAd_id(object.getString("ad_id"));
                bean.setStatistics_code(object.getString("statistics_code"));
                bean.setIs_statistics(object.getString("is_statistics"));
                bean.setShare_url(object.getString("share_url"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the app's version name to the page script.
     */
    @JavascriptInterface
    public String getVersion() {
        String version = SystemUtils.getVersionName(this);
        return version;
    }
    /**
     * Returns the stored session id unchanged. Empty means signed out, the same test that
     * getLoginName, setIntent and init use.
     */
    @JavascriptInterface
    public String getUserSes_id() {
        String ses_id = SharePerenceUntil.getSesId(this);
        return ses_id;
    }

    /**
     * Closes this screen and returns to whatever activity is below it.
     */
    @JavascriptInterface
    public void jumpIndex() {
        finish();
    }
   /**
    * Lets the page choose the back mode. See flag2 for the values setback acts on; any other
    * string disables back.
    */
   @JavascriptInterface
    public void backAppControlPage(String flag2) {
        this.flag2 = flag2;
    }
    /**
     * Opens the coupon list and closes this screen, so back from the list does not return here.
     */
    @JavascriptInterface
    public void jumpCardPackage(){
        startActivity(new Intent(this, CardcouponsListActivity.class));
        finish();
    }
    /**
     * Opens this app's store page. setPackage restricts it to one market app; if that app is not
     * installed, startActivity throws ActivityNotFoundException.
     */
    @JavascriptInterface
    public void jumpApplication(){
        Uri uri = Uri.parse("market://details?id=" + "com.solrofen.nannsmk");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.setPackage("com.tencent.android.qqdownloader");
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(marketIntent);
    }

	/**
	 * Returns the SM2-encrypted login name only when a session exists, verify is not "0" and an
	 * account id is stored. Otherwise it shows a dialog that cannot be cancelled (login, or
	 * real-name completion) and returns null. Either button closes this activity, and confirming
	 * also opens the login, verification or account screen.
	 */
	@JavascriptInterface
    public String getLoginName() {
        String ses_id = SharePerenceUntil.getSesId(this);
        verify = SharePerenceUntil.getVerify(this);
        accid = SharePerenceUntil.getAccId(this);
        if(ses_id.equals("")) {
            dialog = DialogUtils.getNoticeDialog(this, "参加本次活动需要登录，是否登录？", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CountryWebActivity.this, LoginActivity.class);
                    intent.putExtra("action", "loginout");
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

        }else if(verify.equals("0") || accid.equals("")){
            dialog2 = DialogUtils.getNoticeDialog(this, "该游戏中奖后涉及奖品发放，需要实名认证，是否继续完成实名？", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(verify.equals("0")) {
                        Intent intent = new Intent(CountryWebActivity.this, AuthFirstActivity.class);
                        startActivity(intent);
                        finish();
                        dialog2.dismiss();
                    }else if(accid.equals("")) {
                        Intent intent = new Intent(CountryWebActivity.this, TureName3Activity.class);
                        startActivity(intent);
                        finish();
                        dialog2.dismiss();
                    }
                }
            });
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setCancelable(false);
            dialog2.show();
        }else{
            String s = SharePerenceUntil.getLoginName(CountryWebActivity.this);
            String s1 = UnionCipher.encryptDataBySM2(s, AppConsts.Pbk);
            return s1;
        }
        return null;
    }

    /**
     * Opens the verification screen without closing this page, so the user returns here
     * afterwards; jumpVerify2 does the same for TureName3Activity.
     */
    @JavascriptInterface
    public void jumpVerify() {
            Intent intent = new Intent(CountryWebActivity.this, AuthFirstActivity.class);
            startActivity(intent);
    }

     @JavascriptInterface
    public void jumpVerify2() {
        Intent intent = new Intent(CountryWebActivity.this, TureName3Activity.class);
            startActivity(intent);
    }

    /**
     * Opens login with action "login", unlike the "loginout" that getLoginName passes, and keeps
     * this page open.
     */
    @JavascriptInterface
    public void jumpLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("action", "login");
        this.startActivity(intent);
    }
  /**
   * Returns "" when no login name is stored, and otherwise the name encrypted with SM2 under
   * AppConsts.Pbk. getEncryptionLoginName does the same, while getExpressLoginName returns the
   * name unencrypted.
   */
  @JavascriptInterface
    public String getUserName() {
        String login_name = SharePerenceUntil.getLoginName(this);
        if (login_name.equals("") || login_name == null) {
            return "";
        } else {
            String s = UnionCipher.encryptDataBySM2(login_name, AppConsts.Pbk);
            return s;
        }
    }
	
   @JavascriptInterface
	public String getExpressLoginName() {
		String s = SharePerenceUntil.getLoginName(CountryWebActivity.this);
		return s;
	}
	
    /**
     * Makes the back action call the page's backPage() instead of navigating natively.
     */
    @JavascriptInterface
    public void allowCall() {
        flag2 = "2";
    }

    /**
     * setback has no branch for "3", so after this call the back action does nothing until the
     * page sets another mode.
     */
    @JavascriptInterface
    public void allowCallCW() {
        flag2 = "3";
    }

    /**
     * Switches setIntent to the flow that warns users without a session before sharing.
     */
    @JavascriptInterface
    public void isShareLogged() {
        share_flag = 2;
    }

    /**
     * Downloads the PDF to app storage and opens it with a viewer (see downloadFile).
     */
    @JavascriptInterface
    public void downloadPdf(String url){
        downloadFile(url);
    }
    @JavascriptInterface
    public void hideNavigation(String url){
        hideActionBar(url);
    }
    /**
     * Despite its name, this only clears cookies (see clearWebViewCache).
     */
    @JavascriptInterface
    public void backDeleteWebCache(){
        clearWebViewCache();
    }
    @JavascriptInterface
    public String getEncryptionLoginName(){
        String login_name = SharePerenceUntil.getLoginName(this);
        if (login_name.equals("") || login_name == null) {
            return "";
        } else {
            String s = UnionCipher.encryptDataBySM2(login_name, AppConsts.Pbk);
            return s;
        }
    }
	
	 /**
	  * Returns "0" when not verified, "1" when verified but no account id is stored, and "2" when
	  * both are present.
	  */
	 @JavascriptInterface
    public String isCertification(){
		verify = SharePerenceUntil.getVerify(this);
        accid = SharePerenceUntil.getAccId(this);
        
        if(verify.equals("0")){//实名验证 0未验证
           return "0";
		}else{
			if(accid.equals("")){
				return "1";
			}else {
			return "2";
			}
		}
    }

    /**
     * ACTION_DIAL only opens the dialer with "tel:" + num filled in. The user still places the
     * call, so no call permission is needed.
     */
    @JavascriptInterface
    public void CallPhone(String num){
        Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        startActivity(intent1);
    }

    /**
     * Expects JSON with success, fail, code, order_id and tr_amt. A missing key throws
     * JSONException back to the bridge before the payment starts, though keys read earlier may
     * already be stored. success_url is persisted so payResult can load it later; order_id and
     * code stay in fields for the WC03 query and payResult.
     */
    @JavascriptInterface
    public void payMonney(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        //成功后返回的URL
        SharePerenceUtils.put(this, "success_url", jsonObject.getString("success"));
        SharePerenceUtils.put(this, "fail_url", jsonObject.getString("fail"));
        SharePerenceUtils.put(this, "code", jsonObject.getString("code"));
        bean = new RechargeOrderBean();
        order_id = jsonObject.getString("order_id");
        bean.setOrder_id(jsonObject.getString("order_id"));
        bean.setTr_amt(jsonObject.getString("tr_amt"));
        code = jsonObject.getString("code");
        new PayUtils(CountryWebActivity.this, bean, code, webview).startPay();
    }
    /**
     * Same steps as payMonney, under a second bridge name.
     */
    @JavascriptInterface
    public void SMBPay (String json)throws JSONException{
        JSONObject jsonObject = new JSONObject(json);
        //成功后返回的URL
        SharePerenceUtils.put(this, "success_url", jsonObject.getString("success"));
        SharePerenceUtils.put(this, "fail_url", jsonObject.getString("fail"));
        SharePerenceUtils.put(this, "code", jsonObject.getString("code"));
        bean =new RechargeOrderBean();

        order_id = jsonObject.getString("order_id");
        bean.setOrder_id(jsonObject.getString("order_id"));
        bean.setTr_amt(jsonObject.getString("tr_amt"));
        code = jsonObject.getString("code");

        new PayUtils(CountryWebActivity.this, bean, code, webview).startPay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle ext = data.getExtras();
            String pay_result = ext.getString("pay_result");
            if(pay_result == null){//分享回调处理
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                return;
            }
            if (pay_result.equalsIgnoreCase("success")) {
                showLoadDialog(this,"正在支付中...");
                QueryOreder(order_id);
                // 结果为成功时，去后台查询一下再展示成功
            } else if (pay_result.equalsIgnoreCase("fail")) {
                showToast(this, "支付失败");
            } else if (pay_result.equalsIgnoreCase("cancel")) {
                showToast(this, "已取消支付");
            }
        }

    }
    /**
     * Queries the order's payment state with trcode WC03, sending the encrypted login name, order
     * id and session id. The reply goes to payQueryHandler.
     */
    private void QueryOreder(String order_id) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("trcode", "WC03");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(CountryWebActivity.this), AppConsts.Pbk));
            jsonObject.put("order_id", order_id);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(CountryWebActivity.this));
            baseHttp(jsonObject, 1, payQueryHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * pay_state "2" completes the payment through payResult. State "3", any other state and
     * connection failures change nothing on the page.
     */
    private Handler payQueryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        payQueryHandler.removeCallbacksAndMessages(null);
        refundHandler.removeCallbacksAndMessages(null);
        confirmHandler.removeCallbacksAndMessages(null);
        if (webview != null) {
            webview.removeJavascriptInterface("app");
            webview.destroy();
        }
        webview = null;
        list = null;
    }
     @JavascriptInterface
     public void returnRefund(String orderinfo){
        this.refuse_orderinfo = orderinfo;
         runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 showKeyBoard("1");
             }
         });

    }
    /**
     * Mode "1" leads to refund verification, any other mode to receipt confirmation. When the
     * stored mod_pay_pwd is "0" (also the default when unset), RgisterActivity opens with code 6
     * and no keyboard is shown.
     */
    private void showKeyBoard(final String flag) {
        String mod_pay_pwd = (String) SharePerenceUtils.get(CountryWebActivity.this, "mod_pay_pwd", "0");
        if(mod_pay_pwd.equals("0")){
            Intent intent = new Intent(CountryWebActivity.this,RgisterActivity.class);
            intent.putExtra("code",6);
            intent.putExtra("mobile","");
            intent.putExtra("authcode","");
            startActivity(intent);
        }else {

            View view = LayoutInflater.from(CountryWebActivity.this).inflate(
                    R.layout.layout_popup_bottom, null);
            dialog = new AlertDialog.Builder(CountryWebActivity.this).create();
            et1 = (PwdEditText) view.findViewById(R.id.pet_pwd);
			TextView Text_Input = (TextView) view.findViewById(R.id.Text_Input);
            Text_Input.setText("请输入支付密码");
            // A 6-digit secure keyboard that encrypts with AppConsts.Pbk and is bound to et1. Its
            // PIN cipher, not et1's text, is what the requests send.
            kb1 = new UnionSafeNumKeyboard(CountryWebActivity.this, true, 6, AppConsts.Pbk);

            kb1.boundEditText(et1);
            kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
            dialog.show();
            // The content view is replaced after show(), because an AlertDialog installs its own
            // layout when it is first shown.
            dialog.getWindow().setContentView(view);
            // When the keyboard closes with at least 6 digits, mode "1" verifies the password (the
            // refund path). Any other mode sends the receipt confirmation directly. With fewer
            // digits only the dialog closes.
            kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog1) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (et1.getText().toString().length() >= 6) {

						
                        if(flag.equals("1")){
                             verifyPwd();
                        }else{
                           comfirHttp();
                        }
						
                    }

                }
            });
            // Closing the dialog also closes the keyboard, so neither stays on screen alone.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (kb1.isShowing()) {
                        kb1.dismiss();
                    }
                }
            });
            et1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reaching 6 digits closes both. The keyboard's dismiss listener then sends
                    // the request.
                    if (et1.getText().toString().length() >= 6) {
                        dialog.dismiss();
                        kb1.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Checks the payment password with trcode N005, sending the keyboard's PIN cipher, the session
     * id and the encrypted login name. On success, verifyPwdHandler continues with refuseGood.
     */
    public void verifyPwd() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "N005");
            jsonObject.put("pay_pwd",kb1.getPinCipher());
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(CountryWebActivity.this));
            jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(CountryWebActivity.this), AppConsts.Pbk));
            baseHttp(jsonObject, 1, verifyPwdHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Result "0" moves on to the refund. 809009 shows the remaining attempts from
     * leave_input_count, with options to reset the password or retry in mode "1". 809033 and
     * 809034 show the same frozen-account notice. 999996 goes to loginDialog, and any other result
     * shows msg.
     */
    private Handler verifyPwdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.FAILURE:
                    showToast(CountryWebActivity.this, "与服务器连接异常，请稍后再试");
                    break;
                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String result = jsonObject.getString("result");
                        String msgs = jsonObject.getString("msg");
                        if (result.equals("0")) {
                            refuseGood();
                        } else if (result.equals("809009")) {
                            try {
                                noticeDialog1 = DialogUtils.getNoticeDialog(CountryWebActivity.this, "支付密码错误，您还可以输入" + jsonObject.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CountryWebActivity.this, PassWordCtrlActivity.class);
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
                            noticeDialog1.show();
                        } else if (result.equals("809034")) {
                            dialog1 = DialogUtils.getNoticeDialog(CountryWebActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }, null);
                            dialog1.show();
                        } else if (result.equals("809033")) {
                            dialog1 = DialogUtils.getNoticeDialog(CountryWebActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }, null);
                            dialog1.show();
                        } else if (result.equals("999996")) {
                            loginDialog(CountryWebActivity.this);
                        } else {
                            Toast.makeText(CountryWebActivity.this, msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Sends the refund (S104) built from refuse_orderinfo. The same PIN cipher from kb1 is sent
     * again, and tr_amt is SM2-encrypted like the login name. A key missing from the stored JSON
     * throws, and no refund is sent.
     */
    public void refuseGood() {
        try {
            JSONObject jsonObject1 = new JSONObject(refuse_orderinfo);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "S104");
            jsonObject.put("pay_pwd", kb1.getPinCipher());
            jsonObject.put("detail_id", jsonObject1.getString("detail_id"));//子订单ID
            jsonObject.put("order_id", jsonObject1.getString("order_id"));//订单号
            jsonObject.put("refund_type", jsonObject1.getString("refund_type"));
            jsonObject.put("refund_reason", jsonObject1.getString("refund_reason"));
            jsonObject.put("tr_amt", UnionCipher.encryptDataBySM2(jsonObject1.getString("tr_amt"), AppConsts.Pbk));//金额
            jsonObject.put("deliver", jsonObject1.getString("deliver"));
            jsonObject.put("deliver_num", jsonObject1.getString("deliver_num"));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(CountryWebActivity.this));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(CountryWebActivity.this), AppConsts.Pbk));
            baseHttp(jsonObject, 1, refundHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
   /**
    * On result "0" the page goes to the success URL from the stored refund JSON. Otherwise only
    * msg is shown. Connection failures are not handled here.
    */
   private Handler refundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        JSONObject jsonObject1 = new JSONObject(refuse_orderinfo);
                        if (jsonObject.getString("result").equals("0")) {
                            showToast(CountryWebActivity.this, jsonObject.getString("msg"));
                            webview.loadUrl(jsonObject1.getString("success"));
                        } else {
                            showToast(CountryWebActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    @Override
    protected void onRestart() {
        super.onRestart();
        String weixinpay = (String) SharePerenceUtils.get(this, "WX_flag", "");
        if (weixinpay.equals("1")) {
            payResult();
            SharePerenceUtils.remove(this, "WX_flag");
        }
    }

    /**
     * Codes 110025, 110032, 190001 and 190002, and any code not listed, all load the success_url
     * saved by the pay call. Only 110316 differs: it shows a toast and opens the order list with
     * type "CF", with the same extras as setIntent's flag "21" branch, and leaves the page
     * unchanged.
     */
    public void payResult() {
        if (code.equals("110025") || code.equals("110032") || code.equals("190001") || code.equals("190002")) {
            webview.loadUrl((String) SharePerenceUtils.get(this, "success_url", ""));
        } else if (code.equals("110316")) {
            Toast.makeText(CountryWebActivity.this, "恭喜您，支持成功！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(CountryWebActivity.this, AChoiceActivity.class);
            intent.putExtra("ordertype", "CF");
            intent.putExtra("orderstate", "");
            intent.putExtra("trtype", "CF");
            startActivity(intent);
        } else {
            webview.loadUrl((String) SharePerenceUtils.get(this, "success_url", ""));
        }

    }
     /**
      * Expects JSON with success and order_id. It stores them and opens the keyboard in mode "2",
      * so comfirHttp sends S105 once 6 digits are entered. Malformed JSON is only logged and no
      * keyboard appears.
      */
     @JavascriptInterface
    public void microMallconfirmReeceipt(String jsondata) {
        try {
            JSONObject jsonObject = new JSONObject(jsondata);
            comfir_url = jsonObject.getString("success");
            order_id = jsonObject.getString("order_id");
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
     * Confirms receipt with trcode S105, sending the order id, the keyboard's PIN cipher, the
     * session id and the encrypted login name. No separate N005 check runs first on this path.
     */
    private void comfirHttp() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "S105");
            jsonObject.put("order_id", order_id);
            jsonObject.put("pay_pwd", kb1.getPinCipher());
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(CountryWebActivity.this));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(CountryWebActivity.this), AppConsts.Pbk));
            baseHttp(jsonObject, 1, confirmHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Same result handling as verifyPwdHandler, except that success shows msg and loads
     * comfir_url, and the retry reopens mode "2".
     */
    private Handler confirmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String result = jsonObject.getString("result");
                        String msgs = jsonObject.getString("msg");
                        if (jsonObject.getString("result").equals("0")) {
                            showToast(CountryWebActivity.this, jsonObject.getString("msg"));
                            webview.loadUrl(comfir_url);
                        } else if (result.equals("809009")) {
                            try {
                                noticeDialog1 = DialogUtils.getNoticeDialog(CountryWebActivity.this, "支付密码错误，您还可以输入" + jsonObject.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CountryWebActivity.this, PassWordCtrlActivity.class);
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
                            dialog1 = DialogUtils.getNoticeDialog(CountryWebActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }, null);
                            dialog1.show();
                        } else if (result.equals("809033")) {
                            dialog1 = DialogUtils.getNoticeDialog(CountryWebActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }, null);
                            dialog1.show();
                        } else if (result.equals("999996")) {
                            loginDialog(CountryWebActivity.this);
                        } else {
                            Toast.makeText(CountryWebActivity.this, msgs, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
   private void downloadFile(final String url) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setAutoRename(false);
        requestParams.setSaveFilePath(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + url.substring(url.lastIndexOf("/")));
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                // The same path is rebuilt to open the downloaded file in a PDF viewer.
                Intent intent = getPdfFileIntent(context, context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + url.substring(url.lastIndexOf("/")));
                startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // Any download error shows a toast; cancellation and progress are ignored.
                Toast.makeText(CountryWebActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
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
     /**
      * Wraps the file in a content URI from the app's FileProvider and grants read access so a
      * viewer can open it. The authority string must match the provider declared in the manifest.
      * getUriForFile throws IllegalArgumentException when the path lies outside the provider's
      * configured roots.
      */
     public static Intent getPdfFileIntent(Context context, String param) {
        Intent intent= new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(param);
        Uri uri = FileProvider.getUriForFile(context, "com.solrofen.nannsmk.fileProvider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    @JavascriptInterface
    public void getAppFuncCode(String app_func_code) {
        if (app_func_code.equals("my_card")) {
            Intent intent = new Intent(CountryWebActivity.this, CitizenCardActivity.class);
            intent.putExtra("flagpage","7");
            startActivity(intent);
        } else if (app_func_code.equals("card_lost")) {
            Intent intent = new Intent(CountryWebActivity.this, CitizenCardActivity.class);
            intent.putExtra("flagpage", "6");
            startActivity(intent);
        } else if (app_func_code.equals("my_order")) {
            startActivity(new Intent(CountryWebActivity.this, BillActivity.class));
        } else if (app_func_code.equals("stu_card")) {
            startActivity(new Intent(CountryWebActivity.this, com.solrofen.nannsmk.function.schoolcard.ui.StudentNoActivity.class));
        } else if (app_func_code.equals("mobile_chg")) {
            startActivity(new Intent(CountryWebActivity.this, PhoneActivity.class));
        } else if (app_func_code.equals("water_consume")) {
            startActivity(new Intent(CountryWebActivity.this, WateracountActivity.class));
        } else if (app_func_code.equals("park_consume")) {
            startActivity(new Intent(CountryWebActivity.this, ParkManageActivity.class));
        } else if (app_func_code.equals("search_subway")) {
            startActivity(new Intent(CountryWebActivity.this, QueryCardActivity.class));
        } else if (app_func_code.equals("lottery_package")) {
            Intent intent = new Intent(CountryWebActivity.this, CardcouponsListActivity.class);
            intent.putExtra("flagpage", "1");
            startActivity(intent);
        } else if (app_func_code.equals("lottery_exchange")) {
            // This branch starts from the base class's context field instead of the activity.
            Intent exchangeIntent = new Intent(context, CouponExchangeActivity.class);
            context.startActivity(exchangeIntent);
        } else if (app_func_code.equals("net_account_chg")) {
            Intent intent = new Intent(CountryWebActivity.this, com.solrofen.nannsmk.function.account.ui.RechargeCardActivity.class);
            intent.putExtra("flag", "2");
            startActivity(intent);
        } else if (app_func_code.equals("card_pre_chg")) {
            Intent intent = new Intent(CountryWebActivity.this, CardRechargeActivity.class);
            intent.putExtra("flag", "2");
            startActivity(intent);
        } else if (app_func_code.equals("net_account_balance")) {
            startActivity(new Intent(CountryWebActivity.this, com.solrofen.nannsmk.function.account.ui.BalanceBaoActivity.class));
        } else if (app_func_code.equals("service_branch")) {
            Intent intent = new Intent(CountryWebActivity.this, ServicePotActivity.class);
            intent.putExtra("flag", "0");
            startActivity(intent);
        } else if (app_func_code.equals("actualizar")) {
            startActivity(new Intent(CountryWebActivity.this, NFCActivity.class));
        }else if (app_func_code.equals("pay_NFC")) {
            startActivity(new Intent(CountryWebActivity.this, NFCActivity.class));
        } else if (app_func_code.equals("search_cardholder")) {
            startActivity(new Intent(CountryWebActivity.this, QueryCardActivity.class));
        } else if (app_func_code.equals("app_bluetooth")) {
            // Also records "bluetooth" = "1" in preferences.
            startActivity(new Intent(CountryWebActivity.this, Blt1Activity.class));
            SharePerenceUtils.put(CountryWebActivity.this, "bluetooth", "1");
        } else if (app_func_code.equals("ele_invoice")) {
            startActivity(new Intent(CountryWebActivity.this, InvoiceWebActivity.class));
        } else if (app_func_code.equals("card_balance")) {
            startActivity(new Intent(CountryWebActivity.this, CardBanlanceActivity.class));
        } else if (app_func_code.equals("micro_mall")) {
            // micro_mall, crowd_funding and money open WebActivity with flags "20", "21" and "31".
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("flag", "20");
            startActivity(intent);
        } else if (app_func_code.equals("apply_card_change")) {
            startActivity(new Intent(CountryWebActivity.this, SelectTypeActivity.class));
        } else if (app_func_code.equals("cargo_out")) {
            startActivity(new Intent(CountryWebActivity.this, FindBillActivity.class));
        }
        else if (app_func_code.equals("crowd_funding")) {
            Intent intent = new Intent(CountryWebActivity.this, WebActivity.class);
            intent.putExtra("flag", "21");
            startActivity(intent);
        } else if (app_func_code.equals("tsm")) {
            startActivity(new Intent(CountryWebActivity.this, AirCardMainActivity.class));
        } else if (app_func_code.equals("ApplyProgress")) {
            startActivity(new Intent(CountryWebActivity.this, ApplyQueryActivity.class));
        } else if (app_func_code.equals("card_audit")) {
            startActivity(new Intent(CountryWebActivity.this, LimitedMainActivity.class));
        } else if (app_func_code.equals("online_consume")) {
            // A stored bus_online_open of "1" opens nothing. "2" opens OpenLinkAccountActivity,
            // and anything else, including unset, opens BusCardListActivity.
            String bus_open = (String) SharePerenceUtils.get(CountryWebActivity.this, "bus_online_open", "");
            if (bus_open.equals("") || !bus_open.equals("1")) {
                if (!bus_open.equals("") && bus_open.equals("2")) {
                    startActivity(new Intent(CountryWebActivity.this, OpenLinkAccountActivity.class));
                } else {
                    startActivity(new Intent(CountryWebActivity.this, BusCardListActivity.class));
                }
            }
        } else if (app_func_code.equals("audit_progress")) {
            startActivity(new Intent(CountryWebActivity.this, LimitedListActivity.class));
        } else if (app_func_code.equals("ele_citizen_card")) {
            // card_state defaults to "1" and opens the setup screen. "0" opens the card screen,
            // and any other value opens nothing.
            String small_flag = (String) SharePerenceUtils.get(CountryWebActivity.this, "card_state", "1");
            if (small_flag.equals("1")) {
                startActivity(new Intent(CountryWebActivity.this, SetBusCodeActivity.class));
            } else if (small_flag.equals("0")) {

                 startActivity(new Intent(CountryWebActivity.this, ElectrCardMainActivity.class));

            }
        } else if (app_func_code.equals("busQR_code")) {
            // A code_flag that is set and not "1" opens the QR code screen. Unset or "1" opens the
            // setup screen.
            String code_flag = (String) SharePerenceUtils.get(CountryWebActivity.this, "code_flag", "");
            if (!code_flag.equals("") && code_flag != null && !code_flag.equals("1")) {
            	startActivity(new Intent(CountryWebActivity.this, BusCodeActivity.class));//二维码
            }else {
                startActivity(new Intent(CountryWebActivity.this, SetBusCodeActivity.class));//开通
            }

        }else if(app_func_code.equals("bike")){
            startActivity(new Intent(CountryWebActivity.this, BikeChangeActivity.class));//单车
        }else if(app_func_code.equals("money")){
            Intent intent = new Intent(CountryWebActivity.this, WebActivity.class);
            intent.putExtra("flag", "31");
            startActivity(intent);
			}
        else if(app_func_code.equals("share")){
            share();
        }
    }
    /**
     * Only cookies are removed. The HTTP cache, app cache and DOM storage enabled in web() stay in
     * place.
     */
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(CountryWebActivity.this);
        CookieManager.getInstance().removeAllCookie();//清理cookie

    }
    /**
     * Shows a drop-down with two items, points record and help. Each loads a page constant and
     * closes the popup. The window is dimmed to alpha 0.5 while the popup shows, and the dismiss
     * listener restores it to 1.
     */
    private void pupWin() {
        View view = LayoutInflater.from(CountryWebActivity.this).inflate(R.layout.buscode_pupwin, null);
        final PopupWindow pupwin = new PopupWindow(view);

        pupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        TextView bus_recoder = (TextView) view.findViewById(R.id.bus_recoder);
        bus_recoder.setText("积分记录");
        bus_recoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webview.loadUrl(AppConsts.sign_recodert);
                pupwin.dismiss();
            }
        });
        TextView bus_question = (TextView) view.findViewById(R.id.bus_question);
        bus_question.setText("帮助");
        bus_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webview.loadUrl(AppConsts.sign_help);
                pupwin.dismiss();
            }
        });

        pupwin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // With a background drawable set, outside touches and back can dismiss the popup on older
        // platforms.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // The popup is anchored under the right title image, offset 10 pixels right and down.
        pupwin.showAsDropDown((ImageView) findViewById(R.id.top_img_right), 10, 10);
    }
}
