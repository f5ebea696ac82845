/*
 * Backs the main screen with three requests sent through BaseModel's baseHttp: the user's info
 * (U046), a version and device report (U002) and an advert lookup (OP01). The user info reply is
 * parsed into MainUserBean and routed to MainActView by its result code. The U002 reply goes to
 * the view as a raw string. The advert reply only stores the first item's thumbnail URL through
 * AppConsts.setBusCodeUrl and does not touch the view. Exceptions while building or sending any
 * request are printed with printStackTrace.
 */
package com.solrofen.nannsmk.function.home.model;

import android.content.Context;
import android.os.Build;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.buscode.bean.BannerBean;
import com.solrofen.nannsmk.function.home.bean.MainUserBean;
import com.solrofen.nannsmk.function.home.view.MainActView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SystemUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 首页
 */

public class MainActModel extends BaseModel {
    private Context mcontext;
    private MainActView view;

    public MainActModel(Context mcontext, MainActView view) {
        this.mcontext = mcontext;
        this.view = view;
    }


    /**
     * Needs the stored session id and login name; the reply is handled by UserinfoCallback.
     */
    public void getUserInfor() {

        JSONObject req = new JSONObject();
        try {
            req.put("trcode", "U046");
            req.put("ses_id", SharePerenceUntil.getSesId(mcontext));
            req.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(mcontext), AppConsts.Pbk));
            baseHttp(mcontext, req, UserinfoCallback);
        } catch (JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    HttpCallback UserinfoCallback = new HttpCallback() {
        @Override
        public void onSuccess(String obj) {
            MainUserBean mainbean = FastJsonUtils.jsonString2Bean(obj, MainUserBean.class);

            // Only result "0" counts as success; otherwise the server message goes to
            // getUserinfoOnFailure.
            if (mainbean.getResult().equals("0")) {
                view.getUserinfoOnScuess(mainbean);
            } else {
                view.getUserinfoOnFailure(mainbean.getMsg());

            }
        }

        @Override
        public void onError(String msg) {
            view.getUserinfoOnFailure(msg);
        }
    };

    /**
     * Reports the app version, OS type "2", device model, OS release, a device id and a root flag.
     * Unlike the other requests, it sends no session id or login name.
     */
    public void downData() {

        JSONObject req = new JSONObject();
        try {
            req.put("trcode", "U002");
            req.put("app_ver_no", SystemUtils.getVersionName(mcontext));
            req.put("term_sys", "2");
            req.put("model", android.os.Build.MODEL);
            req.put("term_sys_ver", android.os.Build.VERSION.RELEASE);
            // The emptiness check uses UsualUtils.getMei, while the id sent comes from
            // SystemUtils.getMei. An empty UsualUtils value switches to SystemUtils.testRandom1
            // instead.
            if (UsualUtils.getMei(mcontext).equals("")) {
                req.put("term_id", SystemUtils.testRandom1());
            } else {
                req.put("term_id", SystemUtils.getMei(mcontext));
            }

            // root is sent as "0" when isRootSystem returns true and as "1" otherwise.
            if (UsualUtils.isRootSystem()) {
                req.put("root", "0");
            } else {
                req.put("root", "1");
            }

            baseHttp(mcontext, req, UpdateCallBack);
        } catch (JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No parsing or result check happens here; the view receives the whole reply string and
     * interprets it.
     */
    HttpCallback UpdateCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String obj) {
           view.updataOnScuess(obj);
        }

        @Override
        public void onError(String msg) {
            view.updataOnFail(msg);

        }
    };

    /**
     * Advert lookup with fixed channel, item type and system type values and no session fields;
     * the reply goes to CodeCallBack.
     */
    public void getAdUrl() {

        JSONObject req = new JSONObject();
        try {
            req.put("trcode", Constant.OP01);
            req.put("channel", "02");
            req.put("ad_item_type", "35");
            req.put("sys_type", "1");

            baseHttp(mcontext, req, CodeCallBack);
        } catch (JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes shared state in AppConsts instead of calling the view, so code reading the bus code
     * URL sees the new value only after this reply has arrived.
     */
    HttpCallback CodeCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String obj) {
            BannerBean busCodeBean = FastJsonUtils.jsonString2Bean(obj, BannerBean.class);
            List<BannerBean.ListBean> lb = busCodeBean.getList();
            // An empty list leaves the stored URL as it was; when there are several items, only
            // the first is used.
            if (lb.isEmpty()) {
                return;
            }
            BannerBean.ListBean busbean = lb.get(0);
            AppConsts.setBusCodeUrl(busbean.getThumb_url());

        }

        @Override
        public void onError(String msg) {

        }
    };

}
