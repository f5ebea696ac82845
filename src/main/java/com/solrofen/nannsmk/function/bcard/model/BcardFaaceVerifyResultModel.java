/*
 * Sends one CC80 request for card type 221 through BaseModel.baseHttp, carrying the session id and
 * the SM2-encrypted login name, and passes the raw success string to FaceResultView.judge.
 */
package com.solrofen.nannsmk.function.bcard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.FaceResultView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class BcardFaaceVerifyResultModel extends BaseModel {
    private Context context;
    private FaceResultView view;

    public BcardFaaceVerifyResultModel(FaceResultView view, Context context)
    {
        this.view = view;
        this.context = context;
    }

    HttpCallback judgecallback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            view.judge(data);
        }

        // Errors are ignored: the view gets no call and no message is shown, so judge is the only
        // signal this model ever gives the view.
        @Override
        public void onError(String error) {
        }
    };
    public void jumpPudge()
    {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC80");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            object.put("card_type","221");
            baseHttp(context, object, judgecallback);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
