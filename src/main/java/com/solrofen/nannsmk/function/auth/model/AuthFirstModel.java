/*
 * Runs two separate auth requests, each with its own HttpCallback field that sends the outcome to
 * AuthFirstView. getCode sends the certificate type, name and SM2-encrypted certificate number,
 * with a loading dialog shown. Its callback routes on the result code: "0" goes to the view,
 * "999996" opens the login dialog, and "110080" moves to TureName3Activity. AuthFace uploads an
 * image under a different trcode and shows no dialog. The callbacks read view and mcontext only
 * when a response arrives, so they use what the constructor stored.
 */
package com.solrofen.nannsmk.function.auth.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.activity.TureName3Activity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.bean.AuthQueryResponly;
import com.solrofen.nannsmk.function.auth.bean.CertResponly;
import com.solrofen.nannsmk.function.auth.view.AuthFirstView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthFirstModel extends BaseModel {
    private AuthFirstView view;
    private Context mcontext;
    public AuthFirstModel(Context mcontext,AuthFirstView view) {
        this.mcontext = mcontext;
        this.view = view;
    }

    /**
     * 查询认证信息
     * @param cert_type
     * @param name
     * @param cert_no
     */
    public void getCode(String cert_type,String name,String cert_no) {
        showLoadDialog(mcontext, "加载中...");
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", Constant.U048);
            object.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            object.put("cert_type", cert_type);
            object.put("name", name);
            // Only cert_no and login_name are encrypted; cert_type and name go in plain text.
            object.put("cert_no", UnionCipher.encryptDataBySM2(cert_no, AppConsts.Pbk));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, object, callback);
        } catch (Exception e) {

        }
    }

    /**
     * In onSuccess the dialog is closed after whichever branch runs, including after the activity
     * has been finished.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            AuthQueryResponly bean = FastJsonUtils.jsonString2Bean(data, AuthQueryResponly.class);
            // Matching is exact string equality on the result field, so any code other than the
            // three listed goes to queryAuthOnFail with the server message.
            if(bean.getResult().equals("0")){
                view.queryAuthOnScuess(bean);
            }else if(bean.getResult().equals("999996")) {
                loginDialog(mcontext);
            }else if(bean.getResult().equals("110080")){
                // Starts TureName3Activity with verify_way "07" and then finishes the current
                // screen; the cast needs mcontext to be an Activity, or this branch throws
                // ClassCastException.
                Intent intent = new Intent(mcontext, TureName3Activity.class);
                intent.putExtra("verify_way","07");
                mcontext.startActivity(intent);
                ((Activity) mcontext).finish();
            }else{
                view.queryAuthOnFail(bean.getMsg());
            }
            closeLoadDialog();
        }
         @Override
        public void onError(String error) {
            closeLoadDialog();
            // On a transport error the dialog is closed first, then the raw error string is passed
            // to the view as the failure text.
            view.queryAuthOnFail(error);
        }
    };

    /**
     * 认证接口   人脸识别
     * @param image_value
     */
    public void AuthFace(String image_value) {
        // No loading dialog is shown for this request, and AuthCallBack does not close one.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", Constant.U064);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            object.put("image_value", image_value);
            object.put("ses_id",SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext, object, AuthCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Has no "999996" login branch, so every non-"0" result, including a session error, goes to
     * CertAuthOnFail with the server message.
     */
    HttpCallback AuthCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            CertResponly bean = FastJsonUtils.jsonString2Bean(data, CertResponly.class);
            if(bean.getResult().equals("0")){
                view.CertAuthOnScuess(bean);
            }else
            view.CertAuthOnFail(bean.getMsg());
        }
        @Override
        public void onError(String error) {
            view.CertAuthOnFail(error);
        }
    };
}
