/*
 * Sends the card-list query and the open or close request for the online-card screen, and hands
 * each result back to a CardListView. Each public method shows a loading dialog and builds a JSON
 * body. The body holds a transaction code, the session id from shared preferences and the login
 * name encrypted with SM2 under AppConsts.Pbk. It is posted through baseHttp with that method's
 * own callback, which parses the reply, closes the dialog and reports to the view.
 */
package com.solrofen.nannsmk.function.linkaccount.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.BaseResponly;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.linkaccount.bean.CardListResponly;
import com.solrofen.nannsmk.function.linkaccount.view.CardListView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class BusCardListModel  extends BaseModel {
    private Context context;
    private CardListView view;
    public BusCardListModel(Context context,CardListView view){
        this.context=context;
        this.view=view;
    }

    /**
     * Result "0" passes both parsed lists to the view. "999996" opens the login dialog instead of
     * reporting a failure, and any other code shows the server's message.
     */
    HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {
            CardListResponly responly= FastJsonUtils.jsonString2Bean(jsonString,CardListResponly.class);
            if (responly.getResult().equals("0")){
                view.queryCardScuess(responly);
            }else if(responly.getResult().equals("999996")){
                loginDialog(context);
            }else {
                view.queryCardFailure(responly.getMsg());
            }
            closeLoadDialog();
        }

        @Override
        public void onError(String response) {
            // A transport error shows the raw response text as the failure message.
            closeLoadDialog();
            view.queryCardFailure(response);
        }
    };

    //查询开通关闭的卡号
    public void query(){
        showLoadDialog(context,"加载中...");
        try {
            JSONObject object=new JSONObject();
            object.put("trcode",Constant.CC69);
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context,object,callback);
        }catch (Exception e){

        }
    }

    /**
     * Only the base fields are parsed here. Every result other than "0", including "999996", goes
     * to queryCardFailure rather than the login dialog.
     */
    HttpCallback callback2=new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {
            BaseResponly responly= FastJsonUtils.jsonString2Bean(jsonString,BaseResponly.class);
            if (responly.getResult().equals("0")){
                view.openCardScuess(responly);
            }else {
                view.queryCardFailure(responly.getMsg());
            }
            closeLoadDialog();
        }

        @Override
        public void onError(String response) {
            closeLoadDialog();
            view.queryCardFailure(response);
        }
    };

    /**
     * 开通和关闭接口
     */
    public void openAndclose(String com_id,String sign_flag,String pay_pwd){

        showLoadDialog(context,"加载中...");
        try {
                JSONObject object=new JSONObject();
                object.put("trcode", Constant.CC32);
                object.put("com_id",com_id);
                // The activity sends "0" to open and "1" to close. pay_pwd is the secure
                // keyboard's cipher output, passed on as given.
                object.put("sign_flag",sign_flag);
                object.put("pay_pwd",pay_pwd);
                object.put("ses_id", SharePerenceUntil.getSesId(context));
                object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                baseHttp(context,object,callback2);

        }catch (Exception e){

        }
    }


}
