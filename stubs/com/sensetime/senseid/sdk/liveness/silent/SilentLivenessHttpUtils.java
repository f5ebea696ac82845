/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.SilentLivenessHttpUtils of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): builds the
 * two cloud requests of OnlineSilentLivenessLibrary as JSON and "sends" them. There is no
 * liveness cloud service here, so each check answers its listener at once with status -1, no
 * headers and no body (what an unreachable server gives).
 */
package com.sensetime.senseid.sdk.liveness.silent;

import com.sensetime.senseid.sdk.liveness.silent.common.network.HttpListener;
import com.sensetime.senseid.sdk.liveness.silent.common.network.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SilentLivenessHttpUtils {

    public JSONObject generateContentJson(SignedObject protobuf, long timeElapsedMillis, int type,
                                          String sdkVersion, String bizNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("time_elapsed", timeElapsedMillis);
            json.put("type", type);
            json.put("sdk_version", sdkVersion);
            json.put("biz_no", bizNo);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public JSONObject generateAntihackJson(String id, boolean returnImage, String sdkVersion,
                                           String bizNo, String requestId) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("return_image", returnImage);
            json.put("sdk_version", sdkVersion);
            json.put("biz_no", bizNo);
            json.put("request_id", requestId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public void checkLivenessIdSync(HttpListener listener, String postData, String fingerprint,
                                    String sdkVersion, String product) {
        listener.onFinished(new HttpResult(-1, null, null));
    }

    public void checkAntihackSync(HttpListener listener, String postData, String fingerprint,
                                  String sdkVersion, String product) {
        listener.onFinished(new HttpResult(-1, null, null));
    }
}
