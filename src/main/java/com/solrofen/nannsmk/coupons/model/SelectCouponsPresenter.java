/*
 * Shows the coupons that can be applied to an order and hands the chosen one back to the calling
 * activity. http() reads money, order_code and order_type from the starting intent and sends an
 * AC06 request with the login name and the amount SM2-encrypted. The callback parses each page
 * into list and marks the coupon whose detail_id equals the intent's lottery_id as selected,
 * storing its index in pos. selectItem(), finish() and NoSelect() end the activity with result
 * code 1 and the extras lottery_id and amt when the intent's flag is "0" or "1"; the flag picks
 * the class named in the result intent. delete() must keep pos aligned with list.
 */
package com.solrofen.nannsmk.coupons.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.SelectCouponsBean;
import com.solrofen.nannsmk.coupons.activity.InvalidCouponsActivity;
import com.solrofen.nannsmk.coupons.activity.SelectCouponsActivity;
import com.solrofen.nannsmk.coupons.adapter.SelectCouponsAdapter;
import com.solrofen.nannsmk.coupons.view.SelectCouponsView;
import com.solrofen.nannsmk.function.cardmange.ui.CardRechargeActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.nfc.NFCChargeBDActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCouponsPresenter extends BaseModel {
    private Context context ;
    private SelectCouponsView view ;
    private int page = 1 ;
    private String money ;
    private String order_code ;
    private String order_type ;
    private SelectCouponsAdapter adapter ;
    private List<SelectCouponsBean> list ;
    private String lottery_id ;
    /**
     * Read once from the starting intent. "0" and "1" choose the target class for the result
     * intent; for any other value selectItem, finish and NoSelect set no result and do not finish.
     */
    String flag ;
    public SelectCouponsPresenter(Context context , SelectCouponsView view){
        this.context = context ;
        this.view = view ;
        // The context must be an Activity; here and in every later cast it is read through
        // getIntent().
        flag = ((Activity)context).getIntent().getStringExtra("flag");
    }

    public void adapterClick(){
    }

    public void pullToUp(){
        // With no connection page is not advanced, so the next pull asks for the same page.
        if(!DialogUtils.isNetworkAvailable(context)){
            return;
        }
        page++;
        http();
    }

    public void http(){
        if (DialogUtils.isNetworkAvailable(context)) {
            JSONObject object = new JSONObject();
            // Re-read from the intent on each request; the amount is sent SM2-encrypted as
            // order_amt.
            money = ((Activity)context).getIntent().getStringExtra("money");
            order_code = ((Activity)context).getIntent().getStringExtra("order_code");
            order_type = ((Activity)context).getIntent().getStringExtra("order_type");
            try {
                object.put("trcode" , "AC06");
                object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context) ,AppConsts.Pbk));
                // Sent under the key "page", with no page size.
                object.put("page", page);
                object.put("ses_id" , SharePerenceUntil.getSesId(context));
                object.put("order_amt" , UnionCipher.encryptDataBySM2(money , AppConsts.Pbk));
                object.put("order_code" , order_code);
                object.put("order_type" , order_type);
                object.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName() , 0).versionCode);
                baseHttp(context , object , callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            try {
                JSONObject object = new JSONObject(json);
                String res = object.getString("result");
                String msg = object.getString("msg");
                if(res.equals("0")){
                    // Read before json() runs, because json() compares each detail_id against it
                    // to preselect a row.
                    lottery_id = ((Activity)context).getIntent().getStringExtra("lottery_id");
                    if(page == 1){
                        // json() appends to list when it already exists, so page 1 starts from an
                        // empty list only on the first load or after delete has emptied it.
                        list = json(json);
                        adapter = new SelectCouponsAdapter(context , list , flag);
                        view.getList().setAdapter(adapter);
                    }else{
                        // Later pages are appended to the same list, so the adapter is handed the
                        // whole list again.
                        list = json(json);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                    // The empty-state text is shown only when no rows are held across all loaded
                    // pages.
                    if(list.size() == 0){
                        view.getTx().setVisibility(View.VISIBLE);
                    }else{
                        view.getTx().setVisibility(View.GONE);
                    }
                }else if(res.equals("999996")){
                    loginDialog(context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(String msg) {
            // Keeps page on the last page that loaded, so the next pull retries the failed one;
            // page 1 is never lowered to 0.
            if(page > 1){
                page--;
            }
            showToast(context , "与服务器连接异常，请稍候重试！");
        }
    };

    /**
     * Index in list of the selected coupon, or -1 for none. It is set by json() when a row matches
     * lottery_id, set or cleared by selectItem, and shifted by delete().
     */
    int pos = -1 ;
    private List<SelectCouponsBean> json(String json){
        if(list == null)
            list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("list");
            for(int i = 0 ; i < array.length() ; i++){
                JSONObject obj = array.getJSONObject(i);
                SelectCouponsBean bean = new SelectCouponsBean();
                bean.setAmt(obj.getString("amt"));
                bean.setFlag(obj.getString("flag"));
                bean.setLottery_name(obj.getString("lottery_name"));
                bean.setDetail_id(obj.getString("detail_id"));
                bean.setAstrict(obj.getString("astrict"));
                bean.setApp_img(obj.getString("app_img"));
                bean.setEnd_time(obj.getString("end_time"));
                bean.setBig_type(obj.getString("big_type"));
                bean.setSmall_type(obj.getString("small_type"));
                // list.size() is read before add, so it is this row's index. For example, with 10
                // rows already held and the third row of this page matching, pos becomes 12.
                if(obj.getString("detail_id").equals(lottery_id)){
                    bean.setSelectflag("1");
                    pos = list.size() ;
                }else{
                    bean.setSelectflag("0");
                }
                list.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list ;
    }

    public void toInvaildCoupons(){
        Intent intent = new Intent(context , InvalidCouponsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Removes the row with the given detail_id and keeps pos on the same coupon. Removing a row
     * before it lowers pos by one (removing index 1 with pos 4 gives 3), and removing the selected
     * row clears pos. When the list becomes empty it reloads using the current page, which is not
     * reset here.
     */
    public void delete(String id){
        for(int i = 0 ; i < list.size() ; i++){
            if(list.get(i).getDetail_id().equals(id)){
                if(i == pos){
                    pos = -1 ;
                }else if(i < pos){
                    pos-- ;
                }
                list.remove(list.get(i));
                if(list.size() == 0){
                    http();
                }else{
                    adapter.setList(list);
                    adapter.notifyDataSetInvalidated();
                }
            }
        }
    }

    public void selectItem(int position){
        // Only rows whose flag is "0" respond to a tap; other rows stay unchanged, but the adapter
        // is still refreshed below.
        if(list.get(position).getFlag().equals("0")){
            pos = position ;
            // Tapping an unselected row marks it and, when flag is "0" or "1", returns its amt and
            // detail_id with result 1 and finishes the activity. Tapping the selected row clears
            // it and sets pos to -1.
            if(list.get(position).getSelectflag().equals("0")){
                list.get(position).setSelectflag("1");
                if(flag.equals("0")){
                    Intent intent = new Intent(context , CardRechargeActivity.class);
                    intent.putExtra("amt" , list.get(position).getAmt());
                    intent.putExtra("lottery_id" , list.get(position).getDetail_id());
                    ((SelectCouponsActivity)context).setResult(1 , intent);
                    ((SelectCouponsActivity)context).finish();
                }else if(flag.equals("1")){
                    Intent intent = new Intent(context , NFCChargeBDActivity.class);
                    intent.putExtra("amt" , list.get(position).getAmt());
                    intent.putExtra("lottery_id" , list.get(position).getDetail_id());
                    ((SelectCouponsActivity)context).setResult(1 , intent);
                    ((SelectCouponsActivity)context).finish();
                }
            }else{
                list.get(position).setSelectflag("0");
                pos = -1 ;
            }
        }
        // Refreshes the rows so a changed selectflag is redrawn when the activity stays open.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the coupon at pos, or an empty lottery_id with amt "0" when pos is -1, so the caller
     * gets both extras either way.
     */
    public void finish(){
        if(flag.equals("0")){
            Intent intent = new Intent(context , CardRechargeActivity.class);
            if(pos != -1){
                intent.putExtra("lottery_id",list.get(pos).getDetail_id());
                intent.putExtra("amt", list.get(pos).getAmt());
            }else{
                intent.putExtra("lottery_id","");
                intent.putExtra("amt","0");
            }
            ( (SelectCouponsActivity)context).setResult(1 , intent);
            ((SelectCouponsActivity)context).finish();
        }else if(flag.equals("1")){
            Intent intent = new Intent(context , NFCChargeBDActivity.class);
            if(pos != -1){
                intent.putExtra("lottery_id",list.get(pos).getDetail_id());
                intent.putExtra("amt", list.get(pos).getAmt());
            }else{
                intent.putExtra("lottery_id","");
                intent.putExtra("amt","0");
            }
            ((SelectCouponsActivity)context).setResult(1 , intent);
            ((SelectCouponsActivity)context).finish();
        }
    }

    /**
     * Returns no coupon: the same empty lottery_id and amt "0" that finish() sends when nothing is
     * selected, whatever pos holds.
     */
    public void NoSelect(){
        if(flag.equals("0")){
            Intent intent = new Intent(context , CardRechargeActivity.class);
            intent.putExtra("lottery_id","");
            intent.putExtra("amt", "0");
            ((SelectCouponsActivity)context).setResult(1 , intent);
            ((SelectCouponsActivity)context).finish();
        }else if(flag.equals("1")){
            Intent intent = new Intent(context , NFCChargeBDActivity.class);
            intent.putExtra("lottery_id","");
            intent.putExtra("amt", "0");
            ((SelectCouponsActivity)context).setResult(1 , intent);
            ((SelectCouponsActivity)context).finish();
        }
    }
}
