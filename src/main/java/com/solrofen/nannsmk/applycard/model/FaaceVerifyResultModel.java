/*
 * Sends the CC43 request for the current user and hands the raw reply string to
 * FaceResultView.judge. jumpPudge builds the body from the stored login name, SM2-encrypted under
 * AppConsts.Pbk, and the stored session id, then passes it to baseHttp with judgecallback.
 */
package com.solrofen.nannsmk.applycard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.FaceResultView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class FaaceVerifyResultModel extends BaseModel {
    private Context context;
    private FaceResultView view;

    public FaaceVerifyResultModel(FaceResultView view, Context context) {
        this.view = view;
        this.context = context;

    }


    /**
     * A failed request reaches this empty onError, so judge is not called and the view sees
     * nothing.
     */
    HttpCallback judgecallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.judge(result);

        }

        @Override
        public void onError(String errorMsg) {

        }
    };

    public void jumpPudge() {
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "CC43");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, js, judgecallback);
        } catch (Exception ex) {
            // If building or encrypting throws, the trace is printed and baseHttp is never
            // reached, so neither callback runs.
            ex.printStackTrace();
        }
    }
}
