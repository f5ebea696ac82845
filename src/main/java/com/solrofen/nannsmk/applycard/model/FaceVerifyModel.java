/*
 * Drives the face verification step through three server requests, each carrying the SM2-encrypted
 * login name and the stored session id. getFaceNum sends C018 with apply_type FAVFACE and passes
 * the reply to IdVerifyView.faceNum. identityAuthThenHttp reads such a reply, runs
 * IdentityAuthManager's identity check on the stored name and certificate number, and only on a
 * pass calls http, whose CC34 reply goes to IdVerifyView.sumbitMessage. upNum sends C019 for the
 * same apply_type and ignores its reply. The callbacks are fields, so one instance reuses them for
 * every call.
 */
package com.solrofen.nannsmk.applycard.model;

import android.content.Context;
import android.widget.Toast;

import com.solraLin.androidsm2.callback.AutheCallBack;
import com.solraLin.androidsm2.callback.AutheResultVo;
import com.solraLin.androidsm2.util.IdentityAuthManager;
import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.IdVerifyView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceVerifyModel extends BaseModel {
    private Context context;
    private IdVerifyView view;

    public FaceVerifyModel(Context context, IdVerifyView view) {
        this.context = context;
        this.view = view;
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.sumbitMessage(result);
        }

        @Override
        public void onError(String errorMsg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };


    /**
     * Submits CC34 with the name and certificate number read from preferences rather than passed
     * in; only apply id, address, sex and mobile come from the caller.
     */
    public void http(String applyid, String address, String sex, String mobile) {
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "CC34");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("name", SharePerenceUntil.getName(context));
            // "男" becomes 1 and any other text becomes 2; a null sex throws inside the try, so the
            // trace is printed and nothing is sent.
            if (sex.equals("男")) {
                js.put("sex", 1);
            } else {
                js.put("sex", 2);
            }
            js.put("apply_id", applyid);
            // cert_no and mobile are SM2-encrypted like login_name, while name and address go out
            // as plain text.
            js.put("cert_no", UnionCipher.encryptDataBySM2(SharePerenceUntil.getCertNo(context), AppConsts.Pbk));
            js.put("address", address);
            js.put("mobile", UnionCipher.encryptDataBySM2(mobile, AppConsts.Pbk));
            // handle_flag is read from the preference key hand_flag, with "" as the default when
            // nothing was saved.
            js.put("handle_flag", SharePerenceUtils.get(context, "hand_flag", ""));
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, js, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes getFaceNum's reply: only result "0" goes on to the identity check, and only a passed
     * check submits with http().
     */
    public void identityAuthThenHttp(String faceNumReply, IdentityAuthManager manager, String businessCode, String appId, String appKey,
                                     final String applyid, final String address, final String sex, final String mobile) {
        try {
            JSONObject object = new JSONObject(faceNumReply);
            // Any result other than "0", for example "1", shows the server's msg and stops;
            // getString throws JSONException when result or msg is missing, so such replies land
            // in the catch and show the generic failure toast instead.
            if (!object.getString("result").equals("0")) {
                Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The SDK callback is the only path to http, so a failed check never submits; its toast
        // joins the description and the result code with no separator between them.
        manager.identityAuth(businessCode, appId, appKey, SharePerenceUntil.getName(context), SharePerenceUntil.getCertNo(context), new AutheCallBack() {
            @Override
            public void onAutheResult(AutheResultVo vo) {
                if (vo.getAutheResult()) {
                    http(applyid, address, sex, mobile);
                } else {
                    Toast.makeText(context, vo.getResultDescribe() + vo.getResultCode(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    HttpCallback facecallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.faceNum(result);
        }

        @Override
        public void onError(String errorMsg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    public void getFaceNum() {
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "C018");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("apply_type", "FAVFACE");
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, js, facecallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Both callbacks are empty, so upNum reports neither success nor failure and its reply is
     * discarded.
     */
    HttpCallback upcallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {

        }

        @Override
        public void onError(String errorMsg) {

        }
    };

    public void upNum() {
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "C019");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("apply_type", "FAVFACE");
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, js, upcallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


}
