/*
 * Reads a transaction counter from the card and asks the server whether the card has an amount
 * waiting to be loaded. getCount() sends a fixed series of commands to the card. Each step must
 * return a response whose hex text contains "9000". Any failed step closes the load dialog and
 * shows an error toast. On success http1() posts the card number, balance and counter with
 * SM2-encrypted identity fields, and queryCallback opens BuDengActiviy when the server reports a
 * pending load.
 */
package com.solrofen.nannsmk.aircard.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.activity.BuDengActiviy;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtil;
import com.plk.bluetoothlesdk.PlkException;
import com.union.app.util.UnionCipher;

import org.json.JSONObject;

public class InstallResultModel extends BaseModel {
    private Context context;
    String card_no;
    int card_bal;
    /**
     * Four hex characters from the card's response, set in getCount and sent unchanged in the CC18
     * request.
     */
    String curr_count;

    public InstallResultModel(String card_no, int card_bal, Context context) {
        this.card_no = card_no;
        this.card_bal = card_bal;
        this.context = context;
    }

    public void getCount() {
        try {
            MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
            MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"));
            byte[] bysj = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B095001E"));
            // The check passes if "9000" appears anywhere in the hex text, not only at its end.
            if (bysj != null && StringUtil.byteArrayToHexString(bysj).indexOf("9000") >= 0) {
                MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("0020000003" + "123456"));
                byte[] END = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0950A0A"));
                if (END != null && StringUtil.byteArrayToHexString(END).indexOf("9000") >= 0) {
                    // Integer.parseInt("100") is 100, which Integer.toHexString turns into "64";
                    // StringUtil.padLeft widens it to eight characters before the terminal number
                    // is appended.
                    String o = "805000" + "02" + "0B01" + StringUtil.padLeft(Integer.toHexString(Integer.parseInt("100")), 8) + AppConsts.TermNo;
                    byte[] ty = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray(o));
                    if (ty != null && StringUtil.byteArrayToHexString(ty).indexOf("9000") >= 0) {
                        // Takes hex characters 8 to 11, which are bytes 4 and 5 of the card's
                        // response.
                        curr_count = StringUtil.byteArrayToHexString(ty).substring(8, 12);
                        http1();
                    } else {
                        closeLoadDialog();
                        showToast(context, "读取卡片信息失败，请重新再试");
                    }
                } else {
                    closeLoadDialog();
                    showToast(context, "读取卡片信息失败，请重新再试");
                }
            } else {
                closeLoadDialog();
                showToast(context, "读取卡片信息失败，请重新再试");
            }
        } catch (PlkException e) {
            e.printStackTrace();
            closeLoadDialog();
            showToast(context, "读取卡片信息失败，请重新再试");
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadDialog();
            showToast(context, "读取卡片信息失败，请重新再试");
        }
    }

    /**
     * Login name, card number and balance are encrypted with SM2 under AppConsts.Pbk, while the
     * counter and session id are sent in plain text.
     */
    private void http1() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC18");
            jsonObject.put("channel", "02");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            jsonObject.put("card_bal", UnionCipher.encryptDataBySM2(card_bal + "", AppConsts.Pbk));
            jsonObject.put("curr_count", curr_count);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, jsonObject, queryCallback);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    }

    HttpCallback queryCallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            BudengBean bean = FastJsonUtils.jsonString2Bean(result, BudengBean.class);
            // The next screen opens only for result "0" with a non-empty, non-"0" load_amt and
            // txn_flag "1". Result "139028" shows a card-state toast, "999996" opens the login
            // dialog, and "809106" and any other result do nothing.
            if (bean.getResult().equals("0")) {
                if (!TextUtils.isEmpty(bean.getLoad_amt()) && bean.getLoad_amt()
                        .equals("0") == false && bean.getTxn_flag().equals("1")) {
                    Intent intent = new Intent(context, BuDengActiviy.class);
                    intent.putExtra("card_no", card_no);
                    intent.putExtra("cardmoney", card_bal);
                    intent.putExtra("txn_dt", bean.getTxn_dt());
                    intent.putExtra("txn_flag", bean.getTxn_flag());
                    context.startActivity(intent);
                }

            } else if (bean.getResult().equals("809106")) {
            } else if (bean.getResult().equals("139028")) {
                showToast(context, "卡片状态异常,无法进行卡片补登操作");
            } else if (bean.getResult().equals("999996")) {
                loginDialog(context);
            }
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };


}
