/*
 * Pages through the records of one card with the CC31 request, ten per page. page starts at 1, and
 * pullToUp() advances it before calling http1() again. The view gets each reply with the page
 * number it was requested for.
 */
package com.solrofen.nannsmk.aircard.model;

import android.content.Context;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.aircard.view.RecoderListView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class RecoderListModel extends BaseModel {
    private RecoderListView view;
    private Context context;
    String card_no;
    int page = 1;

    public RecoderListModel(RecoderListView view, Context context, String card_no) {
        this.view = view;
        this.context = context;
        this.card_no = card_no;
    }

    public void http1() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC31");
            jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            jsonObject.put("page_num", page);
            jsonObject.put("page_size", "10");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, jsonObject, querycallback);
        } catch (Exception e) {
            // If building the request throws, the page is stepped back so the next pull asks for
            // it again, but never below 1. A server-side onError leaves page unchanged.
            if (page > 1) {
                page--;
            }
            querycallback.onError(e.getMessage());
        }
    }

    HttpCallback querycallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.queryRecoder(result, page);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    /**
     * Each pull asks for the next page, e.g. from 1 to 2.
     */
    public void pullToUp() {
        page++;
        http1();
    }
}
