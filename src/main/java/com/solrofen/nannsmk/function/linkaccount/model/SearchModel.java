/*
 * Fetches bus route information page by page and reports the parsed BusLineResponly to a
 * SearchListView. query shows a loading dialog and posts the route title with a fixed page size.
 * The callback maps result "0" to success, "999996" to the login dialog, and other codes or
 * transport errors to queryOnFail.
 */
package com.solrofen.nannsmk.function.linkaccount.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.linkaccount.bean.BusLineResponly;
import com.solrofen.nannsmk.function.linkaccount.view.SearchListView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;

import org.json.JSONObject;

public class SearchModel extends BaseModel {
    private Context context;
    private SearchListView view;
    public SearchModel(Context context,SearchListView view){
        this.context=context;
        this.view=view;
    }

    HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {
            // The loading dialog is closed at the start and again at the end of this method, so it
            // is gone on every result branch.
            closeLoadDialog();
            BusLineResponly responly= FastJsonUtils.jsonString2Bean(jsonString,BusLineResponly.class);
            if (responly.getResult().equals("0")){
                view.queryOnScuess(responly);
            }else if(responly.getResult().equals("999996")){
                loginDialog(context);
            }else {
                view.queryOnFail(responly.getMsg());
            }
            closeLoadDialog();
        }

        @Override
        public void onError(String response) {
            closeLoadDialog();
            view.queryOnFail(response);
        }
    };

    //查询线路信息
    public void query(String route_title,int page_num){
        showLoadDialog(context,"加载中...");
        try {
            JSONObject object=new JSONObject();
            object.put("trcode", Constant.CC70);
            object.put("route_title",route_title);
             // Both paging values are sent as strings. With a size of 10, each call asks for one
             // block of ten routes for the given page_num.
             object.put("page_size","10");
             object.put("page_num", String.valueOf(page_num));
            baseHttp(context,object,callback);
        }catch (Exception e){

        }
    }
}
