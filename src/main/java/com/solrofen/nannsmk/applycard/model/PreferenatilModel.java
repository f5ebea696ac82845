/*
 * Loads option lists and submits a choice: http sends CC35 and passes the reply to
 * PrefernatilView.queryFavour, propertyCondititon sends CC36 for one property_id and passes the
 * reply to view.property, and verifyMessage sends CC37 with the chosen property, sch_id and grade,
 * passing the reply to view.verify. jumpPudge sends CC43 and passes the reply to view.judge. Every
 * body carries the SM2-encrypted login name and the stored session id, and every reply reaches the
 * view as a raw string.
 */
package com.solrofen.nannsmk.applycard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.PrefernatilView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class PreferenatilModel extends BaseModel {
    private Context context;
    private PrefernatilView view;

    public PreferenatilModel(Context context, PrefernatilView view) {
        this.context = context;
        this.view = view;
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.queryFavour(result);

        }

        // A failed CC35 request leaves the view unchanged; the CC36 and CC43 error callbacks below
        // are empty as well.
        @Override
        public void onError(String errorMsg) {
        }
    };

    public void http() {
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "CC35");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, js, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    HttpCallback propertcallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {

            view.property(result);
        }

        @Override
        public void onError(String errorMsg) {

        }
    };

    public void propertyCondititon(String property_id) {
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "CC36");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            // property_id is sent as passed, with no check, so a null or unknown id goes to the
            // server unchanged.
            js.put("property_id", property_id);
            baseHttp(context, js, propertcallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    HttpCallback Verifycallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            closeLoadDialog();
            view.verify(result);
        }

        @Override
        public void onError(String errorMsg) {
            // Only the dialog is closed on error; the view is not told that the CC37 request
            // failed.
            closeLoadDialog();
        }
    };

    /**
     * The loading dialog opened here is closed by Verifycallback on both outcomes. The parameter
     * com is sent as sch_id and gardle as grade, and card_type is always the fixed "221" whatever
     * the caller passes.
     */
    public void verifyMessage(String property, String com, String gardle) {
        showLoadDialog(context, "正在上传...");
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "CC37");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            js.put("property_id", property);
            js.put("sch_id", com);
            js.put("grade", gardle);
            js.put("card_type", "221");
            baseHttp(context, js, Verifycallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    HttpCallback judgecallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.judge(result);

        }

        @Override
        public void onError(String errorMsg) {

        }
    };

    public void jumpPudge() {
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "CC43");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, js, judgecallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
