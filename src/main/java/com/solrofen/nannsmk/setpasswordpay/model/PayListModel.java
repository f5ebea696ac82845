/*
 * Loads the quota options and applies the user's choice. getListHttp posts P016 with the session
 * id and the SM2-encrypted login name. On result "0" the response's list becomes PayBeans plus a
 * flags array of "1"s, wrapped in a ListAdapter on the view's list. Listclick marks the chosen row
 * "2", refreshes the adapter and posts P014 with that row's code. Listclick depends on list,
 * img_flag and adapter from a successful load, so it must follow getListHttp's callback.
 */
package com.solrofen.nannsmk.setpasswordpay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.setpasswordpay.adapter.ListAdapter;
import com.solrofen.nannsmk.setpasswordpay.view.PayListView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayListModel extends BaseModel {
    private Context context;

    private PayListView view;

    private List<PayBean> list;

    /**
     * Same length as the parsed list: "1" means not selected and "2" means selected.
     */
    private String[] img_flag = null;

    /**
     * Quota of the row chosen in Listclick, kept for setcallback to use once the update succeeds.
     */
    private String free_limit;

    ListAdapter adapter;

    public PayListModel(Context context, PayListView view) {
        this.context = context;
        this.view = view;

    }

    public void getListHttp() {

        JSONObject data = new JSONObject();
        // Without a network this returns with no request and no message.
        if (!DialogUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            data.put("trcode", "P016");
            data.put("ses_id", SharePerenceUntil.getSesId(context));
            // The login name is encrypted with SM2 under AppConsts.Pbk before it is sent.
            data.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, data, listcallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private HttpCallback listcallback = new HttpCallback() {
        @Override
        public void onSuccess(String response) {

            try {
                JSONObject object = new JSONObject(response);
                String result = object.getString("result");
                String msg = object.getString("msg");
                // Result "0" fills the list, "999996" opens loginDialog, and any other result
                // shows msg as a toast.
                if (result.equals("0")) {
                    list = json(response);
                    // img_flag is set inside json, so it matches the new list here.
                    adapter = new ListAdapter(list, context, img_flag);
                    view.getList().setAdapter(adapter);

                } else if (object.getString("result").equals("999996")) {
                    loginDialog(context);
                } else {
                    showToast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String response) {
            showToast(context, response);
        }
    };

    /**
     * Rebuilds list and img_flag from the response's list array. For example, three entries give
     * three beans and flags {"1","1","1"}. If a key is missing partway, the beans already added
     * are kept and the flags not yet filled stay null.
     */
    private List<PayBean> json(String response) {
        try {
            JSONObject object = new JSONObject(response);
            list = new ArrayList<>();
            JSONArray jsonArray = object.getJSONArray("list");
            img_flag = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PayBean bean = new PayBean();
                bean.setCode(jsonObject.getString("code"));
                bean.setFree_quota(jsonObject.getString("free_quota"));
                bean.setOrd_no(jsonObject.getString("ord_no"));
                img_flag[i] = "1";

                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Marks only the clicked row; for example, position 1 of three rows gives flags {"1","2","1"}.
     */
    public void Listclick(int position) {

        // Saved before the request because the success callback runs later.
        free_limit = list.get(position).getFree_quota();

        for (int j = 0; j < list.size(); j++) {
            if (position == j) {
                img_flag[j] = "2";
            } else {
                img_flag[j] = "1";
            }
        }
        adapter.setStr(img_flag);
        adapter.notifyDataSetChanged();
        paySetHttp(list.get(position).getCode());
    }

    public void paySetHttp(String code) {
        JSONObject data = new JSONObject();
        if (!DialogUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            data.put("trcode", "P014");
            // free_limit carries the row's code, not its quota.
            data.put("free_limit", code);
            data.put("ses_id", SharePerenceUntil.getSesId(context));
            data.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, data, setcallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private HttpCallback setcallback = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject object = new JSONObject(response);
                String result = object.getString("result");
                String msg = object.getString("msg");

                if (result.equals("0")) {
                    // On result "0" the calling activity gets result code 2 and this screen
                    // closes; other results show msg.
                    Intent intent = new Intent();
                    ((Activity) context).setResult(2, intent);
                    intent.putExtra("free_limit", free_limit);
                    ((Activity) context).finish();
                } else {
                    showToast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String response) {
            showToast(context, response);
        }
    };

}
