/*
 * Builds a list query with commandId "100005" and posts it to AppConsts.applist_url through
 * HttpUtils. The seid comes from shared preferences and the sessionid from
 * StringUtils.getTimeFlag. Both callback methods are empty, so the reply is dropped and the stored
 * MainView is never called.
 */
package com.solrofen.nannsmk.aircard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.aircard.view.MainView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.http.HttpUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AirCardMainModel extends BaseModel {
    private Context context;
    private MainView view;

    public AirCardMainModel(Context context, MainView view) {
        this.context = context;
        this.view = view;
    }

    public void getAdUrl(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("queryCondition", "");
            jsonObject.put("ListOrder", "");
            jsonObject.put("pageSize", "");
            jsonObject.put("pageNumber", "");
            jsonObject.put("isDownloaded", "2");
            jsonObject.put("posId", "");
            jsonObject.put("commandId", "100005");
            jsonObject.put("sessionid", StringUtils.getTimeFlag());
            // Empty string if no seid has been stored.
            jsonObject.put("seid", SharePerenceUtils.get(context, "seid", ""));
            // ueprof is the literal "sessionid" here, while DeviceListModel sends "Android" in the
            // same kind of request.
            jsonObject.put("ueprof", "sessionid");
            // callback is an instance field set when the object is built, so it is already
            // non-null when getAdUrl runs.
            HttpUtils utils = new HttpUtils(AppConsts.applist_url, callback);
            utils.addRequestParams1(jsonObject);
            utils.sendPost(context); //发送请求
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {

        }

        @Override
        public void onError(String ex) {

        }
    };
}
