/*
 * Uploads one picture per CC38 request and passes the raw reply to UpPictureView.upCert, and sends
 * the CC43 query whose reply goes to view.judge. Both bodies carry the SM2-encrypted login name
 * and the stored session id, and on a network error both callbacks close the loading dialog and
 * show the same connection toast.
 */
package com.solrofen.nannsmk.applycard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.UpPictureView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class UpPictureModel extends BaseModel {
    private UpPictureView view;
    private Context context;

    public UpPictureModel(Context context, UpPictureView view) {
        this.context = context;
        this.view = view;
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            closeLoadDialog();
            view.upCert(result);
        }

        @Override
        public void onError(String errorMsg) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    /**
     * pic is sent unchanged in pic_cont, so the caller must already have turned the image into
     * text. order goes out as a JSON number, typePic as suffix_one and plat as order_id, and the
     * dialog opened here is closed by callback on both outcomes.
     */
    public void UpPicture(String type, int order, String pic, String typePic, String plat) {
        showLoadDialog(context, "正在上传...");
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "CC38");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));

            js.put("ses_id", SharePerenceUntil.getSesId(context));
            js.put("pic_type", type);
            js.put("pic_ord", order);
            js.put("pic_cont", pic);
            js.put("suffix_one", typePic);
            js.put("order_id", plat);
            baseHttp(context, js, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    HttpCallback judgecallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.judge(result);

        }

        @Override
        public void onError(String errorMsg) {
            // jumpPudge opens no dialog itself, so this close only affects a dialog still showing.
            // Unlike the CC43 callbacks in the other models, an error here also shows a toast.
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    public void jumpPudge() {
        JSONObject js = new JSONObject();
        try {
            js.put("trcode", "CC43");
            js.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            js.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, js, judgecallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
