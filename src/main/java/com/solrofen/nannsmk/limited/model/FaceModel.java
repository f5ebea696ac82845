/*
 * Builds three server requests, tagged C018, C019 and CC51, each as a JSONObject holding the
 * SM2-encrypted stored login name and the saved session id, and sends each through baseHttp with
 * its own callback field. The getFaceNum response goes to FaceView.getCount and the verifyMessage
 * response to FaceView.verifyMessage. A connection error on either shows a fixed retry toast. The
 * callbacks are fields, but they read view and context only when invoked, so they use whatever the
 * constructor stored.
 */
package com.solrofen.nannsmk.limited.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.view.FaceView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class FaceModel extends BaseModel {
    private Context context;
    private FaceView view;

    public FaceModel(Context context, FaceView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 查询人脸次数
     */
    public void getFaceNum() {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "C018");
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            // The apply_type value FAVFACE is the same one upNum sends.
            requestJson.put("apply_type", "FAVFACE");
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, requestJson, facecallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报人脸次数
     */
    public void upNum() {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "C019");
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            requestJson.put("apply_type", "FAVFACE");
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, requestJson, upcallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验用户信息
     */
    public void verifyMessage(String name, String sex, String num, String address, String bankCard, String phoneNumber) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("trcode", "CC51");
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            // Besides the login name, only the certificate number, bank card and mobile number are
            // SM2-encrypted; name, sex and address are sent as given.
            requestJson.put("name", name);
            requestJson.put("sex", sex);
            requestJson.put("cert_no", UnionCipher.encryptDataBySM2(num, AppConsts.Pbk));
            requestJson.put("address", address);
            requestJson.put("card_no", UnionCipher.encryptDataBySM2(bankCard, AppConsts.Pbk));
            requestJson.put("mobile", UnionCipher.encryptDataBySM2(phoneNumber, AppConsts.Pbk));
            baseHttp(context, requestJson, verifycallback);
        } catch (Exception e) {
            // If any encryption or put throws, the exception is only printed. Nothing is sent, and
            // FaceView.verifyMessage is never called for this attempt.
            e.printStackTrace();
        }
    }

    HttpCallback facecallback = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            view.getCount(resultNo);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    HttpCallback upcallback = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
        }

        @Override
        public void onError(String msg) {
        }
    };

    HttpCallback verifycallback = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            view.verifyMessage(resultNo);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };
}
