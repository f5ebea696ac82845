/*
 * Posts signed JSON to one fixed ad-server endpoint over HTTPS. Each public method fills a request
 * model, calls its sign() method, serializes it with Gson, sets a fresh SSLContext's socket
 * factory as the process-wide HttpsURLConnection default, and sends the bytes with 5-second
 * timeouts. On HTTP 200 the body is read through dealResponseResult. Exceptions are logged and
 * swallowed, so callers get false or an empty string instead. Each call blocks on the network, so
 * it must run off Android's main thread.
 */
package com.beltezo.android.panda_with_self_sdk.PandaUtil;

import android.util.Log;

import com.google.gson.Gson;
import com.beltezo.android.panda_with_self_sdk.Model.PostAnalysisModel;
import com.beltezo.android.panda_with_self_sdk.Model.PostSelfAdModel;
import com.beltezo.android.panda_with_self_sdk.Model.PostStartupClick;
import com.beltezo.android.panda_with_self_sdk.PandaAdManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class PandaHttpUtils {

    /**
     * All four requests go to this single URL with no path or header differences, so the server
     * can tell them apart only by the posted body.
     */
    private static final String Url = "https://api.adserver.example:8802/";

    /**
     * 上报开机次数
     */
    public static boolean uploadLaunch(String cityCode) {
        // Stays false unless the response code is exactly 200; any other status, including other
        // 2xx codes, counts as failure.
        boolean isSuccess = false;
        try {
            PostAnalysisModel analysisModel = new PostAnalysisModel();
            analysisModel.cityCode = cityCode;
            analysisModel.datas.versionName = PandaUtils.getAppVersion(PandaAdManager.mContext);
            // Always 0 here, while showSplash sends the same model with a caller-supplied type.
            analysisModel.datas.type = 0;
            // sign() runs after every field is set and before serialization, so a new field must
            // be assigned above this call.
            analysisModel.sign();
            String launcherParams = new Gson().toJson(analysisModel);
            Log.i("PandaHttpUtils", "LauncherParams=" + launcherParams);
            // Encoded with the platform default charset, which is UTF-8 on Android.
            byte[] requestData = launcherParams.getBytes();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            // This replaces the default factory for the whole process on every call, so it also
            // affects any HttpsURLConnection opened later elsewhere in the app.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            URL url = new URL(Url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // The 5000 ms limit applies to connecting and to each read of the response.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            // setDoOutput must be true for getOutputStream to allow writing a POST body.
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            // outputStream 写入请求的数据
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(requestData);
            outputStream.close();
            // getResponseCode completes the request and waits for the status line; the body read
            // below is discarded in this method.
            if (urlConnection.getResponseCode() == 200) {
                InputStream responseStream = urlConnection.getInputStream();
                dealResponseResult(responseStream);
                responseStream.close();
                isSuccess = true;
                Log.i("PandaHttpUtils", "LauncherSuccess");
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            e.getStackTrace();
            Log.i("PandaHttpUtils", "LauncherError=" + e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 上报启动页
     */
    public static boolean showSplash(String cityCode, int type) {
        // Like uploadLaunch, this reports true only when the status is exactly 200.
        boolean isSuccess = false;
        try {
            PostAnalysisModel analysisModel = new PostAnalysisModel();
            analysisModel.cityCode = cityCode;
            analysisModel.datas.versionName = PandaUtils.getAppVersion(PandaAdManager.mContext);
            // The caller's type is sent unchanged, with no range check.
            analysisModel.datas.type = type;
            analysisModel.sign();
            String launcherParams = new Gson().toJson(analysisModel);
            byte[] requestData = launcherParams.getBytes();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            URL url = new URL(Url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            // outputStream 写入请求的数据
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(requestData);
            outputStream.close();
            if (urlConnection.getResponseCode() == 200) {
                InputStream responseStream = urlConnection.getInputStream();
                dealResponseResult(responseStream);
                responseStream.close();
                isSuccess = true;
                Log.i("PandaHttpUtils", "SplashSuccess");
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            e.getStackTrace();
            Log.i("PandaHttpUtils", "SplashError=" + e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 获取自有App图片
     */
    public static String getSelfSplash(String cityCode) {
        // Stays empty on any exception or non-200 status, so callers must treat an empty string as
        // no data.
        String strSelfSplash = "";
        try {
            PostSelfAdModel selfAppModel = new PostSelfAdModel();
            selfAppModel.cityCode = cityCode;
            selfAppModel.sign();
            String selfAppParams = new Gson().toJson(selfAppModel);
            Log.e("PandaHttpUtils", "getSelfSplash: " + selfAppParams);
            byte[] requestData = selfAppParams.getBytes();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            URL url = new URL(Url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            // outputStream 写入请求的数据
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(requestData);
            outputStream.close();
            if (urlConnection.getResponseCode() == 200) {
                InputStream responseStream = urlConnection.getInputStream();
                // The raw response text is returned unparsed; decoding it is left to the caller.
                strSelfSplash = dealResponseResult(responseStream);
                responseStream.close();
                Log.i("PandaHttpUtils", "getSelfSplash" + strSelfSplash);
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            e.getStackTrace();
            Log.i("PandaHttpUtils", "getSelfSplash=" + e.getMessage());
        }
        return strSelfSplash;
    }

    /**
     * 上报点击次数
     */
    public static String analysisClickCount(String cityCode, int startAdId) {
        // Returns an empty string on failure or a non-200 status, otherwise the raw response text.
        String strResult = "";
        try {
            PostStartupClick startupClick = new PostStartupClick();
            startupClick.cityCode = cityCode;
            // The clicked ad's id travels inside the signed body, not in the URL.
            startupClick.datas.startAdId = startAdId;
            startupClick.sign();
            String selfAppParams = new Gson().toJson(startupClick);
            byte[] requestData = selfAppParams.getBytes();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            URL url = new URL(Url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            // outputStream 写入请求的数据
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(requestData);
            outputStream.close();
            if (urlConnection.getResponseCode() == 200) {
                InputStream responseStream = urlConnection.getInputStream();
                // The body is returned, although the log line below does not include it.
                strResult = dealResponseResult(responseStream);
                responseStream.close();
                Log.i("PandaHttpUtils", "analysisClickCount");
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            e.getStackTrace();
            Log.i("PandaHttpUtils", "analysisClickCount=" + e.getMessage());
        }
        return strResult;
    }

    /**
     * 处理请求响应结果
     */
    public static String dealResponseResult(InputStream inputStream) {
        // Reads in 1024-byte chunks until read returns -1. An IOException mid-stream returns
        // an empty string.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // A larger body just takes more loop iterations; the buffer size only sets how much each
        // read can return.
        byte[] buffer = new byte[1024];
        int length = 0;
        try {
            // The stream is not closed here, so each caller closes it after this returns.
            while ((length = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // Decodes with the platform default charset, so non-UTF-8 responses would be misread on
        // Android.
        String resultString = new String(bos.toByteArray());
        return resultString;
    }
}
