/*
 * Sends a single request, tagged trcode CC49, built from the SM2-encrypted stored login name and
 * the saved session id, and forwards the server's response string to
 * LimitedMainView.limitedJudage.
 */
package com.solrofen.nannsmk.limited.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.view.LimitedMainView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitedMainModel extends BaseModel {
    private Context context;
    private LimitedMainView view;

    public LimitedMainModel(Context context, LimitedMainView view) {
        this.context = context;
        this.view = view;
    }

    public void limitedJudge() {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "CC49");
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, requestJson, queryCallBack);
        } catch (JSONException e) {
            // A JSONException is only printed: no request is sent and limitedJudage is not called.
            // Other unchecked exceptions are not caught here and reach the caller.
            e.printStackTrace();
        }

    }


    HttpCallback queryCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            // The response string is passed on unparsed; the view interprets it.
            view.limitedJudage(resultNo);
        }

        @Override
        public void onError(String msg) {

        }
    };
}
