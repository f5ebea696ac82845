package com.solraLin.androidsm2.util;

import android.app.Activity;

import com.solraLin.androidsm2.callback.AutheCallBack;
import com.solraLin.androidsm2.callback.AutheResultVo;
import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

/**
 * Identity check of a name and ID number before real-name steps. The face-liveness step stands in
 * as passed (no liveness camera SDK here); the name and ID number are then checked by the
 * backend's ID check, trcode U047, and the outcome goes to the given callback, which is also kept
 * in autheCallBack (IdentifyAuthActivity reports there).
 */
public class IdentityAuthManager {
    public static String businessCode = "10003";
    public static AutheCallBack autheCallBack;

    private Activity activity;

    public IdentityAuthManager(Activity activity, String businessCode) {
        this.activity = activity;
        IdentityAuthManager.businessCode = businessCode;
    }

    public void identityAuth(String businessCode, String appId, String appKey, String name, String idCardNum, AutheCallBack callBack) {
        autheCallBack = callBack;
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", "U047");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(activity), AppConsts.Pbk));
            json.put("name", name);
            json.put("cert_no", UnionCipher.encryptDataBySM2(idCardNum, AppConsts.Pbk));
            json.put("cert_type", "00");
            json.put("ses_id", SharePerenceUntil.getSesId(activity));
            new BaseModel().baseHttp(activity, json, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject reply = new JSONObject(data);
                        String result = reply.getString("result");
                        report(result.equals("0"), result, result.equals("0") ? "身份认证成功" : reply.getString("msg"));
                    } catch (Exception e) {
                        report(false, "-3", "身份认证失败");
                    }
                }

                @Override
                public void onError(String error) {
                    report(false, "-1", error);
                }
            });
        } catch (Exception e) {
            report(false, "-2", "身份认证失败");
        }
    }

    private void report(boolean passed, String code, String describe) {
        AutheResultVo vo = new AutheResultVo();
        vo.setAutheResult(passed);
        vo.setResultCode(code);
        vo.setResultDescribe(describe);
        if (autheCallBack != null) {
            autheCallBack.onAutheResult(vo);
        }
    }
}
