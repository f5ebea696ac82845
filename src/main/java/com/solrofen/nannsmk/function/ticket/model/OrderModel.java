/*
 * Fetches one page of the user's ticket orders for a date range and reports it to a
 * TicketOrderView. http sends nothing when DialogUtils says the network is unavailable, and the
 * view then receives neither queryOrderOnScuess nor queryOrderOnFail, so it must handle the
 * offline case itself. Replies with result "0" go to queryOrderOnScuess; other codes and transport
 * errors go to queryOrderOnFail with their message.
 */
package com.solrofen.nannsmk.function.ticket.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.function.ticket.bean.TicketOrdrBean;
import com.solrofen.nannsmk.function.ticket.view.TicketOrderView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderModel extends BaseModel {
    private Context mcontext;
    private TicketOrderView view;

    public OrderModel(Context mcontext, TicketOrderView view) {
        this.mcontext = mcontext;
        this.view = view;
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {

            TicketOrdrBean bean = FastJsonUtils.jsonString2Bean(t, TicketOrdrBean.class);
            if (bean.getResult().equals("0")) {
                view.queryOrderOnScuess(bean);
            } else {
                view.queryOrderOnFail(bean.getMsg());
            }

        }

        @Override
        public void onError(String arg0) {
            view.queryOrderOnFail(arg0);
        }
    };

    /**
     * C014 接口
     */
    public void http(int page, String en_date, String st_date) {
        // This network check is the only guard before the request is built, and nothing else
        // happens when it fails.
        if (DialogUtils.isNetworkAvailable(mcontext))
        {
        JSONObject param = new JSONObject();
        try {
            param.put("trcode", "C014");
            //登录名
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            //type
            param.put("order_type", "TICKET");
            param.put("tr_type", "TICKET");
            // page_size is sent as the string "10", but page_num goes in as a JSON number because
            // page is an int.
            param.put("page_size", "10");
            // order_state_front is sent as an empty string, so the key is present without a value.
            param.put("order_state_front", "");
            param.put("page_num", page);
            // Both dates are passed through unchanged, so they must already be in whatever format
            // the server expects.
            param.put("end_date", en_date);
            param.put("start_date", st_date);
            //ses_id
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext, param, callback);

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }
        }
}
