/*
 * Shows a web page inside a native screen and links it to the app's native features. The launch
 * extra "flag" picks the content. Some flags request an agreement document (trcode OP07) or an ad
 * list (trcode OP01) and load the URL from the reply in handler. Other flags load a fixed or
 * passed-in URL directly, after web() has set up the view. Pages call back through the methods
 * exposed to JavaScript as "app", which read login state, start payments, open native screens,
 * share, download PDFs or ask for a payment password. Shared fields carry state across these
 * asynchronous steps: flag2 and share_flag steer the back and right-title actions, the upload
 * callbacks wait for onActivityResult, and order_id, code and refuse_orderinfo hold an order
 * between the keyboard, the server call and its handler.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.solrofen.nannsmk.MyWebChromeClient;
import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.activity.AirCardMainActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyQueryActivity;
import com.solrofen.nannsmk.applycard.activity.SelectTypeActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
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
import com.solrofen.nannsmk.function.ticket.ui.TicketIndexActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.limited.activity.LimitedListActivity;
import com.solrofen.nannsmk.limited.activity.LimitedMainActivity;
import com.solrofen.nannsmk.nfc.NFCActivity;
import com.solrofen.nannsmk.park.activity.ParkManageActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.shop.activity.FindBillActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.utils.Utils;
import com.solrofen.nannsmk.wedget.CommonPopupWindow;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.blankj.utilcode.util.EncryptUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements MyWebChromeClient.WebCall so the chrome client set in web() can pass file-chooser
 * requests to fileChose and fileChose5. Each server request built here (OP01, OP07, OP11, WC03,
 * N005, S104, S105) is sent through baseHttp together with the Handler that parses its reply.
 */
