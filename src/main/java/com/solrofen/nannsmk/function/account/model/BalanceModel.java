/*
 * Queries the account balance with trade code U019 and hands the decoded BalanceRespon to a
 * BanlanceView. getdata builds a request from the session id and the SM2-encrypted login name and
 * sends it through baseHttp. balanceCallBack then routes "0" to queryBalance and "999996" to the
 * login dialog. Any other code, and any transport error, goes to queryBalanceFail.
 */
package com.solrofen.nannsmk.function.account.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.account.bean.BalanceRespon;
import com.solrofen.nannsmk.function.account.view.BanlanceView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceModel extends BaseModel {
    private Context context;

    private BanlanceView view;

    public BalanceModel(Context context, BanlanceView view){
        this.context=context;
        this.view=view;
    }
    /**
     * Exceptions while building the request are only printed, so the view gets no callback then;
     * no loading dialog is shown for this query.
     */
    public void getdata(){
        JSONObject object=new JSONObject();
        try {
            object.put("trcode", "U019");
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
            BalanceRespon respon= FastJsonUtils.jsonString2Bean(json,BalanceRespon.class);
            // getResult() is read without a null check, so the decoded reply must carry a result
            // field.
            if (respon.getResult().equals("0")){
                view.queryBalance(respon);
            }else if(respon.getResult().equals("999996")){
                loginDialog(context);
            }else {
                    view.queryBalanceFail(respon.getMsg());
            }
        }

        @Override
        public void onError(String errorMsg) {
                view.queryBalanceFail(errorMsg);
        }
    };
}
