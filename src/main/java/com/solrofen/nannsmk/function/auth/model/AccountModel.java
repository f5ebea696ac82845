/*
 * Sends a request carrying the chosen verify_way and the payment password, and shows a loading
 * dialog while it runs. The request also carries the session id and the login name, which is
 * SM2-encrypted under AppConsts.Pbk. The reply is not parsed: success and error both just close
 * the dialog.
 */
package com.solrofen.nannsmk.function.auth.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.auth.view.AccountView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class AccountModel extends BaseModel {
    private Context mcontext;
    private AccountView view;

    public AccountModel(Context mcontext,AccountView view) {
        this.mcontext = mcontext;
        this.view = view;
    }

    /**
     * pay_pwd and verify_way are put into the JSON as given, with no encryption or checks here;
     * only login_name is encrypted.
     */
    public void account(String verify_way,String pay_pwd){
        showLoadDialog(mcontext, "加载中...");
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", Constant.N015);
            object.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            object.put("pay_pwd", pay_pwd);
            object.put("verify_way", verify_way);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, object, callback);
        } catch (Exception e) {

        }
    }

    /**
     * Created as a field initializer, so it exists before the constructor runs; its handlers use
     * the closeLoadDialog inherited from BaseModel.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            closeLoadDialog();
        }
        @Override
        public void onError(String error) {
            closeLoadDialog();
        }
    };
}
