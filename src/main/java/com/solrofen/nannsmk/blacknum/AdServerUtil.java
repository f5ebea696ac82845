package com.solrofen.nannsmk.blacknum;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class AdServerUtil {
    private static final String URL_RELEASE = "https://shuttle.beltezo.cn:8802";


    public static String dealResponseResult(InputStream inputStream) {
        String resultData = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        resultData = new String(byteArrayOutputStream.toByteArray());
        return resultData;
    }

    private static String requestServer(String requestData) {
        try {
            byte[] data = requestData.getBytes();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(
                    null,
                    new TrustManager[]{new DefaultTrustManager()},
                    new SecureRandom()
            );
            HostnameVerifier hv = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    System.out.println("WARNING: Hostname is not matched for cert.");
                    return true;
                }
            };
            HttpsURLConnection.setDefaultHostnameVerifier(hv);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

            URL url = new URL(URL_RELEASE);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setConnectTimeout(1000 * 5 * 1);
            httpURLConnection.setReadTimeout(1000 * 5 * 1);
            httpURLConnection.setRequestMethod("POST");
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);
            int responseCode = httpURLConnection.getResponseCode();    //请求 返回状态

            if (responseCode == 200) {    //200表示连接成功
                InputStream fis = httpURLConnection.getInputStream();
                String json = dealResponseResult(fis);     //返回结果
                return json;
            } else {
                return "";
            }
        } catch (Exception e) {

            e.getStackTrace();
            return "Error" + e.getMessage();
        }
    }


    public static String checkBlack(String loginId) {
        PostBlackModel postBlackModel = new PostBlackModel();
        postBlackModel.datas.loginId = loginId;
        postBlackModel.sign();
        return requestServer(JSON.toJSONString(postBlackModel));
    }

    private static class DefaultTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }
}
