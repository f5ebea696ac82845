/*
 * Asks the server for an action number for the current session and login, with a loading dialog
 * shown. The reply is parsed into ActionNoResponly. Result "0" hands the bean to the view,
 * "999996" opens the login dialog, and any other code reaches the view as a failure.
 */
package com.solrofen.nannsmk.function.auth.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.bean.ActionNoResponly;
import com.solrofen.nannsmk.function.auth.view.AuthSecondView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class AuthSecondModel extends BaseModel {
    private AuthSecondView view;
    private Context mContext;
    public AuthSecondModel(Context mContext,AuthSecondView view) {
        this.mContext = mContext;
        this.view = view;
    }

    /**
     * 获取查询标识
     */
    public void getActionNo() {
        showLoadDialog(mContext, "加载中...");
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", Constant.U051);
            object.put("ses_id", SharePerenceUntil.getSesId(mContext));
            // The request carries only the trcode, session id and encrypted login name; no user
            // input goes into it.
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext), AppConsts.Pbk));
            baseHttp(mContext, object, callback);
        } catch (Exception e) {

        }
    }

    /**
     * The dialog is closed after the view or login dialog has been called on success, but before
     * the view is called on error.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            ActionNoResponly bean = FastJsonUtils.jsonString2Bean(data, ActionNoResponly.class);
            if(bean.getResult().equals("0")){
                view.getActionNoOnScuess(bean);
            }else if(bean.getResult().equals("999996")) {
                loginDialog(mContext);
            }else {
                // The view gets the result code itself, not bean.getMsg(), so getActionNoOnFail
                // receives a code on this path and free error text on the transport path.
                view.getActionNoOnFail(bean.getResult());
            }
            closeLoadDialog();
        }
        @Override
        public void onError(String error) {
            closeLoadDialog();
            view.getActionNoOnFail(error);
        }
    };
}
