/*
 * Submits a set of hobby ids for the logged-in user under trcode U057 and reports the result to an
 * AddAddressView. sumbitFavourt builds the request with the stored session id and the
 * SM2-encrypted login name, then sends it through baseHttp. Callback receives the reply and treats
 * result "0" as success (addScuess). Any other result, or a transport error, becomes addFailure.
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

/**
 * 提交爱好设置
 */

public class FavourtModel extends BaseModel {
    private AddAddressView view;
    private Context context;
    public FavourtModel(Context context, AddAddressView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * ids is sent unchanged as hobby_ids; its format is left to the caller.
     */
    public void sumbitFavourt(String ids) {
        try {
            JSONObject req = new JSONObject();
            req.put("trcode", Constant.U057);
            req.put("hobby_ids", ids);
            req.put("ses_id", SharePerenceUntil.getSesId(context));
            req.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, req, Callback);
        } catch (Exception e) {

        }
    }
    HttpCallback Callback = new HttpCallback() {
        @Override
        public void onSuccess(String obj) {
            BaseResponly result = FastJsonUtils.jsonString2Bean(obj,BaseResponly.class);



            // Success depends only on result equalling "0"; the parsed BaseResponly is handed to
            // the view as it is.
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
