/*
 * Drives a card-removal exchange between a server and a secure element reached through
 * MyApplication.bleServiceProvider, and sends two session-bound server requests whose raw replies
 * go to an UnstallView. deleteCard stores the target and calls deleteApp. The APDUs in each reply
 * are run on the element, each response is checked against its regular expression, and the pairs
 * go back in the next deleteApp request. Rounds stop on an empty APDU list, a nonzero status, a
 * bad response or a disconnected device. The fields aduNUm, list, sessionid and service_int carry
 * state between rounds.
 */
package com.solrofen.nannsmk.aircard.model;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.aircard.activity.InstallResultActivity;
import com.solrofen.nannsmk.aircard.activity.UnStallActiity;
import com.solrofen.nannsmk.aircard.view.UnstallView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.StringUtils;
import com.union.app.util.UnionCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnstallModel extends BaseModel {

    private UnstallView view;
    private Context context;
    Dialog dialog;
    String appid, card_no;
    int card_bal;
    /**
     * Always equals list.size() when deleteApp reads it, since both grow together and are reset
     * together at the start of each reply.
     */
    int aduNUm = 0;
    /**
     * service_int stays 1 until a batch has been fully run, then becomes 2. While it is 1, cardBal
     * is sent and replies supply the session id.
     */
    int delete_int = 1, service_int = 1;
    /**
     * Holds the pairs from the last batch, which are sent back as respList in execution order.
     */
    List<ApduResp> list = new ArrayList<>();
    /**
     * Null in the first request, then set from replies while service_int is 1.
     */
    String sessionid;
    String curr_count;
    LoadAppBean listbean;

    public UnstallModel(UnstallView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Sends trcode CC66 with seid, the SM2-encrypted login name and the session id. Any failure
     * only shows a toast.
     */
    public void http3() {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC66");
            object.put("seid", SharePerenceUtils.get(context, "seid", ""));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, queryCardCallback);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    }

    /**
     * Uses the same envelope under trcode CC65 and adds the SM2-encrypted card number and amount.
     */
    public void http2(String cardno, String trade_money) {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC65");
            object.put("seid",SharePerenceUtils.get(context,"seid",""));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            object.put("card_no",UnionCipher.encryptDataBySM2(cardno,AppConsts.Pbk));
            object.put("tr_amt",UnionCipher.encryptDataBySM2(trade_money,AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(context));

            baseHttp(context, object, UpCardCallback);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "与服务器连接异常，请稍候重试");
        }

    }

    /**
     * Starts removal. The app id, card number and balance stored here are reused in every round.
     */
    public void deleteCard(String appid, String card_no, int bal) {
        this.appid = appid;
        this.card_no = card_no;
        this.card_bal = bal;
        deleteApp();
    }

    public void deleteApp() {
        try {
            JSONObject object = new JSONObject();
            object.put("curAid", appid);
            object.put("timeStamp", StringUtils.getTimeFlag());
            object.put("curVer", "");
            // An empty list means no batch has run yet: apduSum is 0, and putting null removes the
            // respList key, as org.json does for null values.
            if (list.size() != 0) {
                object.put("apduSum", aduNUm);
                object.put("respList", getDta(list));
            } else {
                object.put("apduSum", 0);
                object.put("respList", null);
            }
            object.put("commandId", "100102");
            object.put("cardNo", card_no);
            // After the first batch, the null put drops cardBal from the request.
            if (service_int == 1) {
                object.put("cardBal", card_bal);
            } else {
                object.put("cardBal", null);
            }
            object.put("sessionId", sessionid);
            object.put("seid", SharePerenceUtils.get(context, "seid", ""));
            object.put("ueprof", "android");
            baseAirHttp(context, object, deleteCallBack, AppConsts.app_url);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each pair to an {apdu, resp} object and keeps the list order.
     */
    private JSONArray getDta(List<ApduResp> list) throws JSONException {
        int size = list.size();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            JSONObject object = new JSONObject();
            object.put("apdu", list.get(i).getApdu());
            object.put("resp", list.get(i).getResp());
            jsonArray.put(object);
        }
        return jsonArray;
    }

    /**
     * Pattern.matches needs a whole-string match: regExp "AB.*" accepts "AB01" but not "01AB".
     */
    public static boolean Match(String regExp, String mac) {
        return Pattern.matches(regExp, mac);
    }

    HttpCallback UpCardCallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {

            view.upCardMessage(result);
        }

        @Override
        public void onError(String result) {
            showToast(context, "与服务器连接异常，请稍候重试");

        }
    };

    HttpCallback queryCardCallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            view.queryCardMessage(result);
        }

        @Override
        public void onError(String result) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    /**
     * Every outcome except a further round closes the loading dialog. Every outcome except a
     * further round or an HTTP error also finishes the activity.
     */
    HttpCallback deleteCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String result) {

            // Reset first so that the next request reports only this batch.
            aduNUm = 0;
            list.clear();
            try {
                listbean = FastJsonUtils.jsonString2Bean(result, LoadAppBean.class);
                // The session id is replaced only before the first full batch.
                if (service_int == 1) {
                    sessionid = listbean.getSessionId();
                }
                // A reply with no APDUs left to run counts as success, whatever its status code.
                if (listbean.getApduList() != null && listbean.getApduList().size() > 0) {

                    // A nonzero status logs its description and finishes without a toast.
                    if (listbean.getExecStatus().getStatusCode() == 0) {
                        // 接口返回的数据
                        if (listbean.getApduList().size() > 0) {
                            for (int i = 0; i < listbean.getApduList().size(); i++) {
                                String apdu = listbean.getApduList().get(i).getApdu();
                                //Apdu
                                byte[] sendBytes = StringUtil
                                        .hexStringToByteArray(apdu);
                                // 发送数据
                                aduNUm++;
                                // APDUs run in the server's order, and the first response that
                                // fails a check ends the removal.
                                byte[] resultBytes = MyApplication.bleServiceProvider.transiveAPDU(sendBytes);
                                ApduResp apduResp = new ApduResp(apdu, StringUtil.byteArrayToHexString(resultBytes));
                                list.add(apduResp);
                                Log.e("删除应用",StringUtil.byteArrayToHexString(resultBytes));
                                if (StringUtil.byteArrayToHexString(resultBytes) == null || StringUtil.byteArrayToHexString(resultBytes).equals("")) {
                                    closeLoadDialog();
                                    showToast(context, "退卡失败，请稍后重试！");
                                    ((UnStallActiity) context).finish();
                                    return;

                                } else if (!Match(listbean.getApduList().get(i)
                                        .getRegExp(), StringUtil.byteArrayToHexString(resultBytes))) {

                                    closeLoadDialog();
                                    MyApplication.bleServiceProvider.closeSEChannel();
                                    showToast(context, "退卡失败，请稍后重试！");
                                    ((UnStallActiity) context).finish();
                                    return;
                                }
                            }

                            // The next round is sent only if the device still reports itself
                            // connected.
                            if (MyApplication.bleServiceProvider.queryDeviceState() == true) {
                                deleteApp();
                            } else {
                                closeLoadDialog();
                                showToast(context, "卡片连接已断开，请重新连接卡片");
                                ((UnStallActiity) context).finish();
                            }
                            // Set only after deleteApp() returns, so the request that call builds
                            // still carries cardBal.
                            service_int = 2;
                        } else {
                            MyApplication.bleServiceProvider.closeSEChannel();
                            closeLoadDialog();

                            showToast(context, "退卡失败，请稍候重试");
                            ((UnStallActiity) context).finish();
                        }
                    } else {
                        closeLoadDialog();
                        Log.e("安装应用", listbean.getExecStatus().getStatusDesc());
                        ((UnStallActiity) context).finish();
                    }
                } else {
                    // 退卡成功
                    closeLoadDialog();

                    showToast(context, "退卡成功");
                    ((UnStallActiity) context).finish();
                }

            } catch (Exception e) {
                // Any exception, such as a failed parse or a null field in the reply, closes the
                // dialog and finishes without a toast.
                closeLoadDialog();
                ((UnStallActiity) context).finish();
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // A transport error only closes the dialog; the activity stays open and no further
            // round is sent.
            closeLoadDialog();
        }
    };

}
