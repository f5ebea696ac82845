/*
 * Fetches the current balance of one card and writes it, with the returned end_date, into the
 * view's TextViews. The card number comes from view.getCardNo and is sent SM2-encrypted together
 * with the encrypted login name and the session id. No loading dialog is shown. On failure the
 * TextViews keep whatever they held before, and the user sees a toast or the login dialog.
 */
package com.solrofen.nannsmk.cardbalance.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.cardbalance.view.CardBalanceResultView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBalanceResultModel extends BaseModel {
    private CardBalanceResultView view;
    private Context context;

    public CardBalanceResultModel(Context context, CardBalanceResultView view) {
        this.context = context;
        this.view = view;
    }


    public void http1() {

        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "CC30");
            object.put("card_no", UnionCipher.encryptDataBySM2(view.getCardNo(), AppConsts.Pbk));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, querycallback);
        } catch (Exception e) {

        }
    }

    private HttpCallback querycallback = new HttpCallback() {

        @Override
        public void onSuccess(String sb) {

            try {
                JSONObject object = new JSONObject(sb);
                String msg = object.getString("msg");
                String result = object.getString("result");
                // "0" is success, "999996" opens the login dialog, and any other code shows the
                // server's msg.
                if (result.equals("0")) {

                    String balance = object.getString("balance");
                    // Formatted with changeMoney and 2 as the second argument, the same helper the
                    // transaction rows use.
                    view.getbalance().setText(StringUtils.changeMoney(balance,2));
                    String end_date = object.getString("end_date");
                    view.getTime().setText(end_date);

                } else if (result.equals("999996")) {
                    loginDialog(context);
                } else {
                    showToast(context, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {

            // Only a toast is shown; the balance and date views are left unchanged.
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };



}
