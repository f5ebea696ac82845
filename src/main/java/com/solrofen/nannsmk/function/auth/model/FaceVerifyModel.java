/*
 * Holds three independent requests, each bound to its own HttpCallback field. certTureName sends a
 * name and encrypted certificate number, with cert_type fixed at "00", and reports to
 * faceVerifyOnScuess or faceVerifyOnFailure. colum sends an apply_type request whose handlers do
 * nothing. The three-argument AuthFace uploads a face image with a name and certificate number and
 * reports to faceAuthScuess or faceAuthFailure. None of them shows a loading dialog, and each
 * treats only result "0" as success.
 */
package com.solrofen.nannsmk.function.auth.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.view.FaceVerifyView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传人脸图片
 */
public class FaceVerifyModel extends BaseModel {
    private FaceVerifyView view;
    private Context context;
    public FaceVerifyModel(Context context,FaceVerifyView view) {
        this.context = context;
        this.view = view;
    }



    /**
     * The order of puts does not matter to the JSON object; the request is sent only once every
     * field is set, inside the same try.
     */
    public void certTureName(String name,String cert_No){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", Constant.U047);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("name",name);
            object.put("cert_no", UnionCipher.encryptDataBySM2(cert_No, AppConsts.Pbk));
            // cert_type is fixed, so this call always sends the same certificate type whatever the
            // caller holds.
            object.put("cert_type","00");
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context, object, CallBack);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Any non-"0" result, including a session code, goes to faceVerifyOnFailure with the server
     * message; there is no login-dialog branch.
     */
    HttpCallback CallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            BaseResponly bean = FastJsonUtils.jsonString2Bean(data, BaseResponly.class);
            if(bean.getResult().equals("0")){
                view.faceVerifyOnScuess(bean);
            }else
            view.faceVerifyOnFailure(bean.getMsg());
        }
        @Override
        public void onError(String error) {
            view.faceVerifyOnFailure(error);
        }
    };
    /**
     * 人脸验证接口
     */
    public void colum() {
        // Sends only the trcode, encrypted login name, fixed apply_type and session id; no caller
        // input is involved.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", Constant.C019);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            // The apply_type value is fixed at "FAVFACE" for every call.
            object.put("apply_type","FAVFACE");
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context, object, VerifyCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Both handlers are empty, so the view hears nothing about how a colum request turns out.
     */
    HttpCallback VerifyCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
        }
        @Override
        public void onError(String error) {

        }
    };



    /**
     * 认证接口
     * @param name
     * @param cert_no
     * @param image_value
     */
    public void AuthFace(String name,String cert_no,String image_value) {
        // Uses trcode U065 rather than the U064 of the single-argument AuthFace in the other
        // models, and adds name and encrypted cert_no next to the image.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", Constant.U065);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("name", name);
            object.put("cert_no", UnionCipher.encryptDataBySM2(cert_no, AppConsts.Pbk));
            object.put("image_value", image_value);
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context, object, AuthCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Separate from CallBack, so a reply to this upload is reported through faceAuthScuess or
     * faceAuthFailure and never through the faceVerify methods.
     */
    HttpCallback AuthCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            BaseResponly bean = FastJsonUtils.jsonString2Bean(data, BaseResponly.class);
            if(bean.getResult().equals("0")){
                view.faceAuthScuess(bean);
            }else
                view.faceAuthFailure(bean.getMsg());
        }
        @Override
        public void onError(String error) {
            view.faceAuthFailure(error);
        }
    };


}
