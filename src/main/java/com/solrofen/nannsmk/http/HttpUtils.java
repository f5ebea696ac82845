/*
 * Same request wrapper as HttpUtil, with two differences. Form-field requests use a 60-second
 * connect timeout and JSON requests 20 seconds. Non-HTTP failures report a different fixed
 * message. Callers construct it with a URL and an HttpCallback, add form fields or one JSON body,
 * then send with sendPost (asynchronous, result via the callback) or SyscnPost (blocking).
 */
package com.solrofen.nannsmk.http;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtils {
    public static final int NULL = 100;
    public static final int FAILURE = 101;
    public static final int SUCCESS = 102;
    private final String CHARSET = "utf-8";
    private final String LOG_TAG = "will";
    private String filename;
    private String url;
    private HttpCallback callback;
    private RequestParams params;

    public HttpUtils(String url, HttpCallback callback) {
        // Text after the last slash; when there is none, lastIndexOf gives -1 and the whole url
        // becomes the filename.
        this.filename = url.substring(url.lastIndexOf("/") + 1);
        try {
            // Spaces become "%20"; the request is built from this encoded URL.
            this.url = new String(url.getBytes(), CHARSET).replace(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.callback = callback;
        this.params = new RequestParams(this.url);
    }

    /*向请求体添加参数*/
    public void addRequestParams(String key, String value) {
        this.params.addBodyParameter(key, value);
        // Rewritten for each field added; the 60-second value holds unless addRequestParams1 is
        // called afterwards, which lowers it to 20 seconds.
        this.params.setConnectTimeout(60000);
    }

    public void addRequestParams1(JSONObject params) {
        this.params.setCharset(CHARSET);
        this.params.setAsJsonContent(true);
        // The JSON object is serialized once here, so later changes to it are not sent.
        this.params.setBodyContent(params.toString());
        this.params.setConnectTimeout(20000);
    }

    public void sendPost(final Context context) {
        x.http().post(this.params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Response body forwarded as-is, including empty text.
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only an HttpException keeps its own message; all other throwables map to one
                // fixed text, so callers cannot tell them apart.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    String ret = httpEx.getMessage();
                    callback.onError(ret);
                } else { //其他异常
                    callback.onError("系统服务繁忙，请稍后重试！");
                }
                return;
            }

            // No callback on cancellation; onFinished is also empty, so there is no completion
            // hook.
            public void onCancelled(CancelledException cex) {
            }

            public void onFinished() {
            }
        });
    }

    public void SyscnPost(final Context context) {
        try {
            // Synchronous variant: blocks until done, prints any throwable, and never calls the
            // callback.
            String ret = x.http().postSync(this.params, String.class);

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
