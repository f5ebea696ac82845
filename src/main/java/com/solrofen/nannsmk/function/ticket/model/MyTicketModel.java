/*
 * Backs the my-ticket screen with three independent requests: an advertisement banner lookup, a
 * code lookup by location, and the QR details of one user ticket. Each request has its own
 * callback field. That field parses the reply into its own bean and routes it to a matching pair
 * of MyTicketView success and failure methods, so the requests can be in flight together without
 * their results mixing. The code and ticket requests carry the session id and the SM2-encrypted
 * login name; the banner request carries neither.
 */
package com.solrofen.nannsmk.function.ticket.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.buscode.bean.BannerBean;
import com.solrofen.nannsmk.buscode.bean.CodeBean;
import com.solrofen.nannsmk.function.ticket.bean.UserTicketDetailResponly;
import com.solrofen.nannsmk.function.ticket.view.MyTicketView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.blankj.utilcode.util.DeviceUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTicketModel extends BaseModel {
    private Context mcontext;
    private MyTicketView view;

    public MyTicketModel(Context mcontext, MyTicketView view) {
        this.mcontext = mcontext;
        this.view = view;
    }

    /**
     * Three outcomes. Result "0" shows the banner. Result "220006" reaches neither
     * getBannerOnScuess nor getBannerOnFailure, so the view gets no call. Any other code reports
     * the server's msg.
     */
    HttpCallback BannerCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            BannerBean bean = FastJsonUtils.jsonString2Bean(t, BannerBean.class);
            if (bean.getResult().equals("0")) {
                view.getBannerOnScuess(bean);
            } else if (bean.getResult().equals("220006")) {
                // this result code is silently ignored
            } else {

                view.getBannerOnFailure(bean.getMsg());
            }
        }

        @Override
        public void onError(String arg0) {
            view.getBannerOnFailure(arg0);
        }
    };

    /**
     * 获取广告接口
     */
    public void getAdUrl() {
        // The banner request carries only fixed values: channel, ad_item_type and sys_type. It has
        // no session or login name, so it does not depend on the user being signed in.
        JSONObject param = new JSONObject();
        try {
            param.put("trcode", Constant.OP01);
            param.put("channel", "02");
            param.put("ad_item_type", "26");
            param.put("sys_type", "1");
            baseHttp(mcontext, param, BannerCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles replies to http1. Result "0" hands the CodeBean to getCodeOnScuess; anything else,
     * or a transport error, goes to getCodeOnFailure.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            CodeBean bean = FastJsonUtils.jsonString2Bean(t, CodeBean.class);
            if (bean.getResult().equals("0")) {
                view.getCodeOnScuess(bean);
            } else {

                view.getCodeOnFailure(bean.getMsg());
            }
        }

        @Override
        public void onError(String arg0) {
            view.getCodeOnFailure(arg0);
        }
    };

    /**
     * CD03码值查询接口
     */
    public void http1(Double lat, Double lng) {
        // Any exception while building or sending the request is caught here, and the view then
        // receives neither getCodeOnScuess nor getCodeOnFailure.
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", Constant.CD03);
            // lat and lng are placed as the caller passed them, so the reply depends on the
            // position the screen supplies.
            param.put("lng", lng);
            param.put("lat", lat);
            param.put("phonever", DeviceUtils.getModel());//手机型号
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext, param, callback);
        } catch (Exception e) {
        }
    }

    HttpCallback ticketDetailCallback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            UserTicketDetailResponly responly = FastJsonUtils.jsonString2Bean(t, UserTicketDetailResponly.class);
            // Three result codes count as success here: "0", "110078" and "220009". Any of them
            // reaches queryTicketDetailOnScusee, so the view must read responly's result itself if
            // it needs to tell them apart.
            if (responly.getResult().equals("0") || responly.getResult().equals("110078") || responly.getResult().equals("220009")) {
                view.queryTicketDetailOnScusee(responly);
            } else {
                view.queryTicketDetailOnfai(responly.getMsg());
            }

        }

        @Override
        public void onError(String arg0) {
            view.queryTicketDetailOnfai(arg0);
        }
    };

    /**
     * 获取二维码电子券信息接口
     */

    public void getTicketDetail(String userTicketId) {
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", Constant.T004);
            // Unlike http1, this request sends the fixed coordinates 0.02, 0.02 rather than a real
            // position.
            param.put("lng", 0.02);
            param.put("lat", 0.02);
            param.put("phonever", DeviceUtils.getModel());//手机型号
            param.put("user_ticket_id", userTicketId);
            // qr_type is always "1" for this request; only user_ticket_id varies between calls.
            param.put("qr_type", "1");
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            param.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext, param, ticketDetailCallback);
        } catch (Exception e) {
        }
    }

}
