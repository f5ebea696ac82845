/*
 * Uploads a face image together with the encrypted login name and session id, then reports the
 * parsed BaseResponly to CertAuthView. No loading dialog is shown or closed. Result "0" counts as
 * success; every other code goes to CertAuthOnFail with the server message.
 */
package com.solrofen.nannsmk.function.auth.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.view.CertAuthView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class CertAuthModel extends BaseModel {
    private CertAuthView view;
    private Context context;
    public CertAuthModel(Context context,CertAuthView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * 认证接口
     * @param image_value
     */
    public void AuthFace(String image_value) {
        // Only a JSONException is caught; the request is sent from inside the try, after every
        // field has been added.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", Constant.U064);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("image_value", image_value);
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context, object, AuthCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    HttpCallback AuthCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            BaseResponly bean = FastJsonUtils.jsonString2Bean(data, BaseResponly.class);
            // There is no "999996" login branch here, so a session-expired code is reported as an
            // ordinary failure.
            if(bean.getResult().equals("0")){
                view.CertAuthOnScuess(bean);
            }else
            view.CertAuthOnFail(bean.getMsg());
        }
        // Transport errors are reported through CertAuthOnFail.
        @Override
        public void onError(String error) {
            view.CertAuthOnFail(error);
        }
    };
}
