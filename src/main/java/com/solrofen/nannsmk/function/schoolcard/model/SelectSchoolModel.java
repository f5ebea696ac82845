/*
 * Looks up schools by name for a view. query shows a loading dialog, builds a JSON request with
 * the ST14 transaction code and the name, and sends it through baseHttp with one callback shared
 * by all queries. The callback parses the reply into a SchoolBean. A result of "0" goes to the
 * view's success method; any other result, or a transport error, goes to the failure method. The
 * loading dialog is closed on both paths.
 */
package com.solrofen.nannsmk.function.schoolcard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.function.schoolcard.bean.SchoolBean;
import com.solrofen.nannsmk.function.schoolcard.view.SelectSchoolView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;

import org.json.JSONObject;

public class SelectSchoolModel extends BaseModel {

    private Context context;
    private SelectSchoolView view;

    public SelectSchoolModel(Context context, SelectSchoolView view) {

        this.context = context;
        this.view = view;
    }

    public void query(String sch_name) {

        showLoadDialog(context, "加载中...");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", Constant.ST14);
            jsonObject.put("sch_name", sch_name);
            baseHttp(context, jsonObject, callback);
        } catch (Exception e) {

        }

    }

    /**
     * Shared by every query, so replies from overlapping searches all reach the same view methods.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String data) {
            SchoolBean bean = FastJsonUtils.jsonString2Bean(data, SchoolBean.class);
            String result = bean.getResult();
            // Only the exact string "0" counts as success. For example, a result of "1" sends the
            // bean's msg to querySchoolOnFail.
            if (result.equals("0")) {//成功了
                view.querySchoolOnScuess(bean);
            } else {
                view.querySchoolOnFail(bean.getMsg());
            }
            closeLoadDialog();
        }

        @Override
        public void onError(String msg) {
            // On error the dialog is closed before the view is told, while on success it is closed
            // after.
            closeLoadDialog();
            view.querySchoolOnFail(msg);
        }
    };
}