public class WebActivity extends BaseTypeActivity implements MyWebChromeClient.WebCall {
    private WebView webview;
    /**
     * Ad id to look for in the OP01 reply when flag is "1" or "2". It comes from the extra "id"
     * for flag 1 and from the extra "order" for flag 2, and stays null for every other flag.
     */
    private String id = null;
    private String url = null;
    private String share_type = null;
    private String share_icon_url;
    private String share_title;
    private String share_intro;
    private String share_url;
    private String ad_url;
    private String ad_id;
    /**
     * Order handed to PayUtils by payMonney or SMBPay. Only the order_id and tr_amt fields are
     * filled from the page's JSON.
     */
    RechargeOrderBean bean;
    /**
     * Payment code from the page's pay request. payResult compares it later to choose between
     * loading success_url and opening the orders screen.
     */
    private String code;
    String order_id;
    String flag;
    /**
     * When 1, onReceivedTitle copies each page's title into the title bar. When 0 or 2, the title
     * set in init or by the OP01 reply stays.
     */
    int title_flag = 0;
    /**
     * setback does nothing while this is true.
     */
    boolean weixin_pay = false;
    boolean isFirstLoad = false;
    private boolean isSendMessage;
    private Dialog noticeDialog1;
    private Dialog dialog1;
    Dialog sharedialog;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private static final String APP_CACHE_DIRNAME = "/webcache";
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Picks the action passPermissons runs once permission is granted: 0 opens the gallery, 2
     * downloads downloadFile, and any other value opens the camera. judgePermission reads the same
     * value to decide which permissions to request, so it must be set before judgePermission is
     * called.
     */
    int click_index = 0;
    private final int REQUEST_CAMERA = 100;
    private final int REQUEST_IMAGE = 101;
    private File imgFile;
    private String imagePath;
    /**
     * URL saved by downloadPdf, kept until storage permission arrives and passPermissons hands it
     * to downloadFile.
     */
    String downloadFile = "";
    /**
     * Callback given to PermissionsUtils by judgePermission. Both outcomes first dismiss the
     * explanation dialog. A refusal only shows a toast, so any pending upload callback is left
     * waiting.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            if (click_index == 0) {
                choicePic();
            } else if (click_index == 2) {
                downloadFile(downloadFile);
            } else {
                takePhoto();
            }
        }

        @Override
        public void forbitPermissons() {
            PermissionsUtils.getInstance().dismissDialog();
            showToast(WebActivity.this, "您已禁止调用相关权限，如需要使用请前往手机设置");
        }
    };
    /**
     * Order matters: initlayout must build the title bar before init, because init calls setTitle,
     * setRightTitle and setRightImg.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initlayout();
        init();
    }
    /**
     * Shows or hides the title bar in response to hideNavigation from the page.
     */
    public void hideActionBar(final String flag){

        // The work is posted to the UI thread because the call comes in through the JavaScript
        // bridge and views may only be changed on the UI thread.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                LinearLayout action_bar =findViewById(R.id.action_bar);

                // A null or empty flag hides the bar. Any other text, for example "1", shows it.
                if (flag==null || flag.equals("")){
                    action_bar.setVisibility(View.GONE);
                }else {
                    action_bar.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    /**
     * Reads the launch extras and starts loading content according to flag. There are three kinds
     * of branch. Agreement branches call http4 with a prot_type, and their reply (handler case 2)
     * loads file_url. Ad branches call getAdUrl with an ad_item_type, and their reply (handler
     * case 6) loads ad_url. Direct branches call web() and then load a URL at once. For example,
     * flag "1" stores the extra "id" and requests ad type "06", and the reply then loads the ad
     * whose ad_id equals that id. Flags with no branch, such as "30", load nothing.
     */
    @Override
    public void init() {
        webview=(WebView) findViewById(R.id.webview);
        // Read once here. setIntent, handler case 6 and getAppFuncCode all branch on it later, and
        // each branch calls flag.equals.
        flag=getIntent().getStringExtra("flag");
        if (flag.equals("0")){
            setTitle("南宁市民卡账户服务协议");
            // Request branches send nothing when no network is found, so the page stays blank.
            // Direct-load branches have no such check.
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            http4("01");
    }else if (flag.equals("2")){
            // Flag 2 reads the ad id from the extra "order", not from "id".
            id=getIntent().getStringExtra("order");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("07");
        }
       else if (flag.equals("1")){
            id=getIntent().getStringExtra("id");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("06");
        }else if (flag.equals("4")){
            setTitle("补登点");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("10");
        }else if (flag.equals("5")){
            setTitle("补登点");
         if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("11");
        }
        else if (flag.equals("3")){
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("09");
        }
        else if (flag.equals("6")){
            setTitle("关于市民卡");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("12");
        }
        else if (flag.equals("7")){
            setTitle("我们的网站");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("13");
        }
        else if (flag.equals("8")){
            setTitle("我们的微博");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("14");
        }
        else if (flag.equals("9")){
            setTitle("公众号");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("15");
        }
        else if (flag.equals("10")){
            setTitle("南宁市民卡小额免密支付协议");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            http4("02");
        }
        else if (flag.equals("11")){
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("17");
        }
        else if (flag.equals("12")){
            setTitle("指纹服务协议");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            http4("04");
        }
        else if (flag.equals("13")){
            setTitle("查询业务须知");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            http4("03");
        }
        else if (flag.equals("14")){
            setTitle("账单");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
                getAdUrl("18");
        }
        else if (flag.equals("15")){
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            getAdUrl("20");
        }
        else if (flag.equals("16")){
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
                getAdUrl("19");
        }
        else if (flag.equals("17")){
            setTitle("交通保险");
            // This local url hides the field of the same name. bridgeFor is called before loadUrl,
            // as in every branch that loads a URL passed in from outside.
            String url=getIntent().getStringExtra("url");
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);
        }
        else if (flag.equals("18")){
            setTitle("南宁市民卡扫码支付协议");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
            http4("05");
        }
        else if (flag.equals("19")){
            setTitle("天气预报");
            web();
            webview.loadUrl(AppConsts.weather_url);

        } else if (flag.equals("20")){
            // Records a "mall" behaviour event through HDutils before the mall page loads.
            HDutils.behavior("mall",this);
            back();
            // Title_flag 2 behaves like 0 in onReceivedTitle, so the page title is never copied
            // over.
            title_flag=2;
            web();
            webview.loadUrl(AppConsts.mall_url);

        } else if (flag.equals("21")){

            back();
            title_flag=1;
            setTitle("众筹");
            // The "my crowdfunding" right title leads to setIntent's flag "21" branch, which opens
            // the orders screen filtered to type CF.
            setRightTitle("我的众筹");
            web();
            webview.loadUrl(AppConsts.crowd_url);

        } else if (flag.equals("22")){
            setTitle("乘车优待功能办理须知");
            web();
            webview.loadUrl(AppConsts.bus_url);

        }
        else if (flag.equals("24")){
            title_flag=1;
            setTitle("电子发票");
            web();
            webview.loadUrl(AppConsts.envoice_url);

        }
        else if (flag.equals("23")){
            setTitle("积分攻略");
            web();
            webview.loadUrl(AppConsts.intel_url);

        }else if (flag.equals("25")){
            setTitle("南宁市民卡标准卡申领服务协议");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
                http4("06");
        }else if (flag.equals("26")){
            setTitle("南宁市民卡业务办理须知");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
                http4("08");
        }else if (flag.equals("27")){
            setTitle("南宁市市民卡公共交通领域优待\n功能注册管理办法");
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
                http4("07");
        }else if (flag.equals("28")){
            back();
            title_flag=1;
            web();
            bridgeFor(webview, getIntent().getStringExtra("url"));
            webview.loadUrl(getIntent().getStringExtra("url"));

        }else if (flag.equals("29")){
            title_flag=1;
            if (DialogUtils.isNetworkAvailable(getApplicationContext()))
                http4("09");
        }else if (flag.equals("31")){
            back();
            title_flag=1;
            web();
            // The signed URL is built fresh each time from the current phone number, user id and
            // timestamp, so every launch carries a new sign.
            webview.loadUrl(InsureSign());

        }else if (flag.equals("32")){
           title_flag=1;
            // The caller picks the agreement through the extra "type", which is sent as prot_type.
            // This branch skips the network check the other agreement branches make.
            http4(getIntent().getStringExtra("type"));
        }
        else if (flag.equals("33")){
            back();
            title_flag=1;
            String url=getIntent().getStringExtra("url");
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);

        }
        else if (flag.equals("34")){
            title_flag=1;
            String url=getIntent().getStringExtra("url");
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);
            // The "mark all read" right title is shown only when a session id is stored. Tapping
            // it runs the page's readAllMessage through setIntent.
            if (!SharePerenceUntil.getSesId(this).equals("")){
                setRightTitle("一键已读");
            }
        }
        else if (flag.equals("35")){
            title_flag=1;
            String url=getIntent().getStringExtra("url");
            String share_flag=getIntent().getStringExtra("share_flag");
            share_title=getIntent().getStringExtra("share_title");
            share_icon_url=getIntent().getStringExtra("share_icon_url");
            share_intro=getIntent().getStringExtra("share_intro");
            share_url=getIntent().getStringExtra("share_url")+"?login_name="+
                    SharePerenceUntil.getLoginName(this);

            // The share icon appears only when share_flag is exactly "0". A missing extra or any
            // other value leaves no share button.
            if (share_flag!=null)
                if (share_flag.equals("0")){

                setRightImg(R.drawable.fenx_2x);
            }
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);

        }
        else if (flag.equals("36")){
            title_flag=1;

            // The "more" icon leads setIntent's flag "36" branch to pupWin, whose two entries load
            // the points-record and help pages.
            setRightImg(R.mipmap.gengduo_icon2x);
            String url=getIntent().getStringExtra("url");

            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);

        }
        else if (flag.equals("37")) {
            title_flag=1;
            String url=getIntent().getStringExtra("url");
            web();
            bridgeFor(webview, url);
            webview.loadUrl(url);
            // Share fields are filled here but no share icon is added, so sharing for flag 37
            // starts only when the page calls getAppFuncCode with "share".
            share_title=getIntent().getStringExtra("share_title");
            share_icon_url=getIntent().getStringExtra("share_icon_url");
            share_intro=getIntent().getStringExtra("share_intro");
            share_url=getIntent().getStringExtra("share_url");
        }

    }

    // 保险签约地址：参数串经两次加盐MD5生成签名
    private String InsureSign(){
        // The query string holds mobile, timestamp and uuId. The first MD5 covers that string plus
        // "&key=" and the key, salted with the same key. The second MD5 covers the first digest's
        // uppercase hex, with the same salt. The uppercase hex of the second digest becomes sign.
        // Parameters are joined straight onto AppConsts.insureurl with no separator, so the result
        // looks like insureurl + "mobile=...&timestamp=...&uuId=...&sign=<HEX>".
        String insureString="mobile="+ SharePerenceUntil.getPhone(this)
                +"&timestamp="+StringUtils.getTimeFlag()
                +"&uuId="+SharePerenceUtils.get(this,"user_id","");



        String md5buff1 = EncryptUtils.encryptMD5ToString((insureString+"&key="+"YOUR_INSURE_KEY").getBytes(),"YOUR_INSURE_KEY".getBytes()).toUpperCase();
        String sign = EncryptUtils.encryptMD5ToString(md5buff1.getBytes(),"YOUR_INSURE_KEY".getBytes()).toUpperCase();
        return AppConsts.insureurl+insureString+"&sign="+sign;
    }

    /**
     * Requests an agreement document with trcode OP07 and the given prot_type. The 2 passed to
     * baseHttp matches case 2 in handler, which loads the returned file_url. JSON errors are only
     * printed.
     */
    private void http4 (String prot_type) {
        JSONObject josn=new JSONObject();
        try {
            josn.put("trcode", "OP07");
            josn.put("prot_type", prot_type);
            baseHttp(josn,2,handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoadPayRedirectUrl && !TextUtils.isEmpty(lastRedirectUrl)) {
            // Checked for null because onDestroy sets webview to null.
            if (webview != null) {
                webview.loadUrl(lastRedirectUrl);
                lastRedirectUrl = "";
                isLoadPayRedirectUrl = true;
            }
        }

    }

    /**
     * Sets up the WebView and installs the bridge and both clients. Each branch that loads a page
     * calls it first, and the OP01 and OP07 handlers call it too, so it can run more than once on
     * the same view.
     */
    private void web() {
        WebSettings settings = webview.getSettings();
        //开启硬件加速
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        //是否允许访问文件
        settings.setAllowFileAccess(true);

        //设置是否允许通过Android内容URL访问内容
        settings.setAllowContentAccess(true);

        //表示支持屏幕缩放
        settings.setSupportZoom(true);
        //设置是否出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);


        settings.setDomStorageEnabled(true);//打开DOM存储
        // A fixed text zoom of 100 keeps page text from following the system font-size setting.
        settings.setTextZoom(100);
        // A wide viewport together with overview mode lets pages built for a wider viewport fit
        // the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Exposes every @JavascriptInterface method of this activity to the page as window.app,
        // for example app.getLoginName().
        webview.addJavascriptInterface(this,"app");
        webview.setWebViewClient(new WebViewClient() {
            private boolean isNeedPay = true;
            // Prefix of the link that comes back after payment. The part after it is the page to
            // load once the user returns.
            String scheme = "wmsdk.n.weimob.com://";
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, so such a page is not shown.
                sslErrorHandler.cancel();
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Null or empty URLs get the default handling.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                boolean isIntercept = false;

                // Links starting with "tel" open the dialer with the number filled in, and the
                // WebView does not load them.
                if (url.startsWith("tel")) { //针对电话的拦截
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                else if(url.startsWith("https://wx.tenpay.com/") && url.contains("wmReqModify=1")) {
                    if (view.canGoBack()) {
                        view.goBack();
                    }
                    return true;
                }
                else if(url.startsWith("https://wx.tenpay.com/") && !url.contains("wmReqModify=1")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                else if(url.startsWith("weixin://")) { //针对微信支付的拦截支持
                    if (!isNeedPay) {
                        view.goBack();
                        isNeedPay = true;
                        return true;
                    }
                    isNeedPay = false;
                    // Clearing the flag lets onResume load the redirect that the next branch
                    // stores.
                    isLoadPayRedirectUrl = false;
                    try {
                        // The link is parsed as an intent URI. Component and selector are cleared
                        // so the intent can only resolve by its URI and the BROWSABLE category.
                        // Launch failures are only printed, but the link still counts as
                        // intercepted.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isIntercept = true;
                }
                else if (url.startsWith(scheme)) {
                    // 支付完成后的回跳地址，在onResume中加载
                    try {
                        String redirectUrl = URLDecoder.decode(url, "utf-8");
                        redirectUrl = redirectUrl.substring(scheme.length());
                        lastRedirectUrl = redirectUrl;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isIntercept = true;
                }
                else if (url.startsWith("http")) {
                    // Other http(s) links go through bridgeFor first and then fall through to the
                    // default handling, so the WebView still loads them.
                    bridgeFor(view, url);
                }

                // Intercepted links return true so the WebView does not load them itself.
                return isIntercept ? true : super.shouldOverrideUrlLoading(view, url);
            }
        });
        // MyWebChromeClient is built with this activity as its WebCall, which is how file-chooser
        // requests from the page reach fileChose and fileChose5.
        webview.setWebChromeClient(new MyWebChromeClient(this) {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles replace the bar title only when title_flag is 1.
                if (title_flag==1){
                    setTitle(title);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view,newProgress);
            }
        });

    }

    /**
     * Receives share outcomes from the share SDK. onActivityResult passes results on through
     * UMShareAPI so these callbacks can fire.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // On success the platform is reported to the server, and then the page's
            // setShareResult function is run so the page can react.
            http(platform);
            webview.loadUrl("javascript:setShareResult();");

            Toast.makeText(WebActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Reports a finished share with trcode OP11, the platform, the ad_id from the OP01 reply (null
     * when none was loaded) and the encrypted login name. The reply goes to handler1, which only
     * shows a toast on failure.
     */
    private void http (SHARE_MEDIA platform ) {
        JSONObject josn=new JSONObject();
        try {
            josn.put("trcode", "OP11");
            josn.put("context", "");
            josn.put("platform", platform);
            josn.put("ad_id",ad_id);
            // The login name is SM2-encrypted with the public key AppConsts.Pbk, as in every other
            // request here that sends login_name.
            josn.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this),AppConsts.Pbk));
            baseHttp(josn,3,handler1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Handles the back action according to flag2, which the page sets. "2" asks the page to run
     * backPage. "1", the default, goes back in WebView history and closes the screen when there is
     * none. "0" closes the screen. "3" matches no branch, so back does nothing.
     */
    @Override
    public void setback() {
        if (!weixin_pay){
            if (flag2.equals("2"))
                webview.loadUrl("javascript:backPage();");
            else  if (flag2.equals("1")){
                if (webview.canGoBack()) {
                    // bridgeForBack runs before goBack, so it sees the view before the history
                    // step.
                    bridgeForBack(webview);
                    webview.goBack();
                } else {
                    finish();
                }
            }else if (flag2.equals("0")) {
                finish();
            }

        }

    }

    //重写右边点击事件
    @Override
    public void setIntent() {
        // Handles a tap on the right-hand title or image by branching on the launch flag. 21 opens
        // the orders screen for type CF. 34 runs the page's readAllMessage. 36 opens pupWin. Every
        // other flag shares the current share_* fields.
        if (flag.equals("21")){
            Intent intent=new Intent(getApplicationContext(), AChoiceActivity.class);
            intent.putExtra("ordertype", "CF");
            intent.putExtra("orderstate", "");
            intent.putExtra("trtype", "CF");
            startActivity(intent);
        }
        else if (flag.equals("34")){
        webview.loadUrl("javascript:readAllMessage();");
    }else if (flag.equals("36")){
            pupWin();
        }
        else {
            // share_flag becomes 2 only after the page calls isShareLogged. A user with no session
            // id then sees a dialog: "cancel" just closes it and "continue" shares anyway.
            if (share_flag==2){
                if (SharePerenceUntil.getSesId(this).equals("")) {
                    sharedialog= DialogUtils.getNoticeDialog(this,
                            "尊敬的用户，您尚未登录，若好友通过您的分享成功实名注册后，您无法获得积分，建议登录后再分享", "取消", "继续分享", new View.OnClickListener() {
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
                } else {
                    share();
                }
            }else {
                share();
            }

        }

    }
    //分享
    public void share() {
        // Opens a share board for QQ, QZone, WeChat and WeChat Moments and builds a web link from
        // share_url, share_title, share_icon_url and share_intro.
        new ShareAction(WebActivity.this).setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // WeChat counts as available only when the app is installed and supports
                        // the API, both checked through MyApplication.api.
                        boolean isWxAvailable = MyApplication.api.isWXAppInstalled() && MyApplication.api.isWXAppSupportAPI();
                        if (share_media.equals(SHARE_MEDIA.WEIXIN) ||
                                share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            if (isWxAvailable) {
                                // Intro, title and icon must all be non-empty, otherwise a
                                // share-failed toast appears. These fields come from the launch
                                // extras or the OP01 reply, so they may still be null if neither
                                // has set them.
                                if (!share_intro.equals("")&&!share_title.equals("")&&!share_icon_url.equals("")){
                                    UMWeb web = new UMWeb(share_url);
                                    web.setTitle(share_title);//标题

                                    web.setThumb(new UMImage(WebActivity.this, share_icon_url));
                                    web.setDescription(share_intro);
                                    new ShareAction(WebActivity.this).withMedia(web)
                                            .withText("来自南宁市民卡的分享")//描述
                                            .setCallback(umShareListener)
                                            .setPlatform(share_media).share();
                                }
                                else {
                                    Toast.makeText(WebActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(WebActivity.this, "未安装微信客户端，请下载安装", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (share_media.equals(SHARE_MEDIA.QZONE) ||
                                share_media.equals(SHARE_MEDIA.QQ)){
                            // QQ and QZone share only when Utils reports the QQ client as present,
                            // with the same non-empty check on the share fields.
                            if (Utils.isQQClientAvailable(getApplicationContext())) {
                                if (!share_intro.equals("")&&!share_title.equals("")&&!share_icon_url.equals("")){
                                    UMWeb web = new UMWeb(share_url);
                                    web.setTitle(share_title);//标题

                                    web.setThumb(new UMImage(WebActivity.this, share_icon_url));
                                    web.setDescription(share_intro);
                                    new ShareAction(WebActivity.this).withMedia(web)
                                            .withText("来自南宁市民卡的分享")//描述
                                            .setCallback(umShareListener)
                                            .setPlatform(share_media).share();
                                }
                                else {
                                    Toast.makeText(WebActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(WebActivity.this, "未检测到QQ客户端，请下载安装", Toast.LENGTH_SHORT).show();
                            }
                        }else if (share_media.equals(SHARE_MEDIA.SINA)){

                            UMWeb web = new UMWeb(share_url);
                            web.setTitle(share_title);//标题

                            web.setThumb(new UMImage(WebActivity.this, share_icon_url));
                            web.setDescription(share_intro);
                            new ShareAction(WebActivity.this).withMedia(web)
                                    .withText("来自南宁市民卡的分享")//描述
                                    .setCallback(umShareListener)
                                    .setPlatform(share_media).share();
                        }

                    }
                }).open();
    }

    //            h5分享
    @JavascriptInterface
    public void h5ShareUrl (String jsonstring){
        try {
            JSONObject json=new JSONObject(jsonstring);
            String share_url1=json.getString("shareUrl");
            String share_title1=json.getString("shareTitle");
            String share_intro1=json.getString("shareInfo");
            String share_icon_url1=json.getString("shareIcon");
            new ShareAction(WebActivity.this).setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            boolean isWxAvailable = MyApplication.api.isWXAppInstalled() && MyApplication.api.isWXAppSupportAPI();
                            if (share_media.equals(SHARE_MEDIA.WEIXIN) ||
                                    share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                if (isWxAvailable) {
                                    if (!share_intro1.equals("")&&!share_title1.equals("")&&!share_icon_url1.equals("")){
                                        UMWeb web = new UMWeb(share_url1);
                                        web.setTitle(share_title1);//标题

                                        web.setThumb(new UMImage(WebActivity.this, share_icon_url1));
                                        web.setDescription(share_intro1);
                                        new ShareAction(WebActivity.this).withMedia(web)
                                                .withText("来自南宁市民卡的分享")//描述
                                                .setCallback(umShareListener)
                                                .setPlatform(share_media).share();
                                    }
                                    else {
                                        Toast.makeText(WebActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                                    }


                                } else {
                                    Toast.makeText(WebActivity.this, "未安装微信客户端，请下载安装", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else if (share_media.equals(SHARE_MEDIA.QZONE) ||
                                    share_media.equals(SHARE_MEDIA.QQ)){
                                if (Utils.isQQClientAvailable(getApplicationContext())) {
                                    if (!share_intro1.equals("")&&!share_title1.equals("")&&!share_icon_url1.equals("")){
                                        UMWeb web = new UMWeb(share_url1);
                                        web.setTitle(share_title1);//标题

                                        web.setThumb(new UMImage(WebActivity.this, share_icon_url1));
                                        web.setDescription(share_intro1);
                                        new ShareAction(WebActivity.this).withMedia(web)
                                                .withText("来自南宁市民卡的分享")//描述
                                                .setCallback(umShareListener)
                                                .setPlatform(share_media).share();
                                    }
                                    else {
                                        Toast.makeText(WebActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                                    }


                                } else {
                                    Toast.makeText(WebActivity.this, "未检测到QQ客户端，请下载安装", Toast.LENGTH_SHORT).show();
                                }
                            }else if (share_media.equals(SHARE_MEDIA.SINA)){

                                UMWeb web = new UMWeb(share_url1);
                                web.setTitle(share_title1);//标题

                                web.setThumb(new UMImage(WebActivity.this, share_icon_url1));
                                web.setDescription(share_intro1);
                                new ShareAction(WebActivity.this).withMedia(web)
                                        .withText("来自南宁市民卡的分享")//描述
                                        .setCallback(umShareListener)
                                        .setPlatform(share_media).share();
                            }

                        }
                    }).open();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Last result and file_url read by handler. The case 3 branch declares its own local result.
     */
    private String result,file_url;
    private List<Adbean> list;

    /**
     * Requests the ad list for one ad_item_type with trcode OP01, channel "02" and sys_type "1".
     * The 6 passed to baseHttp matches case 6 in handler.
     */
    public void getAdUrl(String ad_item_type) {
        JSONObject josn=new JSONObject();
        try {
            josn.put("trcode", "OP01");
            josn.put("channel", "02");
            josn.put("ad_item_type",ad_item_type );
            josn.put("sys_type", "1");
            baseHttp(josn,6,handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns the OP01 reply into Adbeans and also stores them in the list field. Each of the
     * seventeen keys is read with getString, so one missing key ends parsing. Items already added
     * are kept and the rest are dropped. If "list" itself is missing, an empty list is returned.
     */
    public List<Adbean> jsonAd (String json){
        list=new ArrayList<Adbean>();

        try {
            JSONObject data = new JSONObject(json);
            JSONArray jsonarry = data.getJSONArray("list");
            for (int i = 0; i < jsonarry.length(); i++) {
                JSONObject json1 = jsonarry.getJSONObject(i);
                Adbean adbean = new Adbean();
                adbean.setAd_url(json1.getString("ad_url"));
                adbean.setFile_url(json1.getString("file_url"));
                adbean.setIntro(json1.getString("intro"));
                adbean.setItem_type(json1.getString("item_type"));
                adbean.setOrd_no(json1.getString("ord_no"));
                adbean.setShare_flag(json1.getString("share_flag"));
                adbean.setShare_icon_url(json1.getString("share_icon_url"));
                adbean.setShare_intro(json1.getString("share_intro"));
                adbean.setShare_title(json1.getString("share_title"));
                adbean.setThumb_height(json1.getString("thumb_height"));
                adbean.setThumb_url(json1.getString("thumb_url"));
                adbean.setThumb_width(json1.getString("thumb_width"));
                adbean.setTitle(json1.getString("title"));
                adbean.setAd_id(json1.getString("ad_id"));
                adbean.setStatistics_code(json1.getString("statistics_code"));
                adbean.setIs_statistics(json1.getString("is_statistics"));
                adbean.setShare_url(json1.getString("share_url"));
                list.add(adbean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Handles replies to the OP01 and OP07 requests, told apart by msg.arg1: 6 for ads, 2 for
     * agreements, and 3 with the same code as 2.
     */
    private Handler handler = new Handler() {


        public void handleMessage(Message msg) {

            switch (msg.arg1) {

                case 6:
                    if (msg.what==XUtilsHelper.SUCCESS){
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            result=obj.getString("result");
                            if (result.equals("0")){
                                list=jsonAd(msg.obj.toString());
                                // An empty ad list stops here and nothing is loaded.
                                if (list.isEmpty()) break;
                                // These flags take the first ad in the reply. Flags 1 and 2, and
                                // any flag not listed, go to the id-matching branch below.
                                if (flag.equals("3")||flag.equals("4")||flag.equals("5")||flag.equals("6")
                                        ||flag.equals("7")||flag.equals("8")||flag.equals("9")||flag.equals("10")||flag.equals("11")
                                        ||flag.equals("12")||flag.equals("14")
                                        ||flag.equals("13")||flag.equals("15")||flag.equals("16")||flag.equals("17")){
                                    // Share flag "0" on the ad adds the share icon that setIntent
                                    // acts on.
                                    if (list.get(0).getShare_flag().equals("0")){
                                        setRightImg(R.drawable.fenx_2x);
                                    }
                                    // Only this subset takes its title from the ad. The other
                                    // flags keep the title set in init.
                                    if (flag.equals("3")||flag.equals("11")||flag.equals("12")||flag.equals("16")||flag.equals("15")||flag.equals("17")
                                            ||flag.equals("14")){
                                        setTitle(list.get(0).getTitle());
                                    }
                                    share_icon_url=list.get(0).getShare_icon_url();
                                    // An empty share_url falls back to ad_url. Unlike the
                                    // id-matching branch, no login_name is appended here.
                                    if (list.get(0).getShare_url().equals("")){
                                        share_url=list.get(0).getAd_url();
                                    }else {
                                        share_url=list.get(0).getShare_url();
                                    }
                                    ad_url=list.get(0).getAd_url();
                                    share_intro=list.get(0).getShare_intro();
                                    share_title=list.get(0).getShare_title();
                                    ad_id=list.get(0).getAd_id();
                                    web();
                                    webview.loadUrl(ad_url);

                                }else {
                                    // Scans every ad for an ad_id equal to id. For example, with
                                    // id "42" and ads "7", "42", only the second is applied. If
                                    // several ads match, each one loads in turn and the last one's
                                    // fields remain. With no match, nothing loads.
                                    for (int i=0;i<list.size();i++){
                                        if (list.get(i).getAd_id().equals(id)){
                                            if (list.get(i).getShare_flag().equals("0")){
                                                setRightImg(R.drawable.fenx_2x);
                                            }

                                            // is_statistics "0" sends an analytics event named by
                                            // the ad's statistics_code.
                                            if (list.get(i).getIs_statistics().equals("0")){
                                                MobclickAgent.onEvent(WebActivity.this, list.get(i).getStatistics_code());
                                            }
                                            setTitle(list.get(i).getTitle());
                                            share_icon_url=list.get(i).getShare_icon_url();

                                            // As in the flag-35 launch, the login name is appended
                                            // to whichever URL is chosen for sharing.
                                            if (list.get(i).getShare_url().equals("")){
                                                share_url=list.get(i).getAd_url()+"?login_name="+
                                                        SharePerenceUntil.getLoginName(WebActivity.this);
                                            }else {
                                                share_url=list.get(i).getShare_url()+"?login_name="+
                                                        SharePerenceUntil.getLoginName(WebActivity.this);
                                            }
                                            ad_url=list.get(i).getAd_url();
                                            share_intro=list.get(i).getShare_intro();
                                            share_title=list.get(i).getShare_title();
                                            ad_id=list.get(i).getAd_id();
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
                // Tag 3 is the number http() passes to baseHttp, but http() sends its replies to
                // handler1, so requests sent to this handler with tag 3 get the same file_url
                // handling as case 2.
                case 3:
                    if (msg.what==XUtilsHelper.FAILURE){
                        showToast(WebActivity.this,  "与服务器连接异常，请稍后再试");
                    }
                    else if (msg.what==XUtilsHelper.SUCCESS){
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            String result=obj.getString("result");
                            String msg1=obj.getString("msg");
                            if (result.equals("0")){
                                file_url=obj.getString("file_url");
                                webview.loadUrl(file_url);
                                web();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Agreement reply. Only result "0" loads file_url. Any other result is ignored
                // silently, and a JSON error is printed.
                case 2:
                    if (msg.what==XUtilsHelper.FAILURE){
                        showToast(WebActivity.this,  "与服务器连接异常，请稍后再试");
                    }
                    else if (msg.what==XUtilsHelper.SUCCESS){
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            String result=obj.getString("result");
                            String msg1=obj.getString("msg");
                            if (result.equals("0")){
                                file_url=obj.getString("file_url");
                                webview.loadUrl(file_url);
                                web();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }
        }
    };

    //    分享上报返回结果
    private Handler handler1 = new Handler() {


        // Handles replies to the OP11 share report. Only a failure produces a toast. A successful
        // reply is parsed and then discarded.
        public void handleMessage(Message msg) {

            if (msg.what==XUtilsHelper.FAILURE){
                showToast(WebActivity.this, "与服务器连接异常，请稍后再试");
            }
            else if (msg.what==XUtilsHelper.SUCCESS){
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Called by the chrome client when a page opens a file input with the single-Uri callback.
     */
    @Override
    public void fileChose(ValueCallback<Uri> valueCallback) {
        openFileChooserImpl(valueCallback);
    }

    /**
     * Called for the array-callback form of the file chooser.
     */
    @Override
    public void fileChose5(ValueCallback<Uri[]> filePathCallback) {
        openFileChooserImplForAndroid5(filePathCallback);
    }

    /**
     * Keeps the page's callback until onActivityResult or the popup dismissal answers it, and
     * starts the gallery path (click_index 0) after the storage permission check.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        click_index = 0;
        judgePermission();
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        click_index = 0;
        judgePermission();
    }

    /**
     * Set when the user picks an entry in the bottom popup. If the popup closes with it still
     * false, the pending upload is answered with an empty Uri.
     */
    private boolean isTouchEvent;

    /**
     * Offers camera (text 1, click_index 1) or gallery (text 2, click_index 0). Each choice sets
     * isTouchEvent before dismissing, so the dismiss listener can tell a choice from a plain
     * close.
     */
    private void showBottomPopupWindow() {
        isTouchEvent = false;
        final CommonPopupWindow popupWindow = new CommonPopupWindow(this, webview);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnText1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTouchEvent = true;
                click_index = 1;
                judgePermission();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnText2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTouchEvent = true;
                click_index = 0;
                judgePermission();
                popupWindow.dismiss();
            }
        });


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.popupDismiss();

                // With no choice made, the page receives Uri.EMPTY so its file input is released.
                // Only the single-Uri callback is answered if both are pending.
                if (!isTouchEvent) {
                    //未选择时回传空值
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(Uri.EMPTY);
                        mUploadMessage = null;


                    } else if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.EMPTY});
                        mUploadMessageForAndroid5 = null;

                    }
                }
            }
        });

        popupWindow.show();
    }

    /**
     * Starts the camera with an output file in the app's external pictures folder, named
     * IMG_<current millis>.jpg. imgFile is kept so onActivityResult can rebuild the same
     * FileProvider URI.
     */
    private void takePhoto() {
        File path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        imgFile = new File(path.getAbsolutePath() + "/" + fileName);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The write grant lets the camera app write to the content URI given in EXTRA_OUTPUT.
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", imgFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }
    /**
     * Opens a picker for images in external media. The chosen content URI returns in
     * onActivityResult under REQUEST_IMAGE.
     */
    private void choicePic() {
        Intent choiceIntent = new Intent(Intent.ACTION_PICK, null);
        choiceIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(choiceIntent, REQUEST_IMAGE);
    }

    /**
     * Requests storage permissions for click_index 0 and 2 and the camera permission otherwise.
     * The outcome arrives in permissionsResult after onRequestPermissionsResult passes the system
     * answer on to PermissionsUtils.
     */
    private void judgePermission() {
        if (click_index == 0) {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE,
                    Constant.READ_EXTERNAL_STORAGE_TITLE, this, permissions, permissionsResult, 1);
        } else if (click_index == 2) {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE,
                    Constant.READ_EXTERNAL_STORAGE_TITLE, this, permissions, permissionsResult, 1);
        } else {
            String[] permissions = {"android.permission.CAMERA"};
            PermissionsUtils.getInstance().chekPermissions2(Constant.CAMERA_MESSAGE,
                    Constant.CAMERA_TITLE, this, permissions, permissionsResult, 1);
        }
    }

    /**
     * Handles camera, gallery and payment results in one place. On RESULT_OK a picked or captured
     * image URI is delivered to the waiting upload callback. Any other result code answers the
     * callback with null and then checks the intent for a pay_result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The share SDK gets every result first so umShareListener can fire, whatever the request
        // code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            Uri uri = null;

            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera returns no data, so the URI is rebuilt from imgFile with the same
                    // provider authority used in takePhoto.
                    uri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", imgFile);
                    imagePath = uri.getPath();
                    break;

                case REQUEST_IMAGE:
                    // The gallery result supplies a content URI. imagePath is read from the DATA
                    // column of the first row, but the page receives the URI itself, not the path.
                    if (intent != null && intent.getData() != null) {
                        uri = Uri.parse(intent.getData().toString());
                        Cursor cursor = getContentResolver().query(uri,
                                null, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            for (int i = 0; i < cursor.getColumnCount(); i++) {
                                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            }
                            cursor.close();
                        } else {
                            imagePath = uri.getPath();
                        }
                    }
                    break;

                default:
                    break;
            }

            // The URI goes to whichever callback is pending, checking the single-Uri one first. A
            // request code matching neither case leaves uri null, and nothing is delivered.
            if (uri != null) {
                if (mUploadMessage != null) {

                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                } else if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                    mUploadMessageForAndroid5 = null;
                }
            }
        }else {

                // Answering with null, or with an array holding null, releases the page's file
                // input so it can be opened again.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                } else {
                    if (mUploadMessageForAndroid5 != null) {
                        //  重要： 向mUploadMessageForAndroid5传递null时，会有异常：null is not an array
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{null});
                    }
                    mUploadMessageForAndroid5 = null;
                }

            // The pay_result extra is read only in this non-OK branch. "success" shows a loading
            // dialog and asks the server for the order state. "fail" and "cancel" only show
            // toasts.
            if (intent != null && intent.getExtras() != null) {
                String payResult = intent.getExtras().getString("pay_result");
                if (payResult != null) {
                    if (payResult.equalsIgnoreCase("success")) {
                        //支付成功
                        showLoadDialog(this,"正在支付中...");
                        QueryOreder(order_id);

                    } else if (payResult.equalsIgnoreCase("fail")) {

                        //支付失败
                        showToast(this, "支付失败");

                    } else if (payResult.equalsIgnoreCase("cancel")) {

                        //取消支付
                        showToast(this, "已取消支付");
                    }
                }
            }

        }
    }

    //    查询订单状态
    private void QueryOreder(String order_id) {
        // Asks for the payment state of order_id with trcode WC03, sending the encrypted login
        // name and session id. handler2 reads pay_state from the reply.
        JSONObject josn=new JSONObject();
        try {
            josn.put("trcode", "WC03");
            josn.put("login_name",  UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this),AppConsts.Pbk));
            josn.put("order_id",order_id);
            josn.put("ses_id",SharePerenceUntil.getSesId(this));
            baseHttp(josn, 1, handler2);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only pay_state "2" goes on to payResult. State "3", any other state, failure messages and
     * JSON errors leave the page as it is.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == XUtilsHelper.SUCCESS) {
                JSONObject obj;
                try {
                    obj = new JSONObject(msg.obj.toString());

                    if (obj.getString("pay_state").equals("2")){

                        payResult();
                    }else if (obj.getString("pay_state").equals("3")){
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    // 清除缓存及cookie
    @Override
    protected void onDestroy() {
        // After the view is destroyed, this clears session and persistent cookies and all web
        // storage, so the next screen that opens a WebView starts with no cookies or storage from
        // these pages.
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
        }
        webview = null;
        if (list!= null) {
            list = null;
        }
        // createInstance is called before CookieManager is used.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookie();
        cookieManager.flush();
        WebStorage webStorage = WebStorage.getInstance();
        webStorage.deleteAllData();
    }

    /**
     * Passes the system's permission answer on to PermissionsUtils, which then calls
     * permissionsResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Removes cookies only. Web storage is cleared only in onDestroy.
     */
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager1 = CookieManager.getInstance();
        cookieManager1.removeAllCookie();
    }

    /**
     * Drop-down menu for flag 36 with two entries: "points record" loads AppConsts.sign_recodert
     * and "help" loads AppConsts.sign_help. The window behind is dimmed to alpha 0.5 while it is
     * open, and onDismiss sets it back to 1.0.
     */
    private void pupWin() {
        View popview = LayoutInflater.from(this).inflate(R.layout.buscode_pupwin, null);
        final PopupWindow pupwin = new PopupWindow(popview);
        pupwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        TextView recoder = (TextView) popview.findViewById(R.id.bus_recoder);
        recoder.setText("积分记录");
        recoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webview.loadUrl(AppConsts.sign_recodert);
                pupwin.dismiss();
            }
        });
        TextView question = (TextView) popview.findViewById(R.id.bus_question);
        question.setText("帮助");
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webview.loadUrl(AppConsts.sign_help);
                pupwin.dismiss();
            }
        });
        pupwin.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        pupwin.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pupwin.setTouchable(true);
        pupwin.setFocusable(true);
        // A background drawable is set alongside setOutsideTouchable so that a tap outside the
        // popup dismisses it.
        pupwin.setBackgroundDrawable(new BitmapDrawable());
        pupwin.setOutsideTouchable(true);
        //弹出时背景变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // Anchored below the right title image with a 10-pixel offset in each direction.
        pupwin.showAsDropDown((ImageView) findViewById(R.id.top_img_right), 10, 10);
    }

    /**
     * 获取APP版本号
     *
     *
     */
    @JavascriptInterface
    public String getVersion(){
        return SystemUtils.getVersionName(WebActivity.this);
    }
    /**
     * 获取ses_id，js接口
     *
     *
     */
    @JavascriptInterface
    public String getUserSes_id() {
        // Gives the page the raw session id. The rest of this activity treats an empty value as
        // logged out.
        return SharePerenceUntil.getSesId(this);
    }
    //    返回首页
    @JavascriptInterface
    public void jumpIndex(){
        // Closes this screen, which returns to whatever screen is below it.
        finish();
    }
    //    控制返回按钮是执行h5还是app
    String flag2="1";
    /**
     * Sets the flag2 value that setback reads: "0" closes, "1" goes back in history, "2" hands
     * back to the page, "3" ignores back.
     */
    @JavascriptInterface
    public void backAppControlPage(String flag2){
        this.flag2=flag2;
    }
    //跳转卡包
    @JavascriptInterface
    public void jumpCardPackage(){
        // Opens the card and coupon list and closes this page.
        Intent card=new Intent(this, CardcouponsListActivity.class);
        startActivity(card);
        finish();
    }
    //跳转应用市场
    @JavascriptInterface
    public void jumpApplication(){
        // Opens this app's store listing in one store app chosen with setPackage. NEW_TASK is
        // added so the store starts in its own task.
        Uri uri = Uri.parse("market://details?id=" +"com.solrofen.nannsmk");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.tencent.android.qqdownloader");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * 获取加密后的登录名，未登录或未实名时弹窗提示
     *
     */
    @JavascriptInterface
    public String getLoginName(){
        // Returns the encrypted login name only for a logged-in user who is verified and has an
        // account id. Every other case shows a blocking dialog and returns null. A logged-in but
        // unverified user, or one with no account id, is offered verification. A user with no
        // session is offered login. "Cancel" in either dialog closes the page.
        String ses=SharePerenceUntil.getSesId(this);
        // verify and accid are saved in fields because the dialog's click listeners read them
        // after this method has returned.
        verify=SharePerenceUntil.getVerify(this);
        accid=SharePerenceUntil.getAccId(this);
        if (!ses.equals("")){
            if (verify.equals("0")||accid.equals("")){

                dialog2= DialogUtils.getNoticeDialog(this,
                        "该游戏中奖后涉及奖品发放，需要实名认证，是否继续完成实名？","取消", "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                finish();
                                dialog2.dismiss();

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // verify "0" goes to the first verification step. Otherwise an
                                // empty accid goes to the account-opening step.
                                if (verify.equals("0")){
                                    Intent intent = new Intent(WebActivity.this, AuthFirstActivity.class);
                                    startActivity(intent);
                                    finish();
                                    dialog2.dismiss();
                                }else {
                                    if (accid.equals("")){
                                        Intent intent = new Intent(WebActivity.this, TureName3Activity.class);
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
            }else {
                // This is the only path that returns a value. The name is SM2-encrypted with
                // AppConsts.Pbk.
                return UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this),AppConsts.Pbk);
            }

        }else {
            dialog= DialogUtils.getNoticeDialog(this,
                    "参加本次活动需要登录，是否登录？","取消", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            finish();
                            dialog.dismiss();

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login opened from here passes action "loginout", while jumpLogin
                            // passes "login".
                            Intent intent = new Intent(WebActivity.this, LoginActivity.class);
                            intent.putExtra("action", "loginout");
                            startActivity(intent);
                            finish();
                            dialog.dismiss();


                        }
                    });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

        }
        return null;
    }

    /**
     * dialog is shared: getLoginName puts its login prompt here, and showKeyBoard reuses the same
     * field for the password dialog.
     */
    Dialog dialog,dialog2;
    String verify,accid;

    @JavascriptInterface
    public void jumpVerify(){
        Intent intent = new Intent(WebActivity.this, AuthFirstActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void jumpVerify2(){
        Intent intent = new Intent(WebActivity.this, TureName3Activity.class);
        startActivity(intent);
    }

    /**
     * Opens login without closing this page, so the page is still there after login.
     */
    @JavascriptInterface
    public void jumpLogin(){
        Intent intent = new Intent(WebActivity.this, LoginActivity.class);
        intent.putExtra("action","login") ;
        startActivity(intent);
    }
    @JavascriptInterface
    public String getUserName(){
       // Returns the SM2-encrypted login name, or "" when none is stored. getEncryptionLoginName
       // does the same.
       String username = SharePerenceUntil.getLoginName(this);
       if (!username.equals("") && username != null){
           return UnionCipher.encryptDataBySM2(username,AppConsts.Pbk);
       }else  {
           return "";
       }

    }
    /**
     * 获取登录名
     *
     */
    @JavascriptInterface
    public String getExpressLoginName(){
        // Unlike getUserName, this returns the login name unencrypted.
        return SharePerenceUntil.getLoginName(this);
    }
    /**
     * 返回键交由h5处理 h5调用
     *
     * */
    @JavascriptInterface
    public void allowCall(){
        // From now on the back action calls the page's backPage instead of going back in WebView
        // history.
        flag2="2";
    }


    /**
     * h5调用，设置返回键标识
     *
     * */
    @JavascriptInterface
    public void allowCallCW(){
        // "3" matches no branch in setback, so back does nothing until the page sets flag2 again.
        flag2="3";
    }
    //分享前是否需要登录提示
    int share_flag=1;
    /**
     * Sets share_flag to 2 so that sharing from setIntent first warns users who are not logged in.
     * Nothing here sets it back to 1.
     */
    @JavascriptInterface
    public void isShareLogged(){
        share_flag=2;
    }

    //    APP内下载文档
    @JavascriptInterface
    public void downloadPdf(String url){
        // Saves the URL and sets click_index to 2 before the permission check, so passPermissons
        // downloads instead of opening the gallery.
        downloadFile=url;
        click_index=2;
        judgePermission();
    }

    /*
     * 控制标题栏显示，传空字符串时隐藏
     * */
    @JavascriptInterface
    public void hideNavigation(String navigation){
        // An empty string hides the title bar and any other text shows it.
        hideActionBar(navigation);
    }

    @JavascriptInterface
    public String getEncryptionLoginName(){
        String username = SharePerenceUntil.getLoginName(this);
        if (!username.equals("") && username != null){
            return UnionCipher.encryptDataBySM2(username,AppConsts.Pbk);
        }else  {
            return "";
        }
    }

    //    实名状态：0 未认证 1 未开户 2 已完成
    @JavascriptInterface
    public String isCertification(){
        // Checks in order: verify "0" returns "0" whatever the account state, then an empty accid
        // returns "1", and otherwise "2". For example, verify "1" with accid "" gives "1".
        verify=SharePerenceUntil.getVerify(this);
        accid=SharePerenceUntil.getAccId(this);
        if (verify.equals("0")){
            return "0";
        }
        if (accid.equals("")){
            return "1";
        }
        return "2";
    }

    @JavascriptInterface
    public void CallPhone(String phone){
        // ACTION_DIAL opens the dialer with "tel:" plus the number filled in. The user must still
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

//    App  支付
    @JavascriptInterface
    public void payMonney(String json) throws JSONException {

        // Expects success, fail, code, order_id and tr_amt. A missing key throws before anything
        // starts. The URLs and code go into preferences, and code and order_id into fields, so
        // payResult and QueryOreder can use them after an external payment app returns.
        JSONObject json1=new JSONObject(json);
        SharePerenceUtils.put(this,"success_url",json1.getString("success"));
        SharePerenceUtils.put(this,"fail_url",json1.getString("fail"));
        SharePerenceUtils.put(this,"code",json1.getString("code"));
        bean=new RechargeOrderBean();
        order_id=json1.getString("order_id");
        bean.setOrder_id(json1.getString("order_id"));
        bean.setTr_amt(json1.getString("tr_amt"));
        code=json1.getString("code");
        // PayUtils gets the webview as well as the order and code.
        new PayUtils(this,bean,code,webview).startPay();
    }
    @JavascriptInterface
    public void SMBPay(String json) throws JSONException {

        // Takes the same JSON and follows the same steps as payMonney.
        JSONObject json1=new JSONObject(json);
        SharePerenceUtils.put(this,"success_url",json1.getString("success"));
        SharePerenceUtils.put(this,"fail_url",json1.getString("fail"));
        SharePerenceUtils.put(this,"code",json1.getString("code"));
        bean=new RechargeOrderBean();
        order_id=json1.getString("order_id");
        bean.setOrder_id(json1.getString("order_id"));
        bean.setTr_amt(json1.getString("tr_amt"));
        code=json1.getString("code");
        new PayUtils(this,bean,code,webview).startPay();
    }
    //    h5 跳转原生功能
    @JavascriptInterface
    public void getAppFuncCode(String code ) {
        // Maps a function code from the page to a native screen. An unknown code does nothing. A
        // few codes reopen this activity with another flag: micro_mall with 20, crowd_funding with
        // 21, money with 31.
        if (code.equals("my_card")) {
            Intent intent=new Intent(this, CitizenCardActivity.class);
            intent.putExtra("flagpage","7");
            startActivity(intent);
        }
        else if (code.equals("card_lost")) {
            Intent intent=new Intent(this, CitizenCardActivity.class);
            intent.putExtra("flagpage","6");
            startActivity(intent);
        }
        else if (code.equals("my_order")) {
            Intent intent=new Intent(this, BillActivity.class);
            startActivity(intent);
        }
        else if (code.equals("stu_card")) {
            Intent intent=new Intent(this, com.solrofen.nannsmk.function.schoolcard.ui.StudentNoActivity.class);
            startActivity(intent);
        }
        else if (code.equals("mobile_chg")) {
            Intent intent=new Intent(this, PhoneActivity.class);
            startActivity(intent);
        }
        else if (code.equals("water_consume")) {
            Intent intent=new Intent(this, WateracountActivity.class);
            startActivity(intent);
        }
        else if (code.equals("park_consume")) {
            Intent intent=new Intent(this, ParkManageActivity.class);
            startActivity(intent);
        }
        else if (code.equals("search_subway")) {
            Intent intent=new Intent(this, QueryCardActivity.class);
            startActivity(intent);
        }
        else if (code.equals("lottery_package")) {
            Intent intent=new Intent(this, CardcouponsListActivity.class);
            intent.putExtra("flagpage","1");
            startActivity(intent);
        }
        else if (code.equals("lottery_exchange")) {
            Intent intent=new Intent(this, CouponExchangeActivity.class);
            startActivity(intent);
        }

        else if (code.equals("net_account_chg")) {
            Intent intent=new Intent(this, com.solrofen.nannsmk.function.account.ui.RechargeCardActivity.class);
            intent.putExtra("flag","2");
            startActivity(intent);
        }
        else if (code.equals("card_pre_chg")) {
            Intent intent=new Intent(this, CardRechargeActivity.class);
            intent.putExtra("flag","2");
            startActivity(intent);
        }else if (code.equals("net_account_balance")) {
            Intent intent=new Intent(this, com.solrofen.nannsmk.function.account.ui.BalanceBaoActivity.class);
            startActivity(intent);
        }else if (code.equals("service_branch")) {
            Intent intent=new Intent(this, ServicePotActivity.class);
            intent.putExtra("flag","0");
            startActivity(intent);
        }
        else if (code.equals("actualizar")) {
            Intent intent=new Intent(this, NFCActivity.class);
            startActivity(intent);
        }
        else if (code.equals("pay_NFC")) {
                Intent intent=new Intent(this, NFCActivity.class);
                startActivity(intent);
        }else if (code.equals("search_cardholder")) {
            Intent intent=new Intent(this, QueryCardActivity.class);
            startActivity(intent);
        }
        else if (code.equals("app_bluetooth")) {
                Intent intent=new Intent(this, Blt1Activity.class);
            startActivity(intent);
            // The bluetooth preference is set to "1" after the screen is started.
            SharePerenceUtils.put(this,"bluetooth","1");
        }
        else if (code.equals("ele_invoice")) {
            Intent intent=new Intent(this, InvoiceWebActivity.class);
            startActivity(intent);
        }
        else if (code.equals("card_balance")) {
                Intent intent=new Intent(this, CardBanlanceActivity.class);
            startActivity(intent);
        }
        else if (code.equals("micro_mall")) {
                Intent intent=new Intent(this, WebActivity.class);
                intent.putExtra("flag", "20");
                startActivity(intent);
        }else if (code.equals("apply_card_change")) {
            Intent intent=new Intent(this, SelectTypeActivity.class);
            startActivity(intent);
        }
        else if (code.equals("cargo_out")) {
            Intent intent=new Intent(this, FindBillActivity.class);
            startActivity(intent);
        }
        else if (code.equals("crowd_funding")) {
            Intent intent=new Intent(this, WebActivity.class);
            intent.putExtra("flag", "21");
            startActivity(intent);
        }
        else if (code.equals("tsm")) {
            Intent intent=new Intent(this, AirCardMainActivity.class);
            startActivity(intent);
        }
        else if (code.equals("ApplyProgress")) {
            Intent intent=new Intent(this, ApplyQueryActivity.class);
            startActivity(intent);
        }else if (code.equals("card_audit")) {
            Intent intent=new Intent(this, LimitedMainActivity.class);
            startActivity(intent);
        }else if (code.equals("online_consume")) {
            // Reads the preference bus_online_open. "1" opens nothing. "2" opens account linking.
            // Any other value, including the default "", opens the bus card list.
            String bus_flag= (String) SharePerenceUtils.get(this,
                    "bus_online_open", "");
                if (!bus_flag.equals("1")){
                    if (!bus_flag.equals("")&&bus_flag.equals("2")){
                        Intent i=new Intent(this, OpenLinkAccountActivity.class);
                        startActivity(i);
                    }else {
                        Intent i=new Intent(this, BusCardListActivity.class);
                        startActivity(i);
                    }
                }


        }else if (code.equals("audit_progress")) {
            Intent intent=new Intent(this, LimitedListActivity.class);
            startActivity(intent);
        }
        else if (code.equals("ele_citizen_card")) {
            // card_state defaults to "1", which opens the bus-code setup. "0" opens the electronic
            // card screen. Any other value does nothing.
            String cardstate = (String) SharePerenceUtils.get(
                    this, "card_state", "1");
                if (cardstate.equals("1")){
                    Intent i=new Intent(this, SetBusCodeActivity.class);
                    startActivity(i);

                }else if (cardstate.equals("0")){
                    Intent i=new Intent(this, ElectrCardMainActivity.class);
                    startActivity(i);
                }
        }
        else if (code.equals("busQR_code")) {
            String codeflag = (String) SharePerenceUtils.get(
                    this, "code_flag", "");
            // An empty or "1" code_flag opens the setup screen, and any other value opens the bus
            // QR code.
            if (codeflag.equals("")||codeflag==null ||codeflag.equals("1") ){
                Intent i=new Intent(this, SetBusCodeActivity.class);
                startActivity(i);
            }
            else {
                Intent i = new Intent(this, BusCodeActivity.class);
                startActivity(i);
            }
        }else if (code.equals("bike")) {
            Intent i=new Intent(this,BikeChangeActivity.class);
            startActivity(i);
        }
        else if (code.equals("money")) {
                Intent intent=new Intent(this, WebActivity.class);
                intent.putExtra("flag", "31");
                startActivity(intent);
        }
        else if (code.equals("share")) {
                // Shares with the activity's share_* fields, as flag 37 expects.
                share();
        }else if (code.equals("ticket_mall")) {
                Intent intent=new Intent(this, TicketIndexActivity.class);
                intent.putExtra("jump_flag",3);
                startActivity(intent);
        }
    }
    //    清除cookie
    @JavascriptInterface
    public void backDeleteWebCache(){
        clearWebViewCache();
    }
    /**
     * Builds a view intent for a local PDF through the app's FileProvider authority. Read access
     * is granted to the viewer, and NEW_TASK lets the intent start from a non-activity context.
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
        /**
         * Downloads the URL saved by downloadPdf and opens it with a PDF viewer. Other progress
         * callbacks do nothing. A failure shows a toast.
         */
        private void downloadFile(final String msg) {
            RequestParams params = new RequestParams(msg);
            // Auto-rename is off so the file lands at exactly the path that onSuccess rebuilds.
            params.setAutoRename(false);
            params.setSaveFilePath(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + msg.substring(msg.lastIndexOf("/")));
            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    // The saved path is rebuilt the same way instead of using result.
                    String path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + msg.substring(msg.lastIndexOf("/"));
                    Intent intent = getPdfFileIntent(context, path);
                    startActivity(intent);

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    Toast.makeText(WebActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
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



    PwdEditText et1;
    private UnionSafeNumKeyboard kb1;
    /**
     * Asks for the payment password before a refund ("1") or a confirm-receipt ("2"). If
     * mod_pay_pwd is still "0", the default, no keyboard is shown. Instead the register screen
     * opens with code 6 and empty mobile and authcode, and the refund or receipt request is not
     * sent.
     */
    private void showKeyBoard(final String a){

        if (((String)SharePerenceUtils.get(this, "mod_pay_pwd", "0")).equals("0") ) {
            Intent i =new Intent(this, RgisterActivity.class);
            i.putExtra("code", 6);
            i.putExtra("mobile","");
            i.putExtra("authcode", "");
            startActivity(i);
        }else{

            View popview = LayoutInflater.from(WebActivity.this).inflate(R.layout.layout_popup_bottom, null);

            // The password dialog replaces whatever was in the shared dialog field. Its content
            // view is set after show(), once the dialog's window exists.
            dialog = new AlertDialog.Builder(this).create();
            et1 = (PwdEditText)popview.findViewById(R.id.pet_pwd);
            TextView kname = popview.findViewById(R.id.Text_Input);
            kname.setText("请输入支付密码");
            //弹出键盘界面
            kb1 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
            // The secure keyboard is created with 6 and AppConsts.Pbk and bound to et1. Requests
            // send kb1.getPinCipher(), not et1's text.
            kb1.boundEditText(et1);
            kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
            dialog.show();
            dialog.getWindow().setContentView(popview);
            // Closing the keyboard is the only step that submits the password. With at least 6
            // characters, "1" calls verifyPwd and any other value calls comfirHttp. Fewer
            // characters means the user closed it early, and nothing is sent.
            kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog1) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (et1.getText().toString().length() >= 6) {
                        if (a.equals("1")){
                            verifyPwd();
                        }
                        else {
                            comfirHttp();
                        }
                    }
                }
            });

            // The dialog and the keyboard each close the other, so closing either one ends the
            // entry.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog1) {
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
                    // The sixth character closes both. This fires the keyboard listener above,
                    // which submits the password.
                    if (et1.getText().toString().length() >= 6) {
                        dialog.dismiss();
                        kb1.dismiss();
                    }
                }
            });
        }
    }
    // 验证支付密码
    public void verifyPwd() {
        // Checks the payment password with trcode N005. The reply goes to handler4, which starts
        // the refund only on result "0".
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "N005");
            json.put("pay_pwd", kb1.getPinCipher());
            json.put("ses_id", SharePerenceUntil.getSesId(this));
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
                    .getLoginName(this), AppConsts.Pbk));
            baseHttp(json,1,handler4);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the refund request with trcode S104. It reads detail_id, order_id, refund_type,
     * refund_reason, tr_amt, deliver and deliver_num from the page's refuse_orderinfo, and a
     * missing key stops the request. tr_amt and the login name are SM2-encrypted, and the password
     * goes as the keyboard's PIN cipher.
     */
    public  void refuseGood(){
        JSONObject json1;
        try {
            json1 = new JSONObject(refuse_orderinfo);
            JSONObject json =new JSONObject();
            json.put("trcode", "S104");
            json.put("pay_pwd", kb1.getPinCipher());
            json.put("detail_id",json1.getString("detail_id"));
            json.put("order_id",json1.getString("order_id"));
            json.put("refund_type",json1.getString("refund_type"));
            json.put("refund_reason",json1.getString("refund_reason"));
            json.put("tr_amt", UnionCipher.encryptDataBySM2
                (json1.getString("tr_amt"), AppConsts.Pbk));
            json.put("deliver",json1.getString("deliver"));
            json.put("deliver_num",json1.getString("deliver_num"));
            json.put("ses_id",SharePerenceUntil.getSesId(this));
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
                    .getLoginName(this), AppConsts.Pbk));
            baseHttp(json,1,handler5);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Order JSON from returnRefund, kept so refuseGood and handler5 can read it after the password
     * step.
     */
    private String refuse_orderinfo;
    /**
     * Saves the page's order info and shows the keyboard in refund mode "1" on the UI thread. The
     * chain continues: verifyPwd, then handler4, then refuseGood, then handler5.
     */
    @JavascriptInterface
    public void returnRefund(String orderinfo){
        refuse_orderinfo=orderinfo;
        //弹出支付密码键盘
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showKeyBoard("1");
            }
        });

    }
    /**
     * Handles the N005 password check. "0" sends the refund. "809009" offers a reset or a retry,
     * with the remaining count taken from leave_input_count. "809033" and "809034" show the same
     * frozen-account notice. "999996" opens the login prompt. Any other result shows the server's
     * msg as a toast.
     */
    private Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.FAILURE:
                    showToast(WebActivity.this, "与服务器连接异常，请稍后再试");
                    break;
                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        String result = obj.getString("result");
                        String msg1 = obj.getString("msg");
                        if (result.equals("0")) {
                            refuseGood();
                        } else if (result.equals("809009")) {
                            try {
                                noticeDialog1 = DialogUtils.getNoticeDialog(WebActivity.this,
                                        "支付密码错误，您还可以输入"+obj.getString("leave_input_count")+"次", "忘记密码", "重新输入", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(
                                                        WebActivity.this,
                                                        PassWordCtrlActivity.class);
                                                startActivity(intent);
                                                noticeDialog1.dismiss();

                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                noticeDialog1.dismiss();
                                                // A retry reopens the keyboard in refund mode, so a
                                                // correct password loops back to verifyPwd.
                                                showKeyBoard("1");
                                            }
                                        });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            noticeDialog1.show();
                        } else if (result.equals("809034")) {
                            dialog1 = DialogUtils
                                    .getNoticeDialog(WebActivity.this,
                                            "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                                            "确定", null,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                }
                                            }, null);
                            dialog1.show();
                        } else if (result.equals("809033")) {
                            dialog1 = DialogUtils
                                    .getNoticeDialog(WebActivity.this,
                                            "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                                            "确定", null,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                }
                                            }, null);
                            dialog1.show();
                        }else if (result.equals("999996")) {
                           loginDialog(WebActivity.this);
                        } else {
                            Toast.makeText(WebActivity.this, msg1,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    /**
     * Handles the S104 refund reply. Result "0" shows msg and loads the "success" URL from the
     * saved order info. Any other result only shows msg. Failure messages are ignored.
     */
    private Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == XUtilsHelper.SUCCESS) {

                JSONObject obj;
                try {
                    obj = new JSONObject(msg.obj.toString());
                    JSONObject json1=new JSONObject(refuse_orderinfo);

                    if (obj.getString("result").equals("0")) {
                        showToast(WebActivity.this,obj.getString("msg"));
                        webview.loadUrl(json1.getString("success"));

                    } else {
                        showToast(WebActivity.this,obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };

//    确认收货
    String comfir_url;
    /**
     * Expects "success" and "order_id" in the page's JSON. It saves them and shows the keyboard in
     * mode "2", whose submission goes to comfirHttp. A missing key is printed and no keyboard
     * appears.
     */
    @JavascriptInterface
    public void microMallconfirmReeceipt(String orderinfo){
        try {
            JSONObject json=new JSONObject(orderinfo);
            comfir_url=json.getString("success");
            order_id=json.getString("order_id");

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
     * Handles the S105 confirm-receipt reply in the same way as handler4, except that result "0"
     * loads comfir_url and a retry reopens the keyboard in mode "2".
     */
    private Handler handler6 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        String result = obj.getString("result");
                        String msg1 = obj.getString("msg");
                        if (obj.getString("result").equals("0")) {
                            showToast(WebActivity.this,obj.getString("msg"));
                            webview.loadUrl(comfir_url);

                        } else if (result.equals("809009")) {
                            try {
                                noticeDialog1 = DialogUtils.getNoticeDialog(WebActivity.this,
                                        "支付密码错误，您还可以输入"+obj.getString("leave_input_count")+"次", "忘记密码", "重新输入", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(
                                                        WebActivity.this,
                                                        PassWordCtrlActivity.class);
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
                            dialog1 = DialogUtils
                                    .getNoticeDialog(WebActivity.this,
                                            "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                                            "确定", null,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                }
                                            }, null);
                            dialog1.show();
                        } else if (result.equals("809033")) {

                            dialog1 = DialogUtils
                                    .getNoticeDialog(WebActivity.this,
                                            "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                                            "确定", null,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                }
                                            }, null);
                            dialog1.show();
                        } else if (result.equals("999996")) {
                          loginDialog(WebActivity.this);
                        } else {
                            Toast.makeText(WebActivity.this, msg1,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };
    /**
     * Confirms receipt of order_id with trcode S105, the keyboard's PIN cipher and the encrypted
     * login name. handler6 reads the reply.
     */
    private void comfirHttp(){
        try {
            JSONObject josn = new JSONObject();
            josn.put("trcode", "S105");
            josn.put("order_id", order_id);
            josn.put("pay_pwd", kb1.getPinCipher());
            josn.put("ses_id", SharePerenceUntil.getSesId(this));
            josn.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
                    .getLoginName(this), AppConsts.Pbk));
            baseHttp(josn, 1, handler6);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 微信支付返回后查询支付结果
    @Override
    protected void onRestart() {
        // When a payment app comes back and WX_flag is "1", the result page is shown once. The
        // flag is removed right after, so later restarts do not repeat it.
        super.onRestart();
        if (SharePerenceUtils.get(this, "WX_flag", "").equals("1")) {
            payResult();
            SharePerenceUtils.remove(this, "WX_flag");
        }
    }

    /**
     * Shows the outcome of the payment started by payMonney or SMBPay. Code "110316" shows a toast
     * and opens the CF orders screen. Every other code, including the five listed, loads the saved
     * success_url. It relies on code having been set by a pay call first.
     */
    public void payResult(){
        if (code.equals("110025")||code.equals("110032")
        ||code.equals("190001")||code.equals("190002")||code.equals("110330")){
            webview.loadUrl((String) SharePerenceUtils.get(this,"success_url",""));
        }else if (code.equals("110316")){
            Toast.makeText(this, "恭喜您，支持成功！", Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(this, AChoiceActivity.class);
            intent.putExtra("ordertype", "CF");
            intent.putExtra("orderstate", "");
            intent.putExtra("trtype", "CF");
            startActivity(intent);
        }
        else{
            webview.loadUrl((String) SharePerenceUtils.get(this,"success_url",""));
        }
    }

    private boolean isLoadPayRedirectUrl = false;
    /**
     * Page after the redirect scheme prefix, stored by shouldOverrideUrlLoading and loaded and
     * cleared by onResume.
     */
    private String lastRedirectUrl = "";
}
