/*
 * Runs two account requests for a charge screen and reports the results to an AccountChargeView.
 * balanceHttp sends a balance query with the Constant.U019 code. getorderdetail sends a
 * Constant.C016 order request with the login name, account number and amounts encrypted by SM2.
 * Both go through BaseModel.baseHttp with a callback field, and each callback decodes the reply
 * with FastJsonUtils. "999996" opens the login dialog, and any other failure text goes to the
 * view. Only the order request shows and closes a loading dialog.
 */
package com.solrofen.nannsmk.function.account.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.account.bean.BalacneResponly;
import com.solrofen.nannsmk.function.account.bean.OrderResponly;
import com.solrofen.nannsmk.function.account.view.AccountChargeView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountChargeModel extends BaseModel {
    private Context context;

    private AccountChargeView view;

    public AccountChargeModel(Context context,AccountChargeView view){
        this.context=context;
        this.view=view;
    }

    /**
     * An exception while building or encrypting the request ends the call quietly: neither view
     * callback runs.
     */
    public void balanceHttp(){
        try{
            JSONObject json=new JSONObject();
            json.put("trcode", Constant.U019);
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            json.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context,json,balanceCallBack);
        }catch (Exception e){

        }

    }

    /**
     * Passes only the balance string on "0"; getResult() is dereferenced directly, so the reply
     * must carry a result.
     */
    HttpCallback balanceCallBack =new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            BalacneResponly response = FastJsonUtils.jsonString2Bean(json,BalacneResponly.class);
            if(response.getResult().equals("0")){
                view.balanceOnScuess(response.getBalance());
            }else if(response.getResult().equals("999996")){
                loginDialog(context);
            }else {
                view.balanceOnFailure(response.getMsg());
            }
        }

        @Override
        public void onError(String errorMsg) {
            view.balanceOnFailure(errorMsg);
        }
    };


    /**
     * amount is SM2-encrypted but id is sent as given. tr_type "1", order_type "CHG" and the
     * encrypted before_amt "50" are the same on every call.
     */
    public void getorderdetail(String id,String amount){
        // The dialog opens before the request is built, so every exit must close it: both
        // callbacks call closeLoadDialog, and the catch blocks route through
        // orderCallBack.onError.
        showLoadDialog(context,"正在加载中...");
        JSONObject json=new JSONObject();
        try {
            json.put("trcode",Constant.C016);
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            json.put("tr_type", "1");
            json.put("account_no",UnionCipher.encryptDataBySM2(SharePerenceUntil.getAccId(context),AppConsts.Pbk));
            json.put("tr_amt",UnionCipher.encryptDataBySM2(amount, AppConsts.Pbk));
            json.put("before_amt",UnionCipher.encryptDataBySM2("50", AppConsts.Pbk));
            json.put("ses_id",SharePerenceUntil.getSesId(context));
            json.put("order_id",id);
            json.put("order_type", "CHG");
            json.put("lottery_id","");
            baseHttp(context,json,orderCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
            orderCallBack.onError(e.getMessage());
        }catch (Exception e){
            e.printStackTrace();
            orderCallBack.onError(e.getMessage());
        }
    }
    HttpCallback orderCallBack =new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            // Closed before parsing, so the dialog is gone whichever branch follows, including the
            // login dialog.
            closeLoadDialog();
            OrderResponly response = FastJsonUtils.jsonString2Bean(json,OrderResponly.class);
            // 150026 counts as success together with 0; the whole reply goes to the view, which
            // can tell the two apart through getResult().
            if(response.getResult().equals("0")||response.getResult().equals("150026")){
                view.getOrderOnScuess(response);
            }else if(response.getResult().equals("999996")){
                loginDialog(context);
            }else {
                view.getOrderOnFailure(response.getMsg());
            }
        }

        @Override
        public void onError(String errorMsg) {
            closeLoadDialog();
            view.getOrderOnFailure(errorMsg);
        }
    };

}
