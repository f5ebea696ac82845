/*
 * Loads one page of the user's tickets, with is_valid set to "0", and reports it to a
 * TicketMainView. getTicket builds the page request and sends it through baseHttp. callback then
 * calls queryTicketOnScuess on result "0", or queryTicketOnFial with the msg or error text
 * otherwise. UselessTicketModel.getTicket sends the same trcode and fields, differing only in
 * is_valid.
 */
package com.solrofen.nannsmk.function.ticket.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.ticket.bean.TicketMainResponly;
import com.solrofen.nannsmk.function.ticket.view.TicketMainView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class TicketMainModel extends BaseModel{
    private Context mcontext;
    private TicketMainView view;

    public TicketMainModel(Context mcontext, TicketMainView view ) {
        this.mcontext = mcontext;
        this.view = view;
    }
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            TicketMainResponly responly = FastJsonUtils.jsonString2Bean(t, TicketMainResponly.class);
            if(responly.getResult().equals("0"))
            {
                view.queryTicketOnScuess(responly);
            }else
            {
                view.queryTicketOnFial(responly.getMsg());
            }
        }

        @Override
        public void onError(String arg0) {
            view.queryTicketOnFial(arg0);
        }
    };
    public void getTicket (int pageNum)
    {
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", Constant.T003);
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            param.put("page_size", "10");
            // The page number is converted to a string, so getTicket(2) sends "2". The page size
            // is fixed at "10".
            param.put("page_num", String.valueOf(pageNum) );
            param.put("ticket_channel", "02");
            // "0" here and "1" in UselessTicketModel are what separate the two ticket lists;
            // everything else in the body is the same.
            param.put("is_valid", "0");
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, param, callback);
        }catch (Exception e)
        {

        }
    }

}
