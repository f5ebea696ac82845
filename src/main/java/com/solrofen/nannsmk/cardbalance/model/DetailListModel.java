/*
 * Pages through one card's transactions, ten per request, and feeds them into the activity's
 * pull-to-refresh list. http1 sends the current page number; pullToUp increases it by one first,
 * and a failed request rolls it back. The first page creates a CardDetailAdapter over a new list,
 * and later pages are appended to that list before the adapter is notified. After every successful
 * reply the empty-result text is shown only when no rows have been collected.
 */
package com.solrofen.nannsmk.cardbalance.model;

import android.content.Context;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.cardbalance.adapter.CardDetailAdapter;
import com.solrofen.nannsmk.cardbalance.view.DetailListView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailListModel extends BaseModel {
    private DetailListView view;
    private Context context;
    /**
     * One-based number of the page most recently requested; only pullToUp raises it and only
     * onError lowers it.
     */
    private int page = 1;
    CardDetailAdapter adapter;
    /**
     * list holds the latest parsed page and list2 the accumulated rows the adapter shows.
     */
    private List<CardBalanceBean> list, list2 = new ArrayList<>();

    public DetailListModel(Context context, DetailListView view) {
        this.context = context;
        this.view = view;
    }


    public void http1() {

        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "CC31");
            object.put("card_no", UnionCipher.encryptDataBySM2(view.getCardNo(), AppConsts.Pbk));
            object.put("page_num", page);
            object.put("page_size", "10");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, querycallback);
        } catch (Exception e) {

        }
    }

    private HttpCallback querycallback = new HttpCallback() {

        @Override
        public void onSuccess(String sb) {
            // Stops the pull indicator first, so it ends even when the reply fails to parse.
            view.getList().onRefreshComplete();

            try {
                JSONObject object = new JSONObject(sb);
                String msg = object.getString("msg");
                String result = object.getString("result");
                if (result.equals("0")) {
                    if (page == 1) {
                        list = json(sb);
                        // list2 becomes the page-1 list object itself; each later json call that
                        // reaches the array assigns list a new ArrayList, so later pages are
                        // copied into this object.
                        list2 = list;
                        adapter = new CardDetailAdapter(context, list2);
                        view.getList().setAdapter(adapter);

                    } else {

                        list = json(sb);
                        if (list.size() == 0) {
                            // An empty later page only shows a toast; the rows already shown stay
                            // as they are.
                            showToast(context, "没有更多数据");
                        } else {
                            list2.addAll(list);
                            adapter.setList(list2);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    // If page 1 returns an empty array, list2 has size 0 and the empty-result text
                    // becomes visible.
                    if (list2.size() == 0) {
                        view.getTx().setVisibility(View.VISIBLE);
                    } else {
                        view.getTx().setVisibility(View.GONE);
                    }
                } else if (result.equals("999996")) {
                    loginDialog(context);
                } else {
                    showToast(context, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            view.getList().onRefreshComplete();
            // Rolls the counter back so the next pull asks for the same page again. For example, a
            // pull from page 2 to 3 that fails leaves page at 2, and the next pull requests 3
            // again. Page 1 is never lowered.
            if (page > 1) {
                page = page - 1;
            }
        }
    };

    /**
     * Maps each array entry into a CardBalanceBean; the server key "txn_bal_aft" becomes the
     * bean's balance, and the other keys match the field names.
     */
    private List<CardBalanceBean> json(String sb) {
        try {

            JSONObject object = new JSONObject(sb);
            JSONArray array = object.getJSONArray("list");
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object2 = array.getJSONObject(i);
                CardBalanceBean bean = new CardBalanceBean();
                bean.setBalance(object2.getString("txn_bal_aft"));
                bean.setTr_amt(object2.getString("tr_amt"));
                bean.setTr_date(object2.getString("tr_date"));
                bean.setTr_type(object2.getString("tr_type"));
                list.add(bean);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Called by the activity's pull-up listener; the page counter rises before the request is
     * sent.
     */
    public void pullToUp() {
        page = page + 1;
        http1();

    }


}
