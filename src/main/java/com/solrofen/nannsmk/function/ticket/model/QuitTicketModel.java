/*
 * Sends a request under trcode T006 for one user ticket, with a payment password, and reports the
 * outcome to a QutiTicketView. quitTicket builds the body from the session id, the ticket id, the
 * password and the SM2-encrypted login name. callback then sorts the reply into success, a login
 * prompt, or failure.
 */
package com.solrofen.nannsmk.function.ticket.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.ticket.bean.QuitResponly;
import com.solrofen.nannsmk.function.ticket.view.QutiTicketView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class QuitTicketModel extends BaseModel {
    private Context mcontext;
    private QutiTicketView view;

    public QuitTicketModel(Context mcontext, QutiTicketView view) {
        this.mcontext = mcontext;
        this.view = view;
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            QuitResponly responly = FastJsonUtils.jsonString2Bean(t, QuitResponly.class);
            // Four codes count as success: "0", "809009", "809033" and "809034". Code "999996"
            // opens BaseModel's loginDialog instead, and the view gets neither quitTicketOnScuess
            // nor quitTicketOnFail. Every other code sends the server's msg to quitTicketOnFail.
            if (responly.getResult().equals("0") || responly.getResult().equals("809009")|| responly.getResult().equals("809033")
                    || responly.getResult().equals("809034")) {
                view.quitTicketOnScuess(responly);
            }else if(responly.getResult().equals("999996")){
                loginDialog(mcontext);
            } else {
                view.quitTicketOnFail(responly.getMsg());
            }
        }

        @Override
        public void onError(String arg0) {
            view.quitTicketOnFail(arg0);
        }
    };

    public void quitTicket(String pwd, String userTicketId) {
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", Constant.T006);
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            param.put("user_ticket_id", userTicketId);
            // pwd goes into pay_pwd exactly as passed in; in this method, SM2 is applied only to
            // login_name.
            param.put("pay_pwd", pwd);
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, param, callback);
        } catch (Exception e) {

        }
    }
}
