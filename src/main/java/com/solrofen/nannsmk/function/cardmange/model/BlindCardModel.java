/*
 * Handles two requests for the same view. queryCard asks for the card list with trcode CC67, and
 * blindCard sends one card number with CC68; each shows the loading dialog before building its
 * JSON. List replies are parsed as CardListResponly and go to queryOnScuess or QueryOnFail, while
 * bind replies are parsed as BaseResponly and go to blindOnScuess or blindOnFail. Result "0" is
 * the only success, and every path, including exceptions while building, closes the dialog after
 * notifying the view.
 */
package com.solrofen.nannsmk.function.cardmange.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.cardmange.bean.CardListResponly;
import com.solrofen.nannsmk.function.cardmange.view.BlindCardView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class BlindCardModel extends BaseModel {
    private Context mcontext;
    private BlindCardView view;

    public BlindCardModel(Context context, BlindCardView blindCardView) {
        this.mcontext = context;
        this.view = blindCardView;
    }

    public void queryCard() {
        showLoadDialog(mcontext, "加载中...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", Constant.CC67);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, jsonObject, callback);
        } catch (Exception e) {
            view.QueryOnFail(e.getMessage());
            closeLoadDialog();
        }
    }

    //绑卡操作
    public void blindCard(String cardNo) {
        showLoadDialog(mcontext, "加载中...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", Constant.CC68);
            // The card number, like the login name, is passed through UnionCipher.encryptDataBySM2
            // with AppConsts.Pbk. Only trcode and ses_id go in as read.
            jsonObject.put("card_no", UnionCipher.encryptDataBySM2(cardNo, AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, jsonObject, blindcallback);
        } catch (Exception e) {
            view.blindOnFail(e.getMessage());
            closeLoadDialog();
        }
    }

    /**
     * callback and blindcallback are separate fields, which ties each reply to the parser type and
     * view methods of the request that passed it.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            CardListResponly cardListResponly = FastJsonUtils.jsonString2Bean(data, CardListResponly.class);
            if (cardListResponly.getResult().equals("0")) {
                view.queryOnScuess(cardListResponly);
            } else {
                view.QueryOnFail(cardListResponly.getMsg());
            }
            // In both callbacks the view is told before closeLoadDialog runs, and the dialog is
            // closed last on every branch.
            closeLoadDialog();
        }

        @Override
        public void onError(String error) {
            view.QueryOnFail(error);
            closeLoadDialog();
        }
    };
    HttpCallback blindcallback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            BaseResponly baseResponly = FastJsonUtils.jsonString2Bean(data, BaseResponly.class);
            if (baseResponly.getResult().equals("0")) {
                view.blindOnScuess(baseResponly);
            } else {
                view.blindOnFail(baseResponly.getMsg());
            }
            closeLoadDialog();
        }

        @Override
        public void onError(String error) {
            view.blindOnFail(error);
            closeLoadDialog();
        }
    };
}
