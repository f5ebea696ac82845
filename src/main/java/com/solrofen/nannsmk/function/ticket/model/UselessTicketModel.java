/*
 * Loads one page of the user's tickets, with is_valid set to "1", and reports it to a
 * UselessTicketView. getTicket sends the same trcode T003 and body as TicketMainModel.getTicket,
 * apart from is_valid. callback calls queryTicketOnScuess on result "0", or queryTicketOnFail with
 * the msg or error text otherwise.
 */
package com.solrofen.nannsmk.function.ticket.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.ticket.bean.TicketMainResponly;
import com.solrofen.nannsmk.function.ticket.view.UselessTicketView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class UselessTicketModel extends BaseModel {
    private Context mcontext;
    private UselessTicketView view;

    public UselessTicketModel(Context mcontext, UselessTicketView view ) {
        this.mcontext = mcontext;
        this.view = view;
    }
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            // The reply is parsed into TicketMainResponly, the same bean TicketMainModel uses,
            // because both lists come from the same request.
            TicketMainResponly responly = FastJsonUtils.jsonString2Bean(t, TicketMainResponly.class);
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
    public void getTicket (int pageNum )
    {
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", Constant.T003);
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            param.put("page_size", "10");
            // pageNum is sent as a string, with a fixed page size of "10".
            param.put("page_num", String.valueOf(pageNum) );
            param.put("ticket_channel", "02");
            // "1" here versus "0" in TicketMainModel selects the other list of the user's tickets.
            param.put("is_valid", "1");
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, param, callback);
        }catch (Exception e)
        {

        }
    }

}
