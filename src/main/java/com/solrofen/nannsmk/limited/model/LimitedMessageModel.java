/*
 * Runs a two-step SMS exchange for a phone number. getCode sends an SMS1 request, and vierfyCode
 * sends an SMS2 request that also carries the code passed in. Both requests carry the same
 * sms_type, the SM2-encrypted mobile and login name, the session id and device details: model, OS
 * release, terminal id, terminal type and a root flag. Responses go to LimitedMessageView.authCode
 * and verifyCode. A connection error shows a fixed retry toast instead.
 */
package com.solrofen.nannsmk.limited.model;

import android.content.Context;
import android.os.Build;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.view.LimitedMessageView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitedMessageModel extends BaseModel {
    private Context context;
    private LimitedMessageView view;

    public LimitedMessageModel(Context context, LimitedMessageView view) {
        this.context = context;
        this.view = view;
    }

    public void getCode(String phoneNumber) {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "SMS1");
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            // vierfyCode sends the same sms_type value. SetPhoneModel sends the same two request
            // codes with a different value.
            requestJson.put("sms_type", "18");// 短信类型
            requestJson.put("mobile", UnionCipher.encryptDataBySM2(phoneNumber, AppConsts.Pbk));
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            requestJson.put("app_ver_no", UsualUtils.getVersionName(context));// 版本名称
            String model = Build.MODEL; // 手机型号
            requestJson.put("model", model);
            String versionRelease = Build.VERSION.RELEASE;// 系统版本号
            requestJson.put("term_sys_ver", versionRelease);
            String term_id = "";
            // When getMei returns an empty string, a value from testRandom1 becomes term_id.
            // Otherwise getMei is called a second time and its value is sent.
            if (UsualUtils.getMei(context).equals("")) {// 唯一标识没有获取成功
                term_id = UsualUtils.testRandom1();
            } else {
                term_id = UsualUtils.getMei(context);// 手机唯一标识
            }
            requestJson.put("term_id", term_id);
            requestJson.put("term_sys", "2");// 终端类型
            // 是否root终端
            if (UsualUtils.isRootSystem()) {
                // A rooted device sends root "0" and any other device sends "1"; vierfyCode uses
                // the same mapping.
                requestJson.put("root", "0");
            } else {
                requestJson.put("root", "1");
            }
            baseHttp(context, requestJson, GetCodeCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // This second catch takes every other exception, such as one from the cipher or device
            // helpers, so getCode never throws. In either case only a stack trace is printed and
            // authCode is not called.
            e.printStackTrace();
        }
    }


    public void vierfyCode(String code, String phoneNumber) {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("trcode", "SMS2");
            requestJson.put("auth_code", code);
            requestJson.put("ses_id", SharePerenceUntil.getSesId(context));
            requestJson.put("sms_type", "18");// 短信类型
            requestJson.put("mobile", UnionCipher.encryptDataBySM2(phoneNumber, AppConsts.Pbk));
            requestJson.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            String model = Build.MODEL; // 手机型号
            requestJson.put("model", model);
            String versionRelease = Build.VERSION.RELEASE;// 系统版本号
            requestJson.put("term_sys_ver", versionRelease);
            // term_id here is getMei's value as returned, without the testRandom1 fallback that
            // getCode uses.
            requestJson.put("term_id", UsualUtils.getMei(context));// 手机唯一标识
            requestJson.put("term_sys", "2");// 终端类型
            // 是否root终端
            if (UsualUtils.isRootSystem()) {
                requestJson.put("root", "0");
            } else {
                requestJson.put("root", "1");
            }
            // Only this SMS2 request carries channel. getCode sends app_ver_no instead, which this
            // request omits.
            requestJson.put("channel", "02");
            baseHttp(context, requestJson, verifyCallBack);
        } catch (JSONException e) {
            // Unlike getCode, this method catches only JSONException, so an unchecked exception
            // from the helpers reaches the caller.
            e.printStackTrace();
        }
    }

    HttpCallback GetCodeCallBack = new HttpCallback() {


        @Override
        public void onSuccess(String resultNo) {
            view.authCode(resultNo);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };
    HttpCallback verifyCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String resultNo) {
            view.verifyCode(resultNo);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };
}
