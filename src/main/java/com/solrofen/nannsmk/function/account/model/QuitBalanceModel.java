/*
 * Submits a balance refund application with trade code N017 and reports the reply to a
 * QuitBalanceView. quitBalance puts the refund flag, bank name, card number and account holder
 * into the request and adds the session id and encrypted login name. It then sends the request
 * through baseHttp. The reply is decoded only as BaseResponly, so the view sees just the result
 * and message; "999996" opens the login dialog instead.
 */
package com.solrofen.nannsmk.function.account.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.function.account.view.QuitBalanceView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitBalanceModel extends BaseModel {
    private Context context;

    private QuitBalanceView view;

    public QuitBalanceModel(Context context, QuitBalanceView view){
        this.context=context;
        this.view=view;
    }
    /**
     * A build or encryption exception is only printed, so neither applyQuitBanlence nor onFail
     * runs and the caller gets no answer.
     */
    public void quitBalance(String flag,String bank_name,String bankdeposit,String bank_user){
        JSONObject object=new JSONObject();
        try {
            object.put("trcode", "N017");
            // bank_name and cust_name go as plain text, while the card number and login name are
            // SM2-encrypted.
            object.put("refund_flag",flag);
            object.put("bank_name",bank_name);
            // Only a non-empty card number is encrypted, and an empty one is sent as it is.
            // bankdeposit must not be null, since equals is called on it.
            if(!bankdeposit.equals("")){
                object.put("bank_card_no",UnionCipher.encryptDataBySM2(bankdeposit,AppConsts.Pbk));
            }else {
                object.put("bank_card_no",bankdeposit);
            }
            object.put("cust_name",bank_user);
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            baseHttp(context,object,balanceCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    HttpCallback balanceCallBack=new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            BaseResponly respon= FastJsonUtils.jsonString2Bean(json,BaseResponly.class);
            // On "0" the whole reply object goes to the view, not just its message.
            if (respon.getResult().equals("0")){
                view.applyQuitBanlence(respon);
            }else if(respon.getResult().equals("999996")){
                loginDialog(context);
            }else {
                view.onFail(respon.getMsg());
            }
        }

        // A transport error sends its message to onFail.
        @Override
        public void onError(String errorMsg) {
            view.onFail(errorMsg);
        }
    };
}
