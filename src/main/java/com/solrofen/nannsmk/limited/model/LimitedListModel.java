/*
 * Sends one request, tagged trcode CC54, with the SM2-encrypted stored login name and the saved
 * session id, and hands the response string to LimitedListView.query.
 */
package com.solrofen.nannsmk.limited.model;

import android.content.Context;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.view.LimitedListView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitedListModel extends BaseModel {
    private Context context;
    private LimitedListView view;

    public LimitedListModel(Context context, LimitedListView view) {
        this.context = context;
        this.view = view;
    }

    public void queryLimited() {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "CC54");
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, requestJson, queryCallBack);
        } catch (JSONException e) {
            // Only JSONException is caught. An unchecked exception from the cipher or preference
            // helpers reaches the caller, and a caught one leaves the view without any callback.
            e.printStackTrace();
        }

    }


    /**
     * This is set up as a field initializer, but it reads view and context only when invoked, so
     * it uses the values the constructor set.
     */
    HttpCallback queryCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            view.query(resultNo);
        }

        // On failure the message is shown to the user as a toast; view.query is not called.
        @Override
        public void onError(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    };
}
