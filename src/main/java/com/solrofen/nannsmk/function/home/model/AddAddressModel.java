/*
 * Sends an add-address request for the logged-in user and reports the outcome to an
 * AddAddressView. addAddress builds the JSON request and passes it, with Callback, to BaseModel's
 * baseHttp. Callback parses the reply into a BaseResponly and calls addScuess when result is "0".
 * Any other result, or a transport error, goes to addFailure. The session id and login name are
 * read from the stored preferences at call time.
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
 * 添加地址
 */

public class AddAddressModel extends BaseModel {
    /**
     * Set once at construction and used by Callback for every outcome, including exceptions thrown
     * while building the request.
     */
    private AddAddressView view;
    private Context context;
    public AddAddressModel(Context context, AddAddressView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Sends the address fields under trcode U059 with the stored session id and the login name
     * encrypted with SM2 under AppConsts.Pbk. An exception while building or sending is caught
     * here, and the view then gets addFailure.
     */
    public void addAddress(String prov, String city,String area,String addr) {

            try {
            JSONObject req = new JSONObject();
            req.put("trcode", Constant.U059);
            req.put("prov", prov);
            req.put("city", city);
            req.put("area", area);
            req.put("address", addr);
            req.put("ses_id", SharePerenceUntil.getSesId(context));
            req.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, req, Callback);
            } catch (Exception e) {
                view.addFailure(e.toString());
            }


    }
    /**
     * A field initialiser, so one callback instance is created with the model and serves every
     * addAddress call on it.
     */
    HttpCallback Callback = new HttpCallback() {
        @Override
        public void onSuccess(String obj) {
            BaseResponly result = FastJsonUtils.jsonString2Bean(obj,BaseResponly.class);



            // Only the string "0" counts as success. result must be non-null, or equals throws
            // before the view is told anything.
            if (result.getResult().equals("0")) {
                view.addScuess(result);
            } else {
                view.addFailure(result.getMsg());
            }

        }

        @Override
        public void onError(String msg) {
            // Transport-level errors reach the view through the same addFailure path as server
            // rejections.
            view.addFailure(msg);
        }
    };
}
