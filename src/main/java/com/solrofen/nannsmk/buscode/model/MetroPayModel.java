/*
 * Sends a request whose transaction code the caller supplies, along with the stored session id and
 * the login name encrypted by UnionCipher.encryptDataBySM2 with AppConsts.Pbk. The raw reply
 * string, on success or error, goes unparsed to the MetroPayView.
 */
package com.solrofen.nannsmk.buscode.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.buscode.view.MetroPayView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class MetroPayModel extends BaseModel {
    private Context mcontext;
    private MetroPayView view;

    public MetroPayModel(Context context, MetroPayView view) {
        this.mcontext = context;
        this.view = view;
    }

    /**
     * If building or sending the body throws, the exception is discarded, so neither view callback
     * runs for that call.
     */
    public void http1(String trcode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", trcode);
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext, jsonObject, callback);
        } catch (Exception e) {
        }
    }


    HttpCallback callback = new HttpCallback() {

        @Override
        public void onSuccess(String data) {
            // The view gets the reply text as is and must decode it itself.
            view.getMetroPaySuccess(data);
        }

        @Override
        public void onError(String data) {
            view.getMetroPayonError(data);
        }
    };
}
