/*
 * Hosts a web page in an X5 WebView and registers this activity with the page's JavaScript as the
 * "app" object, so the page can read session and verification state, open native screens, share,
 * download PDFs and pick images. init picks the URL from the launching intent's "flag" extra and
 * calls web(), which installs the settings, a WebViewClient that sends "alipay" links to an
 * outside app and reloads http links in place, and a chrome client that copies page titles into
 * the activity title. Bridge methods and UI callbacks share several fields: flag2 decides what the
 * back key does, pdf_url carries the download target into the permission callback, and
 * mUploadMessage or mUploadMessageForAndroid5 holds the page's pending file-chooser callback until
 * onActivityResult or the popup dismiss answers it. Image picking and PDF download both ask
 * PermissionsUtils first, and the grant callback then starts the camera, the gallery or the
 * download.
 */
package com.solrofen.nannsmk.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.MyWebChromeClient;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.coupons.activity.CardcouponsListActivity;
import com.solrofen.nannsmk.function.auth.ui.AuthFirstActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PermissionsUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.utils.Utils;
import com.solrofen.nannsmk.wedget.CommonPopupWindow;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.union.app.util.UnionCipher;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InvoiceWebActivity extends BaseTypeActivity implements MyWebChromeClient.WebCall {
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Single-Uri upload callback handed over through fileChose. It is stored in
     * openFileChooserImpl and set back to null as soon as it is answered, so each callback
     * receives exactly one value.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Array variant handed over through fileChose5. Every answering site checks mUploadMessage
     * first, so if both were set, only the single-Uri one would be answered.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private WebView webview;
    /**
     * Written by downloadPdf on the bridge thread and read later by permissionsResult1 once the
     * permission is granted.
     */
    String pdf_url;
    /**
     * Refreshed from SharedPreferences by getLoginName and isCertification. The dialog click
     * listeners read these fields later, so they see the values from the most recent bridge call.
     */
    String  accid,verify;
    /**
     * Kept as fields, not locals, because the anonymous click listeners created with them must
     * dismiss them.
     */
    Dialog dialog,dialog2;
    /**
     * Reset to false whenever the bottom popup opens and set to true when an option is tapped. The
     * dismiss listener uses it to tell a tap apart from a back press or an outside touch.
     */
    private boolean isTouchEvent;

    /**
     * Request codes matched in onActivityResult: REQUEST_CAMERA comes from takePhoto and
     * REQUEST_IMAGE from choicePic.
     */
    private final int REQUEST_CAMERA=100,REQUEST_IMAGE=101;

    /**
     * Target of the camera capture. It must survive until onActivityResult, which rebuilds the
     * result Uri from it.
     */
    private File imgFile;
    /**
     * Path of the last image returned by the camera or the gallery, recorded in onActivityResult.
     */
    private String imagePath;

    /**
     * Raw "flag" extra read once in init. It stays null when the launching intent has no such
     * extra.
     */
    String flag;
    /**
     * Back-key mode read by setback. "2" hands the back key to the page's backPage(), "1" steps
     * back through history or finishes, and "0" finishes. Any other value, such as "3" from
     * allowCallCW, makes the back key do nothing. The page changes it through backAppControlPage,
     * allowCall and allowCallCW.
     */
    String flag2 = "1";
    /**
     * Set to 2 by the page through isShareLogged.
     */
    int share_flag=1;

    /**
     * When 1, the title of each loaded page replaces the activity title. Every branch of init sets
     * it to 1.
     */
    int title_flag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be in place before initlayout and init run, because init looks up
        // R.id.webview.
        setContentView(R.layout.activity_web);
        initlayout();
        init();

    }

    /**
     * 内容为空时隐藏标题栏，否则显示
     * @param url
     */
    public void hideActionBar(final String url) {

        // hideNavigation calls this from the JavaScript bridge thread, and view visibility may
        // only change on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout ll_menu = (LinearLayout) findViewById(R.id.action_bar);
                // For example, hideNavigation("") hides the action bar and hideNavigation("x")
                // shows it. Only null or empty hides it.
                if (url == null || url.equals("")) {
                    ll_menu.setVisibility(View.GONE);
                } else {
                    ll_menu.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void init(){
        webview = (WebView)findViewById(R.id.webview);
        flag = getIntent().getStringExtra("flag");
        // Flags "1" and "2" both load the URL from the "url" extra. Any other value, including a
        // missing extra, loads AppConsts.envoice_url under a fixed title. web() runs before every
        // loadUrl, so the bridge and clients are already attached when the first page loads.
        if (flag!=null&&flag.equals("1")){
            title_flag = 1;
            web();
            webview.loadUrl(getIntent().getStringExtra("url"));
        }else if (flag!=null&&flag.equals("2")){
            title_flag = 1;
            web();
            webview.loadUrl(getIntent().getStringExtra("url"));
        }else {
            title_flag = 1;
            setTitle("电子发票");
            web();
            webview.loadUrl(AppConsts.envoice_url);
        }
    }

    private void web(){
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the page to reach the "app" bridge and for the javascript:
        // calls that setback and the share listener make.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        // 设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);    //支持多窗口

        webSettings.setAllowFileAccess(true);	// Enable File System
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
//				调用JS方法.安卓版本大于17,加上注解 @JavascriptInterface
        webview.addJavascriptInterface(this, "app");

//				防止网页跳自带浏览器的代码
        webview.setWebViewClient(new WebViewClient() {

            // Every path returns true, so the WebView never navigates on its own. http(s) URLs are
            // reloaded here with loadUrl after bridgeFor, "alipay…" URLs go to an outside app, and
            // every other scheme is dropped.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // "alipays:" also begins with "alipay", so any URL with that prefix takes this
                // branch.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // startActivity throws when no installed app handles the scheme. The
                        // dialog then offers to open the download page in a browser.
                        new AlertDialog.Builder(InvoiceWebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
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
        //			处理图片的回调
        webview.setWebChromeClient(new MyWebChromeClient(this){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                    // Titles reported by the page are copied to the activity title only while
                    // title_flag is 1.
                    if (title_flag==1){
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
     * 0 相册。1 相机
     * @param index
     */
    private void judgePermission(int index){
        // index 0 asks for storage read permission and any other index asks for the camera. Both
        // report to permissionsResult, which picks camera or gallery from click_index, not from
        // index.
        if (index==0){
            String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE,Constant.READ_EXTERNAL_STORAGE_TITLE,InvoiceWebActivity.this,permission,permissionsResult,1);
        }else{
            String[] permission = {Manifest.permission.CAMERA};
            PermissionsUtils.getInstance().chekPermissions2(Constant.CAMERA_MESSAGE,Constant.CAMERA_TITLE,InvoiceWebActivity.this,permission,permissionsResult,1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将permissionResult传递到这里
        PermissionsUtils.getInstance().onRequestPermissionsResult(InvoiceWebActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Handles the image-picking permission. click_index only changes on popup taps, so a request
     * that starts from the page's file chooser uses the last popup choice: the gallery, since the
     * default is 0.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons () {
            //通过权限
            PermissionsUtils.getInstance().dismissDialog();
            if (click_index==1){
                takePhoto();
            }else{
                choicePic();
            }
        }

        @Override
        public void forbitPermissons () {
            //权限被拒绝
            PermissionsUtils.getInstance().dismissDialog();
            showToast(InvoiceWebActivity.this,Constant.READ_EXTERNAL_STORAGE_CLOSED);
        }
    };

    /**
     * Handles the PDF download permission. An empty or null pdf_url makes a grant do nothing.
     */
    PermissionsUtils.IPermissionsResult permissionsResult1 = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons () {
            //通过权限
            PermissionsUtils.getInstance().dismissDialog();
            if (!TextUtils.isEmpty(pdf_url)){
                downloadFile(pdf_url);
            }
        }

        @Override
        public void forbitPermissons () {
            //权限被拒绝
            PermissionsUtils.getInstance().dismissDialog();
            showToast(InvoiceWebActivity.this,Constant.READ_EXTERNAL_STORAGE_CLOSED);
        }
    };

    /**
     * 拍照
     */
    private void takePhoto(){
        // The photo goes into the app-specific Pictures directory under a timestamped name, for
        // example IMG_123.jpg.
        File dir =this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String fileName = "IMG_" + System.currentTimeMillis()+".jpg";
        imgFile = new File(dir.getAbsolutePath()+"/"+fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The camera app gets a content Uri from FileProvider, and the write-grant flag lets it
        // store the image at imgFile. onActivityResult builds the same Uri again from imgFile.
        Uri contentUri = FileProvider.getUriForFile(this, "com.solrofen.nannsmk.fileProvider", imgFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 相册
     */
    private void choicePic(){
        // Picks from the shared image collection. The result comes back under REQUEST_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    /**
     * 物理键返回
     */
    @Override
    public void setback() {

        // flag2 "2" leaves navigation to the page's backPage() function. "1" pops WebView history
        // first, calling bridgeForBack before goBack, and finishes only when there is no history
        // left.
        if (flag2.equals("2")){
            webview.loadUrl("javascript:backPage();");
        }else if (flag2.equals("1")){

            if (webview.canGoBack()){
                bridgeForBack(webview);
                webview.goBack();
            }else {
                finish();
            }
        }else if (flag2.equals("0")){
            finish();
        }

    }

    /**
     * 未登录则跳转登录页，否则加载 pet_3 页面
     */
    @Override
    public void setIntent() {

        // Acts only when the intent flag was "1". An empty session id opens the login screen.
        // Otherwise it loads AppConsts.pet_3 in place, after bridgeFor.
        if (flag.equals("1")){//判断是否登录
            if (SharePerenceUntil.getSesId(this).equals("")){
                Intent intent = new Intent(InvoiceWebActivity.this, LoginActivity.class);
                intent.putExtra("action","login");
                startActivity(intent);
            }else {
                bridgeFor(webview, AppConsts.pet_3);
                webview.loadUrl(AppConsts.pet_3);
            }

        }

    }

    /**
     * 调用H5 方法
     */
//			获取版本号
    @JavascriptInterface
    public String getVersion() {

        // The page gets the app's version name as a string.
        return SystemUtils.getVersionName(InvoiceWebActivity.this);
    }

    //			获取用户登录信息
    @JavascriptInterface
    public String getUserSes_id() {

        // Returns the stored session id as is. Its emptiness is also what setIntent and
        // getLoginName treat as logged out.
        return SharePerenceUntil.getSesId(InvoiceWebActivity.this);
    }
    //			获取用户登录信息
    @JavascriptInterface
    public String getUserName() {
        // Encrypts the login name with SM2 under AppConsts.Pbk. An empty name makes it return ""
        // instead of ciphertext.
        String loginName = SharePerenceUntil.getLoginName(InvoiceWebActivity.this);
        if (!loginName.equals("") && loginName != null) {
            return UnionCipher.encryptDataBySM2(loginName, AppConsts.Pbk);
        }
        return "";
    }
    @JavascriptInterface
    public void jumpIndex(){
        // Closes this screen, which returns to whatever activity started it.
        finish();
        
    }
    @JavascriptInterface
    public void backAppControlPage(String flag2){
        // The page picks the back-key mode. See flag2 for the accepted values.
        this.flag2 = flag2;
    }

    @JavascriptInterface
    public void jumpCardPackage(){
        // Finishes after starting the card list, so that back from the list does not return here.
        startActivity(new Intent(this, CardcouponsListActivity.class));
        finish();
    }
    
    
    @JavascriptInterface
    public void jumpApplication(){
        // Opens the market details page for this app's own package id. setPackage limits the
        // intent to one store app package, and NEW_TASK starts it in its own task.
        Uri uri = Uri.parse("market://details?id=" + "com.solrofen.nannsmk");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage("com.tencent.android.qqdownloader");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    
    @JavascriptInterface
    public String getLoginName(){
    
        // Has three outcomes. With no session it shows a login prompt and returns null. With a
        // session but verify "0" or an empty accid, it shows a real-name prompt and returns null.
        // Otherwise it returns the SM2-encrypted login name. The prompts are only posted to the UI
        // thread, so null goes back to the page at once, before the user chooses.
        String sesid = SharePerenceUntil.getSesId(InvoiceWebActivity.this);
        verify = SharePerenceUntil.getVerify(InvoiceWebActivity.this);
        accid = SharePerenceUntil.getAccId(InvoiceWebActivity.this);
        
        if (sesid.equals("")){
         
         runOnUiThread(new Runnable() { @Override public void run() {
         dialog = DialogUtils.getNoticeDialog(InvoiceWebActivity.this,
             "参加本次活动需要登录，是否登录？",
             "取消", "确认",
             new View.OnClickListener() {
    
    
        	@Override
        	public void onClick(View v) {
        	 // "Cancel" closes the whole web screen, not just the dialog.
        	 finish();
        	 dialog.dismiss();
        	}
         }, new View.OnClickListener() {
    
    
        	@Override
        	public void onClick(View v) {
    
        	 // 登录！
        	 Intent intent = new Intent(InvoiceWebActivity.this, LoginActivity.class);
        	 // The login screen gets the action "loginout" here, while jumpLogin and setIntent
        	 // pass "login".
        	 intent.putExtra("action","loginout");
        	 startActivity(intent);
        	 finish();
        	 dialog.dismiss();
        	}
         });
         // Neither back nor an outside touch can close the prompt, so the user must pick one of
         // the two buttons.
         dialog.setCanceledOnTouchOutside(false);
         dialog.setCancelable(false);
         dialog.show();
         }});
         
        }else {
    
         if (verify.equals("0") ||accid.equals("")){//0 未认证 1已认证
         
    
    
    
          runOnUiThread(new Runnable() { @Override public void run() {
          dialog2 = DialogUtils.getNoticeDialog(InvoiceWebActivity.this,
              "该游戏中奖后涉及奖品发放，需要实名认证，是否继续完成实名？", "取消", "确认",
              new View.OnClickListener() {
    
    
             @Override
             public void onClick(View v) {
              finish();
              dialog2.dismiss();
             }
          }, new View.OnClickListener() {
    
    
            @Override
            public void onClick(View v) {
    
             // verify is checked first, so a user who is unverified and also has no accid goes to
             // AuthFirstActivity.
             if (verify.equals("0")) {//跳实名认证第一步
              Intent intent = new Intent(InvoiceWebActivity.this, AuthFirstActivity.class);
              startActivity(intent);
              finish();
              dialog2.dismiss();
              return;
             }
    
             // Reached only with verify other than "0", so an empty accid here sends the user to
             // TureName3Activity.
             if (accid.equals("")) {//无账户 id 时跳平台认证
              Intent intent = new Intent(InvoiceWebActivity.this, TureName3Activity.class);
              startActivity(intent);
              finish();
              dialog2.dismiss();
             }
    
            }
          });
          dialog2.setCanceledOnTouchOutside(false);
          dialog2.setCancelable(false);
          dialog2.show();
          }});
         }else {
          // The page receives ciphertext, not the plain name, only when the user is logged in,
          // verified and has an account id.
          return UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(InvoiceWebActivity.this), AppConsts.Pbk);
         }
        }
        return null;
    }
    
       @JavascriptInterface
        public void jumpVerify(){
            // Unlike the dialog path in getLoginName, this keeps the web screen open beneath the
            // verification screen.
            startActivity(new Intent(this, AuthFirstActivity.class));
        }
        
     @JavascriptInterface
    public String getEncryptionLoginName() {
        // Same result as getUserName: the SM2 ciphertext, or "" when no login name is stored.
        String loginName = SharePerenceUntil.getLoginName(InvoiceWebActivity.this);
        if (!loginName.equals("") && loginName != null) {
            return UnionCipher.encryptDataBySM2(loginName, AppConsts.Pbk);
        }
        return "";
    }
        
        
       @JavascriptInterface
       public void jumpVerify2(){
            // Opens the platform verification screen directly, with no checks.
            startActivity(new Intent(this, TureName3Activity.class));
        }
    
        
       @JavascriptInterface
       public void jumpLogin(){
            // The web screen stays open, so the page is still there when login returns.
            Intent intent = new Intent(InvoiceWebActivity.this,LoginActivity.class);
            intent.putExtra("action", "login");
            startActivity(intent);
       }


    @JavascriptInterface
    public String getExpressLoginName(){
        // Unlike getUserName, this returns the stored login name unencrypted.
        return SharePerenceUntil.getLoginName(InvoiceWebActivity.this);
    }

    @JavascriptInterface
    public void allowCall(){
        // From now on the back key calls the page's backPage() instead of walking WebView history.
        flag2 = "2";

    }
	@JavascriptInterface
	public void allowCallCW() {
		// "3" matches no branch in setback, so the back key does nothing until the page changes
		// flag2 again.
		flag2 = "3";
	}
    @JavascriptInterface
    public void isShareLogged(){
        // Only ever moves share_flag from 1 to 2.
        share_flag = 2;
    }



    @JavascriptInterface
    public void downloadPdf(String pdf_url){

        // The URL is stored first, because the download itself starts later in permissionsResult1,
        // after the write-storage permission is granted.
        this.pdf_url = pdf_url;
        judgePermission1();
    }

    private void judgePermission1(){

        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions2(Constant.READ_EXTERNAL_STORAGE_MESSAGE,Constant.READ_EXTERNAL_STORAGE_TITLE,InvoiceWebActivity.this,permission,permissionsResult1,1);
    }

    @JavascriptInterface
    public void hideNavigation(String url){
        // The bridge passes the page's string straight through. Null or empty hides the action
        // bar.
        hideActionBar(url);
    }
    
    @JavascriptInterface
    public void backDeleteWebCache(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // clearCache(true) also deletes disk-cached files. It runs on the UI thread
                // because WebView calls must.
                webview.clearCache(true);
            }
        });
    }


    @JavascriptInterface
    public String isCertification(){
        // Maps the stored state to a code. verify "0" gives "0". Otherwise an empty accid gives
        // "1". Anything else gives "2". For example, verify "1" with accid "" returns "1".
        verify = SharePerenceUntil.getVerify(InvoiceWebActivity.this);
        accid = SharePerenceUntil.getAccId(InvoiceWebActivity.this);
        String str;
        if (verify.equals("0")){
            str = "0";//实名0
        }else if (accid.equals("")){
            str = "1";//平台认证
        }else {
            str = "2";
        }
        return str;
    }

    @JavascriptInterface
    public void CallPhone(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        startActivity(intent);
    }


    /**
     * Share outcome callbacks. On success the listener calls the page's setShareResult() so the
     * page can react, and every outcome shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            webview.loadUrl("javascript:setShareResult();");
            Toast.makeText(InvoiceWebActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(InvoiceWebActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
			Toast.makeText(InvoiceWebActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // The share SDK gets every result first, so results from platform share or login flows
        // reach it whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

        Uri result = null;
        // Only a RESULT_OK result passes a Uri to the page. Any other result code answers the
        // pending callback with null.
        if (resultCode ==RESULT_OK){
            if (requestCode == REQUEST_IMAGE){
                if (intent!=null&&intent.getData()!=null){
                    // The gallery returns a content Uri. The query reads the DATA column of the
                    // first row to get a file path.
                    result = Uri.parse(intent.getData().toString());
                    Cursor c = this.getContentResolver().query(result, null, null, null, null);
                    if (c!=null){
                        c.moveToFirst();
                        for (int i=0;i<c.getColumnCount();i++){
                            imagePath = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                        }
                        c.close();
                    }else {
                        // With no cursor, the Uri's own path is used as the image path.
                        imagePath = result.getPath();
                    }
                }
            }else if (requestCode == REQUEST_CAMERA){
                // The camera returns no data, so the result is the same FileProvider Uri built in
                // takePhoto.
                result = FileProvider.getUriForFile(this,
                        "com.solrofen.nannsmk.fileProvider", imgFile);
                imagePath = result.getPath();
            }

            // The pending callback is answered once and cleared. An unknown request code leaves
            // result null, and the callback stays pending.
            if (result != null) {
                if (mUploadMessage != null) {//5.0版本以下
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else if (mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                    mUploadMessageForAndroid5 = null;
                }
            }
        }else {
            // Answering null on cancel releases the page's file input, so a later chooser request
            // can start fresh.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            } else if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and the field is set to null.
        webview.destroy();
        webview = null;
    }

    private void downloadFile(final String url){

        // context belongs to the base class. If it is unset, this activity is used for the
        // directory lookups below.
        if (context == null){
            context = this;
        }
        RequestParams requestParams = new RequestParams(url);  // 请求下载地址
        requestParams.setAutoRename(false);   // 不自动按文件头重命名
        // The file keeps the last segment of the URL, with its slash. For example, ".../a/inv.pdf"
        // saves as <Documents>/inv.pdf. With auto-rename off, the name is not taken from response
        // headers.
        requestParams.setSaveFilePath(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)+url.substring(url.lastIndexOf("/"))); // 设置保存路径
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // Rebuilds the same save path from the URL to find the downloaded file.
                File file1 = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)+url.substring(url.lastIndexOf("/")));
                Uri.fromFile(file1);
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    //设置intent的Action属性
                    intent.setAction(Intent.ACTION_VIEW);
                    //设置intent的data和Type属性。
                    Uri pdf_uri = null; // 用于指定 PDF 文件路径

                    // 通过 FileProvider 获取文件的 content uri
                    pdf_uri = FileProvider.getUriForFile(InvoiceWebActivity.this, "com.solrofen.nannsmk.fileProvider", file1);
                    intent.setDataAndType(pdf_uri, "application/pdf");
                    //跳转
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(InvoiceWebActivity.this, "无法打开PDF文件", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                // A failed download only shows a toast. The page is not told.
                Toast.makeText(InvoiceWebActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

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
            public void onLoading(long l, long l1, boolean b) {

            }
        });
    }

    public static Intent getPdfFileIntent(final String path) {
        File file = new File(path);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    @Override
    public void fileChose(ValueCallback<Uri> uploadMsg) {
        // Called for the single-Uri form of the page's file input.
        openFileChooserImpl(uploadMsg);
    }

    @Override
    public void fileChose5(ValueCallback<Uri[]> filePathCallback) {
        openFileChooserImplForAndroid5(filePathCallback);
    }

    /**
     * 选择本地图片文件
     * @param uploadMsg
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Stores the callback, then asks for storage permission. permissionsResult answers it by
        // starting the camera or the gallery, according to click_index.
        mUploadMessage = uploadMsg;
        judgePermission(0);
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        judgePermission(0);

    }
    /**
     * 1 means camera and anything else means gallery. Only the popup taps change it.
     */
    private int click_index=0;

    /**
     * 自定义底部弹框
     */
    private void showBottomPopupWindow() {
        // Must be reset before each show. Otherwise a tap in an earlier popup would stop this
        // one's dismiss handler from answering the pending callback.
        isTouchEvent = false;
        final CommonPopupWindow popupWindow = new CommonPopupWindow(this,webview);
        popupWindow.setOnText1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the dismiss as a tap, so the upload callback stays pending until the
                // camera result comes back in onActivityResult.
                isTouchEvent = true;
                click_index=1;
                judgePermission(1);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnText2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTouchEvent = true;
                click_index=0;
                judgePermission(0);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.popupDismiss();
                // A back press or outside touch answers the pending callback with Uri.EMPTY, so
                // the page's file input is not left waiting.
                if (!isTouchEvent){//按返回键或者点击外界区域
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(Uri.EMPTY);
                        mUploadMessage = null;
                    }else if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.EMPTY});
                        mUploadMessageForAndroid5 = null;
                    }
                }
            }
        });
        popupWindow.show();
    }

    @JavascriptInterface
    public void h5ShareUrl(String s) {
        try {
            // All four keys are required. getString throws JSONException when any of them is
            // missing, and then no share board appears.
            final JSONObject jsonObject = new JSONObject(s);
            final String share_url = jsonObject.getString("shareUrl");
            final String share_title = jsonObject.getString("shareTitle");
            final String share_intro = jsonObject.getString("shareInfo");
            final String share_icon_url = jsonObject.getString("shareIcon");
            // The bridge runs off the UI thread, so the share board is opened on the UI thread.
            runOnUiThread(new Runnable() { @Override public void run() {
            new ShareAction(InvoiceWebActivity.this)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {


                            // Client checks happen when a platform is tapped, not when the board
                            // opens.
                            boolean isWXAvailable = MyApplication.api.isWXAppInstalled() && MyApplication.api.isWXAppSupportAPI();
                            if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                if (isWXAvailable) {

                                    // Title, intro and icon URL must all be non-empty. share_url
                                    // itself is not checked.
                                    if (!share_intro.equals("")&&!share_title.equals("")&&!share_icon_url.equals("")) {
                                        UMWeb web = new UMWeb(share_url);
                                        web.setTitle(share_title);//标题
                                        web.setThumb(new UMImage(InvoiceWebActivity.this, share_icon_url));  //缩略图
                                        web.setDescription(share_intro);//描述
                                        new ShareAction(InvoiceWebActivity.this).withMedia(web).withText("来自南宁市民卡的分享").setCallback(umShareListener).setPlatform(share_media).share();
                                    } else {
                                        Toast.makeText(InvoiceWebActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(InvoiceWebActivity.this, "未安装微信客户端，请下载安装", Toast.LENGTH_SHORT).show();
                                }
                            } else if (share_media.equals(SHARE_MEDIA.QZONE) || share_media.equals(SHARE_MEDIA.QQ)) {

                                if (Utils.isQQClientAvailable(getApplicationContext())) {

                                    if (!share_intro.equals("")&&!share_title.equals("")&&!share_icon_url.equals("")) {

                                        UMWeb web = new UMWeb(share_url);
                                        web.setTitle(share_title);//标题
                                        web.setThumb(new UMImage(InvoiceWebActivity.this, share_icon_url));  //缩略图
                                        web.setDescription(share_intro);//描述
                                        new ShareAction(InvoiceWebActivity.this).withMedia(web).withText("来自南宁市民卡的分享").setCallback(umShareListener).setPlatform(share_media).share();
                                    } else {
                                        Toast.makeText(InvoiceWebActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(InvoiceWebActivity.this, "未检测到QQ客户端，请下载安装", Toast.LENGTH_SHORT).show();
                                }
                            } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                                // This branch shares without checking for an installed client or
                                // empty fields.
                                UMWeb web = new UMWeb(share_url);
                                web.setTitle(share_title);//标题
                                web.setThumb(new UMImage(InvoiceWebActivity.this, share_icon_url));  //缩略图
                                web.setDescription(share_intro);//描述
                                new ShareAction(InvoiceWebActivity.this).withMedia(web).withText("来自南宁市民卡的分享").setCallback(umShareListener).setPlatform(share_media).share();
                            }

                        }
                    }).open();
            }});

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
