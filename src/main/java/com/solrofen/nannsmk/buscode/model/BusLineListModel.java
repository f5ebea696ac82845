/*
 * Fetches one page of the bus route list through the QM06 interface and hands the parsed reply to
 * BusLineListView. initData simply delegates to http. The loading dialog opens before the request,
 * and the callback closes it on both success and error.
 */
package com.solrofen.nannsmk.buscode.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.buscode.view.BusLineListView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交线路列表查询
 */
public class BusLineListModel extends BaseModel {

    private BusLineListView view;
    private Context context;
    List<BusLineListResponly> list;

    public BusLineListModel(Context context, BusLineListView view) {
        this.context = context;
        this.view = view;
    }

    public void initData(int currentPage) {
        http(currentPage);
    }

    public void http(int currentPage) {
        showLoadDialog(context, "加载中...");
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", Constant.QM06);//接口代码
            // The page number and page size are sent as strings. The page size is fixed at ten,
            // and an empty route_title asks for every route.
            object.put("page_num", String.valueOf(currentPage));//页码
            object.put("page_size", "10");//每页显示多少条
            object.put("route_title", "");//查询全部用 ""
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onSuccess(String info) {
            // The whole reply is mapped onto BusLineListResponly. Result "0" passes the bean to
            // the view, and any other result passes its msg. On success the dialog is closed only
            // after the view has been called, while onError closes it first.
            BusLineListResponly responly = FastJsonUtils.jsonString2Bean(info, BusLineListResponly.class);
            if (responly.getResult().equals("0")) {
                view.BusLineOnScuess(responly);
            } else {
                view.BusLineOnFailure(responly.getMsg());
            }
            closeLoadDialog();
        }

        @Override
        public void onError(String info) {
            closeLoadDialog();
            view.BusLineOnFailure(info);
        }
    };

}
