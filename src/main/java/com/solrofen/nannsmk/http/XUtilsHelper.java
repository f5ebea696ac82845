/*
 * Runs one xUtils GET or POST request and reports the outcome as an Android Message sent to the
 * Handler given at construction, so results are handled on that Handler's thread. Each message
 * carries a status in what (SUCCESS, NULL or FAILURE). It puts the caller's order value in arg1,
 * so one Handler can serve several requests. The body or an error text goes in obj. Form fields or
 * a JSON body are added to the shared RequestParams before sendGet or sendPost is called.
 */
package com.solrofen.nannsmk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XUtilsHelper {
    /**
     * Status values placed in Message.what; a receiving Handler compares against these constants.
     */
    public static final int NULL = 100;
    public static final int FAILURE = 101;
    public static final int SUCCESS = 102;
    private final String CHARSET = "utf-8";
    private final String LOG_TAG = "will";
    private String filename;
    private String url;
    private Handler handler;
    private RequestParams params;

    public XUtilsHelper(String url, Handler handler) {
        // Text after the last slash, or the whole url when it has no slash, since lastIndexOf then
        // returns -1.
        this.filename = url.substring(url.lastIndexOf("/") + 1);
        try {
            // Spaces become %20 before the RequestParams is built from this url.
            this.url = new String(url.getBytes(), CHARSET).replace(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.handler = handler;
        // One RequestParams per instance; both add methods and both send methods use it.
        this.params = new RequestParams(this.url);
    }

    //向请求体添加参数
    public void addRequestParams(String key, String value) {
        this.params.addBodyParameter(key, value);
        // Overwritten on each call; both add methods use 60 seconds here, so call order does not
        // change the timeout.
        this.params.setConnectTimeout(60000);
    }

    public void addRequestParams1(JSONObject params) {
        this.params.setCharset(CHARSET);
        this.params.setAsJsonContent(true);
        // With JSON content set, the serialized object becomes the whole request body.
        this.params.setBodyContent(params.toString());
        this.params.setConnectTimeout(60000);
    }

    /**
     * 处理get请求
     */
    public void sendGet(final int order, final Context context) {
        // Asynchronous: returns at once, and the result arrives later as a Message on the handler.
        x.http().get(this.params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // obtainMessage takes a pooled Message already targeted at this handler, so
                // sendMessage below delivers it there.
                Message msg = handler.obtainMessage();
                // Null, empty and the literal text "null" all count as no data; e.g. a body of
                // "null" yields what = NULL with obj left unset.
                if (result != null && !result.equals("null") && !result.isEmpty()) {
                    msg.what = SUCCESS;
                    msg.arg1 = order;
                    msg.obj = result;
                } else {
                    msg.arg1 = order;
                    msg.what = NULL;
                }
                // Sent in both branches, so the handler learns the outcome whether or not data
                // came back.
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Message msg = handler.obtainMessage();
                // HTTP errors keep the exception message in obj; any other throwable gets the
                // fixed timeout text, whatever its actual cause.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    String result = httpEx.getMessage();
                    msg.what = FAILURE;
                    msg.obj = result;
                    msg.arg1 = order;
                    handler.sendMessage(msg);
                } else {
                    msg.arg1 = order;
                    msg.obj = "网络请求超时";
                    msg.what = FAILURE;
                    handler.sendMessage(msg);
                }
                return;
            }

            // Empty: a cancelled GET sends no message.
            public void onCancelled(CancelledException cex) {
            }

            public void onFinished() {
            }
        });
    }

    /**
     * POST counterpart of sendGet; it differs in how a missing body is reported and in logging
     * each successful body.
     */
    public void sendPost(final int order, final Context context) {
        x.http().post(this.params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                // Unlike sendGet, an empty body passes this test and goes out as SUCCESS with obj
                // = "", while null or "null" becomes FAILURE with no obj rather than NULL.
                if (result != null && !result.equals("null")) {
                    msg.arg1 = order;
                    msg.what = SUCCESS;
                    msg.obj = result;
                    // Logs every successful body at verbose level under LOG_TAG.
                    Log.v(LOG_TAG, "result: " + result);
                } else {
                    msg.arg1 = order;
                    msg.what = FAILURE;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Message msg = handler.obtainMessage();
                // Same mapping as in sendGet: HTTP errors keep their message, others get the fixed
                // timeout text, and arg1 is set in both branches.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    String result = httpEx.getMessage();
                    msg.what = FAILURE;
                    msg.obj = result;
                    msg.arg1 = order;
                    handler.sendMessage(msg);
                } else {
                    msg.arg1 = order;
                    msg.obj = "网络请求超时";
                    msg.what = FAILURE;
                    handler.sendMessage(msg);
                }
                return;
            }

            // No message on cancel, so a Handler waiting on this order receives nothing.
            public void onCancelled(CancelledException cex) {
            }

            public void onFinished() {
            }
        });
    }
}
