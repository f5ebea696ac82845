/*
 * Drives the personal-details step of a card application and reports each outcome to a
 * PersonMessageView. It covers sending and checking an SMS code, the CC75 query, the final
 * submission with ID photos, and the CC80 request. Every method builds a fresh JSONObject,
 * encrypts the login name (and the mobile and certificate numbers where present) with
 * UnionCipher.encryptDataBySM2 under AppConsts.Pbk, and passes it to baseHttp with one callback
 * field. Only the two http overloads show a loading dialog, and their callbacks close it.
 * Verifycallback and verifyCallBack are separate fields that differ only in case: the first serves
 * CC75, the second the SMS code check.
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
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.BitmapUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectTypeBModel extends BaseModel {
    private Context context;
    private PersonMessageView view;

    public SelectTypeBModel(Context context, PersonMessageView view) {
        this.context=context;
        this.view=view;
    }
    /**
     * Requests an SMS code of sms_type 17 for the given mobile and adds device details: app
     * version, Build.MODEL, Build.VERSION.RELEASE, a terminal id and a root flag.
     */
    public void getCode(String mobile){
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("trcode","SMS1");
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
            jsonObject.put("sms_type","17");
            jsonObject.put("mobile",UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
            jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("app_ver_no", UsualUtils.getVersionName(context));
            jsonObject.put("model", android.os.Build.MODEL);
            jsonObject.put("term_sys_ver",android.os.Build.VERSION.RELEASE);
            // When UsualUtils.getMei returns an empty string, the value of UsualUtils.testRandom1
            // is sent as term_id instead.
            if (UsualUtils.getMei(context).equals("")){
                jsonObject.put("term_id", UsualUtils.testRandom1());
            }else {
                jsonObject.put("term_id", UsualUtils.getMei(context));
            }
            jsonObject.put("term_sys","2");
            // The flag is "0" when UsualUtils.isRootSystem() returns true and "1" otherwise;
            // vierfyCode sends it the same way, so the two methods must change together.
            if (UsualUtils.isRootSystem()) {
                jsonObject.put("root","0");
            }else {
                jsonObject.put("root","1");
            }
            baseHttp(context ,jsonObject , GetCodeCallBack );
        }catch (JSONException jsonexction){
            jsonexction.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Checks the code the user typed for SMS type 17; repeats getCode's device fields except
     * app_ver_no, adds channel 02, and takes term_id directly from getMei.
     */
    public void vierfyCode(String authcode,String mobile){
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("trcode","SMS2");
            jsonObject.put("auth_code",authcode);
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
            jsonObject.put("sms_type","17");
            jsonObject.put("mobile",UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
            jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("model", android.os.Build.MODEL);
            jsonObject.put("term_sys_ver",android.os.Build.VERSION.RELEASE);
            jsonObject.put("term_id", UsualUtils.getMei(context));
            jsonObject.put("term_sys","2");
            if (UsualUtils.isRootSystem()) {
                jsonObject.put("root","0");
            }else {
                jsonObject.put("root","1");
            }
            jsonObject.put("channel","02");
            baseHttp(context , jsonObject , verifyCallBack );
        }catch (JSONException jsonexction){
            jsonexction.printStackTrace();
        }
    }
    /**
     * Sends Constant.CC75 with is_agent_apply set to ag and card_type 221; Verifycallback closes
     * the dialog and hands the reply, parsed as ApplyCardBean, to view.infoJudge.
     */
    public void http(String ag){
        showLoadDialog(context,"正在加载中...");
            JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("trcode",Constant.CC75);
            jsonObject.put("is_agent_apply",ag);
            jsonObject.put("card_type","221");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context,jsonObject,Verifycallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
        /**
         * Submits the full application as Constant.CC76. The certificate number and mobile are
         * encrypted, the four ID images are converted to Base64 by BitmapUtils.bitmapToBase64, and
         * handle_flag is read from SharePerenceUtils under the key hand_flag.
         */
        public void http(String apply_id,String address,String mobile,String nation,String unit_name,
                         Bitmap agent_identity_front,Bitmap agent_identity_reverse,
                         Bitmap identity_front,Bitmap identity_reverse,
                         String is_agent_apply,String name,String cert_no,String sex,String cardface_name,String cardface_id){
            showLoadDialog(context,"正在加载中...");
            JSONObject jsonObject=new JSONObject();
            try{
                jsonObject.put("trcode",Constant.CC76);
                jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                jsonObject.put("name",name);
                jsonObject.put("sex",sex);
                jsonObject.put("apply_id",apply_id);
                jsonObject.put("cert_no",UnionCipher.encryptDataBySM2(cert_no, AppConsts.Pbk));
                jsonObject.put("address",address);
                jsonObject.put("mobile",UnionCipher.encryptDataBySM2(mobile,AppConsts.Pbk));
                jsonObject.put("handle_flag", SharePerenceUtils.get(context,"hand_flag",""));
                jsonObject.put("nation",nation);
                jsonObject.put("unit_name",unit_name);
                jsonObject.put("identity_front",BitmapUtils.bitmapToBase64(identity_front));
                jsonObject.put("identity_reverse",BitmapUtils.bitmapToBase64(identity_reverse));
                jsonObject.put("agent_identity_front",BitmapUtils.bitmapToBase64(agent_identity_front));
                jsonObject.put("agent_identity_reverse",BitmapUtils.bitmapToBase64(agent_identity_reverse));
                jsonObject.put("is_agent_apply",is_agent_apply);
                jsonObject.put("cardface_id",cardface_id);
                jsonObject.put("card_type","221");
                jsonObject.put("cardface_name",cardface_name);//卡面名称
                jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
                baseHttp(context,jsonObject,Messagecallback);
            }catch (Exception e){
                e.printStackTrace();
                // A failure while building the body is routed into Messagecallback.onError, which
                // closes the dialog opened above and notifies view.sumbitOnFauilure;
                // String.valueOf turns a null message into the text "null".
                Messagecallback.onError(String.valueOf(e.getMessage()));
            }
        }

    /**
     * Builds the same CC80 body as the other card models; the reply goes unparsed to view.judge,
     * and judgecallback does nothing on failure.
     */
    public void jumpPudge(){
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("trcode","CC80");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
            jsonObject.put("card_type","221");
            baseHttp(context,jsonObject,judgecallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * A failure to send only shows a toast; the view hears only of success, through authCode.
     */
    HttpCallback GetCodeCallBack =new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            view.authCode(t);
        }

        @Override
        public void onError(String errorNo) {
            showToast(context,"与服务器连接异常，请稍候重试");
        }
    };
    HttpCallback verifyCallBack =new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            view.verifyCode(t);
        }

        @Override
        public void onError(String errorNo) {
            view.verifyCodeFailure(errorNo);
        }
    };
    /**
     * Closes the dialog before calling the view on both paths; on success the reply is parsed with
     * FastJsonUtils into ApplyCardBean.
     */
    HttpCallback Verifycallback=new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            closeLoadDialog();
            ApplyCardBean applyCardBean=FastJsonUtils.jsonString2Bean(t,ApplyCardBean.class);
            view.infoJudge(applyCardBean);
        }

        @Override
        public void onError(String errorNo) {
            closeLoadDialog();
            view.infoJudgeOnFailure(errorNo);
        }
    };
    /**
     * Closes the CC76 dialog, then passes either the reply parsed as BaseResponly or errorNo to
     * the view; errorNo also covers failures raised locally while the submission body was being
     * built.
     */
    HttpCallback Messagecallback=new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            closeLoadDialog();
            BaseResponly baseResponly=FastJsonUtils.jsonString2Bean(t,BaseResponly.class);
            view.sumbitOnScuess(baseResponly);
        }

        @Override
        public void onError(String errorNo) {
            closeLoadDialog();
            view.sumbitOnFauilure(errorNo);
        }
    };
    HttpCallback judgecallback=new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            view.judge(t);
        }

        @Override
        public void onError(String errorNo) {

        }
    };



}
