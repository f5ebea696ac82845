/*
 * Requests the function list with trcode C020 and hands the raw response string to
 * MoreFunctionView.initData; a failed request shows a toast instead. No loading dialog is used,
 * and nothing is sent when the network is unavailable.
 */
package com.solrofen.nannsmk.activity.presenter;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.view.MoreFunctionView;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreFunctionModel extends BaseModel {
    private Context context;
    private MoreFunctionView view;

    public MoreFunctionModel(Context context, MoreFunctionView view) {
        this.context = context;
        this.view = view;
    }

    public void query() {
        if (DialogUtils.isNetworkAvailable(context)) {
            JSONObject j = new JSONObject();
            try {
                j.put("trcode", "C020");
                // include_fixed is always sent as "1".
                j.put("include_fixed", "1");
                j.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                // The current version name goes with the request.
                j.put("app_version", SystemUtils.getVersionName(context));// 获取版本号
                j.put("ses_id", SharePerenceUntil.getSesId(context));
                baseHttp(context, j, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            // No parsing or result-code check happens here; the view receives the unparsed
            // response.
            view.initData(result);
        }
        @Override
        public void onError(String error) {
            showToast(context,"与服务器连接异常，请稍候重试！");
        }
    };
}
