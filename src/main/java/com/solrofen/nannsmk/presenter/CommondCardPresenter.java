/*
 * Manages the user's list of common cards against a JSON server. addcard, queryCard, deleteCard
 * and verifyCard each build a request that carries the session id and the SM2-encrypted login name
 * from SharePerenceUntil, then send it through baseHttp with a matching callback. The query
 * callback parses the response into the shared list field and binds it to the view's list through
 * a CommonCardAdapter. Add refreshes by querying again, delete removes one entry from that list in
 * place, and verify hands the selected card number back to the calling activity. Each per-card
 * operation reads the selected row from view.getPostion(), so the list must be loaded first and
 * the position must stay valid until the response arrives.
 */
package com.solrofen.nannsmk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.adapter.CommonCardAdapter;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.CommmCardBean;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.view.CommondCardView;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseModel for its toast, loading-dialog, baseHttp and loginDialog helpers.
 * verifyCallBack casts context to Activity, so context must be the hosting activity.
 */
public class CommondCardPresenter extends BaseModel {
    /**
     * Card list shared by all callbacks. It is null until JSONQuery runs, replaced by each query
     * and shortened in place by a successful delete.
     */
    private List<CommmCardBean> list;
    private CommondCardView view;
    private Context context;
    /**
     * Created only when a query returns at least one card; deleteCallBack relies on it being set.
     */
    private CommonCardAdapter adapter1;

    public CommondCardPresenter(Context context, CommondCardView commondCardActivity) {
        this.context = context;
        view = commondCardActivity;
    }

    /**
     * An empty card number only shows a toast and sends nothing. Otherwise the input dialog is
     * dismissed and a loading dialog is opened before the request; addCardHttp or addCardCallBack
     * closes it.
     */
    public void addcard(String card_no, String remark, String com_id) {
        if (card_no.equals("")){
            showToast(context, "请输入市民卡卡号");
        }else {
            view.getDialog().dismiss();
            showLoadDialog(context, "加载中...");
            addCardHttp(card_no, remark, com_id);
        }
    }

    private void addCardHttp(String card_no, String remark, String com_id) {
        JSONObject jsonObject = new JSONObject();
        // Without network the loader is closed with no toast and no request. Both catch branches
        // also close it, so a failed encryption or JSON step does not leave the loader showing.
        if (DialogUtils.isNetworkAvailable(context)) {
            try {
                jsonObject.put("trcode", "CC26");
                // The card number and login name are SM2-encrypted with AppConsts.Pbk; com_id and
                // remark are sent as given.
                jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
                jsonObject.put("com_id", com_id);
                jsonObject.put("remark", remark);
                jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
                jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
                baseHttp(context, jsonObject, addCardCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
                closeLoadDialog();
            } catch (Exception e) {
                e.printStackTrace();
                closeLoadDialog();
            }
        } else {
            closeLoadDialog();
        }
    }

    private HttpCallback addCardCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            closeLoadDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                showToast(context, msg);
                // Result "0" reloads the whole list with queryCard instead of appending locally,
                // so the new card shows the server's fields. Any other result only shows the
                // server message.
                if (result.equals("0")) {
                    queryCard();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候再试！");
        }
    };

    /**
     * These three getters read the row at view.getPostion() in the list from the last query. They
     * need a loaded list and an in-range position, or they throw.
     */
    public String getCardNo() {
        return list.get(view.getPostion()).getCard_no();
    }
    public String getComID() {
        return list.get(view.getPostion()).getCom_id();
    }
    public String getBinld() {
        return list.get(view.getPostion()).getIs_bind();
    }

