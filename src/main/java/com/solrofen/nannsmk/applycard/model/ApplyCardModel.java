/*
 * Runs two queries for the card-application screen and forwards each reply to the view. http shows
 * a loading dialog and sends CC33, whose reply goes to view.infoJudge. http2 sends CC58 without
 * opening a dialog, and its reply goes to view.orderJudge. Both requests carry the encrypted login
 * name and the session id.
 */
package com.solrofen.nannsmk.applycard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.ApplyCardView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class ApplyCardModel extends BaseModel{
    private Context context;
    private ApplyCardView view;
    public ApplyCardModel(Context context, ApplyCardView view) {
        this.context = context;
        this.view = view;
    }

    public void http(){
        showLoadDialog(context,"正在加载中...");
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","CC33");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context,object,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the loading dialog first on both outcomes, so the dialog opened by http does not stay
     * up after a reply or a failure. On failure a fixed connection-error toast is shown instead of
     * calling the view.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            closeLoadDialog();
            view.infoJudge(content);
        }

        @Override
        public void onError(String content) {
            closeLoadDialog();
            showToast(context,"与服务器连接异常，请稍候重试");
        }
    };

    public void http2(){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","CC58");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context,object,callback2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onSuccess leaves the loading dialog alone, unlike callback.
     */
    HttpCallback callback2 = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            view.orderJudge(content);
        }

        @Override
        public void onError(String content) {
            closeLoadDialog();
            showToast(context,"与服务器连接异常，请稍候重试");
        }
    };
}
