/*
 * Sends one request with an old and a new card number and reports the outcome to a BikeView.
 * queryCard shows a loading dialog, builds the JSON and hands it to baseHttp. The shared callback
 * closes the dialog and then sends result "0" to bikeOnScuess, while any other result or a
 * transport error goes to bikeOnFailure. An exception while building the request closes the dialog
 * and reports its message the same way.
 */
package com.solrofen.nannsmk.function.cardmange.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.cardmange.view.BikeView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class BikeModel extends BaseModel {
    private Context context;
    private BikeView view;

    public BikeModel(Context context, BikeView view) {
        this.context = context;
        this.view = view;
    }

    public void queryCard(String oldcard, String newcard) {
        showLoadDialog(context, "加载中...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", Constant.CC71);
            jsonObject.put("old_card_no", oldcard);
            jsonObject.put("new_card_no", newcard);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            // Only the login name goes through UnionCipher.encryptDataBySM2 with AppConsts.Pbk.
            // Both card numbers and ses_id are put in exactly as received.
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, jsonObject, callback);
        } catch (Exception e) {
            closeLoadDialog();
            view.bikeOnFailure(e.getMessage());
        }
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            closeLoadDialog();
            // The reply is parsed as the plain BaseResponly, so only result and msg are read.
            // Because closeLoadDialog runs first, the dialog is gone on both branches.
            BaseResponly subWayResponly = FastJsonUtils.jsonString2Bean(data, BaseResponly.class);
            if (subWayResponly.getResult().equals("0")) {
                view.bikeOnScuess(subWayResponly);
            } else {
                view.bikeOnFailure(subWayResponly.getMsg());
            }
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
            view.bikeOnFailure(error);
        }
    };
}
