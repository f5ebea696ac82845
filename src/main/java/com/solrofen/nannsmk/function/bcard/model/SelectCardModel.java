/*
 * Fetches the user's card information with trcode Constant.CC74 and reports the outcome to a
 * SelectCardView as either success or failure. http1 sends the encrypted login name and the
 * session id through baseHttp, and callback parses the reply into CardMessageRespon with
 * FastJsonUtils.
 */
package com.solrofen.nannsmk.function.bcard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.bcard.bean.CardMessageRespon;
import com.solrofen.nannsmk.function.bcard.view.SelectCardView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class SelectCardModel extends BaseModel {

    private Context context;
    private SelectCardView view;

    public SelectCardModel(Context context, SelectCardView view) {
        this.context=context;
        this.view=view;
    }

    public void http1() {
        try{
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("trcode",Constant.CC74);
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context,jsonObject,callback);
        }catch (Exception e){

        }

    }



    /**
     * Only a result of exactly "0" counts as success, and the whole parsed object is passed on;
     * any other result passes only its msg. A transport error passes errorNo to the same failure
     * method, so the view cannot tell the two cases apart.
     */
    HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            CardMessageRespon respon= FastJsonUtils.jsonString2Bean(t,CardMessageRespon.class);
            if(respon.getResult().equals("0")){
                view.queryCardScuess(respon);
            }else{
                view.queryCardfail(respon.getMsg());
            }

        }

        @Override
        public void onError(String errorNo) {
            view.queryCardfail(errorNo);
        }
    };
}
