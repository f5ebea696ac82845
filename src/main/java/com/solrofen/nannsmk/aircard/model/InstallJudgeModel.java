/*
 * Asks the server, with trcode "CC61", about the given aid by posting the SM2-encrypted login
 * name, the aid and the session id through baseHttp. The raw reply goes to InstallJudgeView.judge.
 * On error a toast is shown and judge is not called.
 */
package com.solrofen.nannsmk.aircard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.aircard.view.InstallJudgeView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallJudgeModel extends BaseModel {
    private Context context;
    private InstallJudgeView view;

    public InstallJudgeModel(Context context, InstallJudgeView view) {
        this.context = context;
        this.view = view;
    }

    public void installJudge(String aid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC61");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk)); // 登录名
            // The seid key carries the aid argument, not the seid kept in preferences as in the
            // other models.
            jsonObject.put("seid", aid);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, jsonObject, CallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the object, so installJudge can send right away. JSON and other exceptions while
     * building the request are only printed.
     */
    HttpCallback CallBack = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.judge(result);
        }

        @Override
        public void onError(String ex) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };
}
