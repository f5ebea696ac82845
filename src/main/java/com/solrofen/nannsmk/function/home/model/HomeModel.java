/*
 * Loads the home screen's data: the menu (C030), the home content (C031), the weather (WE01) and
 * the module list (C025). Each is a JSON request carrying the stored session id and the
 * SM2-encrypted login name, sent through BaseModel's baseHttp. Each request has its own callback,
 * which parses the reply with Gson and forwards it to the shared DataView homeView. Server and
 * transport failures go to getDataFail, except for weather. getLifeData replaces homeView with its
 * argument, so later replies to any of these requests go to that view.
 */
package com.solrofen.nannsmk.function.home.model;

import android.content.Context;

import com.google.gson.Gson;
import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.home.bean.HomeListBean;
import com.solrofen.nannsmk.function.home.bean.HomeModelBean;
import com.solrofen.nannsmk.function.home.bean.HomeOtherResp;
import com.solrofen.nannsmk.function.home.bean.MeunResp;
import com.solrofen.nannsmk.function.home.bean.WeatherResp;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

import java.util.List;

public class HomeModel extends BaseModel {
    Context mContext;
    /**
     * Callbacks read this field when a reply arrives, not when the request is sent, so replacing
     * it in getLifeData also redirects replies still pending.
     */
    DataView homeView;

    public HomeModel(Context context, DataView homeView) {
        this.homeView = homeView;
        this.mContext = context;
    }

    /**
     * Menu request; the reply is parsed as MeunResp in callback.
     */
    public void getMeunData() {
        this.homeView = homeView;
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", Constant.C030);
            json.put("ses_id", SharePerenceUntil.getSesId(mContext));
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext), AppConsts.Pbk));
            baseHttp(mContext, json, callback);
        } catch (Exception e) {

        }


    }

    /**
     * Same request shape as getMeunData but under C031, answered through callback2 and parsed as
     * HomeOtherResp.
     */
    public void getHomeData() {
        this.homeView = homeView;
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", Constant.C031);
            json.put("ses_id", SharePerenceUntil.getSesId(mContext));
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext), AppConsts.Pbk));
            baseHttp(mContext, json, callback2);
        } catch (Exception e) {

        }


    }

    /**
     * Shared by every getMeunData call. closeLoadDialog runs before parsing, so a loading dialog
     * is dismissed on a server rejection as well as on success.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String obj) {
            closeLoadDialog();
            Gson gson = new Gson();
            MeunResp response = gson.fromJson(obj, MeunResp.class);
            // Only result "0" reaches getMeunSuccess; any other value passes the server message to
            // getDataFail.
            if (response.getResult().equals("0")) {
                homeView.getMeunSuccess(response);

            } else {
                homeView.getDataFail(response.getMsg());
            }
        }

        @Override
        public void onError(String msg) {
            // Transport errors share getDataFail with server rejections.
            homeView.getDataFail(msg);
        }
    };
    /**
     * Parses into HomeOtherResp and otherwise mirrors callback, with getHomeSuccess as its success
     * path.
     */
    HttpCallback callback2 = new HttpCallback() {
        @Override
        public void onSuccess(String obj) {
            closeLoadDialog();
            Gson gson = new Gson();
            HomeOtherResp response = gson.fromJson(obj, HomeOtherResp.class);
            if (response.getResult().equals("0")) {
                homeView.getHomeSuccess(response);

            } else {
                homeView.getDataFail(response.getMsg());
            }
        }

        @Override
        public void onError(String msg) {
            homeView.getDataFail(msg);
        }
    };

    /**
     * The citycode is a fixed value, not a parameter, so every call asks for the same city under
     * WE01.
     */
    public void getWetherData() {
        this.homeView = homeView;

        try {
            JSONObject json = new JSONObject();
            json.put("citycode", "101300101");
            json.put("trcode", Constant.WE01);
            json.put("ses_id", SharePerenceUntil.getSesId(mContext));
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext), AppConsts.Pbk));
            baseHttp(mContext, json, callback3);
        } catch (Exception e) {

        }


    }

    HttpCallback callback3 = new HttpCallback() {
        @Override
        public void onSuccess(String obj) {
            // Closes the dialog before parsing, as the other callbacks in this model do.
            closeLoadDialog();
            Gson gson = new Gson();
            WeatherResp response = gson.fromJson(obj, WeatherResp.class);
            // the weather result is parsed but not passed on to the view
            response.getResult().equals("0");
        }

        @Override
        public void onError(String msg) {

        }
    };

    /**
     * The only request here that shows a loading dialog. It first installs the given view, which
     * every callback in this model then uses.
     */
    public void getLifeData(DataView homeView) {
        this.homeView = homeView;
        showLoadDialog(mContext, "加载中...");
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", Constant.C025);
            json.put("ses_id", SharePerenceUntil.getSesId(mContext));
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext), AppConsts.Pbk));
            // A new HomeDataCall is made for each call, unlike the shared callback fields. It
            // keeps no state of its own, so this does not change behaviour.
            baseHttp(mContext, json, new HomeDataCall());
        } catch (Exception e) {

        }


    }

    /**
     * A non-static inner class, so it reads the enclosing homeView and calls BaseModel's
     * closeLoadDialog.
     */
    class HomeDataCall implements HttpCallback {

        @Override
        public void onSuccess(String obj) {
            closeLoadDialog();
            Gson gson = new Gson();
            HomeModelBean response = gson.fromJson(obj, HomeModelBean.class);
            // On success only module_list is forwarded; the rest of HomeModelBean is not passed
            // on.
            if (response.getResult().equals("0")) {
                List<HomeListBean> databeans = response.getModule_list();
                homeView.getDataSuccess(databeans);

            } else {
                homeView.getDataFail(response.getMsg());
            }
        }

        @Override
        public void onError(String msg) {
            // Closes the dialog so the loading indicator does not stay up after a failed request.
            // The failure message is passed to the view.
            closeLoadDialog();
            homeView.getDataFail(msg);
        }
    }

}
