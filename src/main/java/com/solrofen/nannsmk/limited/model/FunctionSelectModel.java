/*
 * Issues two server requests. queryFunction (trcode CC56) sends only the encrypted login name and
 * session id. sumbitFunction (CC50) adds the audit and property ids passed in, plus the
 * SM2-encrypted card number. Each response string goes to the matching FunctionSelectView method,
 * query or sumbit. On a connection error a fixed timeout message is toasted instead.
 */
package com.solrofen.nannsmk.limited.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.view.FunctionSelectView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionSelectModel extends BaseModel {
    private Context context;
    private FunctionSelectView view;

    public FunctionSelectModel(Context context, FunctionSelectView view) {
        this.context = context;
        this.view = view;
    }

    public void queryFunction() {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "CC56");
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, requestJson, queryCallBack);
        } catch (JSONException e) {
            // Only JSONException is caught here, so any unchecked exception from the encryption or
            // preference helpers propagates to the caller.
            e.printStackTrace();
        }

    }

    public void sumbitFunction(String cardNo, String propertyID, String auditID) {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "CC50");
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            // audit_id and property_id are sent exactly as passed in and unencrypted; only the
            // card number is SM2-encrypted.
            requestJson.put("audit_id", auditID);
            requestJson.put("property_id", propertyID);
            requestJson.put("card_no", UnionCipher.encryptDataBySM2(cardNo, AppConsts.Pbk));
            baseHttp(context, requestJson, sumbitCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    HttpCallback queryCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            view.query(resultNo);
        }

        @Override
        public void onError(String msg) {
            // The msg from the HTTP layer is ignored, so the user always sees the same fixed
            // timeout text.
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };

    HttpCallback sumbitCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            view.sumbit(resultNo);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };
}
