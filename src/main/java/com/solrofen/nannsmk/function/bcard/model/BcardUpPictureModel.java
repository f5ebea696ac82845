/*
 * Uploads one picture per call for a card application and can send the same CC80 request as the
 * other card models, returning each raw reply to an UpPictureView. UpPicture shows a loading
 * dialog and builds a JSON body with the encrypted login name, session id, picture fields and
 * card_type 221, then passes it to baseHttp. On success, callback closes the dialog and hands the
 * reply to view.upCert; on failure it closes the dialog and shows a connection-error toast. The
 * reply handlers read context and view only when they are invoked.
 */
package com.solrofen.nannsmk.function.bcard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.UpPictureView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class BcardUpPictureModel extends BaseModel {
    private Context context;
    private UpPictureView view;

    public BcardUpPictureModel(Context context, UpPictureView view) {
        this.context=context;
        this.view=view;
    }

    /**
     * pic_ord goes into the JSON as a number, while the other picture fields go in as strings;
     * pic_cont is sent exactly as the caller gives it.
     */
    public void UpPicture(String pic_type,int pic_ord,String pic_cont,String suffix_one,String order_id){
        showLoadDialog(context,"正在上传...");
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("trcode","CC78");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
            jsonObject.put("pic_type",pic_type);
            jsonObject.put("pic_ord",pic_ord);
            jsonObject.put("pic_cont",pic_cont);
            jsonObject.put("suffix_one",suffix_one);
            jsonObject.put("order_id",order_id);
            jsonObject.put("card_type","221");
            baseHttp(context,jsonObject,callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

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




    HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            closeLoadDialog();
            view.upCert(t);
        }

        @Override
        public void onError(String errorNo) {
            closeLoadDialog();
            showToast(context,"与服务器连接异常，请稍候重试");
        }
    };
    /**
     * On failure this handler closes the loading dialog and shows the same toast as callback, so
     * to the user a CC80 error looks the same as an upload error.
     */
    HttpCallback judgecallback=new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            view.judge(t);
        }

        @Override
        public void onError(String errorNo) {
            closeLoadDialog();
            showToast(context,"与服务器连接异常，请稍候重试");
        }
    };


}
