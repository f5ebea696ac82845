/*
 * Fetches the details of one bus ride order through the C015 interface and reports the parsed
 * BusOrderBean, or an error message, to BusRecoderView. The request is sent only when a network is
 * available, and no loading dialog is shown. The getters and setters let the owner swap the
 * context or the view after construction.
 */
package com.solrofen.nannsmk.buscode.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.buscode.bean.BusOrderBean;
import com.solrofen.nannsmk.buscode.view.BusRecoderView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

/**
 * 公交乘车订单记录 业务逻辑层
 */
public class BusRecoderModel extends BaseModel {
    private BusRecoderView view;
    private Context context;

    public BusRecoderModel(Context context, BusRecoderView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 查询订单详情
     */
    public void queryOrder(String order_id) {
        // With no network, nothing is sent and the view is never called back.
        if (DialogUtils.isNetworkAvailable(context)) {
            try {
                JSONObject object = new JSONObject();
                object.put("trcode", "C015");//接口代码
                object.put("order_id", order_id);
                object.put("ses_id", SharePerenceUntil.getSesId(context));
                // The login name is SM2-encrypted with AppConsts.Pbk. Any exception while building
                // the request is swallowed, and then no request is sent.
                object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                baseHttp(context, object, queryOederCallBack);
            } catch (Exception e) {
            }
        }
    }

    HttpCallback queryOederCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String s) {
            // Result "0" delivers the whole bean, and any other result delivers only its msg.
            // onError passes the raw error string through the same failure method.
            BusOrderBean responly = FastJsonUtils.jsonString2Bean(s, BusOrderBean.class);
            if (responly.getResult().equals("0")) {
                view.getOrderOnScuess(responly);
            } else {
                view.getOrderOnFailure(responly.getMsg());
            }
        }

        @Override
        public void onError(String s) {
            view.getOrderOnFailure(s);
        }
    };


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public BusRecoderView getView() {
        return view;
    }

    /**
     * The callback reads the view field only when a reply arrives, so a view set here also
     * receives replies to requests already sent.
     */
    public void setView(BusRecoderView view) {
        this.view = view;
    }

}
