/*
 * Builds and sends the address requests for one screen: setting a default address, adding or
 * editing an address, and deleting one. Each public method fills a fresh JSONObject with a trcode,
 * the login name encrypted by UnionCipher under AppConsts.Pbk and the session id from
 * SharePerenceUntil. It then hands the object to baseHttp together with one of the three callbacks
 * held in fields. Each callback's onSuccess passes the raw response string to a different
 * AddAddressView method, so the view decides how to read it.
 */
package com.solrofen.nannsmk.applycard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.AddAddressView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class AddAddressModel extends BaseModel{

    private Context context;
    private AddAddressView view;

    public AddAddressModel(Context context,AddAddressView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Sends CC47 with the given address id; the reply goes through callback to view.queryAddress.
     */
    public void  SetDefaultAddress(String id){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","CC47");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            object.put("address_id",id);

            baseHttp(context,object,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the request by i: 1 sends U017 and includes address_id, while any other value, for
     * example 0 or 2, sends U015 and id is not added. Only login_name and tel are encrypted; the
     * other address fields are sent as given.
     */
    public void editOraddAddress(int i,String id,String receipt_name,String prov,String city,String area,String address,String tel,String postcode){
        JSONObject object = new JSONObject();
        try {
            if(i == 1){
                object.put("trcode","U017");
                object.put("address_id",id);
            }else{
                object.put("trcode","U015");
            }
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            object.put("receipt_name",receipt_name);
            object.put("prov",prov);
            object.put("city",city);
            object.put("area",area);
            object.put("address",address);
            object.put("tel", UnionCipher.encryptDataBySM2(tel, AppConsts.Pbk));
            object.put("postcode",postcode);

            baseHttp(context,object,editOraddcallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends U016 for the given address id; the reply reaches view.deleteEdit through
     * deletecallback.
     */
    public void delete(String id){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","U016");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            object.put("address_id",id);
            baseHttp(context,object,deletecallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    HttpCallback editOraddcallback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            view.addOrEdit(content);
        }

        @Override
        public void onError(String content) {

        }
    };

    HttpCallback deletecallback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            view.deleteEdit(content);
        }

        @Override
        public void onError(String content) {

        }
    };

    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            view.queryAddress(content);
        }

        @Override
        public void onError(String content) {

        }
    };
}
