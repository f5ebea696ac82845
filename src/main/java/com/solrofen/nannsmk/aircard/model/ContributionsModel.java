/*
 * Sends an order request with trcode "C016" through BaseModel.baseHttp. The login name and amount
 * are SM2-encrypted with AppConsts.Pbk, while the channel "00", the "TSM" types, the stored seid
 * and the session id go as plain values. On success, the raw reply string goes to
 * ContributionsView.getOrder without parsing; on error, only a toast is shown.
 */
package com.solrofen.nannsmk.aircard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.aircard.view.ContributionsView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributionsModel extends BaseModel {
    private Context context;
    private ContributionsView view;

    public ContributionsModel(Context context, ContributionsView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * tr_amt is sent exactly as the caller gives it; it is encrypted but not checked.
     */
    public void getOrder(String tr_amt) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "C016");
            // A failure inside encryptDataBySM2 is caught by the general catch below, and no
            // request is sent.
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk)); // 登录名
            jsonObject.put("tr_amt", UnionCipher.encryptDataBySM2(tr_amt, AppConsts.Pbk)); // 充值金额
            jsonObject.put("pay_channel", "00"); // 支付渠道
            // Sent empty; this request supplies no order id.
            jsonObject.put("order_id", ""); // 订单号
            jsonObject.put("order_type", "TSM"); // 订单类型
            jsonObject.put("tr_type", "TSM"); // 交易类型
            jsonObject.put("seid",
                    SharePerenceUtils.get(context, "seid", ""));
            // The session id comes from SharePerenceUntil, while seid comes from
            // SharePerenceUtils; these are two different helpers.
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, jsonObject, CallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set at construction, before the constructor body runs, so getOrder can use it right away.
     */
    HttpCallback CallBack = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.getOrder(result);
        }

        @Override
        public void onError(String ex) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };
}
