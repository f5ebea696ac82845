/*
 * Builds and sends two requests for the card-application payment screen through
 * BaseModel.baseHttp. Each request is a JSONObject carrying the session id from SharePerenceUntil
 * and the login name encrypted with SM2 under AppConsts.Pbk. http submits the payment order and
 * hands the raw success string to ApplyPayView.payResult, while a failure shows as a short toast.
 * QueryOreder sends an order query while a loading dialog is up, and its callback only closes that
 * dialog, whichever way the call ends. The view and context given to the constructor are held for
 * the model's lifetime and used by both callbacks.
 */
package com.solrofen.nannsmk.function.bcard.model;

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

public class BcardApplyPayModel extends BaseModel {
    private Context context;
    private ApplyPayView view;

    public BcardApplyPayModel(ApplyPayView view, Context context)
    {
        this.view = view;
        this.context = context;
    }

    /**
     * On success the server's string goes straight to the view without parsing; on error the error
     * text is shown as a toast and the view is not called.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            view.payResult(data);
        }

        @Override
        public void onError(String error) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Every parameter is a String placed under a fixed key; tr_Amt, apply_amt and recharge_amt are
     * SM2-encrypted, while the order, property, address, postage and card-face values are sent as
     * given. Any exception while building or encrypting is printed and no request goes out, so
     * neither callback runs.
     */
    public void http(String tr_Amt, String order_id, String property_id, String address_id, String card_flag,
                                           String apply_amt, String recharge_amt, String postage, String cardface_id,
                                           String cardface_name )
    {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "C016");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("tr_amt", UnionCipher.encryptDataBySM2(tr_Amt, AppConsts.Pbk));
            object.put("pay_channel","");
            object.put("order_type","FAVB");
            object.put("tr_type", "FAVB");
            object.put("order_id", order_id);
            object.put("property_id", property_id);
            object.put("delivery_mode", "0");
            object.put("address_id", address_id);
            object.put("card_flag", card_flag);
            object.put("apply_amt", UnionCipher.encryptDataBySM2(apply_amt, AppConsts.Pbk));
            object.put("recharge_amt", UnionCipher.encryptDataBySM2(recharge_amt, AppConsts.Pbk));
            object.put("postage", postage);
            object.put("card_type", "221");
            object.put("cardface_id", cardface_id);
            object.put("cardface_name", cardface_name);
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context, object, callback);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
      /**
       * Both branches only close the dialog opened by QueryOreder; the response data is not read.
       */
      HttpCallback  BankCallback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            closeLoadDialog();
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
        }
    };

        public void QueryOreder(String order_id)
    {
        // The loading dialog goes up before the request is built, and only BankCallback closes it.
        showLoadDialog(context,"正在支付中...");
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "WC03");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("order_id", order_id);
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context, object, BankCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
