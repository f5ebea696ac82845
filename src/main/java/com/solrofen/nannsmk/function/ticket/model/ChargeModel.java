/*
 * Sends ticket redemption requests and reports each outcome to a ChangeTicketView. chargeTicket
 * and exchangeCoupon each build a JSON body and pass it to baseHttp. Both bodies carry a trcode,
 * the session id, a key, a fixed ticket_channel and the SM2-encrypted login name. Both methods
 * share one callback, so the view receives ChargeOnScuess or ChargeOnFail whichever method started
 * the request.
 */
package com.solrofen.nannsmk.function.ticket.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.ticket.view.ChangeTicketView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class ChargeModel extends BaseModel {
    private Context mcontext;
    private ChangeTicketView view;

    public ChargeModel(Context mcontext, ChangeTicketView view ) {
        this.mcontext = mcontext;
        this.view = view;
    }
    /**
     * chargeTicket and exchangeCoupon share this callback, and the view is given nothing that says
     * which of the two requests a reply answers.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            BaseResponly responly = FastJsonUtils.jsonString2Bean(t, BaseResponly.class);
            // Only result "0" counts as success. Any other code passes the server's msg to
            // ChargeOnFail, and a transport error passes its own text the same way.
            if(responly.getResult().equals("0"))
            {
                view.ChargeOnScuess(responly);
            }else
            {
                view.ChargeOnFail(responly.getMsg());
            }
        }

        @Override
        public void onError(String arg0) {
            view.ChargeOnFail(arg0);
        }
    };
    public void chargeTicket (String userTicketId)
    {
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", Constant.T005);
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            // The key is sent under "cdkey" here but under "cd_key" in exchangeCoupon, so the two
            // requests do not share a field name for it.
            param.put("cdkey", userTicketId);
            param.put("ticket_channel", "02");
            // The stored login name is encrypted with SM2 under AppConsts.Pbk before it goes into
            // the body, so the server receives ciphertext rather than the plain name.
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, param, callback);
        }catch (Exception e)
        {

        }
    }
    public void exchangeCoupon (String cdkey)
    {
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", Constant.BA99);//票券兑换接口
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            param.put("cd_key", cdkey);
            param.put("ticket_channel", "02");//固定值02
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, param, callback);
        }catch (Exception e)
        {
            System.out.println(e);
        }
    }

}
