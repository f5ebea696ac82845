/*
 * Asks the server for a reply keyed by a type string and reports it to a QuestionView. getUrl
 * sends only the trcode and the type, with no session id or login name, so it does not depend on a
 * signed-in user. callback sends questionOnScuess on result "0", or questionOnFail with the msg or
 * the error text otherwise.
 */
package com.solrofen.nannsmk.function.ticket.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.ticket.bean.QuestonResponly;
import com.solrofen.nannsmk.function.ticket.view.QuestionView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;

import org.json.JSONObject;

public class QuestionModel extends BaseModel {
    private Context mcontext;
    private QuestionView view;

    public QuestionModel(Context mcontext, QuestionView view ) {
        this.mcontext = mcontext;
        this.view = view;
    }
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            QuestonResponly responly = FastJsonUtils.jsonString2Bean(t, QuestonResponly.class);
            if(responly.getResult().equals("0"))
            {
                view.questionOnScuess(responly);
            }else
            {
                view.questionOnFail(responly.getMsg());
            }
        }

        @Override
        public void onError(String arg0) {
            view.questionOnFail(arg0);
        }
    };
    public void getUrl (String type)
    {
        try {
            JSONObject param = new JSONObject();
            param.put("trcode", Constant.OP15);
            // type is placed as given. An exception while building the body is caught and gives
            // the view no call.
            param.put("type", type);
            baseHttp(mcontext, param, callback);
        }catch (Exception e)
        {

        }
    }

}
