/*
 * Runs a two-request flow around SocialCardSdk through one shared singleton. startSocialCard
 * stores the Context and posts an SS01 request. When the reply's result is "0", its sign_params go
 * to SocialCardSdk.start. The SDK's result string is parsed into a SignBean and posted back as an
 * SS02 request. Every later step reuses the stored context, and each new startSocialCard call
 * replaces it, so that call must come before anything else.
 */
package com.solrofen.nannsmk.utils.social;

import android.content.Context;

import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.http.HttpUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

import socialcard.SocialCardSdk;

public class SocialCardUtils {
    /**
     * Created eagerly, so every caller of getInstance shares the one context field.
     */
    private static final SocialCardUtils singleTonInstance = new SocialCardUtils();
    private Context context;
    private SocialCardUtils(){}
    public static SocialCardUtils getInstance(){
        return singleTonInstance;
    }
    public void startSocialCard(Context context){
        // Kept so the HTTP callbacks and the SDK callback, which run later, can still reach a
        // Context.
        this.context = context;
        getSign();
    }
    private void getSign(){
        String loginName = SharePerenceUntil.getLoginName(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "SS01");
            jsonObject.put("flag", "0");
            // The login name is passed through UnionCipher.encryptDataBySM2 with AppConsts.Pbk
            // before it is sent, while ses_id is sent as stored.
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(loginName, AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            jsonObject.put("channel", "02");
            jsonObject.put("app_version_no", AppUtils.getAppVersionName());
            // UsualUtils.getSign receives every field set so far; key and sign are appended only
            // after it returns, so they are not part of what it was given.
            JSONObject jsonObject1 = UsualUtils.getSign(jsonObject, AppConsts.key);
            String key = jsonObject1.getString("key");
            String sign = jsonObject1.getString("sign");
            jsonObject.put("key",key);
            jsonObject.put("sign",sign);
            // The reply goes to callback, which decides whether the SDK is started.
            HttpUtils httpUtils = new HttpUtils(AppConsts.url, callback);
            httpUtils.addRequestParams1(jsonObject);
            httpUtils.sendPost(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void updateSignData(SignBean req){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "SS02");
            // Action type "003" sends state "1" with an empty sign_no; any other type sends state
            // "0" with the SDK's sign number.
            if (req.getActionType().equals("003")){
                jsonObject.put("state","1");
                jsonObject.put("sign_no","");
            }else {
                jsonObject.put("state","0");
                jsonObject.put("sign_no",req.getSignNo());
            }

            jsonObject.put("sign_level", req.getSignLevel());
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            jsonObject.put("channel", "02");
            jsonObject.put("app_version_no", AppUtils.getAppVersionName());
            JSONObject jsonObject1 = UsualUtils.getSign(jsonObject, AppConsts.key);
            String key = jsonObject1.getString("key");
            String sign = jsonObject1.getString("sign");
            jsonObject.put("key",key);
            jsonObject.put("sign",sign);
            HttpUtils httpUtils = new HttpUtils(AppConsts.url, callback2);
            httpUtils.addRequestParams1(jsonObject);
            httpUtils.sendPost(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            // A result of "0" starts the SDK; any other result shows the server's msg as a long
            // toast and ends the flow there.
            SignReq req = FastJsonUtils.jsonString2Bean(data,SignReq.class);
            if (req.getResult().equals("0")){
                startSdk(req);
            }else {
                ToastUtils.showLong(req.getMsg());
            }
        }
        @Override
        public void onError(String data) {
        }
    };
    private void startSdk(SignReq req){
        SocialCardSdk.start(context, req.getSign_params(), new SocialCardSdk.Callback() {
            @Override
            public void onResult(String result) {
                // Each result the SDK reports leads to one SS02 post.
                updateSignData(FastJsonUtils.jsonString2Bean(result, SignBean.class));
            }
        });
    }
    HttpCallback callback2 = new HttpCallback() {
        @Override
        public void onSuccess(String data) {

        }

        @Override
        public void onError(String data) {

        }
    };

}
