/*
 * Loads a paged coupon list from the server and shows it in the view's pull-to-refresh list
 * through InCouponsAdapter. http() sends an AC01 request with the SM2-encrypted login name and the
 * current page. The shared callback parses the reply: on page 1 it replaces the adapter, on later
 * pages it appends to list2, and either way it shows the view's empty-state text when nothing is
 * loaded. pullToUp() raises page before requesting, and onError lowers it again so a failed page
 * is asked for next time. list2 holds every loaded row and is what adapterClick() and delete()
 * index into.
 */
package com.solrofen.nannsmk.coupons.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.CardCouponsBean;
import com.solrofen.nannsmk.coupons.activity.CouponsDetailActivity;
import com.solrofen.nannsmk.coupons.adapter.InCouponsAdapter;
import com.solrofen.nannsmk.coupons.view.InvaildCouponsView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvaildCouponsPresenter extends BaseModel {
    private Context context;
    private InvaildCouponsView view;
    /**
     * 1-based page number sent as page_num; raised by pullToUp, lowered on error, and reset to 1
     * when delete empties the list.
     */
    private int page = 1;
    private InCouponsAdapter adapter;
    /**
     * All rows loaded so far: replaced by the parsed list on page 1, and extended with each parsed
     * list on later pages.
     */
    private List<CardCouponsBean> list2 = new ArrayList<CardCouponsBean>();
    /**
     * Scratch list for the page being parsed; json() creates it when null, and the callback sets
     * it back to null after use, so each parse starts empty.
     */
    private List<CardCouponsBean> list;
    public InvaildCouponsPresenter(Context context , InvaildCouponsView view){
        this.context = context ;
        this.view = view ;
    }

    public void pullToUp(){
        if (DialogUtils.isNetworkAvailable(context)) {
            page++ ;
            http();
        } else {
            // Without a connection no request is made, so the refresh spinner is stopped here and
            // page stays unchanged.
            view.getList().onRefreshComplete();
        }
    }

    public void adapterClick(){
        Intent intent = new Intent(context , CouponsDetailActivity.class);
        // The view's position indexes list2, so it must match the adapter's rows; the detail
        // screen is started for a result with request code 1.
        intent.putExtra("id" , list2.get(view.getPostion()).getCoupons_id());
        intent.putExtra("use_state" , list2.get(view.getPostion()).getUse_state());
        intent.putExtra("state" , "2");
        ((Activity)context).startActivityForResult(intent , 1);
    }

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            // The spinner is stopped before parsing so that it also ends when the reply is
            // malformed.
            view.getList().onRefreshComplete();
            try {
                JSONObject object = new JSONObject(result);
                String res = object.getString("result");
                String msg = object.getString("msg");
                // Result "0" is success and "999996" opens the login dialog; any other code leaves
                // the list as it is and shows no message.
                if(res.equals("0")){
                    if(page == 1){
                        list = json(result);
                        // list2 now refers to the same object as list; list is set to null below,
                        // but list2 keeps the rows.
                        list2 = list ;
                        adapter = new InCouponsAdapter(context , list2);
                        view.getList().setAdapter(adapter);
                    }else{
                        list = json(result);
                        list2.addAll(list);
                        adapter.setList(list2);
                        adapter.notifyDataSetChanged();
                    }
                    if(list2.size() == 0){
                        view.getTx().setVisibility(View.VISIBLE);
                    }else{
                        view.getTx().setVisibility(View.GONE);
                    }
                    // Cleared so that the next json() call builds a new list instead of appending
                    // to rows already held by list2.
                    list = null ;
                }else if(res.equals("999996")){
                    loginDialog(context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(String msg) {
            view.getList().onRefreshComplete();
            // Undoes the increment from pullToUp so the same page is requested again; page 1 is
            // never lowered to 0.
            if(page > 1){
                page-- ;
            }
            showToast(context , "与服务器连接异常，请稍候重试！");
        }
    };

    public void http(){
        if (DialogUtils.isNetworkAvailable(context)) {
            JSONObject object = new JSONObject();
            try{
                object.put("trcode" , "AC01");
                object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context) ,AppConsts.Pbk));
                object.put("lottery_type", "1");
                object.put("ses_id" , SharePerenceUntil.getSesId(context));
                object.put("page_num" , page);
                object.put("page_size" , "10");
                object.put("page_size" , "10");
                // A NameNotFoundException from getPackageInfo lands in the generic catch below, so
                // the request is not sent.
                object.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName() , 0).versionCode);
                baseHttp(context , object , callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one bean per element of the "list" array and appends it to list. A missing field
     * throws JSONException, which stops parsing at that row; beans already added are kept and
     * returned.
     */
    private List<CardCouponsBean> json(String json){
        if(list == null)
            list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("list");
            for(int i = 0 ; i < array.length() ; i++){
                JSONObject obj = array.getJSONObject(i);
                CardCouponsBean bean = new CardCouponsBean();
                bean.setCoupons_name(obj.getString("lottery_name"));
                bean.setCoupons_id(obj.getString("detail_id"));
                bean.setCoupons_merchant(obj.getString("merchant_info"));
                bean.setCoupons_url(obj.getString("img_url"));
                bean.setCoupons_data(obj.getString("valid_time"));
                bean.setUse_state(obj.getString("use_state"));
                bean.setType(obj.getString("big_type"));
                bean.setSmall_type(obj.getString("small_type"));
                bean.setAstrict(obj.getString("astrict"));
                bean.setAmt(obj.getString("amt"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list ;
    }

    /**
     * Removes the coupon with the given id. When that empties list2, it reloads from the server
     * from page 1 instead of showing the empty list.
     */
    public void delete(String id){
        for(int i = 0 ; i < list2.size() ; i++){
            if(list2.get(i).getCoupons_id().equals(id)){
                list2.remove(list2.get(i));
                if(list2.size() == 0){
                    page = 1 ;
                    http();
                }else{
                    adapter.setList(list2);
                    adapter.notifyDataSetInvalidated();
                }
            }
        }
    }

}
