/*
 * Fetches data for the main screen from the server and fills the view with it, and opens web pages
 * from its shortcuts. function() sends one request whose response goes to callback, which parses
 * it with funJson and passes the function list to the view. getAdUrl() sends another request whose
 * response goes to callbackgetinfo, which parses ad items with jsonAd and routes each item by its
 * item_type to the banner, a logo or a card slot. The list and list2 fields are replaced on every
 * parse, so they always hold the latest response. The to* methods log an analytics event and start
 * WebActivity.
 */
package com.solrofen.nannsmk.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.Adbean;
import com.solrofen.nannsmk.beans.FunctionBean;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.ImgeLoader;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.view.MainFragmentView;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragmentPresenteer extends BaseModel {
    private Context context;
    private MainFragmentView view;
    /**
     * Replaced by funJson and jsonAd on each parse, so they are null until the first response
     * arrives.
     */
    private List<FunctionBean> list = null;
    private List<Adbean> list2 = null;
    /**
     * Parallel arrays: an image URL and a link URL at the same index belong to the same banner ad.
     */
    private String[] imagesRes;
    private String[] kannerstr;

    public MainFragmentPresenteer(Context context, MainFragmentView view) {
        this.context = context;
        this.view = view;
    }

    public void function() {
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "C010");
            json.put("channel", "02");
            json.put("ses_id", SharePerenceUntil.getSesId(context));
            // The login name is encrypted with SM2 under AppConsts.Pbk; if encryption throws, the
            // general catch below swallows it and no request is sent.
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads context and view only when a response arrives, so it works even though field
     * initializers run before the constructor assigns them.
     */
    private HttpCallback callbackgetinfo = new HttpCallback() {

        @Override
        public void onSuccess(String msg) {
            // The numbers are view slots defined by MainFragmentView; the text views are looked up
            // before parsing, even when the result is not "0".
            TextView card_title_tip = (TextView) view.getView(2);
            TextView card_mix_tip = (TextView) view.getView(3);
            TextView ad_title_tip = (TextView) view.getView(5);
            TextView ad_mix_tip = (TextView) view.getView(6);
            try {
                JSONObject json = new JSONObject(msg);
                String result = json.getString("result");
                // Any result other than "0" returns without touching the view, so the previous
                // banner and cards stay on screen.
                if (result.equals("0")) {
                    list2 = jsonAd(msg);
                    // The first pass counts "06" items so the banner arrays can be sized exactly.
                    // For example, three "06" items among five give arrays of length 3.
                    int i = 0;
                    for (int is = 0; is < list2.size(); is++) {
                        if (list2.get(is).getItem_type().equals("06")) {
                            i++;
                        }
                    }
                    imagesRes = new String[i];
                    kannerstr = new String[i];
                    for (int i1 = 0; i1 < list2.size(); i1++) {
                        if (list2.get(i1).getItem_type().equals("06")) {
                            // banner slot is taken from the 1-based order number
                            String ord = list2.get(i1).getOrd_no();
                            int h;
                            try {
                                h = Integer.valueOf(ord);
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // Order numbers outside 1..count are skipped and leave a null slot.
                            // With three banners, ord_no "4" is dropped and index 2 may stay null.
                            // A duplicate ord_no overwrites the earlier item.
                            if (h < 1 || h > imagesRes.length) {
                                continue;
                            }

                            imagesRes[h-1] = list2.get(i1).getThumb_url();
                            kannerstr[h-1] = list2.get(i1).getAd_url();
                        } else if (list2.get(i1).getItem_type().equals("09")) {
                            // Every "09" item loads into the same ImageView, so the last one in
                            // the list wins.
                            ImageView dmd_logo = (ImageView) view.getView(7);
                            ImgeLoader.uilloadimage(context).displayImage(list2.get(i1).getThumb_url(), dmd_logo, ImgeLoader.getDefaultOptions(3));
                        } else if (list2.get(i1).getItem_type().equals("07")) {
                            // For "07" items, ord_no "1" fills the card slot and any other ord_no
                            // fills the ad slot. Several non-"1" items overwrite each other.
                            if (list2.get(i1).getOrd_no().equals("1")) {
                                ImageView card_logo = (ImageView) view.getView(1);
                                ImgeLoader.uilloadimage(context).displayImage(list2.get(i1).getThumb_url(), card_logo, ImgeLoader.getDefaultOptions(1));
                                card_title_tip.setText(list2.get(i1).getTitle());
                                card_mix_tip.setText(list2.get(i1).getIntro());
                            } else {
                                ImageView ad_logo = (ImageView) view.getView(4);
                                ImgeLoader.uilloadimage(context).displayImage(list2.get(i1).getThumb_url(), ad_logo, ImgeLoader.getDefaultOptions(1));
                                ad_title_tip.setText(list2.get(i1).getTitle());
                                ad_mix_tip.setText(list2.get(i1).getIntro());
                            }

                        }
                    }
                    // The banner receives the arrays even if some slots are null, either from
                    // skipped order numbers or from gaps in the numbering.
                    view.getkanner().setImagesUrl(imagesRes);
                    view.getkanner().setUrls(kannerstr);
                    return;
                } else {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍后重试");
        }
    };
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onSuccess(String msg) {
            // The result code is not checked here. A failed or malformed response yields an empty
            // or partial list, and that list is still handed to the view.
            list = funJson(msg);
            view.setFunctBean(list);
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍后重试");
        }
    };

    public void getAdUrl() {
        JSONObject json = new JSONObject();
        try {
            json.put("trcode", "OP01");
            json.put("channel", "02");
            json.put("ad_item_type", "");
            json.put("sys_type", "1");
            // The response is handled by callbackgetinfo.
            baseHttp(context, json, callbackgetinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new list for each call and also stores it in list2.
     */
    public List<Adbean> jsonAd(String msg) {
        list2 = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(msg);
            JSONArray jsonArray = json.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                Adbean adbean = new Adbean();
                // getString throws if any key is missing. The catch then stops the loop, so the
                // list keeps only the items parsed before the bad one. A missing "list" key gives
                // an empty list.
                adbean.setAd_url(item.getString("ad_url"));
                adbean.setFile_url(item.getString("file_url"));
                adbean.setIntro(item.getString("intro"));
                adbean.setItem_type(item.getString("item_type"));
                adbean.setOrd_no(item.getString("ord_no"));
                adbean.setShare_flag(item.getString("share_flag"));
                adbean.setShare_icon_url(item.getString("share_icon_url"));
                adbean.setShare_intro(item.getString("share_intro"));
                adbean.setShare_title(item.getString("share_title"));
                adbean.setThumb_height(item.getString("thumb_height"));
                adbean.setThumb_url(item.getString("thumb_url"));
                adbean.setThumb_width(item.getString("thumb_width"));
                adbean.setTitle(item.getString("title"));
                list2.add(adbean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list2;
    }


    /**
     * Works like jsonAd: a missing key ends parsing early and returns the items read so far. The
     * result is also stored in list.
     */
    public List<FunctionBean> funJson(String msg) {
        list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                FunctionBean functionBean = new FunctionBean();
                JSONObject item = jsonArray.getJSONObject(i);
                // Server keys func_code, func_state and func_name map to the bean's fun_code,
                // fun_state and functname setters.
                functionBean.setFun_code(item.getString("func_code"));
                functionBean.setFun_state(item.getString("func_state"));
                functionBean.setFunctname(item.getString("func_name"));
                list.add(functionBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * The "flag" and "order" extras select the page in WebActivity. toFinical and toRaise differ
     * only in the order value and the event name.
     */
    public void toFinical() {
        MobclickAgent.onEvent(context, "financial");
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("flag", "2");
        intent.putExtra("order", "1");
        context.startActivity(intent);
    }

    public void toRaise() {
        MobclickAgent.onEvent(context, "raise");
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("flag", "2");
        intent.putExtra("order", "2");
        context.startActivity(intent);
    }

    /**
     * Sends flag "3" with no "order" extra.
     */
    public void toBottomAD() {
        MobclickAgent.onEvent(context, "bottom_banner");
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("flag", "3");
        context.startActivity(intent);
    }


}
