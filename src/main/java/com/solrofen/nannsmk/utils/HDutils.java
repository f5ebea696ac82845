/*
 * Builds a JSON object of user state from stored preferences: is_login from the session id,
 * is_auth from the stored verify date, and auth_time as yyyyMMdd when that date is long enough.
 * Its string form is stored under extra_params in a map.
 */
package com.solrofen.nannsmk.utils;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HDutils {
    private String action;


    public static void behavior(String name, Context context) {
        SharePerenceUntil.getLoginName(context);
        SharePerenceUntil.getPhone(context);


        HashMap<String, String> map = new HashMap<String, String>();
        String verify_date = (String) SharePerenceUtils.get(context, "verify_date", "");
        String sesid = SharePerenceUntil.getSesId(context);

        JSONObject extra_params = new JSONObject();
        try {
            // An empty session id counts as logged out; any other value gives "1".
            if (sesid.equals("")) {
                extra_params.put("is_login", "0");
            } else {
                extra_params.put("is_login", "1");
            }
            if (verify_date.equals("")) {
                extra_params.put("is_auth", "0");
            } else {
                extra_params.put("is_auth", "1");
            }
            // 认证日期转为 yyyyMMdd
            if (verify_date.length() > 10) {
                // Takes characters 0-3, 5-6 and 8-9, skipping the separators at positions 4 and 7;
                // a value of 10 characters or fewer gets no auth_time.
                extra_params.put("auth_time", verify_date.substring(0, 4) + verify_date.substring(5, 7) + verify_date.substring(8, 10));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("extra_params", extra_params.toString());
    }
}
