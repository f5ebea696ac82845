/*
 * Loads the details of one market ticket and submits a purchase order for it, reporting both to a
 * MarketTicketDetailView. queryDetail goes through callback, which splits replies on result "0".
 * http goes through orderCallback, which hands every parsed reply to orderOnScuesss whatever its
 * result code. A transport error on either request ends in queryTicketDetailOnfai, so the view
 * gets the same failure call for a failed detail load and a failed order.
 */
package com.solrofen.nannsmk.function.ticket.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.ticket.bean.MarketDetailResponly;
import com.solrofen.nannsmk.function.ticket.bean.TicketOrderResponly;
import com.solrofen.nannsmk.function.ticket.view.MarketTicketDetailView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class MarketDetailModel extends BaseModel {
    private Context mcontext;
    private MarketTicketDetailView view;

    public MarketDetailModel(Context mcontext, MarketTicketDetailView view) {
        this.mcontext = mcontext;
        this.view = view;
    }

    /**
     * Result "0" goes to queryTicketDetailOnScusee with the parsed MarketDetailResponly. Any other
     * code sends the server's msg to queryTicketDetailOnfai.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            MarketDetailResponly responly = FastJsonUtils.jsonString2Bean(t, MarketDetailResponly.class);
            if(responly.getResult().equals("0"))
            {
view.queryTicketDetailOnScusee(responly);
            }else
            {
view.queryTicketDetailOnfai(responly.getMsg());
            }
        }

        @Override
        public void onError(String arg0) {
view.queryTicketDetailOnfai(arg0);
        }
    };
    public void queryDetail (String ticketId)
    {
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", Constant.T002);
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            param.put("ticket_id", ticketId);
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, param, callback);
        }catch (Exception e)
        {

        }
    }
    /**
     * Unlike callback, this one checks no result code. A reply in which the server refuses the
     * order still reaches orderOnScuesss, so the view must inspect the TicketOrderResponly itself.
     */
    HttpCallback orderCallback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            TicketOrderResponly responly = FastJsonUtils.jsonString2Bean(t, TicketOrderResponly.class);
            view.orderOnScuesss(responly);

        }

        @Override
        public void onError(String arg0) {
            // A failed order request reports through the detail-failure method, because the view
            // has no separate order-failure call here.
            view.queryTicketDetailOnfai(arg0);
        }
    };

    public void http(String ticketId, String trAmt, String orderId) {
        JSONObject param = new JSONObject();
        try {

            param.put("trcode", "C016");
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            // The amount is encrypted with SM2 under AppConsts.Pbk, the same way as the login
            // name. trAmt is sent exactly as the caller formatted it, so "12.50" and "12.5" arrive
            // as different ciphertexts.
            param.put("tr_amt", UnionCipher.encryptDataBySM2(trAmt, AppConsts.Pbk));
            // pay_channel is put as an empty string rather than left out, so the key is always
            // present in the body.
            param.put("pay_channel", "");
            // order_type and tr_type both carry TICKET_BUY. OrderModel queries with TICKET for
            // both.
            param.put("order_type", "TICKET_BUY");
            param.put("tr_type", "TICKET_BUY");
            param.put("ticket_id", ticketId);
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            param.put("order_id", orderId);

            baseHttp(mcontext, param, orderCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
