/*
 * Sends one query under trcode CC59 with the SM2-encrypted login name and the stored session id,
 * then passes the server's raw reply to StudentView.queryStudentMessage; on error it shows a
 * timeout toast instead.
 */
package com.solrofen.nannsmk.limited.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.view.StudentView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

/**
 * @describe 确认学生信息
 */
public class StudentMessageComfirModel extends BaseModel {
    private StudentView view;
    private Context context;

    public StudentMessageComfirModel(Context context,StudentView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The first argument is sent unencrypted as stu_code, and the second, SM2-encrypted with
     * AppConsts.Pbk, as card_no.
     */
    public void queryMessage(String idnum, String name) {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC59");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("stu_code", idnum);
            object.put("card_no", UnionCipher.encryptDataBySM2(name, AppConsts.Pbk));
            baseHttp(context, object, messageCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    HttpCallback messageCallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.queryStudentMessage(result);
        }

        @Override
        public void onError(String code) {
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };
}
