/*
 * Wraps one xUtils POST request and reports its outcome to an HttpCallback as plain strings. The
 * constructor encodes the URL and creates the RequestParams. Callers then add either form fields
 * with addRequestParams or a JSON body with addRequestParams1. They finish by calling sendPost,
 * which is asynchronous, or SyscnPost, which blocks. Each add method also overwrites the connect
 * timeout, so the last one called decides it.
 */
package com.solrofen.nannsmk.http;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil {
    public static final int NULL = 100;
    public static final int FAILURE = 101;
    public static final int SUCCESS = 102;
    private final String CHARSET = "utf-8";
    private final String LOG_TAG = "will";
    private String filename;
    private String url;
    private HttpCallback callback;
    private RequestParams params;

    public HttpUtil(String url, HttpCallback callback) {
        this.filename = url.substring(url.lastIndexOf("/") + 1);
        try {
            // The bytes use the platform charset and are read back as UTF-8; spaces become "%20".
            // The request is built from this encoded url.
            this.url = new String(url.getBytes(), CHARSET).replace(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            // utf-8 is a charset every Java platform must support, so this handler is not expected
            // to run.
            e.printStackTrace();
        }
        this.callback = callback;
        // Built after url is assigned, so the params carry the encoded form; both add methods
        // write into this one object.
        this.params = new RequestParams(this.url);
    }

    /*向请求体添加参数*/
    public void addRequestParams(String key, String value) {
        this.params.addBodyParameter(key, value);
        // Reset on every call, so adding several fields still leaves a 20-second timeout; a later
        // addRequestParams1 call would raise it to 60 seconds.
        this.params.setConnectTimeout(20000);
    }

    public void addRequestParams1(JSONObject params) {
        this.params.setCharset(CHARSET);
        // Marks the body as JSON, so setBodyContent below sends the serialized object as the
        // request body instead of form fields.
        this.params.setAsJsonContent(true);
        this.params.setBodyContent(params.toString());
        this.params.setConnectTimeout(60000);
    }

    public void sendPost(final Context context) {
        x.http().post(this.params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response body is passed through unparsed; an empty body still counts as
                // success.
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // HTTP errors keep the exception message; every other failure, such as a
                // connection problem, is replaced by a fixed user-facing text.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    String ret = httpEx.getMessage();
                    callback.onError(ret);
                } else { //其他异常
                    callback.onError("与服务器连接异常，请稍后重试！");
                }
                return;
            }

            // Empty, so a cancelled request reaches neither callback method.
            public void onCancelled(Callback.CancelledException cex) {
            }

            public void onFinished() {
            }
        });
    }


    public void SyscnPost(final Context context) {
        try {
            // Blocks the calling thread until the response arrives; failures are only printed, and
            // the callback is not invoked on this path.
            String ret = x.http().postSync(this.params, String.class);

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
