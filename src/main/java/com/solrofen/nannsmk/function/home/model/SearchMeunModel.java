/*
 * Searches functions by name. getFunction sends func_name under trcode C027 with the stored
 * session id and the SM2-encrypted login name. funCallBack parses the reply into SearchMeunBean.
 * Result "0" goes to SearchOnScuess with the whole bean; any other result, or a transport error,
 * goes to SearchOnfailure with a message.
 */
package com.solrofen.nannsmk.function.home.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.home.bean.SearchMeunBean;
import com.solrofen.nannsmk.function.home.view.SearchMeunView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMeunModel extends BaseModel {

    private Context mcontext;
    private SearchMeunView view;

    /**
     * Takes the view first and the context second, the reverse order of the other models in this
     * package.
     */
    public SearchMeunModel(SearchMeunView view, Context mcontext) {
        this.view = view;
        this.mcontext = mcontext;
    }

    /**
     * funcName is sent as given; an exception while building or sending is only printed.
     */
    public void getFunction(String funcName) {
        JSONObject req = new JSONObject();
        try {
            req.put("trcode", Constant.C027);
            req.put("func_name", funcName);
            req.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            req.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, req, funCallBack);
        } catch (JSONException e) {

           e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

     /**
      * Created with the model, so every search on it shares one callback and the view held since
      * construction.
      */
     HttpCallback funCallBack= new HttpCallback() {
        @Override
        public void onSuccess(String obj) {
            SearchMeunBean mainbean = FastJsonUtils.jsonString2Bean(obj, SearchMeunBean.class);

            // Only result "0" counts as a successful search; otherwise the server message is
            // passed on.
            if (mainbean.getResult().equals("0")) {
                view.SearchOnScuess(mainbean);
            }
            else {
                view.SearchOnfailure(mainbean.getMsg());

            }
        }

        @Override
        public void onError(String msg) {
            view.SearchOnfailure(msg);
        }
    };

}
