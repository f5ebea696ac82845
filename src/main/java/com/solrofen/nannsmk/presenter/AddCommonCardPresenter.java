/*
 * Sends add-card (trcode CC26) and delete-card (trcode CC27) requests built from the view's
 * fields, the stored session id and an encrypted login name, then reacts to the JSON reply.
 * addCard validates input and shows a loading dialog before http() builds and posts the request.
 * Each request has its own HttpCallback that closes the dialog and toasts the server msg. On
 * result "0", that callback opens CitizenCardActivity and finishes the current screen, which needs
 * the context to be an AddCommonCardActivity.
 */
package com.solrofen.nannsmk.presenter;

import android.content.Context;
import android.content.Intent;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.activity.AddCommonCardActivity;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.view.AddCommonCardView;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCommonCardPresenter extends BaseModel {

    private Context context;
    private AddCommonCardView view;

    /**
     * Sent as com_id instead of view.getCom_id() whenever view.getFlag() equals "2".
     */
    private String com_id = "";


    public AddCommonCardPresenter(Context context, AddCommonCardView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * An empty card number stops with a prompt before any dialog is shown or request is sent.
     */
    public void addCard() {

        if (view.getCardNO().equals("")) {
            showToast(context, "请输入卡号");
            return;
        }
        // Closed by http() when offline, or by addCardCallBack once a reply or error arrives.
        showLoadDialog(context, "加载中...");

        http();

    }

    private HttpCallback addCardCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            closeLoadDialog();
            try {
                // The reply needs both msg and result keys; a missing key throws a JSONException
                // that is only printed, so no toast appears.
                JSONObject resultObj = new JSONObject(t);
                String msg = resultObj.getString("msg");
                String result = resultObj.getString("result");
                // "0" is success, "999996" opens the login dialog, and any other code just shows
                // msg.
                if (result.equals("0")) {
                    showToast(context, msg);

                    // 返回市民卡首页
                    Intent intent = new Intent(context, CitizenCardActivity.class);
                    intent.putExtra("flagpage", "1");
                    // The cast that follows throws a ClassCastException unless context is an
                    // AddCommonCardActivity.
                    context.startActivity(intent);
                    ((AddCommonCardActivity) context).finish();
                } else if (result.equals("999996")) {
                    loginDialog(context);
                } else {
                    showToast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String ex) {
            // Transport failures show a fixed retry message and ignore ex.
            closeLoadDialog();

            showToast(context, "与服务器连接异常，请稍候再试！");
        }
    };

    // 删除常用卡
    public void deleteCardHttp() {

        // Unlike http(), this check runs before the dialog opens, so returning offline leaves
        // nothing to close.
        if (!DialogUtils.isNetworkAvailable(context)) {
            return;
        }
        showLoadDialog(context, "加载中...");

        String tr = "CC27";


        JSONObject obj = new JSONObject();
        // A JSONException is printed and the request is still sent with whichever fields were
        // already put.
        try {
            obj.put("trcode", tr);
            obj.put("com_id", view.getCom_id());
            obj.put("ses_id", SharePerenceUntil.getSesId(context));
            obj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        baseHttp(context, obj, deleteCallBack);

    }

    private HttpCallback deleteCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String s) {
            closeLoadDialog();
            try {
                JSONObject resultObj = new JSONObject(s);
                String msg = resultObj.getString("msg");
                String result = resultObj.getString("result");
                // Only "0" counts as success here; every other code, including "999996", just
                // shows msg.
                if (result.equals("0")) {
                    showToast(context, msg);

                    // 返回市民卡首页
                    Intent intent = new Intent(context, CitizenCardActivity.class);
                    intent.putExtra("flagpage", "1");
                    context.startActivity(intent);
                    ((AddCommonCardActivity) context).finish();


                } else {
                    showToast(context, msg);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();

            showToast(context, "与服务器连接异常，请稍候再试！");
        }
    };

    /**
     * Callers must already have shown the loading dialog, because the offline path closes it.
     */
    private void http() {

        JSONObject obj = new JSONObject();
        if (!DialogUtils.isNetworkAvailable(context)) {
            closeLoadDialog();
            return;
        }
        try {
            obj.put("trcode", "CC26");
            // The card number and login name both go through UnionCipher.encryptDataBySM2 with
            // AppConsts.Pbk; the remark and session id are put as they are.
            obj.put("card_no", UnionCipher.encryptDataBySM2(view.getCardNO(), AppConsts.Pbk));
            if (view.getFlag().equals("2")) {
                obj.put("com_id", com_id);
            } else {
                obj.put("com_id", view.getCom_id());
            }

            obj.put("remark", view.getRemark());

            obj.put("ses_id", SharePerenceUntil.getSesId(context));
            obj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            // Because baseHttp is inside the try, any exception while building the body skips the
            // request and is only printed.
            baseHttp(context, obj, addCardCallBack);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
