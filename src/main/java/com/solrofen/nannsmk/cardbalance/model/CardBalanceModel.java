/*
 * Backs the card balance lookup screen with three steps. http requests the signed-in user's cards,
 * keeps those whose is_bind is "0" and hands them to view.showPupwindow. http1 looks up one
 * entered card, enables the view's button, stores cert_no and self_bind_flag, and shows the
 * ID-number field only when both say one is needed. judge later reads those two stored fields to
 * check the input and open CardBalanceResultActivity with the card number. Both requests send the
 * login name encrypted with SM2 under AppConsts.Pbk, plus the session id. A result of "0" means
 * success; anything else shows the server's msg, except that in the card-list callback "999996"
 * opens the login dialog.
 */
package com.solrofen.nannsmk.cardbalance.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.CommmCardBean;
import com.solrofen.nannsmk.cardbalance.activity.CardBalanceResultActivity;
import com.solrofen.nannsmk.cardbalance.view.CardBananceView;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardBalanceModel extends BaseModel {
    private CardBananceView view;
    private Context context;
    /**
     * Written only by a successful http1 response; both stay null until then, so judge does
     * nothing before the lookup returns.
     */
    String certno, blind_flag;
    private List<CommmCardBean> list;

    public CardBalanceModel(Context context, CardBananceView view) {
        this.context = context;
        this.view = view;
    }

    public void http() {
        // Both callbacks close this dialog, on success and on connection error.
        showLoadDialog(context, "查询中...");

        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "CC25");
            object.put("channel", "02");
            // Only the first page of up to 20 cards is requested; nothing here asks for later
            // pages.
            object.put("page_size", "20");
            object.put("page_num", "1");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, callback);
        } catch (Exception e) {

        }
    }

    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onSuccess(String sb) {
            // Closing the dialog before parsing keeps it from staying open when the reply is not
            // valid JSON.
            closeLoadDialog();
            try {
                JSONObject object = new JSONObject(sb);
                String msg = object.getString("msg");
                String result = object.getString("result");
                if (result.equals("0")) {
                    // json parses the whole reply again and keeps only the cards with is_bind "0".
                    list = json(sb);
                    view.showPupwindow(list);


                } else if (result.equals("999996")) {
                    // This result code is treated as an expired session and handed to loginDialog
                    // instead of a toast.
                    loginDialog(context);
                } else {
                    showToast(context, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };

    /**
     * Builds a fresh list from the reply's "list" array, keeping entries whose is_bind equals "0"
     * and storing card_type as the bean's remark. An array with is_bind values "0", "1", "0" gives
     * two beans. A JSON error partway through returns the beans added before it.
     */
    private List<CommmCardBean> json(String sb) {
        try {
            list = new ArrayList<>();
            JSONObject object = new JSONObject(sb);
            JSONArray array = object.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {


                JSONObject object2 = array.getJSONObject(i);
                String is_bind = object2.getString("is_bind");
                if (is_bind.equals("0")) {
                    CommmCardBean bean = new CommmCardBean();
                    bean.setCard_no(object2.getString("card_no"));
                    bean.setRemark(object2.getString("card_type"));
                    list.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Looks up the given card so the screen knows whether an ID-number check is needed; the card
     * number is sent SM2-encrypted like the login name.
     */
    public void http1(String cardno) {
        showLoadDialog(context, "查询中...");

        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "CC01");
            object.put("card_no", UnionCipher.encryptDataBySM2(cardno, AppConsts.Pbk));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, querycallback);
        } catch (Exception e) {

        }

    }

    private HttpCallback querycallback = new HttpCallback() {

        @Override
        public void onSuccess(String sb) {
            closeLoadDialog();

            try {
                JSONObject object = new JSONObject(sb);
                String msg = object.getString("msg");
                String result = object.getString("result");

                if (result.equals("0")) {
                    // The button is enabled only after a successful lookup, so judge runs only
                    // once certno and blind_flag are set.
                    view.getBut().setEnabled(true);

                    certno = object.getString("cert_no");
                    blind_flag = object.getString("self_bind_flag");
                    // Same test as in judge: an empty ID number or flag "0" means no ID check, so
                    // the field is hidden; otherwise the user must enter it.
                    if (certno.equals("") || blind_flag.equals("0")) {
                        view.getCertLayout().setVisibility(View.GONE);
                    } else {
                        view.getCertLayout().setVisibility(View.VISIBLE);
                    }
                } else {

                    // Any result other than "0" only shows the server message; certno and
                    // blind_flag keep their earlier values.
                    showToast(context, msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };

    /**
     * 卡号须为12位；已绑定身份证时，还须核对身份证号后六位，通过后打开余额结果页
     *
     * @param cardno 传给结果页的卡号
     */
    public void judge(String cardno) {
        // A null certno means no lookup has succeeded yet, and the call returns without any
        // message.
        if (certno != null) {

            if (certno.equals("") || blind_flag.equals("0")) {
                if (view.getCardNo().length() == 12) {
                    Intent i = new Intent(context, CardBalanceResultActivity.class);
                    i.putExtra("card_no", cardno);
                    context.startActivity(i);
                } else {
                    showToast(context, "请输入12位市民卡号");
                }

            } else {
                if (view.getCardNo().length() == 12) {
                    // Only an 18-character ID number on record can be checked; any other length
                    // shows a system-data error.
                    if (certno.length() == 18) {
                        // substring(12) of an 18-character ID keeps indexes 12 to 17, the last six
                        // characters.
                        String lastone = certno.substring(12);
                        // Upper-casing both sides lets a lowercase x match an uppercase X in the
                        // ID number.
                        if (lastone.toUpperCase().equals(view.getCertNO().toUpperCase())) {
                            Intent i = new Intent(context, CardBalanceResultActivity.class);
                            i.putExtra("card_no", cardno);
                            context.startActivity(i);
                        } else {
                            showToast(context, "身份证号错误");
                        }

                    } else {
                        showToast(context, "系统身份证号信息错误");
                        return;
                    }
                } else {
                    showToast(context, "请输入12位市民卡号");
                }

            }
        }


    }
}
