/*
 * Drives the main bus-code screen with three independent server calls. OP01 loads the advertising
 * banner, OP16 loads the top banner, and CD03 fetches the ride QR code. Each call has its own
 * callback, which maps the reply onto a bean and the result code onto the matching ElertMainView
 * method. Result "220006" is passed over silently by both banner callbacks, and "999996" on the
 * code request opens the login dialog from BaseModel. No call depends on another, so they may be
 * issued in any order.
 */
package com.solrofen.nannsmk.buscode.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.buscode.bean.BannerBean;
import com.solrofen.nannsmk.buscode.bean.BannerTopResponly;
import com.solrofen.nannsmk.buscode.bean.CodeBean;
import com.solrofen.nannsmk.buscode.view.ElertMainView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.blankj.utilcode.util.DeviceUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务逻辑层
 */

public class ElertMainModel extends BaseModel {

    private ElertMainView view;
    private Context mcontext;

    public ElertMainModel(Context mcontext, ElertMainView view) {
        this.mcontext = mcontext;
        this.view = view;
    }

    /**
     * 向服务器请求广告图片
     */
    public void getAdUrl() {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", Constant.OP01);//接口代码
            object.put("channel", "02"); //广告所属渠道 02=安卓
            object.put("ad_item_type", "35");//广告类型
            object.put("sys_type", "1");//广告所属市，默认为1
            baseHttp(mcontext, object, BannerCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    HttpCallback BannerCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String s) {
            BannerBean responly = FastJsonUtils.jsonString2Bean(s, BannerBean.class);
            // Result "0" goes to the success method, "220006" is passed over without calling the
            // view, and any other result sends its msg to the failure method.
            if (responly.getResult().equals("0")) {
                view.getBannerOnScuess(responly);
            } else if (responly.getResult().equals("220006")) {

            } else {
                view.getBannerOnFailure(responly.getMsg());
            }
        }

        @Override
        public void onError(String s) {
            view.getBannerOnFailure(s);
        }
    };

    /**
     * 第二种获取头部广告，调用OP16
     */
    public void getAdUrl2() {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", Constant.OP16);// 接口代码
            object.put("item_type", "30");
            baseHttp(mcontext, object, BannerCallBack2);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    HttpCallback BannerCallBack2 = new HttpCallback() {
        @Override
        public void onSuccess(String s) {
            BannerTopResponly responly = FastJsonUtils.jsonString2Bean(s, BannerTopResponly.class);
            // Same result mapping as BannerCallBack, but onto BannerTopResponly and the view's "2"
            // methods.
            if (responly.getResult().equals("0")) {
                view.getBannerOnScuess2(responly);
            } else if (responly.getResult().equals("220006")) {

            } else {
                view.getBannerOnFailure2(responly.getMsg());
            }
        }

        @Override
        public void onError(String s) {
            view.getBannerOnFailure2(s);
        }
    };

    /**
     * 乘车码界面获取二维码
     */
    public void http1(Double mLat, Double mLng) {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", Constant.CD03);//接口代码
            object.put("lng", mLng);//经度
            object.put("lat", mLat);//纬度
            // The device model from DeviceUtils is sent along with the encrypted login name and
            // the session id.
            object.put("phonever", DeviceUtils.getModel());//手机型号
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            baseHttp(mcontext, object, callback);
        } catch (Exception e) {

        }
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String s) {
            CodeBean responly = FastJsonUtils.jsonString2Bean(s, CodeBean.class);
            // On failure the whole CodeBean is passed rather than just msg, so the view can read
            // the result code itself. "999996" does not reach the view at all and opens the login
            // dialog instead.
            if (responly.getResult().equals("0")) {
                view.getCodeOnScuess(responly);
            } else if (responly.getResult().equals("999996")) {
                loginDialog(mcontext);
            } else {
                view.getCodeOnFailure(responly);
            }
        }

        @Override
        public void onError(String s) {

        }
    };

}
