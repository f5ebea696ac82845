/*
 * Backs the personal-details step of the card application with five requests sent through
 * BaseModel.baseHttp: an SMS code request and its check, a CC75 query, a CC76 submission of the
 * applicant's details and ID photos, and a CC80 query. Each method fills a JSONObject with the
 * session id, the SM2-encrypted login name and its own fields, and each has its own HttpCallback
 * that forwards to a PersonMessageView method. The two http overloads open a loading dialog that
 * their callbacks close on both success and error. Their replies are parsed with FastJsonUtils
 * into ApplyCardBean or BaseResponly before reaching the view, while the other replies are passed
 * on as raw strings.
 */
package com.solrofen.nannsmk.function.bcard.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.model.ApplyCardBean;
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

public class BcardPersonMessageModel extends BaseModel {
    private Context context;
    private PersonMessageView view;

    public BcardPersonMessageModel(Context context, PersonMessageView view)
    {
        this.context = context;
        this.view = view;
    }

    HttpCallback GetCodeCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            view.authCode(data);
        }

        // The server's error text is dropped in favour of one fixed connection-error toast, and
        // the view is not called.
        @Override
        public void onError(String error) {
            showToast(context,"与服务器连接异常，请稍候重试");
        }
    };
    /**
     * term_id falls back to UsualUtils.testRandom1() when getMei returns an empty string. root is
     * sent as "0" when isRootSystem() is true and as "1" otherwise.
     */
    public void getCode(String mobile)
    {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "SMS1");
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("sms_type", "17");
            object.put("mobile", UnionCipher.encryptDataBySM2(mobile, AppConsts.Pbk));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("app_ver_no", UsualUtils.getVersionName(context));
            object.put("model", Build.MODEL);
            object.put("term_sys_ver", Build.VERSION.RELEASE);
            if (UsualUtils.getMei(context).equals("")) {
                object.put("term_id", UsualUtils.testRandom1());
            } else {
                object.put("term_id", UsualUtils.getMei(context));
            }
            object.put("term_sys", "2");
            if (UsualUtils.isRootSystem()) {
                object.put("root", "0");
            } else {
                object.put("root", "1");
            }
            baseHttp(context, object, GetCodeCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    HttpCallback verifyCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            view.verifyCode(data);
        }

        // Unlike getCode, the failure text reaches the view through verifyCodeFailure.
        @Override
        public void onError(String error) {
            view.verifyCodeFailure(error);
        }
    };

    /**
     * term_id is getMei's value exactly as returned, and channel is added. Only JSONException is
     * caught here, so an exception of any other type thrown while encrypting reaches the caller.
     */
    public void vierfyCode(String authCode, String mobile)
    {
        try {
            JSONObject object = new JSONObject();

            object.put("trcode", "SMS2");
            object.put("auth_code", authCode);
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("sms_type", "17");
            object.put("mobile", UnionCipher.encryptDataBySM2(mobile, AppConsts.Pbk));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("model", Build.MODEL);
            object.put("term_sys_ver", Build.VERSION.RELEASE);
            object.put("term_id", UsualUtils.getMei(context));

            object.put("term_sys", "2");
            if (UsualUtils.isRootSystem()) {
                object.put("root", "0");
            } else {
                object.put("root", "1");
            }

            object.put("channel", "02");
            baseHttp(context, object, verifyCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the loading dialog opened by http(String) first, then parses the reply into
     * ApplyCardBean, so the view receives a bean and not raw text.
     */
    HttpCallback Verifycallback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            closeLoadDialog();
            ApplyCardBean mApplyCardBean = FastJsonUtils.jsonString2Bean(data, ApplyCardBean.class);
            view.infoJudge(mApplyCardBean);
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
            view.infoJudgeOnFailure(error);
        }
    };

    /**
     * is_agent_apply is forwarded unchanged alongside the fixed card_type, and the reply arrives
     * in Verifycallback.
     */
    public void http(String is_agent_apply)
    {
        showLoadDialog(context,"正在加载中...");
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC75");
            object.put("is_agent_apply",is_agent_apply);
            object.put("card_type","221");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context, object, Verifycallback);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Paired with the long http overload; the reply is parsed into BaseResponly before the view
     * sees it.
     */
    HttpCallback Messagecallback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            closeLoadDialog();
            BaseResponly baseResponly = FastJsonUtils.jsonString2Bean(data, BaseResponly.class);
            view.sumbitOnScuess(baseResponly);
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
            view.sumbitOnFauilure(error);
        }
    };


    /**
     * Every text parameter is a String, and the order does not follow the JSON keys, so a call
     * that swaps two arguments still compiles but sends them under the wrong keys. Only cert_no
     * and mobile are SM2-encrypted; name, sex, address, nation and unit_name are sent as given.
     */
    public void http(
                     String apply_id, String apply_address, String apply_mobile,
                     String apply_nation, String apply_org_name, Bitmap agent_identity_front,
                     Bitmap agent_identity_reverse, Bitmap identity_front,Bitmap identity_reverse,String is_agent_apply
            ,String apply_name,String apply_cert_no,String apply_sex,String cardface_name,String cardface_id)
    {
        showLoadDialog(context,"正在加载中...");
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC76");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("name",apply_name);
            object.put("sex",apply_sex);
            object.put("apply_id", apply_id);
            object.put("cert_no", UnionCipher.encryptDataBySM2(apply_cert_no, AppConsts.Pbk));
            object.put("address", apply_address);
            object.put("mobile", UnionCipher.encryptDataBySM2(apply_mobile, AppConsts.Pbk));
            // handle_flag is read from the preference key hand_flag, and is an empty string when
            // nothing is stored there.
            object.put("handle_flag", SharePerenceUtils.get(context,"hand_flag",""));
            object.put("nation", apply_nation);
            object.put("unit_name", apply_org_name);
            // Each of the four bitmaps, for both the applicant's and the agent's ID sides, is
            // turned into a Base64 string by BitmapUtils, so the photo size sets the request size.
            object.put("identity_front", BitmapUtils.bitmapToBase64(identity_front));
            object.put("identity_reverse",BitmapUtils.bitmapToBase64(identity_reverse));
            object.put("agent_identity_front", BitmapUtils.bitmapToBase64(agent_identity_front));
            object.put("agent_identity_reverse",BitmapUtils.bitmapToBase64(agent_identity_reverse));
            object.put("is_agent_apply",is_agent_apply);
            object.put("cardface_id",cardface_id);
            object.put("cardface_name",cardface_name);
            object.put("card_type","221");
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, Messagecallback);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same request and callback shape as BcardFaaceVerifyResultModel.jumpPudge: success goes to
     * view.judge, and errors get no handling at all.
     */
    HttpCallback judgecallback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            view.judge(data);
        }

        @Override
        public void onError(String error) {
        }
    };
    public void jumpPudge()
    {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC80");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            object.put("card_type","221");
            baseHttp(context, object, judgecallback);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
