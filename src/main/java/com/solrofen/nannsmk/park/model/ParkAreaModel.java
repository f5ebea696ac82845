/*
 * Loads car parks near the view's coordinates, page by page. http() posts P010 with page, ten rows
 * per page and the view's lng and lat. The callback parses each row into a ParkListBean, appends
 * it to list, and either creates the adapter once or hands it the list and refreshes it. page
 * starts at view.getPage() and is changed by pullTodown, pullToUp and a rollback after failed
 * replies; itemclick finishes the activity with the chosen park's coordinates.
 */
package com.solrofen.nannsmk.park.model;

import android.app.Activity;
import android.content.Intent;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.adapter.ParkAreaAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.park.view.ParkAreaView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the car park list around the map's position (P010, ten a page): pull-down reloads
 * page 1, pull-up appends the next page, a tapped park goes back to the map.
 */
public class ParkAreaModel extends BaseModel {
    private Activity activity;
    private ParkAreaView view;
    private List<ParkListBean> list = new ArrayList<>();
    private ParkAreaAdapter adapter;
    /**
     * The page the next http() asks for; it is copied from the view once in the constructor, so
     * later changes in the view are not seen here.
     */
    private int page;

    public ParkAreaModel(Activity activity, ParkAreaView view) {
        this.activity = activity;
        this.view = view;
        page = view.getPage();
    }

    public void http() {
        // Without network nothing is sent, and page is left as it is.
        if (DialogUtils.isNetworkAvailable(activity)) {
            try {
                JSONObject json = new JSONObject();
                json.put("trcode", "P010");
                json.put("page_size", "10");
                json.put("page_num", String.valueOf(page));
                json.put("ses_id", SharePerenceUntil.getSesId(activity));
                json.put("park_name", "");
                json.put("lng", view.getlog());
                json.put("lat", view.getlat());
                json.put("distance", "");
                json.put("area", "");
                json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(activity), AppConsts.Pbk));
                baseHttp(activity, json, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {
            try {
                JSONObject json = new JSONObject(jsonString);
                if (!json.getString("result").equals("0")) {
                    // Rollback so that a retry asks for the same page: a failed page 3 sets page
                    // to 2, and the next pullToUp asks for 3 again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    showToast(activity, json.getString("msg"));
                    return;
                }
                JSONArray array = json.getJSONArray("list");
                // Rows are appended, so page 2's ten follow page 1's; only pullTodown starts an
                // empty list.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    ParkListBean bean = new ParkListBean();
                    bean.setBiz_name(o.getString("biz_name"));
                    bean.setAddress(o.getString("address"));
                    bean.setXpo(o.getString("xpo"));
                    bean.setYpo(o.getString("ypo"));
                    bean.setBusiness_hours(o.getString("business_hours"));
                    bean.setCharge_info(o.getString("charge_info"));
                    bean.setDistance(o.getString("distance"));
                    bean.setFloor(o.getString("floor"));
                    bean.setIs_all_day(o.getString("is_all_day"));
                    bean.setPark_rate(o.getString("park_rate"));
                    bean.setSurplus_space(o.getString("surplus_space"));
                    bean.setFree_duration(o.getString("free_duration"));
                    list.add(bean);
                }
                if (adapter == null) {
                    // The adapter is built on the first reply, with the coordinates the view gives
                    // at that moment.
                    adapter = new ParkAreaAdapter(list, activity, view.getlat(), view.getlog());
                    view.getList().setAdapter(adapter);
                } else {
                    // setList is needed because pullTodown replaces list with a new object that
                    // the adapter does not hold yet.
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            // Same rollback as for an error result.
            if (page > 1) {
                page--;
            }
            showToast(activity, "与服务器连接异常，请稍候重试！");
        }
    };

    public void pullTodown() {
        page = 1;
        // The adapter keeps showing the old rows until the reply to this request arrives.
        list = new ArrayList<>();
        http();
    }

    public void pullToUp() {
        // Checked before the increment, so that page does not advance for a request that http()
        // would not send.
        if (!DialogUtils.isNetworkAvailable(activity)) {
            return;
        }
        page++;
        http();
    }

    /**
     * Returns result 2 to ParkListMapActivity, which reads "lat" and "log" and passes them on as
     * markSet(xpo, ypo): "lat" therefore carries the park's xpo and "log" its ypo.
     */
    public void itemclick(int position) {
        // Positions outside the loaded rows are ignored.
        if (position < 0 || position >= list.size()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("lat", list.get(position).getXpo());
        intent.putExtra("log", list.get(position).getYpo());
        activity.setResult(2, intent);
        activity.finish();
    }
}
