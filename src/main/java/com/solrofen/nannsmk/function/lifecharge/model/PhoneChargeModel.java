/*
 * Builds and sends the phone-recharge requests behind a PhoneChargeView: recharge history lookup
 * and deletion, goods lookup for a number, coupon lookup for an order, and order placement. Each
 * public method fills a JSONObject with a trcode, request fields, the login name SM2-encrypted
 * with AppConsts.Pbk and the session id from SharePerenceUntil. It then passes the object to
 * baseHttp with its own HttpCallback field. Each callback parses the reply string into a bean with
 * FastJsonUtils and reports success or failure to the view. Only http1 shows a loading dialog, and
 * its callback closes it on both success and error.
 */
package com.solrofen.nannsmk.function.lifecharge.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.lifecharge.bean.CoponsResponly;
import com.solrofen.nannsmk.function.lifecharge.bean.GoodShelvesBean;
import com.solrofen.nannsmk.function.lifecharge.bean.HistoryPhoneBean;
import com.solrofen.nannsmk.function.lifecharge.bean.OrderResponly;
import com.solrofen.nannsmk.function.lifecharge.view.PhoneChargeView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChargeModel extends BaseModel {


    /**
     * Used for reading the stored login name and session id, for showing dialogs and for every
     * baseHttp call.
     */
    private Context mcontext;
    /**
     * Receives every success and failure notice; each request type has its own pair of view
     * methods.
     */
    private PhoneChargeView view;
    public PhoneChargeModel(Context ctx, PhoneChargeView view) {
        this.mcontext = ctx;
        this.view = view;
    }

    /**
     * Sends the same history code, "110201", that deletetHistory uses, so both act on one history
     * list.
     */
    public void httpHistory(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", Constant.U033);
            jsonObject.put("his_tr_code", "110201");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext,jsonObject,historyQueryCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * A result of "0" passes the whole bean to the view; any other result passes only the bean's
     * message.
     */
    HttpCallback historyQueryCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String info) {
            HistoryPhoneBean bean = FastJsonUtils.jsonString2Bean(info,HistoryPhoneBean.class);
            if (bean.getResult().equals("0")) {
                view.getHistoryOnScuess(bean);
            }else {
                view.getHistoryOnFailure(bean.getMsg());
            }
        }

        @Override
        public void onError(String Msg) {
            view.getHistoryOnFailure(Msg);
        }
    };
    /**
     * his_key_id is sent as an empty string, so the request names no single history entry.
     */
    public void deletetHistory(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", Constant.U034);
            jsonObject.put("his_tr_code", "110201");
            jsonObject.put("his_key_id", "");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext,jsonObject,deleteCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses the reply only as a BaseResponly, so only result and message are read here.
     */
    HttpCallback deleteCallback = new HttpCallback() {
        @Override
        public void onSuccess(String info) {
            BaseResponly bean = FastJsonUtils.jsonString2Bean(info, BaseResponly.class);
            if (bean.getResult().equals("0")) {
                view.deleteHistoryOnScuess(bean);
            }else {
                view.deleteHistoryFailure(bean.getMsg());
            }
        }

        @Override
        public void onError(String Msg) {
            view.deleteHistoryFailure(Msg);
        }
    };
    /**
     * The phone number is SM2-encrypted before sending, while type is sent as a plain number.
     */
    public void http1(int type,String phone){
        // Shows the loading dialog before the request is built; queryCallBcak closes it in both of
        // its paths.
        showLoadDialog(mcontext, "努力加载中...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", Constant.CP01);
            jsonObject.put("type",type);
            jsonObject.put("account_no",UnionCipher.encryptDataBySM2(phone,AppConsts.Pbk));
            jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext),AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext,jsonObject,queryCallBcak);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Closes the dialog before parsing. Unlike the other callbacks, it does not compare the result
     * with "0": "999996" opens loginDialog, and any other result reaches queryGoodsOnScuess. The
     * view is left to check the bean's result itself.
     */
    HttpCallback queryCallBcak = new HttpCallback() {
        @Override
        public void onSuccess(String info) {
            closeLoadDialog();
            GoodShelvesBean bean = FastJsonUtils.jsonString2Bean(info,GoodShelvesBean.class);
            if (bean.getResult().equals("999996")) {
                loginDialog(mcontext);
            }else {
                view.queryGoodsOnScuess(bean);
            }
        }

        @Override
        public void onError(String Msg) {
            closeLoadDialog();
            view.queryGoodsOnFailure(Msg);
        }
    };
    /**
     * Posts trcode "AC05" with order_type "TEL"; order_amt is encrypted while order_code is sent
     * as given.
     */
    public void QueryCoupons(String ordercode,String orderamt){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "AC05");
            jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext),AppConsts.Pbk));
            jsonObject.put("order_amt",UnionCipher.encryptDataBySM2(orderamt,AppConsts.Pbk));
            jsonObject.put("order_type","TEL");
            jsonObject.put("order_code",ordercode);
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext,jsonObject,copousCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Coupon replies follow the "0" test: the whole bean on success, only the message otherwise.
     */
    HttpCallback copousCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String info) {
            CoponsResponly bean = FastJsonUtils.jsonString2Bean(info,CoponsResponly.class);
            if (bean.getResult().equals("0")) {
                view.queryCoponsOnScuess(bean);
            }else {
                view.queryCoponsOnFailure(bean.getMsg());
            }
        }

        @Override
        public void onError(String Msg) {
            view.queryCoponsOnFailure(Msg);
        }
    };
    /**
     * Builds the order request; type picks the transaction code and the extra fields.
     */
    public void http2(String lot_id, int type, String isp_id, String city_id, String prov_id, String trAmt, String face_price, String mod_data, String data_Type, String phone){
        JSONObject jsonObject = new JSONObject();
        try{
            // Type 0 sends trcode "CP02" with only face_price. Any other type, for example 1,
            // sends "CP07" and adds mod_data and data_type, both unencrypted. face_price is
            // encrypted in both branches.
            if (type == 0) {
                jsonObject.put("trcode", "CP02");
                jsonObject.put("face_price",UnionCipher.encryptDataBySM2(face_price,AppConsts.Pbk));
            }else {
                jsonObject.put("face_price",UnionCipher.encryptDataBySM2(face_price,AppConsts.Pbk));
                jsonObject.put("trcode","CP07");
                jsonObject.put("mod_data",mod_data);
                jsonObject.put("data_type",data_Type);
            }
            // The common fields follow. Amount and recharge phone are encrypted; the province,
            // city, carrier and lottery ids are sent as plain text.
            jsonObject.put("tr_amt", UnionCipher.encryptDataBySM2(trAmt,AppConsts.Pbk));
            jsonObject.put("prov_id",prov_id);
            jsonObject.put("city_id",city_id);
            jsonObject.put("isp_id",isp_id);
            jsonObject.put("type",type);
            jsonObject.put("lottery_id",lot_id);
            jsonObject.put("recharge_phone",UnionCipher.encryptDataBySM2(phone,AppConsts.Pbk));
            jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext),AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext,jsonObject, OrderCallback);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Order replies follow the same "0" test as the history and coupon callbacks. No dialog is
     * opened or closed here.
     */
    HttpCallback OrderCallback = new HttpCallback() {
        @Override
        public void onSuccess(String info) {
            OrderResponly bean = FastJsonUtils.jsonString2Bean(info,OrderResponly.class);
            if (bean.getResult().equals("0")) {
                view.orderOnScuess(bean);
            }else {
                view.orderOnFailure(bean.getMsg());
            }
        }

        @Override
        public void onError(String Msg) {
            view.orderOnFailure(Msg);
        }
    };
}
