/*
 * Looks up gift orders for a query string, asks the user in a dialog to check the holder's name
 * and cert_no, then opens ShopBillActivity with the parsed result. Submit sends an S101 request
 * through baseHttp, and the reply reaches callback, which passes it to JsonAd on result "0".
 * JsonAd builds a ShopBillBean. For each order it calls JsonAdGood through the shared bill field,
 * so bill must point at the current order before that call. The query is kept in a field so that
 * the confirm button can pass it on to the next screen.
 */
package com.solrofen.nannsmk.shop.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.shop.activity.ShopBillActivity;
import com.solrofen.nannsmk.shop.bean.BillBean;
import com.solrofen.nannsmk.shop.bean.GoodBean;
import com.solrofen.nannsmk.shop.bean.ShopBillBean;
import com.solrofen.nannsmk.shop.view.FindBillView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城：礼品订单查询
 *
 */
public class FindBillPresenter extends BaseModel {

    private Context context;
    private FindBillView view;
    /**
     * Shared between JsonAd and the confirm button's listener, which puts it into the Intent after
     * parsing has finished.
     */
    ShopBillBean shopbill;
    /**
     * Current order being filled: JsonAd replaces it for each array entry, and JsonAdGood writes
     * that order's goods into it.
     */
    BillBean bill;
    /**
     * Saved by Submit and sent on as the query extra when the user confirms.
     */
    private String query;
    /**
     * Assigned in JsonAd before show(), so the button listeners can dismiss the dialog by reading
     * this field.
     */
    private Dialog dialog;
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onSuccess(String data) {
            // A missing msg or result key throws, and the user is shown the connection error
            // message.
            try {
                JSONObject jsonObject=new JSONObject(data);
                String msg=jsonObject.getString("msg");
                String result=jsonObject.getString("result");
                // Only "0" goes on to parsing; "999996" opens the login dialog, and any other
                // result shows the server's msg text.
                if(result.equals("0")){
                    JsonAd(jsonObject);
                }else if(result.equals("999996")){
                    loginDialog(context);
                }else{
                    showToast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(context, "与服务器连接异常，请稍候重试！");
            }

        }

        @Override
        public void onError(String error) {
            showToast(context, "与服务器连接异常，请稍候重试！");
        }

    };

    public FindBillPresenter(Context context, FindBillView view){
        this.context=context;
        this.view=view;
    }
    /**
     * Asks for page_num 1 with page_size 5 for the given query; the reply arrives later in
     * callback.
     */
    public void Submit(String query) {
        this.query=query;
        try{
            JSONObject param = new JSONObject();
            param.put("trcode","S101");
            param.put("channel", "02");
            param.put("query",query);
            param.put("page_size",5);
            param.put("page_num",1);
            // The stored login name is passed through UnionCipher.encryptDataBySM2 with
            // AppConsts.Pbk before sending, while ses_id is sent as stored.
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            param.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context,param,callback);
        }catch(Exception e){
        }
    }
    /**
     * A missing key in the reply or in any order stops the whole parse with a toast, so no dialog
     * appears. order_time, user_remark, lottery and original_amt are not read here and stay null.
     */
    private void JsonAd(JSONObject json){
        try {
            JSONArray jsonArray=json.getJSONArray("pick_list");
            shopbill=new ShopBillBean();
            shopbill.name = json.getString("name");
            shopbill.cert_no = json.getString("cert_no");
            shopbill.billlist = new ArrayList<BillBean>();
            // Order matters: bill is replaced before JsonAdGood runs so the goods attach to this
            // order, and it is added to billlist only afterwards.
            for (int i=0;i<jsonArray.length();i++){
                bill = new BillBean();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                bill.order_id = jsonObject1.getString("order_id");
                bill.tr_amt = jsonObject1.getString("tr_amt");
                bill.tr_points = jsonObject1.getString("tr_points");
                bill.branch_name = jsonObject1.getString("branch_name");
                bill.branch_address = jsonObject1.getString("branch_address");
                bill.order_state_front = jsonObject1.getString("order_state_front");
                bill.order_state_chinese = jsonObject1.getString("order_state_chinese");
                bill.order_type = jsonObject1.getString("order_type");
                bill.order_sign = jsonObject1.getString("order_sign");
                bill.favour_function = jsonObject1.getString("favour_function");
                bill.delivery_mode = jsonObject1.getString("delivery_mode");
                bill.receipt_name = jsonObject1.getString("receipt_name");
                bill.receipt_tel = jsonObject1.getString("receipt_tel");
                bill.address = jsonObject1.getString("address");
                JSONArray jsonArray1 = jsonObject1.getJSONArray("goods_list");
                JsonAdGood(jsonArray1);
                shopbill.billlist.add(bill);
            }
            // The dialog shows name and cert_no separated by two spaces. Cancel only dismisses it;
            // confirm dismisses it and starts ShopBillActivity.
            dialog = DialogUtils.notiDialog(context,"请确认用户身份证是否与下列信息一致",shopbill.name+"  "+shopbill.cert_no,
                    "取消", "确认", new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }

                    },new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent=new Intent(context,ShopBillActivity.class);
                            // shopbill travels as a Serializable extra, which works because
                            // ShopBillBean, BillBean and GoodBean implement Serializable and the
                            // lists are ArrayLists. name and cert_no are also sent as separate
                            // extras.
                            intent.putExtra("shopbill",shopbill);
                            intent.putExtra("name",shopbill.name);
                            intent.putExtra("cert_no",shopbill.cert_no);
                            intent.putExtra("query",query);
                            context.startActivity(intent);
                        }

                    });
            dialog.show();

        } catch (JSONException e) {
            e.printStackTrace();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    }

    /**
     * Replaces bill.list with a fresh list. An entry missing any key is logged and skipped while
     * later entries are still read, so the list can be shorter than the array.
     */
    private void JsonAdGood(JSONArray json){
        bill.list = new ArrayList<GoodBean>();
        for (int i=0;i<json.length();i++){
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
}
