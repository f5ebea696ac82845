/*
 * Runs the same SMS1/SMS2 request pair as LimitedMessageModel but with its own sms_type. It adds a
 * third request, upMessage (trcode CC55), which sends an SM2-encrypted phone number with the login
 * name and session id. Each request has its own callback field that passes the response string to
 * one SetPhoneView method (getAuthCode, verifyAuthCode or newPhone) and toasts a fixed timeout
 * message on a connection error. The class keeps no state between the three calls beyond context
 * and view. Any ordering, such as sending upMessage only after verification succeeds, must be
 * enforced by the caller.
 */
package com.solrofen.nannsmk.limited.model;

import android.content.Context;
import android.os.Build;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.view.SetPhoneView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPhoneModel extends BaseModel {
    private Context context;
    private SetPhoneView view;

    public SetPhoneModel(Context context, SetPhoneView view) {
        this.context = context;
        this.view = view;
    }

    public void getCode(String phoneNumber) {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "SMS1");
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            // vierfyCode sends this same value again.
            requestJson.put("sms_type", "19");// 短信类型
            requestJson.put("mobile", UnionCipher.encryptDataBySM2(phoneNumber, AppConsts.Pbk));
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            requestJson.put("app_ver_no", UsualUtils.getVersionName(context));// 版本名称
            String model = Build.MODEL; // 手机型号
            requestJson.put("model", model);
            String versionRelease = Build.VERSION.RELEASE;// 系统版本号
            requestJson.put("term_sys_ver", versionRelease);
            String term_id = "";
            // An empty result from getMei switches term_id to a testRandom1 value. A non-empty
            // result is fetched a second time and sent.
            if (UsualUtils.getMei(context).equals("")) {// 唯一标识没有获取成功
                term_id = UsualUtils.testRandom1();
            } else {
                term_id = UsualUtils.getMei(context);// 手机唯一标识
            }
            requestJson.put("term_id", term_id);
            requestJson.put("term_sys", "2");// 终端类型
            // 是否root终端
            if (UsualUtils.isRootSystem()) {
                // isRootSystem returning true sends root "0" and false sends "1", the same mapping
                // vierfyCode uses.
                requestJson.put("root", "0");
            } else {
                requestJson.put("root", "1");
            }
            baseHttp(context, requestJson, GetCodeCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any non-JSON exception, for example from encryption, is caught too, so this method
            // never throws. In that case only a stack trace is printed and getAuthCode is not
            // called.
            e.printStackTrace();
        }
    }


    public void vierfyCode(String code, String phoneNumber) {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "SMS2");
            requestJson.put("auth_code", code);
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            requestJson.put("sms_type", "19");// 短信类型
            requestJson.put("mobile", UnionCipher.encryptDataBySM2(phoneNumber, AppConsts.Pbk));
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            String model = Build.MODEL; // 手机型号
            requestJson.put("model", model);
            String versionRelease = Build.VERSION.RELEASE;// 系统版本号
            requestJson.put("term_sys_ver", versionRelease);
            // Sent straight from getMei, without the testRandom1 fallback used in getCode.
            requestJson.put("term_id", UsualUtils.getMei(context));// 手机唯一标识
            requestJson.put("term_sys", "2");// 终端类型
            // 是否root终端
            if (UsualUtils.isRootSystem()) {
                requestJson.put("root", "0");
            } else {
                requestJson.put("root", "1");
            }
            // Unlike LimitedMessageModel's version, this SMS2 request has no channel field.
            baseHttp(context, requestJson, verifyCallBack);
        } catch (JSONException e) {
            // Only JSONException is caught; unchecked exceptions from the helpers propagate to the
            // caller.
            e.printStackTrace();
        }
    }

    public void upMessage(String phoneNumber) {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "CC55");
            // The request carries no auth code, only the encrypted number, the encrypted login
            // name and the session id.
            requestJson.put("mobile", UnionCipher.encryptDataBySM2(phoneNumber, AppConsts.Pbk));
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, requestJson, setPhoneCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    HttpCallback GetCodeCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            view.getAuthCode(resultNo);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };
    HttpCallback verifyCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            view.verifyAuthCode(resultNo);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };

    /**
     * Like the other two callbacks, it ignores msg on error and shows the fixed timeout text.
     */
    HttpCallback setPhoneCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            view.newPhone(resultNo);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };

}
