/*
 * Builds JSON requests for the student-details flow and passes each to the inherited baseHttp with
 * a callback field that forwards the server's reply to the StudentMessageView. getCode asks for an
 * SMS code under trcode SMS1, vierfyCode sends the entered code under SMS2 with the same sms_type
 * "18", and upMessage submits the student's details under CC60. Every request carries the session
 * id and login name read through SharePerenceUntil. The phone, login name, certificate number and
 * card number are SM2-encrypted by UnionCipher with AppConsts.Pbk before they go into the request.
 */
package com.solrofen.nannsmk.limited.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.view.StudentMessageView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 学生信息模式
 */
public class StudengMessageModel extends BaseModel {
    /**
     * The context is used for SharePerenceUntil lookups, device info and toasts, and the view
     * receives each successful response string unparsed.
     */
    private Context context;
    private StudentMessageView view;

    public StudengMessageModel(Context context, StudentMessageView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Besides the shared fields, this request adds the app version, device model, OS release and
     * term_sys "2"; the reply goes to view.getAuthCode through GetCodeCallBack.
     */
    public void getCode(String phone) {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "SMS1");
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("sms_type", "18");
            object.put("mobile", UnionCipher.encryptDataBySM2(phone, AppConsts.Pbk));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("app_ver_no", UsualUtils.getVersionName(context));
            object.put("model", android.os.Build.MODEL);
            object.put("term_sys_ver", android.os.Build.VERSION.RELEASE);
            // When getMei returns an empty string, the value from UsualUtils.testRandom1 is sent
            // as term_id instead of the empty one.
            if (UsualUtils.getMei(context).equals("")) {
                object.put("term_id",UsualUtils.testRandom1());
            }else {
                object.put("term_id", UsualUtils.getMei(context));
            }
            object.put("term_sys", "2");
            // root is "0" when isRootSystem reports true and "1" otherwise.
            if (UsualUtils.isRootSystem()){
                object.put("root", "0");
            }else {
                object.put("root", "1");
            }
            baseHttp(context, object, GetCodeCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证验证码
     * @param code
     */
    public void vierfyCode(String code, String phone) {
        try {
            JSONObject object = new JSONObject();
            // auth_code carries the code exactly as passed, unencrypted, next to the same
            // encrypted mobile and login name that getCode sends; the reply goes to
            // view.verifyAuthCode.
            object.put("trcode", "SMS2");
            object.put("auth_code", code);
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("sms_type", "18");
            object.put("mobile",UnionCipher.encryptDataBySM2(phone, AppConsts.Pbk));
            object.put("login_name",  UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("model", android.os.Build.MODEL);
            object.put("term_sys_ver", android.os.Build.VERSION.RELEASE);
            object.put("term_id", UsualUtils.getMei(context));
            object.put("term_sys", "2");
            if (UsualUtils.isRootSystem()){
                object.put("root", "0");
            }else {
                object.put("root", "1");
            }
            baseHttp(context, object, verifyCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Name, school and student number are sent as plain text, while the certificate and card
     * numbers are encrypted; the reply reaches view.upMessage, and only JSONException is caught.
     */
    public void upMessage(String stuName,String phone, String idNum,
                          String unionname,String schooNo, String cardNo) {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "CC60");
            object.put("mobile", UnionCipher.encryptDataBySM2(phone, AppConsts.Pbk));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("name", stuName);//学生姓名
            object.put("cert_no", UnionCipher.encryptDataBySM2(idNum, AppConsts.Pbk));//证件号码
            object.put("school_name", unionname);//学校
            object.put("stu_code", schooNo);//学号
            object.put("card_no", UnionCipher.encryptDataBySM2(cardNo, AppConsts.Pbk));//卡号
            baseHttp(context, object, upMessageCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Each callback hands the raw result string to one view method, and its onError ignores the
     * code it is given, so every failure shows the same timeout toast.
     */
    HttpCallback GetCodeCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.getAuthCode(result);
        }

        @Override
        public void onError(String code) {
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };

    HttpCallback verifyCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.verifyAuthCode(result);
        }

        @Override
        public void onError(String code) {
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };

    HttpCallback upMessageCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.upMessage(result);
        }

        @Override
        public void onError(String code) {
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };



}
