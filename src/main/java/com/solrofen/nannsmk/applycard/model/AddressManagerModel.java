/*
 * Lists the user's addresses and marks one as default for the address-management screen. Both
 * requests carry the encrypted login name and the session id and go through baseHttp. The list
 * reply is passed to view.queryAddress and the default-address reply to view.defualtAddress, each
 * as the raw string.
 */
package com.solrofen.nannsmk.applycard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.applycard.view.AddressView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class AddressManagerModel extends BaseModel{
    private Context context;
    private AddressView view;

    public AddressManagerModel(Context context, AddressView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Sends U018 carrying only the user identity fields.
     */
    public void http(){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","U018");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context,object,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses CC42, a different trcode from the CC47 sent by AddAddressModel.SetDefaultAddress, and
     * routes the reply to Defaultcallback rather than the list callback.
     */
    public void SetDefaultAddress(String id){
        JSONObject object = new JSONObject();
        try {
            object.put("trcode","CC42");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            object.put("address_id",id);

            baseHttp(context,object,Defaultcallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Field initializers run before the constructor body, but view is only read when a response
     * arrives, and that happens after a request method has been called on a constructed object.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            view.queryAddress(content);
        }

        @Override
        public void onError(String content) {

        }
    };

    HttpCallback Defaultcallback = new HttpCallback() {
        @Override
        public void onSuccess(String content) {
            view.defualtAddress(content);
        }

        @Override
        public void onError(String content) {

        }
    };

}
