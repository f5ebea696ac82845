/*
 * Performs the same signed POST as the activity's baseHttp for callers that have no activity. It
 * adds app version and channel to the caller's JSON, appends key and sign from UsualUtils.getSign
 * with AppConsts.key, and sends the result to AppConsts.url through XUtilsHelper with the caller's
 * handler and request code.
 */
package com.solrofen.nannsmk;

import android.content.Context;
import android.os.Handler;

import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseControl {
    public void baseHttp(Context context, JSONObject jsonObject, int requestCode,
                         Handler mHandler) {
        try {
            jsonObject.put("app_version_no", AppUtils.getAppVersionName());
            jsonObject.put("channel", "02");
            JSONObject object = UsualUtils.getSign(jsonObject, AppConsts.key);
            String key = object.getString("key");
            String sign = object.getString("sign");
            jsonObject.put("key", key);
            jsonObject.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, mHandler);
            xUtilsHelper.addRequestParams1(jsonObject);
            xUtilsHelper.sendPost(requestCode, context);
        } catch (JSONException e) {
            // No request is sent, and the caller is not notified.
            e.printStackTrace();
        }
    }
}
