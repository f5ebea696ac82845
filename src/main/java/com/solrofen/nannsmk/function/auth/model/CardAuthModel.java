/*
 * Submits a card-based authentication with certificate type, name, card number and certificate
 * number, and shows a loading dialog. The request has a fixed verify_way of "04", and the card
 * number, certificate number and login name are each SM2-encrypted under AppConsts.Pbk. The reply
 * is parsed as a plain BaseResponly. Result "0" reaches CardAuthView as success, "999996" opens
 * the login dialog, and other codes or transport errors reach CardAuthOnFail.
 */
package com.solrofen.nannsmk.function.auth.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.view.CardAuthView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

/**
 * 认证接口
 */
public class CardAuthModel extends BaseModel {
    private CardAuthView view;
    private Context mcontext;

    public CardAuthModel(Context mcontext,CardAuthView view) {
        this.mcontext = mcontext;
        this.view = view;
    }

    /**
     * 认证接口
     * @param cert_type
     * @param name
     * @param cert_no
     * @param card_no
     */
    public void auth(String cert_type,String name,String cert_no,String card_no) {
        showLoadDialog(mcontext, "加载中...");
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", Constant.U049);
            object.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            object.put("cert_type", cert_type);
            object.put("name", name);
            // verify_way is fixed here, so callers cannot choose another method through this
            // model.
            object.put("verify_way", "04");
            // Three values are encrypted separately with the same public key; cert_type and name
            // stay in plain text.
            object.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            object.put("cert_no", UnionCipher.encryptDataBySM2(cert_no, AppConsts.Pbk));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, object, callback);
        } catch (Exception e) {

        }
    }


     /**
      * The bean passed to CardAuthOnScuess is the whole parsed response; no fields beyond result
      * and msg are read here.
      */
     HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            BaseResponly bean = FastJsonUtils.jsonString2Bean(data, BaseResponly.class);
            if(bean.getResult().equals("0")){
                 view.CardAuthOnScuess(bean);
            }else if(bean.getResult().equals("999996")) {
                loginDialog(mcontext);
            }else {
                view.CardAuthOnFail(bean.getMsg());
            }
            closeLoadDialog();
        }

        @Override
        public void onError(String error) {
            // Unlike most sibling callbacks, the view is told of the error before the loading
            // dialog is closed.
            view.CardAuthOnFail(error);
            closeLoadDialog();
        }
    };


}
