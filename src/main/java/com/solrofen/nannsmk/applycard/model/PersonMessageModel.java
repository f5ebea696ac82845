/*
 * Runs the personal-details step of an application: SMS code request and check, a CC33 query, the
 * full CC34 submission with ID photos, and the CC43 query. Each public method builds a JSON body,
 * SM2-encrypting login name, mobile and certificate number under AppConsts.Pbk, and passes it to
 * baseHttp with a callback field that forwards the reply to PersonMessageView. Only the two http
 * overloads show a loading dialog, and their callbacks close it on both success and error. The two
 * overloads differ only by argument count: one argument queries, the long list submits.
 */
package com.solrofen.nannsmk.applycard.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.PersonMessageView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMessageModel extends BaseModel {

    private PersonMessageView view;
    private Context context;

    public PersonMessageModel(Context context, PersonMessageView view) {
        this.context = context;
        this.view = view;
    }

    //获取验证码
    HttpCallback GetCodeCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.authCode(result);

        }

        @Override
        public void onError(String errorMsg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    /**
     * Sends SMS1 with device details: app version, Build.MODEL, the Android release and a terminal
     * id. The raw reply goes to view.authCode, and a failure only shows a toast.
     */
    public void getCode(String tele) {
        try {
            JSONObject sendRequestJs = new JSONObject();
            sendRequestJs.put("trcode", "SMS1");
            sendRequestJs.put("ses_id", SharePerenceUntil.getSesId(context));
            sendRequestJs.put("sms_type", "17");
            sendRequestJs.put("mobile", UnionCipher.encryptDataBySM2(tele, AppConsts.Pbk));
            sendRequestJs.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            sendRequestJs.put("app_ver_no", UsualUtils.getVersionName(context));
            sendRequestJs.put("model", Build.MODEL);
            sendRequestJs.put("term_sys_ver", Build.VERSION.RELEASE);
            // When getMei returns an empty string a value from testRandom1 is sent as term_id;
            // otherwise getMei is called a second time and that result is sent.
            if (UsualUtils.getMei(context).equals("")) {
                sendRequestJs.put("term_id", UsualUtils.testRandom1());
            } else {
                sendRequestJs.put("term_id", UsualUtils.getMei(context));
            }
            sendRequestJs.put("term_sys", "2");
            // isRootSystem true sends root "0" and false sends "1", the reverse of a plain
            // boolean-to-digit mapping; vierfyCode uses the same mapping.
            if (UsualUtils.isRootSystem() == true) {
                sendRequestJs.put("root", "0");
            } else {
                sendRequestJs.put("root", "1");
            }
            baseHttp(context, sendRequestJs, GetCodeCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //验证码输入

    HttpCallback verifyCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.verifyCode(result);
        }

        @Override
        public void onError(String errorMsg) {
            view.verifyCodeFailure(errorMsg);
        }
    };

    /**
     * Sends SMS2 with the entered code for the same sms_type and mobile as getCode, plus channel
     * "02". Here term_id is getMei's result as returned, with no testRandom1 branch, and no app
     * version is sent. Failures go to view.verifyCodeFailure rather than a toast.
     */
    public void vierfyCode(String code, String tele) {

        try {
            JSONObject sendRequestJs = new JSONObject();
            sendRequestJs.put("trcode", "SMS2");
            sendRequestJs.put("auth_code", code);
            sendRequestJs.put("ses_id", SharePerenceUntil.getSesId(context));
            sendRequestJs.put("sms_type", "17");
            sendRequestJs.put("mobile", UnionCipher.encryptDataBySM2(tele, AppConsts.Pbk));
            sendRequestJs.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            sendRequestJs.put("model", Build.MODEL);
            sendRequestJs.put("term_sys_ver", Build.VERSION.RELEASE);
            sendRequestJs.put("term_id", UsualUtils.getMei(context));
            sendRequestJs.put("term_sys", "2");
            if (UsualUtils.isRootSystem() == true) {
                sendRequestJs.put("root", "0");
            } else {
                sendRequestJs.put("root", "1");
            }
            sendRequestJs.put("channel", "02");
            baseHttp(context, sendRequestJs, verifyCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    HttpCallback Verifycallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            // Closing first means the dialog is gone even if the parsing below fails.
            closeLoadDialog();
            ApplyCardBean bean = FastJsonUtils.jsonString2Bean(result, ApplyCardBean.class);
            view.infoJudge(bean);
        }

        @Override
        public void onError(String errorMsg) {
            closeLoadDialog();
            view.infoJudgeOnFailure(errorMsg);
        }
    };

    /**
     * Sends CC33 with is_agent_apply as given; the reply is mapped to an ApplyCardBean for
     * view.infoJudge, and a failure reaches view.infoJudgeOnFailure.
     */
    public void http(String isAgentApply) {
        showLoadDialog(context, "正在加载中...");
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "CC33");
            js.put("is_agent_apply", isAgentApply);
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, js, Verifycallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    HttpCallback Messagecallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            closeLoadDialog();
            // The reply is mapped to BaseResponly before it reaches the view, so the view reads
            // result fields instead of raw JSON.
            BaseResponly responly = FastJsonUtils.jsonString2Bean(result, BaseResponly.class);
            view.sumbitOnScuess(responly);
        }

        @Override
        public void onError(String errorMsg) {
            closeLoadDialog();
            view.sumbitOnFauilure(errorMsg);
        }
    };

    /**
     * @param nation 民族
     * @param unitName 单位名称
     * @param agentIdentityFront 代理人身份证正面
     * @param agentIdentityReverse 代理人身份证反面
     * @param isAgentApply 是否代理申请
     */
    public void http(String applyid, String address, String mobile, String nation,
                        String unitName, Bitmap agentIdentityFront, Bitmap agentIdentityReverse, Bitmap identityFront, Bitmap identityReverse,
                        String isAgentApply, String name, String certNo, String sex) {
        // Sends CC34 with the caller's name, certificate number and sex as given, unlike
        // FaceVerifyModel.http, which reads name and certificate number from preferences and maps
        // sex to 1 or 2. Each of the four Bitmaps is turned into Base64 by
        // BitmapUtils.bitmapToBase64 and sent under its own key whatever isAgentApply says.
        showLoadDialog(context, "正在加载中...");
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "CC34");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("name", name);
            js.put("sex", sex);
            js.put("apply_id", applyid);
            js.put("cert_no", UnionCipher.encryptDataBySM2(certNo, AppConsts.Pbk));
            js.put("address", address);
            js.put("mobile", UnionCipher.encryptDataBySM2(mobile, AppConsts.Pbk));
            js.put("handle_flag", SharePerenceUtils.get(context, "hand_flag", ""));
            js.put("nation", nation);
            js.put("unit_name", unitName);
            js.put("identity_front", BitmapUtils.bitmapToBase64(identityFront));
            js.put("identity_reverse", BitmapUtils.bitmapToBase64(identityReverse));
            js.put("agent_identity_front", BitmapUtils.bitmapToBase64(agentIdentityFront));
            js.put("agent_identity_reverse", BitmapUtils.bitmapToBase64(agentIdentityReverse));
            js.put("is_agent_apply", isAgentApply);
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, js, Messagecallback);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Calling the error callback by hand closes the dialog opened above and reports the
            // failure to the view; without it, baseHttp is never reached and no callback would
            // ever close the dialog.
            Messagecallback.onError("与服务器连接异常，请稍候重试");
        }
    }


    /**
     * The same CC43 reply handling as the other models in this package; the error side is empty,
     * so a failed request leaves the view unchanged.
     */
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
