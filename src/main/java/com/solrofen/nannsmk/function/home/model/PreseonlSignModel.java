/*
 * Sends a sign_info string for the logged-in user under trcode U061 and reports the outcome to an
 * AddAddressView. sign adds the text to the stored session id and the SM2-encrypted login name and
 * sends the request through baseHttp. Callback parses a BaseResponly and calls addScuess on result
 * "0". Any other result, and any transport error, goes to addFailure.
 */
package com.solrofen.nannsmk.function.home.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.home.view.AddAddressView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class PreseonlSignModel extends BaseModel {
    private AddAddressView view;
    private Context context;

    public PreseonlSignModel(Context context, AddAddressView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * info is passed unchanged; no check is made on it here.
     */
    public void sign(String info) {
        try {
            JSONObject req = new JSONObject();
            req.put("trcode", Constant.U061);
            req.put("sign_info", info);
            req.put("ses_id", SharePerenceUntil.getSesId(context));
            req.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, req, Callback);
        } catch (Exception e) {

        }


    }

    /**
     * One callback per model instance serves every sign call and reports to the view given at
     * construction.
     */
    HttpCallback Callback = new HttpCallback() {
        @Override
        public void onSuccess(String obj) {
            BaseResponly result = FastJsonUtils.jsonString2Bean(obj, BaseResponly.class);


            // Only "0" is success; any other result sends the server message to addFailure.
            if (result.getResult().equals("0")) {
                view.addScuess(result);
            } else {
                view.addFailure(result.getMsg());
            }

        }

        @Override
        public void onError(String msg) {
            view.addFailure(msg);
        }
    };
}
