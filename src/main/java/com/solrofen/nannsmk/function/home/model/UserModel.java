/*
 * Builds JSON requests for user info, share data and the function list, and sends each through
 * BaseModel.baseHttp. Every request carries the stored session id and the login name passed
 * through UnionCipher.encryptDataBySM2 with AppConsts.Pbk. Both values are read from
 * SharePerenceUntil at call time, so they reflect whatever was stored last. User-info replies are
 * parsed with Gson, cached in preferences, then handed to the UserFragmentView given to the
 * constructor. Function-list replies go to the same view, while getShare leaves the reply to the
 * caller's own callback.
 */
package com.solrofen.nannsmk.function.home.model;

import android.content.Context;

import com.google.gson.Gson;
import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.home.bean.UserBean;
import com.solrofen.nannsmk.function.home.bean.UserFunctionBean;
import com.solrofen.nannsmk.function.home.view.UserFragmentView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.shareperf.SharePerfUtils;
import com.blankj.utilcode.util.AppUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel extends BaseModel {
    UserFragmentView dataView;
    Context mContext;

    public UserModel(Context context, UserFragmentView dataView) {
        this.mContext = context;
        this.dataView = dataView;
    }


    public void getUserInfo() {
        dataView = dataView;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", Constant.U046);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(mContext));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext), AppConsts.Pbk));
            baseHttp(mContext, jsonObject, userCallback);
        } catch (Exception e) {
        }
    }

    /**
     * Saves the whole parsed bean through SharePerfUtils before checking the result, so it is
     * stored even when the result is not "0". On "0" it copies single fields into preferences
     * before notifying the view, so the view can read the fresh values from there. Result "999996"
     * opens loginDialog instead, and any other result only leaves the stored bean behind.
     */
    private HttpCallback userCallback = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            UserBean bean = new Gson().fromJson(response, UserBean.class);
            SharePerfUtils.setUserrMerssage(mContext, bean);
            if (bean.getResult().equals("0")) {
                SharePerenceUntil.setPhone(mContext, bean.getMobile());
                SharePerenceUntil.setCardFlag(mContext, bean.getBind_card_flag());
                SharePerenceUntil.setSalfFlag(mContext, bean.getSafe_flag());
                SharePerenceUntil.setName(mContext, bean.getName());
                SharePerenceUntil.setCertNO(mContext, bean.getCert_no());
                SharePerenceUntil.setAccId(mContext, bean.getAcc_id());
                SharePerenceUntil.setVerify(mContext, bean.getVerify());
                SharePerenceUntil.setUrl(mContext, bean.getPic_url());
                // These three values go through the generic key store under literal keys, so
                // anything reading them back must use the same strings.
                SharePerenceUtils.put(mContext, "email", bean.getEmail());
                SharePerenceUtils.put(mContext, "emailflag", bean.getEmail_verify());
                SharePerenceUtils.put(mContext, "mobile_login", bean.getMobile_login());
                dataView.getDataSuccess(bean);
            } else if (bean.getResult().equals("999996")) {
                loginDialog(mContext);
            }
        }

        @Override
        public void onError(String msg) {

        }
    };
    /**
     * Sends trcode OP06 with channel, sys_type and the app version under the key app_ver_no. The
     * reply is handled only by the callback the caller passes in.
     */
    public void getShare(HttpCallback callback){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","OP06");
            object.put("channel","02");
            object.put("sys_type","2");
            object.put("app_ver_no", AppUtils.getAppVersionName());
            object.put("ses_id", SharePerenceUntil.getSesId(mContext));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext),AppConsts.Pbk));
            baseHttp(mContext,object,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the reply with FastJsonUtils rather than Gson and caches nothing. Result "0" hands
     * the bean to getFunOnSuccess, and any other result passes the reply's msg to getFunOnFail.
     */
    HttpCallback funCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            UserFunctionBean bean = FastJsonUtils.jsonString2Bean(response, UserFunctionBean.class);
            if (bean.getResult().equals("0")) {
                dataView.getFunOnSuccess(bean);
            } else {
                dataView.getFunOnFail(bean.getMsg());
            }

        }

        @Override
        public void onError(String msg) {

        }
    };

    /**
     * Carries the same session and login fields as getShare but sends no sys_type, and it names
     * the version key app_version rather than app_ver_no. The reply goes to funCallBack.
     */
    public void getFunction() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", Constant.C010);
            jsonObject.put("channel", "02");
            jsonObject.put("app_version",AppUtils.getAppVersionName());
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(mContext));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext),AppConsts.Pbk));
            baseHttp(mContext, jsonObject, funCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
