/*
 * Sends an N016 query with the session id and the SM2-encrypted login name through baseHttp. The
 * decoded QueryRespon, whose only extra field is refund_flag, goes to VerifyView.queryBanlence
 * when the result is "0". "999996" opens the login dialog, and any other code goes to onFail with
 * the server message.
 */
package com.solrofen.nannsmk.function.account.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.account.bean.QueryRespon;
import com.solrofen.nannsmk.function.account.view.VerifyView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyModel extends BaseModel {
    private Context context;

    private VerifyView view;

    public VerifyModel(Context context, VerifyView view){
        this.context=context;
        this.view=view;
    }

    /**
     * Request-building exceptions are only printed, so the view receives neither queryBanlence nor
     * onFail in that case.
     */
    public void getdata(){
        JSONObject object=new JSONObject();
        try {
            object.put("trcode", "N016");
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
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
            QueryRespon respon= FastJsonUtils.jsonString2Bean(json,QueryRespon.class);
            // getResult() is dereferenced directly, so the reply must include a result field or
            // this callback throws.
            if (respon.getResult().equals("0")){
                view.queryBanlence(respon);
            }else if(respon.getResult().equals("999996")){
                loginDialog(context);
            }else {
                view.onFail(respon.getMsg());
            }
        }

        // A transport error goes to onFail with the error message.
        @Override
        public void onError(String errorMsg) {
            view.onFail(errorMsg);
        }
    };
}
