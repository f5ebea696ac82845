/*
 * Sends one server request, tagged trcode CC64, that carries the SM2-encrypted stored login name
 * and the saved session id, and passes the raw response string to ChangeMobleView.judge. If the
 * connection fails, a fixed retry toast is shown and judge is not called.
 */
package com.solrofen.nannsmk.limited.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.view.ChangeMobleView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class ChangeMobleModel extends BaseModel {
    private Context context;
    private ChangeMobleView view;

    public ChangeMobleModel(Context context, ChangeMobleView view) {
        this.context = context;
        this.view = view;
    }

    public void infoJudge() {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "CC64");
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, requestJson, callback);
        } catch (Exception e) {
            // Any exception while the request is being built, including one from the encryption
            // call, is only printed. No request goes out, neither callback runs, and the view gets
            // no notification.
            e.printStackTrace();
        }

    }


    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            view.judge(resultNo);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

}
