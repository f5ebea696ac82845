/*
 * Posts a signed JSON blocklist check for a login id to a fixed HTTPS endpoint and returns the raw
 * reply as a string. checkBlack fills a PostBlackModel, signs it and serializes it with fastjson.
 * It hands the text to requestServer, which posts it and reads the body through
 * dealResponseResult. The caller gets back the body, an empty string or an error text, and must
 * tell these apart itself.
 */
package com.solrofen.nannsmk.blacknum;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdServerUtil {
    private static final String URL_RELEASE = "https://shuttle.beltezo.cn:8802";


    /**
     * Copies the stream into memory in 1024-byte chunks and decodes it with the platform default
     * charset. If a read fails, the bytes read so far are still returned, so a partial body comes
     * back with no error marker. An empty stream gives an empty string. The stream is not closed
     * here.
     */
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

    /**
     * Returns the response body on HTTP 200 and an empty string for any other status. When
     * anything throws, including a timeout or bad URL, it returns "Error" followed by the
     * exception message. The connection is disconnected on every path.
     */
    private static String requestServer(String requestData) {
        HttpURLConnection httpURLConnection = null;
        try {
            // The body is encoded with the platform default charset, the same one
            // dealResponseResult uses to decode.
            byte[] data = requestData.getBytes();
            URL url = new URL(URL_RELEASE);
            // HTTPS uses the platform's certificate and hostname checks.
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // Both timeouts are 1000 * 5 * 1 = 5000 ms.
            httpURLConnection.setConnectTimeout(1000 * 5 * 1);
            httpURLConnection.setReadTimeout(1000 * 5 * 1);
            httpURLConnection.setRequestMethod("POST");
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);
            outputStream.close();
            int responseCode = httpURLConnection.getResponseCode();    //请求 返回状态

            if (responseCode == HttpURLConnection.HTTP_OK) {    //200表示连接成功
                InputStream fis = httpURLConnection.getInputStream();
                try {
                    String json = dealResponseResult(fis);     //返回结果
                    return json;
                } finally {
                    // Closing in finally releases the response stream even if reading throws.
                    fis.close();
                }
            } else {
                return "";
            }
        } catch (Exception e) {

            e.getStackTrace();
            return "Error" + e.getMessage();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }


    public static String checkBlack(String loginId) {
        PostBlackModel postBlackModel = new PostBlackModel();
        postBlackModel.datas.loginId = loginId;
        // Signing must follow setting loginId, because the signature covers the serialized fields
        // including datas.
        postBlackModel.sign();
        return requestServer(JSON.toJSONString(postBlackModel));
    }
}
