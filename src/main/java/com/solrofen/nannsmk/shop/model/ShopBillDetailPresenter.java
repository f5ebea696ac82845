/*
 * Loads one gift order's details into ShopBillDetailView, and sends a confirm request that reloads
 * the details when it succeeds. Query posts an S102 request whose reply reaches callback. On
 * result "0", callback builds a BillBean, fills its goods through JsonAdGood, sets the view's
 * texts and gives the goods to a ShopBillItemAdapter. confirm posts S103 to confirmcallback, which
 * on success shows msg and calls Query again with the order_id extra from the hosting Activity's
 * Intent. Both requests send the same login_name and ses_id fields.
 */
package com.solrofen.nannsmk.shop.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.shop.adapter.ShopBillItemAdapter;
import com.solrofen.nannsmk.shop.bean.BillBean;
import com.solrofen.nannsmk.shop.bean.GoodBean;
import com.solrofen.nannsmk.shop.view.ShopBillDetailView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtils;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城：礼品详情Presenter
 *
 */
public class ShopBillDetailPresenter extends BaseModel {

    /**
     * Must be the Activity hosting the screen, because confirmcallback casts it to Activity to
     * read the Intent.
     */
    Context context;
    ShopBillDetailView view;
    ShopBillItemAdapter adapter;
    /**
     * Set in callback before JsonAdGood runs, since JsonAdGood writes the goods into it; each
     * successful Query replaces it.
     */
    BillBean bill;
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject jsonObject2 = new JSONObject(data);
                String msg = jsonObject2.getString("msg");
                String result = jsonObject2.getString("result");
                // Every key is read with getString before any view is touched. A missing key
                // therefore stops the update and only logs the stack trace, and the screen keeps
                // its previous contents.
                if (result.equals("0")) {
                    bill = new BillBean();
                    bill.order_id = jsonObject2.getString("order_id");
                    bill.tr_amt = jsonObject2.getString("tr_amt");
                    bill.tr_points = jsonObject2.getString("tr_points");
                    bill.branch_name = jsonObject2.getString("branch_name");
                    bill.branch_address = jsonObject2.getString("branch_address");
                    bill.order_state_front = jsonObject2.getString("order_state_front");
                    bill.order_state_chinese = jsonObject2.getString("order_state_chinese");
                    bill.original_amt = jsonObject2.getString("original_amt");
                    bill.delivery_mode = jsonObject2.getString("delivery_mode");
                    bill.user_remark = jsonObject2.getString("user_remark");
                    bill.lottery = jsonObject2.getString("lottery");
                    bill.order_time = jsonObject2.getString("order_time");
                    JSONArray jsonArray = jsonObject2.getJSONArray("goods_list");
                    JsonAdGood(jsonArray);
                    view.GetorderState().setText(bill.order_state_chinese);
                    // Only the state text 待自提 leaves the fh view as it is. Any other state makes
                    // it INVISIBLE, which keeps its layout space.
                    if(!bill.order_state_chinese.equals("待自提")){
                        view.Getfh().setVisibility(View.INVISIBLE);
                    }
                    view.GetorderId().setText(bill.order_id);
                    view.GettvAddress().setText(bill.branch_address);
                    view.GettvNetpoint().setText(bill.branch_name);
                    // Amounts go through StringUtils.changeMoney with 2 and are wrapped as "￥ ...
                    // 元".
                    view.GetamtTxt().setText("￥ "+ StringUtils.changeMoney(bill.tr_amt,2)+"元");
                    view.GetmessageTxt().setText(bill.user_remark);
                    // delivery_mode 0, 1 and 2 map to the courier, pay-on-arrival and self-pickup
                    // labels; any other value leaves the text unchanged.
                    if(bill.delivery_mode.equals("0")){
                        view.GetpeisongTxt().setText("快递(默认极兔快递)");
                    }else if(bill.delivery_mode.equals("1")){
                        view.GetpeisongTxt().setText("到付");
                    }else if(bill.delivery_mode.equals("2")){
                        view.GetpeisongTxt().setText("自提");
                    }
                    // An empty lottery string leaves the discount text unchanged instead of
                    // formatting it.
                    if(!bill.lottery.equals("")){
                        view.GetyouhuiTxt().setText("￥ "+StringUtils.changeMoney(bill.lottery,2)+"元");
                    }
                    view.GetoriginalTxt().setText("￥ "+StringUtils.changeMoney(bill.original_amt,2)+"元");
                    view.GettimeTxt().setText(bill.order_time);
                    // A new adapter is built on every successful load, so a reload after confirm
                    // replaces the goods shown.
                    adapter = new ShopBillItemAdapter(context, bill.list);
                    view.GetList().setAdapter(adapter);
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
            showToast(context, "与服务器连接异常，请稍候重试！");
        }

    };
    /**
     * Handles the S103 reply with the same login check and msg toast as callback, and on success
     * refreshes the screen.
     */
    private HttpCallback confirmcallback = new HttpCallback() {

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                if (result.equals("0")) {
                    showToast(context, msg);
                    // The refresh uses the order_id extra of the Activity's Intent, not the id
                    // that was given to confirm.
                    Query(((Activity) context).getIntent().getStringExtra("order_id"));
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
            showToast(context, "与服务器连接异常，请稍候重试！");
        }

    };

    public ShopBillDetailPresenter(Context context, ShopBillDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Requests one order's details by order_id; the screen is updated later in callback, and only
     * on result "0".
     */
    public void Query(String order_id) {
        JSONObject param = new JSONObject();
        try {
            param.put("trcode", "S102");
            param.put("channel", "02");
            param.put("order_id",order_id);
            // The login name is passed through UnionCipher.encryptDataBySM2 with AppConsts.Pbk, as
            // in confirm.
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            param.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, param, callback);
        } catch (Exception e) {
        }
    }

    /**
     * A good entry missing any key is logged and skipped, and the remaining entries are still
     * added to bill.list.
     */
    private void JsonAdGood(JSONArray json) {
        bill.list = new ArrayList<GoodBean>();
        for (int i = 0; i < json.length(); i++) {
            try {
                GoodBean good = new GoodBean();
                JSONObject jsonObject1 = json.getJSONObject(i);
                good.goods_id = jsonObject1.getString("goods_id");
                good.detail_id = jsonObject1.getString("detail_id");
                good.goods_name = jsonObject1.getString("goods_name");
                good.num = jsonObject1.getString("num");
                good.pic_url = jsonObject1.getString("pic_url");
                good.points = jsonObject1.getString("points");
                good.price = jsonObject1.getString("price");
                good.sku_id = jsonObject1.getString("sku_id");
                good.sku_value = jsonObject1.getString("sku_value");
                good.state = jsonObject1.getString("state");
                bill.list.add(good);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends S103 for the given order id; the reply is handled in confirmcallback.
     */
    public void confirm(String id) {
        try {
            JSONObject param = new JSONObject();
            param.put("trcode","S103");
            param.put("channel", "02");
            param.put("order_id",id);
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            param.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context,param,confirmcallback);
        }catch(Exception e){
        }
    }
}
