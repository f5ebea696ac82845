/*
 * Builds and sends the two requests of the register screen, one asking for an SMS code and one
 * submitting the registration, and hands each reply back to the RegisterView passed in. Both
 * methods open a loading dialog and fill a JSONObject with a transaction code, the same sms_type,
 * the encrypted login name and mobile, the app version and device data. They then pass it to
 * baseHttp with their own callback. Each callback parses the reply, treats result "0" as success,
 * calls the matching success or failure method on the view and closes the dialog.
 */
package com.solrofen.nannsmk.function.login.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.login.bean.RegsiterResopnly;
import com.solrofen.nannsmk.function.login.view.RegisterView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class RegisterModel extends BaseModel {
    public RegisterView view;
    public Context mcontext;
    public RegisterModel(Context context, RegisterView v){
        mcontext = context;
        view = v;
    }
    /**
     * Sends Constant.SMS1 with the reply routed to callback, so the view hears about the code
     * request only through getCodeScuess or getCodeOnFail.
     */
    public void getCode(String username, String phone){
        showLoadDialog(mcontext, "加载中...");
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", Constant.SMS1);
            jsonObject.put("sms_type","14");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(username,AppConsts.Pbk));
            jsonObject.put("mobile",UnionCipher.encryptDataBySM2(phone,AppConsts.Pbk));
            jsonObject.put("app_ver_no", AppUtils.getAppVersionName());
            jsonObject.put("model", DeviceUtils.getModel());

            jsonObject.put("term_sys", "02");
            jsonObject.put("term_id", DeviceUtils.getAndroidID());
            baseHttp(mcontext, jsonObject, callback);
        }catch (Exception e){

        }

    }

    public void register(String username,String phone,String getphone,String pwd){
        showLoadDialog(mcontext, "加载中...");
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", Constant.U050);
            jsonObject.put("sms_type","14");
            // The password is first passed through UsualUtils.SHA, and only that output is
            // encrypted, so the typed password itself is never put in the request.
            jsonObject.put("pwd", UnionCipher.encryptDataBySM2(UsualUtils.SHA(pwd),AppConsts.Pbk));
            jsonObject.put("login_name",UnionCipher.encryptDataBySM2(username,AppConsts.Pbk));
            jsonObject.put("mobile",UnionCipher.encryptDataBySM2(phone,AppConsts.Pbk));
            jsonObject.put("app_ver_no", AppUtils.getAppVersionName());
            jsonObject.put("model", DeviceUtils.getModel());

            jsonObject.put("term_sys", "02");
            jsonObject.put("term_id", DeviceUtils.getAndroidID());
            // getphone carries the SMS code the user typed, and it is sent as auth_code without
            // encryption, unlike the fields above.
            jsonObject.put("auth_code", getphone);
            baseHttp(mcontext, jsonObject, Registercallback);
        }catch (Exception e){

        }
    }


    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {
            BaseResponly baseResponly = FastJsonUtils.jsonString2Bean(jsonString, BaseResponly.class);
            if( baseResponly.getResult().equals("0")){
                view.getCodeScuess(baseResponly);
            }else{
                view.getCodeOnFail(baseResponly.getMsg());
            }
            closeLoadDialog();
        }

        @Override
        public void onError(String errorMsg) {
             view.getCodeOnFail(errorMsg);
             closeLoadDialog();
        }
    };

    /**
     * Parses into RegsiterResopnly so the success path can hand the view the login name and
     * session id along with the result and message.
     */
    HttpCallback Registercallback = new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {
            RegsiterResopnly regsiterResopnly = FastJsonUtils.jsonString2Bean(jsonString, RegsiterResopnly.class);
            if( regsiterResopnly.getResult().equals("0")){
                view.RergsiterOnScuess(regsiterResopnly);
            }else{
                view.RegisterOnFail(regsiterResopnly.getMsg());
            }
            closeLoadDialog();
        }

        @Override
        public void onError(String errorMsg) {
                    closeLoadDialog();
                     view.RegisterOnFail(errorMsg);
        }
    };
}
