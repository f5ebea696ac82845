/*
 * Wraps two server calls for the picture step. UpPicture sends one image's content with its type,
 * order, suffix and record id under trcode CC52, and jumpJudge sends a flag under CC53. Both add
 * the SM2-encrypted login name and the stored session id, then post through baseHttp. Success goes
 * to UpPictureView.upPicture or UpPictureView.judge, and any onError shows the same timeout toast.
 */
package com.solrofen.nannsmk.limited.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.limited.view.UpPictureView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

/**
 * @describe 上传图片模式
 */
public class UpPictureModel extends BaseModel  {
    private UpPictureView view;
    private Context context;

    public UpPictureModel(Context context, UpPictureView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * All five arguments are put into the request unchanged and unencrypted, with auth_id placed
     * under the key audit_id; any exception is printed and swallowed.
     */
    public void UpPicture( String pic_type,String pic_cont,String suffix_one,String pic_ord,String auth_id ) {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC52");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            //上传的图片类型
             object.put("pic_type", pic_type);
            //上传的图片顺序
            object.put("pic_ord", pic_ord);
            //上传的图片内容
            object.put("pic_cont", pic_cont);
            object.put("suffix_one", suffix_one);
            //原纪录id
            object.put("audit_id", auth_id);
            baseHttp(context, object, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * flag is passed through as given, and the reply reaches the view through judgecallback rather
     * than callback.
     */
    public void jumpJudge( String flag ) {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC53");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("flag", flag);
            baseHttp(context, object, judgecallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback serves UpPicture only, and its onError ignores the code argument.
     */
    HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.upPicture(result);
        }

        @Override
        public void onError(String code) {
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };

    HttpCallback judgecallback=new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.judge(result);
        }

        @Override
        public void onError(String code) {
            showToast(context, "服务器连接超时，请稍候重试");
        }
    };
}
