/*
 * Sends three independent requests for a recharge screen, and each one reports to its own pair of
 * CardReChargeView methods. balanceHttp fetches the balance without a loading dialog,
 * getorderdetail creates a recharge order behind a dialog, and Querycoupons asks for coupons
 * matching an amount. Every request carries ses_id and the login name passed through
 * UnionCipher.encryptDataBySM2. In all three callbacks, result "999996" goes to loginDialog and
 * the view is not told. The order callback passes any other result, zero or not, to
 * getOrderOnScuess with the whole OrderResponly.
 */
package com.solrofen.nannsmk.function.cardmange.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.account.bean.BalacneResponly;
import com.solrofen.nannsmk.function.account.bean.OrderResponly;
import com.solrofen.nannsmk.function.cardmange.bean.CouponsResponly;
import com.solrofen.nannsmk.function.cardmange.view.CardReChargeView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class CardReChargeModel extends BaseModel {

    private Context context;
    private CardReChargeView view;

    public CardReChargeModel(Context context, CardReChargeView view) {
        this.context = context;
        this.view = view;

    }

    //查询余额
    public void balanceHttp() {
        // No loading dialog is shown here, so a failure only calls balanceOnFailure and nothing
        // needs closing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", Constant.U019);
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, jsonObject, balanceCallBack);
        } catch (Exception e) {
            view.balanceOnFailure(e.getMessage());
        }
    }

    //查询交易订单号
    public void getorderdetail(String accountno, String orderamt, String lotteryid) {
        // The dialog opened here is closed either by orderCallBack or by one of the catch blocks
        // below.
        showLoadDialog(context, "正在加载中...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "A005");//充值交易码
            jsonObject.put("account_no", UnionCipher.encryptDataBySM2(accountno, AppConsts.Pbk));//充值账号
            jsonObject.put("order_amt", UnionCipher.encryptDataBySM2(orderamt, AppConsts.Pbk));//充值金额
            // before_amt is always the fixed string "50", whatever the arguments, and biz_type and
            // pay_channel are fixed as well.
            jsonObject.put("before_amt", UnionCipher.encryptDataBySM2("50", AppConsts.Pbk));
            jsonObject.put("biz_type", "3");
            jsonObject.put("pay_channel", "00");
            // lottery_id is sent as given, unlike the account number and amount. With Android's
            // org.json, a null value here removes the key instead of storing it.
            jsonObject.put("lottery_id", lotteryid);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, jsonObject, orderCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
            closeLoadDialog();
            view.getOrderOnFailure(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadDialog();
            view.getOrderOnFailure(e.getMessage());
        }

    }

    public void Querycoupons(String orderamt) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", Constant.AC05);
            // order_code and order_type are fixed for every coupon query, so only the amount
            // varies between calls.
            jsonObject.put("order_code", "110307");
            jsonObject.put("order_amt", UnionCipher.encryptDataBySM2(orderamt, AppConsts.Pbk));
            jsonObject.put("order_type", "CHG");
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, jsonObject, couponsCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            view.queryCouponsOnFailure(e.getMessage());
        }

    }

    //查询余额回调监听
    HttpCallback balanceCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            BalacneResponly balacneResponly = FastJsonUtils.jsonString2Bean(data, BalacneResponly.class);
            // Result "0" hands only the balance string to the view, not the whole bean.
            if (balacneResponly.getResult().equals("0")) {
                view.balanceOnScuess(balacneResponly.getBalance());
            } else {
                if (balacneResponly.getResult().equals("999996")) {
                    loginDialog(context);
                } else {
                    view.balanceOnFailure(balacneResponly.getMsg());
                }
            }
        }

        @Override
        public void onError(String error) {
            view.balanceOnFailure(error);
        }
    };

    //查询交易订单号回调监听
    HttpCallback orderCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            closeLoadDialog();
            OrderResponly orderResponly = FastJsonUtils.jsonString2Bean(data, OrderResponly.class);
            // Only "999996" is singled out here. For example, a reply with result "1" still
            // reaches getOrderOnScuess, so the view has to read the result itself.
            if (orderResponly.getResult().equals("999996")) {
                loginDialog(context);
            } else {
                view.getOrderOnScuess(orderResponly);
            }
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
            view.getOrderOnFailure(error);
        }

    };

    HttpCallback couponsCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            CouponsResponly couponsResponly = FastJsonUtils.jsonString2Bean(data, CouponsResponly.class);
            // This callback uses the same three-way split as the balance callback, and the
            // server's msg is passed on for any result other than "0" or "999996".
            if (couponsResponly.getResult().equals("0")) {
                view.queryCouponsOnScuess(couponsResponly);
            } else {
                if (couponsResponly.getResult().equals("999996")) {
                    loginDialog(context);
                } else {
                    view.queryCouponsOnFailure(couponsResponly.getMsg());
                }
            }
        }

        @Override
        public void onError(String error) {
            view.queryCouponsOnFailure(error);
        }

    };
}
