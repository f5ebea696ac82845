/*
 * Sends a query with certificate type, name, action number and SM2-encrypted certificate number,
 * with a loading dialog shown. The reply is parsed into QueryActionNoResponly. The callback hands
 * result "0" to AuthWebView.QueryOnScuess, opens the login dialog on "999996" and passes the
 * server message to QueryOnFial otherwise. Transport errors reach QueryOnFial as the raw error
 * string.
 */
package com.solrofen.nannsmk.function.auth.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.bean.QueryActionNoResponly;
import com.solrofen.nannsmk.function.auth.view.AuthWebView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class AuthWebModel extends BaseModel {
    private AuthWebView view;
    private Context mcontext;
    /**
     * Takes the view first and the context second, the reverse of the sibling models, so callers
     * must pass the arguments in this order.
     */
    public AuthWebModel(AuthWebView view,Context mcontext) {
        this.view = view;
        this.mcontext = mcontext;
    }

    /**
     * 查询接口
     * @param cert_type
     * @param name
     * @param cert_no
     * @param action_no
     */
    public void auth(String cert_type,String name,String cert_no,String action_no) {
        showLoadDialog(mcontext, "加载中...");
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", Constant.U052);
            object.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            object.put("cert_type", cert_type);
            object.put("name", name);
            // action_no goes in plain text as passed in; only cert_no and login_name are
            // encrypted.
            object.put("action_no", action_no);
            object.put("cert_no", UnionCipher.encryptDataBySM2(cert_no, AppConsts.Pbk));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, object, callback);
        } catch (Exception e) {

        }
    }

    /**
     * onSuccess closes the dialog after routing the result; onError closes it before reporting the
     * error.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            QueryActionNoResponly bean = FastJsonUtils.jsonString2Bean(data, QueryActionNoResponly.class);
            if(bean.getResult().equals("0")){
                view.QueryOnScuess(bean);
            }else if(bean.getResult().equals("999996")) {
                loginDialog(mcontext);
            }else {
                view.QueryOnFial(bean.getMsg());
            }
            closeLoadDialog();
        }
        @Override
        public void onError(String error) {
            closeLoadDialog();
            view.QueryOnFial(error);
        }
    };
}
