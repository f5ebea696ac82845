/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.common.util.JsonparseUtil of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): reads one
 * top-level value of a JSON text; missing keys and bad JSON give "" and 0.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonparseUtil {

    public static String optString(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    public static double optDouble(String json, String key) {
        try {
            return new JSONObject(json).optDouble(key, 0);
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }
}
