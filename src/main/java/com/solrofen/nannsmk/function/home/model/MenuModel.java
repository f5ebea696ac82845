/*
 * Sends three menu requests: the full list (C020), the user's own list (C024) and saving one
 * commonly used menu (C023). Each carries the stored session id and the SM2-encrypted login name.
 * The model holds no view; each method takes an HttpCallback from the caller and passes it
 * straight to BaseModel's baseHttp. Parsing and result checks are therefore done by the caller.
 */
package com.solrofen.nannsmk.function.home.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class MenuModel extends BaseModel {
    Context mContext;

    public MenuModel(Context context) {
        this.mContext = context;
    }

    /**
     * include_fixed is always sent as "1"; callers cannot change it.
     */
    public void getMenuList(HttpCallback callBack) {
        // The session id is read once per call, before the request is built.
        String sesId = SharePerenceUntil.getSesId(mContext);
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", Constant.C020);
            json.put("include_fixed", "1");
            json.put("ses_id", sesId);
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext), AppConsts.Pbk));
            baseHttp(mContext, json, callBack);
        } catch (Exception e) {

        }

    }

    /**
     * Same fields as getMenuList but under C024 and without include_fixed.
     */
    public void getMyMenuList(HttpCallback callback) {
        String sesId = SharePerenceUntil.getSesId(mContext);
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", Constant.C024);
            json.put("ses_id", sesId);
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext), AppConsts.Pbk));
            baseHttp(mContext, json, callback);
        } catch (Exception e) {

        }


    }

    /**
     * Saves a single menu id per call; the caller's callback receives the raw reply.
     */
    public void saveCommonlyMenu(String menuId, HttpCallback callback) {
        String sesId = SharePerenceUntil.getSesId(mContext);
        try {
            JSONObject json = new JSONObject();
            json.put("trcode", Constant.C023);
            json.put("ses_id", sesId);
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mContext), AppConsts.Pbk));
            json.put("menu_id", menuId);
            baseHttp(mContext, json, callback);
        } catch (Exception e) {

        }
    }
}