    /**
     * No loading dialog is shown or closed here, and with no network the call does nothing. If
     * building the JSON throws, the partly built request is still sent.
     */
    public void queryCard() {
        if (DialogUtils.isNetworkAvailable(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("trcode", "CC25");
                jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
                jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            baseHttp(context, jsonObject, queryCallBack);
        }
    }

    private HttpCallback queryCallBack = new HttpCallback() {

        @Override
        public void onSuccess(String response) {
            // JSONQuery also assigns the field, so list and the adapter's data are the same object
            // afterwards. Zero cards shows the view's empty image instead of binding an adapter;
            // for example, a response with "list": [] shows the image.
            list = JSONQuery(response);
            if (list.size() == 0) {
                view.getImage().setVisibility(View.VISIBLE);
            } else {
                view.getImage().setVisibility(View.GONE);
                adapter1 = new CommonCardAdapter(context, list);
                view.getList().setAdapter(adapter1);
            }
        }

        @Override
        public void onError(String error) {
            showToast(context, "与服务器连接异常，请稍候再试！");
        }
    };

    /**
     * The loading dialog opened here is closed by deleteCallBack, or by deleteCardHttp when nothing is sent.
     */
    public void deleteCard() {
        showLoadDialog(context, "加载中...");
        deleteCardHttp();
    }

    private HttpCallback deleteCallBack = new HttpCallback() {

        @Override
        public void onSuccess(String response) {
            closeLoadDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                showToast(context, msg);
                // The entry is removed at the position read now, not at the one used when the
                // request was sent. The same list is then pushed back into the adapter and
                // redrawn. Result "999996" goes to BaseModel.loginDialog, and any other result
                // only shows the message.
                if (result.equals("0")) {
                    list.remove(view.getPostion());
                    adapter1.setList(list);
                    adapter1.notifyDataSetChanged();
                }else  if (result.equals("999996"))
                {
                    loginDialog(context);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候再试！");
        }
    };

    /**
     * The row's com_id is the only card field sent. With no network, the loader opened by
     * deleteCard is closed here.
     */
    private void deleteCardHttp() {
        if (DialogUtils.isNetworkAvailable(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("trcode", "CC27");
                jsonObject.put("com_id", list.get(view.getPostion()).getCom_id());
                jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
                jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            baseHttp(context, jsonObject, deleteCallBack);
        } else {
            closeLoadDialog();
        }
    }

    /**
     * The loader is shown only when the network is available, and verifyCallBack closes it.
     */
    public void verifyCard() {
        if (DialogUtils.isNetworkAvailable(context)) {
            showLoadDialog(context, "加载中...");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("trcode", "CC01");
                jsonObject.put("card_no", UnionCipher.encryptDataBySM2(list.get(view.getPostion()).getCard_no(),AppConsts.Pbk));
                jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
                jsonObject.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
                baseHttp(context, jsonObject, verifyCallBack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private HttpCallback verifyCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String response) {
            closeLoadDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                // card_status is read only when result is "0". Status "1" is the only value that
                // passes the card number back: setResult with code 2 and an Intent holding
                // "card_no", then finish, so the caller receives it in onActivityResult. Statuses
                // "0", "2" and "9" each show a toast, and any other status does nothing.
                if (result.equals("0")) {
                    String card_status = jsonObject.getString("card_status");
                    if (card_status.equals("0")) {
                        showToast(context, "卡片未启用,无法使用预充值功能");
                    } else if (card_status.equals("1")) {
                        Intent intent = new Intent(context, CardRechargeActivity.class);
                        intent.putExtra("card_no", list.get(view.getPostion()).getCard_no());
                        ((Activity)context).setResult(2,intent);
                        ((Activity)context).finish();
                    } else if (card_status.equals("2")) {
                        showToast(context, "卡片状态异常,无法使用预充值功能");
                    } else if (card_status.equals("9")) {
                        showToast(context, "卡片已注销,无法使用预充值功能");
                    }
                } else {
                    showToast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
            showToast(context,"与服务器连接异常，请稍候再试！");
        }
    };
    /**
     * Builds a fresh ArrayList into the field and returns it; each array entry must carry all six
     * string fields. A JSONException stops parsing and returns the cards read so far. For example,
     * a missing key in the third entry returns the first two, and a missing "list" returns none.
     */
    private List<CommmCardBean> JSONQuery(String result) {
        list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CommmCardBean card = new CommmCardBean();
                card.setCard_no(object.getString("card_no"));
                card.setCard_type(object.getString("card_type"));
                card.setCom_id(object.getString("com_id"));
                card.setCreate_time(object.getString("create_time"));
                card.setIs_bind(object.getString("is_bind"));
                card.setRemark(object.getString("remark"));
                list.add(card);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
