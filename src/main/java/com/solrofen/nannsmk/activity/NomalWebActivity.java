package com.solrofen.nannsmk.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.utils.AnalysisURLUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class NomalWebActivity extends BaseTypeActivity {

	private WebView webview;
    /**
     * Chooses setback's behaviour: "2" calls the page's backPage() script, "1" walks WebView
     * history before finishing, and "0" finishes at once. It starts as "1" and no code in this
     * class reassigns it.
     */
    String flag2="1";
    private String url=null;
    private  boolean isLoadPayRedirectUrl = false;//是否加载现在微信支付当前页面重定向url
    private String lastRedirectUrl = "";//微信支付跳转到app打开生成重定向链接
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nomal_web);
		webview = (WebView) findViewById(R.id.webview);

		url = getIntent().getStringExtra("url");
		// web() must run before loadUrl so that the settings and both clients apply to the first
		// load.
		web();
		// 设置标题
		setTitle("南宁市隐私权政策");
        webview.loadUrl(url);
	}

	@Override
	public void setback() {
        if(flag2.equals("2")){
            webview.loadUrl("javascript:backPage();");
        }else
        if(flag2.equals("1")){
            if(webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }else if(flag2.equals("0")){
            finish();
        }

	}

	@Override
	public void init() {
	}

	@Override
	public void setIntent() {

	}

	private void web() {
		WebSettings webSettings = webview.getSettings();

        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		webSettings.setLoadsImagesAutomatically(true);// 自动加载图片
		webSettings.setTextZoom(100);
		webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		// 添加客户端支持
		webview.addJavascriptInterface(this, "app");
		webview.setWebViewClient(new WebViewClient() {

			private boolean isNeedPay = true;
			String scheme = "wmsdk.n.weimob.com://";

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean override = false;

		        // An empty or null URL is left to the WebView's own handling.
		        if(TextUtils.isEmpty(url)) {
		            return false;
		        }

				if (url.startsWith("tel")) {//拨号
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
					override = true;
				} else if (url.startsWith("https://wx.tenpay.com/") && url.contains("wmReqModify=1")) {
					//处理H5支付添加referer后重定向生成的链接	  第二次进去当前获取支付链接
					if(view.canGoBack()) {
						// A URL already carrying wmReqModify=1 was produced by the rebuild below,
						// so it is not loaded, and the view steps back one history entry when it
						// can.
						view.goBack();
					}
					override = true;
				} else if (url.startsWith("https://wx.tenpay.com/") && !url.contains("wmReqModify=1")) {
					// 从URL中获取redirect_url链接并构造referer
					// 往redirect_url中添加自定义的scheme
					//除去url携带的参数
					String[] urlArr = url.split("\\?");
					String preUrl = "";
                    if(urlArr != null && urlArr.length > 0){
                    	preUrl = urlArr[0];
					}

					Map urlParams = AnalysisURLUtil.getUrlParam(url, false);

					String redirectUrl = (String) urlParams.get("redirect_url");
					// Without a redirect_url parameter the URL is loaded unchanged.
					if (redirectUrl == null) {
						return super.shouldOverrideUrlLoading(view, url);
					}
					if (urlParams != null) {
						try {
							// redirect_url becomes the custom scheme plus the old value,
							// URL-encoded, and wmReqModify=1 marks the rebuilt URL so the branch
							// above recognises it.
							urlParams.put("redirect_url", URLEncoder.encode(scheme + redirectUrl, "utf-8"));
							urlParams.put("wmReqModify", "1");

							String params = AnalysisURLUtil.insertParam(urlParams);
							if(!TextUtils.isEmpty(params)) {
								url = preUrl + "?" + params;
							}

							Map<String, String> additionalHeaders = new HashMap<String, String>();
                            additionalHeaders.put("Referer", URLDecoder.decode(redirectUrl, "utf-8"));
                            // Loading here and then returning true keeps the WebView from also
                            // loading the unmodified URL. If encoding throws, nothing is loaded
                            // but the URL is still swallowed.
                            view.loadUrl(url, additionalHeaders);
							isNeedPay = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					override = true;
				} else if(url.startsWith("weixin://")) {
					if(!isNeedPay) {
						view.goBack();
						isNeedPay = true;
						return true;
					}

					isLoadPayRedirectUrl = false;
					isNeedPay = false;

					Intent intent = null ;
					try {
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.addCategory("android.intent.category.BROWSABLE");
						// Clearing component and selector lets the system resolve the intent only
						// by its action, data and the BROWSABLE category. If parsing or starting
						// fails, the error is printed and the link is still consumed.
						intent.setComponent(null);
						intent.setSelector(null);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					override = true;
				} else if(url.startsWith(scheme)) {
					try {
						url = URLDecoder.decode(url, "utf-8").substring(scheme.length());
						lastRedirectUrl = url;
					} catch (Exception e) {
						e.printStackTrace();
					}
					override = true;
				}

				return override ? override : super.shouldOverrideUrlLoading(view, url);
			}
		});
		
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Each page title received replaces the title set in onCreate.
				setTitle(title);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webview.destroy();
	}
}
