/*
 * Fills the ticket market screen: queryType loads the list of ticket types, and query loads one
 * page of tickets for a given type. Each request has its own callback, so the two can run
 * together. Ticket pages go to queryTicketOnScuess or queryTicketOnFail; types go only to
 * queryTicketTypeOnScuess. The type request carries no session or login name, while the page
 * request carries both.
 */
package com.solrofen.nannsmk.function.ticket.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.ticket.bean.TicketMarketResponly;
import com.solrofen.nannsmk.function.ticket.bean.TicketTypeResponly;
import com.solrofen.nannsmk.function.ticket.view.TicketMarketView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class TicketMarketModel extends BaseModel {
    private Context mcontext;
    private TicketMarketView view;

    public TicketMarketModel(Context mcontext, TicketMarketView view ) {
        this.mcontext = mcontext;
        this.view = view;
    }
    /**
     * Handles replies to query. Result "0" delivers the page; any other code or a transport error
     * reports the msg or error text.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            TicketMarketResponly responly = FastJsonUtils.jsonString2Bean(t, TicketMarketResponly.class);
            if(responly.getResult().equals("0"))
            {
                view.queryTicketOnScuess(responly);
            }else
            {
                view.queryTicketOnFail(responly.getMsg());
            }
        }

        @Override
        public void onError(String arg0) {
            view.queryTicketOnFail(arg0);
        }
    };

    /**
     * This callback only ever reports success. A non-"0" result or a transport error gives the
     * view no call, so whatever type list it already shows stays in place.
     */
    HttpCallback typeCallback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            TicketTypeResponly responly = FastJsonUtils.jsonString2Bean(t, TicketTypeResponly.class);
            if(responly.getResult().equals("0"))
            {
                view.queryTicketTypeOnScuess(responly);
            }
        }

        @Override
        public void onError(String arg0) {

        }
    };
    public void queryType ()
    {
        try {
            JSONObject param = new JSONObject();
            // code_type TICKET_TYPE is the only parameter besides the trcode.
            param.put("trcode", Constant.C029);
            param.put("code_type", "TICKET_TYPE");
            baseHttp(mcontext, param, typeCallback);
        }catch (Exception e)
        {

        }
    }
    public void query (int pageNum,String tickettype){
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", Constant.T001);
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            param.put("page_size", "10");
            // page_num is sent as a string like page_size, so query(1, t) sends "1" and asks for
            // pages of ten.
            param.put("page_num", String.valueOf(pageNum) );
            param.put("ticket_channel", "02");
            // tickettype is placed unchanged, so the caller decides which type value, if any,
            // narrows the list.
            param.put("ticket_type", tickettype);//电子券规则类型
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, param, callback);
        }catch (Exception e)
        {

        }
    }

}
