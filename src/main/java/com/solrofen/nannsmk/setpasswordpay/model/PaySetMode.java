/*
 * Runs the password-free payment settings screen through four requests. Each sends the session id
 * and the SM2-encrypted login name: paySetHttp (P014, empty free_limit), closePaySetHttp (P015),
 * query (P018) and queryFree (P017). On result "0", the callbacks update the PaySetView: icon,
 * quota row, grid, description text and a flag of "1" or "2". queryFree fills the grid with
 * pic_url images through GridAdapter. free_title_limit is set only by query, so query must succeed
 * before setcallback or setMessage can include the daily figure.
 */
package com.solrofen.nannsmk.setpasswordpay.model;

import android.content.Context;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.setpasswordpay.adapter.GridAdapter;
import com.solrofen.nannsmk.setpasswordpay.view.PaySetView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySetMode extends BaseModel {
    private Context context;
    private PaySetView view;
    /**
     * Replaced on each successful queryFree that returns at least one entry.
     */
    private String[] pic;

    /**
     * Daily total taken from free_limit_day in the query response and reused in the description
     * text.
     */
    String free_title_limit;

    public PaySetMode(Context context, PaySetView view) {
        this.context = context;
        this.view = view;
    }

    public void paySetHttp() {
        JSONObject data = new JSONObject();
        // Without a network this returns with no request and no message.
        if (!DialogUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            data.put("trcode", "P014");
            // An empty free_limit is sent here, unlike PayListModel, which sends a chosen code.
            data.put("free_limit", "");
            data.put("ses_id", SharePerenceUntil.getSesId(context));
            data.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, data, setcallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void closePaySetHttp() {
        JSONObject data = new JSONObject();
        if (!DialogUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            data.put("trcode", "P015");
            data.put("ses_id", SharePerenceUntil.getSesId(context));
            data.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, data, closecallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void query() {
        JSONObject data = new JSONObject();
        if (!DialogUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            data.put("trcode", "P018");
            data.put("ses_id", SharePerenceUntil.getSesId(context));
            data.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, data, querycallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void queryFree() {
        JSONObject data = new JSONObject();
        if (!DialogUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            data.put("trcode", "P017");
            data.put("ses_id", SharePerenceUntil.getSesId(context));
            data.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, data, queeryFreecallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * On "0" with a non-empty list, each entry's pic_url goes into pic and a new GridAdapter is
     * set. Other results and errors are ignored and show no toast.
     */
    private HttpCallback queeryFreecallback = new HttpCallback() {
        @Override
        public void onSuccess(String response) {

            try {
                JSONObject object = new JSONObject(response);
                String result = object.getString("result");
                String msg = object.getString("msg");

                if (result.equals("0")) {

                    JSONArray jsonArray = object.getJSONArray("list");

                    // An empty list leaves the grid with whatever adapter it already had.
                    if(jsonArray.length()>0){
                        pic = new String[jsonArray.length()];

                        for (int i=0;i<jsonArray.length();i++){

                            JSONObject object1=jsonArray.getJSONObject(i);
                            pic[i]=object1.getString("pic_url");
                        }

                        GridAdapter adapter = new GridAdapter(context,pic);

                        view.getGrid().setAdapter(adapter);

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String response) {

        }
    };


    private HttpCallback querycallback = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject object = new JSONObject(response);
                String result = object.getString("result");
                String msg = object.getString("msg");
                // msg is shown for every result, before the result is checked.
                showToast(context, msg);

                if (result.equals("0")) {
                    String free_state = object.getString("free_state");
                    String free_quota = object.getString("free_limit");
                    free_title_limit = object.getString("free_limit_day");
                    // free_state "0" shows the plain icon, quota row, grid and description with
                    // flag "1". Any other value shows the close icon, hides the row and grid and
                    // sets flag "2".
                    if (free_state.equals("0")) {
                        view.setFlag("1");

                        view.getImg().setBackgroundResource(R.drawable.icon_mmzf_2x);
                        view.getRelat().setVisibility(View.VISIBLE);
                        // For example, free_limit "200" and free_limit_day "1000" give "200元/笔"
                        // and a description that includes both numbers.
                        view.getTextView().setText(free_quota + "元/笔");
                        view.getGrid().setVisibility(View.VISIBLE);
                        view.getTextView2().setVisibility(View.VISIBLE);
                        view.getTextView2().setText("以下场景支付金额小于" + free_quota + "元每笔，且当日小额免密支付总金额小于" + free_title_limit + "元，无需输入支付密码。");

                    } else {
                        // This branch hides the row and grid but leaves TextView2 as it was.
                        view.getImg().setBackgroundResource(R.drawable.icon_mmzf_close_2x);
                        view.getRelat().setVisibility(View.GONE);
                        view.getGrid().setVisibility(View.GONE);
                        view.setFlag("2");
                    }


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
     * On "0" this shows the same layout as an enabled query, but with a fixed 200元/笔 instead of a
     * quota from the response. Unlike closecallback, "999996" only shows msg here.
     */
    private HttpCallback setcallback = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject object = new JSONObject(response);
                String result = object.getString("result");
                String msg = object.getString("msg");
                showToast(context, msg);
                if (result.equals("0")) {
                    view.getTextView2().setVisibility(View.VISIBLE);
                    view.getTextView2().setText("以下场景支付金额小于200元每笔，且当日小额免密支付总金额小于" + free_title_limit + "元，无需输入支付密码。");
                    view.getImg().setBackgroundResource(R.drawable.icon_mmzf_2x);
                    view.getRelat().setVisibility(View.VISIBLE);
                    view.getTextView().setText("200元/笔");
                    view.setFlag("1");
                    view.getGrid().setVisibility(View.VISIBLE);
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
     * On "0" this hides the description, row and grid and sets flag "2". Result "999996" opens
     * loginDialog after the toast.
     */
    private HttpCallback closecallback = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject object = new JSONObject(response);
                String result = object.getString("result");
                String msg = object.getString("msg");
                showToast(context, msg);
                if (result.equals("0")) {
                    view.getTextView2().setVisibility(View.GONE);
                    view.getImg().setBackgroundResource(R.drawable.icon_mmzf_close_2x);
                    view.getRelat().setVisibility(View.GONE);
                    view.setFlag("2");
                    view.getGrid().setVisibility(View.GONE);
                } else if (object.getString("result").equals("999996")) {
                    loginDialog(context);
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
     * Rebuilds the description for a given quota, keeping the daily total from the last successful
     * query.
     */
    public void setMessage(String free_quota) {
        view.getTextView2().setText("以下场景支付金额小于" + free_quota + "元每笔，且当日小额免密支付总金额小于" + free_title_limit + "元，无需输入支付密码。");
    }
}
