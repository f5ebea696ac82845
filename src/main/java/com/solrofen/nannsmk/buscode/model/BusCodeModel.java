/*
 * Requests a ride QR code from the server with the user's location, then turns the reply into a
 * bitmap and a status flag for BusCodeView. begainCode and refreshCode both check for a network,
 * show the loading dialog and call http1. The shared callback closes the dialog and maps the
 * reply's result code to a flag. The last generated bitmap is kept in qrBitmap so that
 * destoryTimeer can release it.
 */
package com.solrofen.nannsmk.buscode.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.buscode.view.BusCodeView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.QrCode;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乘车码Model层
 */
public class BusCodeModel extends BaseModel {
    Bitmap qrBitmap;
    Timer timer;
    private Context context;
    private BusCodeView view;
    double lat1;
    double lng1;

    public BusCodeModel(Context context, BusCodeView view) {
        this.context = context;
        this.view = view;

    }
    /**
     * Longitude comes first here, then latitude. The login name is SM2-encrypted with
     * AppConsts.Pbk before it is sent. Any exception while building the request is swallowed, and
     * then baseHttp is not reached.
     */
    public void http1(Double mLng, Double mLat) {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "QM01");//接口代码
            object.put("lng", mLng);
            object.put("lat", mLat);
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id",SharePerenceUntil.getSesId(context));
            baseHttp(context, object, callback);
        } catch (Exception e) {

        }
    }
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String info) {
            try {
                closeLoadDialog();
                JSONObject jsonObject = new JSONObject(info);
                String msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                // Result "0" sets flag "0" and renders qr_info as an 800x800 bitmap, "120017" sets
                // flag "2", and "999999" sets flag "1". Any other code only closes the dialog and
                // leaves the view as it was.
                if (result.equals("0")) {
                    view.setFlag("0");
                    qrBitmap = QrCode.generateBitmap(jsonObject.getString("qr_info"), 800, 800);
                    view.setImg(qrBitmap);

                } else if(result.equals("120017")){
                    view.setFlag("2");
                } else if(result.equals("999999")){
                    view.setFlag("1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String info) {
            closeLoadDialog();
            view.setFlag("1");
        }
    };


    /**
     * 点击乘车码界面
     */
    public void begainCode(Double mLng, Double mLat) {
        // Only this entry point records the coordinates in lat1 and lng1. refreshCode sends its
        // arguments without storing them.
        lat1 = mLat;
        lng1 = mLng;
        // With no network, no dialog is shown and no request is sent.
        if (DialogUtils.isNetworkAvailable(context)) {
            showLoadDialog(context, "加载中...");
            http1(mLng, mLat);
        }
    }

    public void refreshCode(Double mLng, Double mLat) {
        if (DialogUtils.isNetworkAvailable(context)) {
            showLoadDialog(context, "加载中...");
            http1(mLng, mLat);
        }
    }

    public void destoryTimeer() {
        // A recycled bitmap can no longer be drawn, so call this only once the view has stopped
        // displaying it.
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
    }


}
