/*
 * Submits the payment request for a card order and queries the order's state. http builds a C016
 * request with order_type and tr_type both set to FAV, encrypts the login name and the four amount
 * fields under AppConsts.Pbk, and passes the reply to view.payResult. QueryOreder sends WC03 for
 * an order id while a loading dialog is shown. Unlike the other models here, the constructor takes
 * the view first and the context second.
 */
package com.solrofen.nannsmk.applycard.model;

import android.content.Context;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.ApplyPayView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyPayModel extends BaseModel{


    private ApplyPayView view;
    private Context context;

    public ApplyPayModel(ApplyPayView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Amounts arrive as strings and are encrypted as given. tr_amt, card_amt, deposit_amt and
     * recharge_amt are encrypted, while postage, order_id, property_id, pick_id, address_id and
     * card_flag are sent in clear.
     */
    public void http(String tr_amt,String order_id,String property_id,int delivery_mode,String pick_id,String address_id,String card_flag,String card_amt,String deposit_amt,String recharge_amt,String postage){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","C016");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("tr_amt",UnionCipher.encryptDataBySM2(tr_amt,AppConsts.Pbk));
            object.put("pay_channel","");
            object.put("order_type","FAV");
            object.put("tr_type","FAV");
            object.put("order_id",order_id);
            object.put("property_id",property_id);
            // delivery_mode is put as an int, so it appears as a JSON number rather than a string.
            object.put("delivery_mode",delivery_mode);
            object.put("pick_id",pick_id);
            object.put("address_id",address_id);
            object.put("card_flag",card_flag);
            object.put("card_amt",UnionCipher.encryptDataBySM2(card_amt,AppConsts.Pbk));
            object.put("deposit_amt",UnionCipher.encryptDataBySM2(deposit_amt,AppConsts.Pbk));
            object.put("recharge_amt", UnionCipher.encryptDataBySM2(recharge_amt,AppConsts.Pbk));
            object.put("postage",postage);
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context,object,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            view.payResult(content);
        }

        // A failure shows the error content itself as a short toast, and view.payResult is not
        // called.
        @Override
        public void onError(String content) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Used only by QueryOreder; it closes the loading dialog that method opens and does nothing
     * with the content.
     */
    HttpCallback BankCallback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            closeLoadDialog();
        }

        @Override
        public void onError(String content) {
            closeLoadDialog();
        }
    };

    //查询卡办理情况（订单状态查询）

    public void QueryOreder(String id){
        // Opens the "paying" dialog, then queries the order state with WC03. BankCallback only
        // closes the dialog for both outcomes.
        showLoadDialog(context,"正在支付中...");
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","WC03");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("order_id",id);
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context,object,BankCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
