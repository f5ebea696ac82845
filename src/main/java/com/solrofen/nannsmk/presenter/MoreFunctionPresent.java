/*
 * Sends a single query for the more-functions screen and reports failures as toasts. function()
 * sends the request only when DialogUtils reports the network available. The request carries the
 * app version name, the session id and the SM2-encrypted login name. queryCall shows the server's
 * message when the result is not "0", and shows a fixed connection-error toast on transport
 * errors. Nothing is passed to the view.
 */
package com.solrofen.nannsmk.presenter;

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

public class MoreFunctionPresent extends BaseModel {
    private Context context;
    private MoreFunctionView view;

    public MoreFunctionPresent(Context context, MoreFunctionView view) {
        this.context = context;
        this.view = view;
    }

    public void function() {
        // Without a network nothing is sent and nothing is shown to the user.
        if (DialogUtils.isNetworkAvailable(context)) {
            JSONObject json = new JSONObject();
            try {
                json.put("trcode", "C017");
                json.put("app_version", SystemUtils.getVersionName(context));
                json.put("ses_id", SharePerenceUntil.getSesId(context));
                // An encryption failure is caught by the general catch, so no request is sent.
                json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                baseHttp(context, json, queryCall);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private HttpCallback queryCall = new HttpCallback() {

        @Override
        public void onSuccess(String msg) {
            try {
                JSONObject json = new JSONObject(msg);
                String result = json.getString("result");
                // "msg" is read before result is checked, so a response missing "msg" throws and
                // shows no toast, even for a failed result.
                String msg_qry = json.getString("msg");
                // A result of "0" is silently accepted, and no data from the response is used.
                if (!result.equals("0")) {
                    showToast(context, msg_qry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍候再试！");

        }
    };

}
