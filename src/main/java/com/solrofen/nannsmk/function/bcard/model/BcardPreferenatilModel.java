/*
 * Sends four card-application requests for a PrefernatilView and hands each raw reply string back
 * to it. Every request method builds a new JSONObject with a trcode, the login name encrypted by
 * UnionCipher.encryptDataBySM2 under AppConsts.Pbk, and the session id. It then passes the object
 * to the inherited baseHttp together with its own callback field. The callbacks read the context
 * and view fields only when a reply arrives, so they rely on the constructor having set both.
 * Error replies are dropped, except that the verify path closes its loading dialog.
 */
package com.solrofen.nannsmk.function.bcard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.PrefernatilView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class BcardPreferenatilModel extends BaseModel {
    private Context context;
    private PrefernatilView view;

    public BcardPreferenatilModel(Context context, PrefernatilView view) {
        this.context=context;
        this.view=view;
    }

    /**
     * Requests trcode CC35 with no extra fields; callback passes the unparsed reply to
     * view.queryFavour.
     */
    public void http(){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("trcode","CC35");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context, jsonObject, callback);
        }catch (Exception e){
            // Any failure while building the body, including one from the encryption call, is only
            // printed, so no request is sent and the view is not told.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same header as http() plus the caller's property_id, sent as CC36; the reply
     * reaches view.property.
     */
    public void propertyCondititon(String property_id){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("trcode","CC36");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
            jsonObject.put("property_id",property_id);
            baseHttp(context, jsonObject, propertcallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a loading dialog before sending CC77 with the property, sch_id, grade and card_type
     * 221; Verifycallback closes it on both success and error, so any new reply path here must
     * close it too.
     */
    public void verifyMessage(String property_id,String sch_id,String grade){
        showLoadDialog(context,"上传数据...");
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("trcode","CC77");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
            jsonObject.put("property_id",property_id);
            jsonObject.put("sch_id",sch_id);
            jsonObject.put("grade",grade);
            jsonObject.put("card_type","221");
            baseHttp(context,jsonObject,Verifycallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends CC80 with card_type 221 and no user input; the two other card models build the same
     * body, and each routes the reply to its own view.judge.
     */
    public void jumpPudge(){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("trcode","CC80");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
            jsonObject.put("card_type","221");
            baseHttp(context,jsonObject,judgecallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }






    /**
     * Reply handlers are instance fields; each one passes the reply string unchanged to a single
     * view method, and none of them parses it.
     */
    HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            view.queryFavour(t);
        }

        @Override
        public void onError(String errorNo) {
        }
    };
    HttpCallback propertcallback=new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            view.property(t);
        }

        @Override
        public void onError(String errorNo) {

        }
    };
    HttpCallback Verifycallback=new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            closeLoadDialog();
            view.verify(t);
        }

        @Override
        public void onError(String errorNo) {
            closeLoadDialog();

        }
    };
    HttpCallback judgecallback=new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            view.judge(t);
        }

        @Override
        public void onError(String errorNo) {

        }
    };




}
