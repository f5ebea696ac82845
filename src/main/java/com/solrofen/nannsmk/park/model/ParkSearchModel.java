/*
 * Runs the parking search screen. It loads the user's search history into a SearchAdapter on the
 * view's list, clears that history on the server and locally, records a chosen place as a history
 * entry, and opens ParkListMapActivity at the chosen place. The history list and adapter are
 * shared state built in querycallback and later used by cleanList, deletetcallback and itmeClick,
 * so queryHttp must have succeeded before those run. view.getFlag() selects whether a click refers
 * to the view's getBenalist entries (flag 1) or to the history list.
 */
package com.solrofen.nannsmk.park.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.park.activity.ParkListMapActivity;
import com.solrofen.nannsmk.park.adapter.SearchAdapter;
import com.solrofen.nannsmk.park.view.SearchParkView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkSearchModel extends BaseModel{
    private Context context;
   private SearchParkView view;
    private SearchAdapter adapter;
    /**
     * History entries from the last successful query; it is set to null when the history is
     * cleared.
     */
    List<SearchBean> list;
    public ParkSearchModel(Context context, SearchParkView view){
        this.context=context;
        this.view=view;
    }

    /**
     * 点击后添加到搜索历史记录
     */
    public void addHttp(int position) {
           // Sends the id, name, coordinates and address of the getBenalist entry at position.
           // Nothing is sent without a network.
           JSONObject json=new JSONObject();
        if (DialogUtils.isNetworkAvailable(context)) {
            try {
                json.put("trcode", "P011");
                json.put("biz_id",view.getBenalist().get(position).getId());
                json.put("biz_name",view.getBenalist().get(position).getName());
                json.put("ses_id", SharePerenceUntil.getSesId(context));
                json.put("lng", view.getBenalist().get(position).getLog());
                json.put("lat", view.getBenalist().get(position).getLat());
                json.put("address", view.getBenalist().get(position).getAddress());
                json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                baseHttp(context, json, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Replies to the history-add request are ignored, on success and on error alike.
     */
    private HttpCallback callback=new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {



        }

        @Override
        public void onError(String error) {

        }
    };
    /**
     * Clears the history only on this device by handing the adapter null. The adapter is created
     * in querycallback, so this needs a successful query first.
     */
    public void cleanList(){
        list=null;
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }
    /**
     * 查询历史记录
     */
    public void queryHttp() {
        // Requests the stored history for his_tr_code 160003; querycallback handles the reply.
        JSONObject json=new JSONObject();
        if (DialogUtils.isNetworkAvailable(context)) {
            try {
                json.put("trcode", "U033");
                json.put("his_tr_code", "160003");
                json.put("ses_id", SharePerenceUntil.getSesId(context));
                json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                baseHttp(context, json, querycallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private HttpCallback querycallback=new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {
             try {
                 JSONObject json=new JSONObject(jsonString);
                     // A result of "0" is success. The flag becomes 2, so later clicks use this
                     // history. The gettext label is shown only when there is at least one entry,
                     // and a new adapter replaces any earlier one. A result of 999996 opens the
                     // login dialog; any other result toasts the server's msg.
                     if (json.getString("result").equals("0")){
                         view.setFlag(2);
                         JSONArray jsonArray=json.getJSONArray("list");
                         if(jsonArray.length()>0){
                             view.gettext().setVisibility(View.VISIBLE);
                         }else{
                             view.gettext().setVisibility(View.GONE);
                         }
                      list=new ArrayList<>();
                         for(int i=0;i<jsonArray.length();i++){
                             JSONObject job=jsonArray.getJSONObject(i);
                             SearchBean bena=new SearchBean();
                             bena.setAddress(job.getString("address"));
                             // Each entry takes lng as its longitude and lat as its latitude; no
                             // id is set on history entries.
                             bena.setLog(job.getString("lng"));
                             bena.setLat(job.getString("lat"));
                             bena.setName(job.getString("biz_name"));
                             list.add(bena);
                         }
                         adapter=new SearchAdapter(context,list);
                         view.getlist().setAdapter(adapter);
                     }else{
                         if(json.getString("result").equals("999996")){
                             loginDialog(context);
                         }else{
                             showToast(context, json.getString("msg"));
                         }
                     }

             } catch (JSONException e) {
                 e.printStackTrace();
             }


        }

        @Override
        public void onError(String error) {
            showToast(context,"与服务器连接异常，请稍候重试！");
        }
    };


    /**
     * 清空历史记录
     */
    public void deleteHttp(){
           // Asks the server to clear the history for the same his_tr_code with an empty
           // his_key_id. The local list is cleared only when deletetcallback sees a result of 0.
           JSONObject json=new JSONObject();

        if(DialogUtils.isNetworkAvailable(context)){
            try {
                json.put("trcode","U034");
                json.put("his_tr_code","160003");
                json.put("his_key_id","");
                json.put("ses_id", SharePerenceUntil.getSesId(context));
                json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                baseHttp(context,json,deletetcallback);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    private HttpCallback deletetcallback=new HttpCallback() {
        @Override
        public void onSuccess(String jsonString) {
            try {
                JSONObject json=new JSONObject(jsonString);
                    // On success the server's msg is toasted, the adapter is emptied and the
                    // history label hidden. Any other result leaves everything unchanged.
                    if (json.getString("result").equals("0")) {
                   showToast(context,json.getString("msg"));
                        list=null;
                      adapter.setList(list);
                      adapter.notifyDataSetChanged();
                        view.gettext().setVisibility(View.GONE);
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            showToast(context,"与服务器连接异常，请稍候重试！");
        }
    };

    /**
     * Opens ParkListMapActivity with flag "1" and the chosen place's lat and log strings, then
     * finishes this screen, so context must be an Activity. With view flag 1 the place comes from
     * getBenalist and is also posted to history through addHttp; otherwise it comes from the
     * history list.
     */
    public void itmeClick(int position) {
        Intent intent=new Intent(context, ParkListMapActivity.class);
        intent.putExtra("flag","1");
        if(view.getFlag()==1){
            addHttp(position);
            intent.putExtra("lat",view.getBenalist().get(position).getLat());
            intent.putExtra("log",view.getBenalist().get(position).getLog());
        }else{
            intent.putExtra("lat",list.get(position).getLat());
            intent.putExtra("log",list.get(position).getLog());
        }
        context.startActivity(intent);
        ((Activity)context).finish();
    }
}
