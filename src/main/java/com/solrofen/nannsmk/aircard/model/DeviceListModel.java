/*
 * Requests the application list. It fills the same fields as the commandId "100005" query in
 * AirCardMainModel, with ueprof "Android", a time-based sessionid and the stored seid, and posts
 * the request to AppConsts.applist_url through HttpUtils. The raw reply string is passed to
 * DeviceListView.queryApply; a failed request only shows a toast.
 */
package com.solrofen.nannsmk.aircard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.aircard.view.DeviceListView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.http.HttpUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListModel extends BaseModel {
    private Context context;
    private DeviceListView view;

    public DeviceListModel(Context context, DeviceListView view) {
        this.context = context;
        this.view = view;
    }
    public void getApplyList(){
        JSONObject jsonObject = new JSONObject();
        try {
            // The filter and paging fields are sent as empty strings.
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
            jsonObject.put("ueprof", "Android");
            HttpUtils utils = new HttpUtils(AppConsts.applist_url, callback);
            utils.addRequestParams1(jsonObject);
            utils.sendPost(context);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure while building or sending is only printed, so queryApply is never
            // called.
            e.printStackTrace();
        }
    }

    /**
     * Passes the reply on without checking its content, so DeviceListView.queryApply also receives
     * error replies.
     */
    HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.queryApply(result);
        }

        @Override
        public void onError(String ex) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };
}
