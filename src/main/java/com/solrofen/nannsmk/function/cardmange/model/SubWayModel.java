/*
 * Looks up card data by a certificate number and passes the SubWayResponly reply to a SubWayView.
 * queryCard shows a loading dialog and sends CC72 with the certificate number and login name
 * passed through UnionCipher.encryptDataBySM2. The callback closes the dialog, then sends result
 * "0" to queryCardOnScuess and anything else, or a transport error, to queryCardOnFailure.
 */
package com.solrofen.nannsmk.function.cardmange.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.cardmange.bean.SubWayResponly;
import com.solrofen.nannsmk.function.cardmange.view.SubWayView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class SubWayModel extends BaseModel {
    private Context context;
    private SubWayView view;

    public SubWayModel(Context context, SubWayView view) {
        this.context = context;
        this.view = view;
    }

    public void queryCard(String certno) {
        showLoadDialog(context, "加载中...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", Constant.CC72);
            jsonObject.put("cert_no", UnionCipher.encryptDataBySM2(certno, AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, jsonObject, callback);
        } catch (Exception e) {
            closeLoadDialog();
            // If building the request throws, for example in the cipher call, baseHttp is never
            // reached. The dialog is therefore closed here instead of in the callback.
            view.queryCardOnFailure(e.getMessage());
        }
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            closeLoadDialog();
            // The dialog closes before parsing, so it is already gone even if parsing or a view
            // method throws.
            SubWayResponly subWayResponly = FastJsonUtils.jsonString2Bean(data, SubWayResponly.class);
            if (subWayResponly.getResult().equals("0")) {
                view.queryCardOnScuess(subWayResponly);
            } else {
                view.queryCardOnFailure(subWayResponly.getMsg());
            }
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
            view.queryCardOnFailure(error);
        }
    };
}
