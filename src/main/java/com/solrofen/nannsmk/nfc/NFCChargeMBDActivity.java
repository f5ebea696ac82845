/*
 * Loads money onto a bound card over IsoDep through a chain of card commands and signed server
 * requests, then hands off to NFCBuDengActivity with the outcome. A tag that arrives through
 * foreground dispatch goes to HandleNFCTag. From there getCardMoney and charge read the card,
 * http3 asks for validity data, and quancunApply prepares the load and collects MAC1, which http
 * sends. quancun then writes the returned MAC2 to the card, and quancunconfirm reports the result.
 * Each server reply comes back through the shared handler, which starts the next step, so values
 * pass between steps only through the activity's fields. A log entry is persisted before the card
 * write and removed once the confirmation reply has result "0".
 */
package com.solrofen.nannsmk.nfc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellato.nfcsdk.NfcConstant;
import com.ellato.nfcsdk.NfcException;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCLogBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All transaction state lives in fields because the steps run in separate calls, some from
 * onNewIntent and some from the handler after a network reply. Each step reads what an earlier
 * step stored, so the order getCardMoney, charge, http3, Valid or quancunApply, http, quancun,
 * quancunconfirm has to be kept when changing any of them.
 */
public class NFCChargeMBDActivity extends BaseTypeActivity {
    private NfcAdapter nfcAdapter;
    /**
     * order_id and txn_amt are read from preferences in onCreate. txn_amt must be a decimal
     * integer string, because quancunApply and quancun pass it to Integer.parseInt. term_no is
     * appended as-is to the hex load command.
     */
    private String card_no, order_id, term_no, txn_amt;
    /**
     * Persisted log of loads in progress, read and written through SharePerenceUntil. An entry is
     * appended once the server accepts MAC1, updated after the card write, and removed only when
     * the confirmation reply has result "0". Entries still present therefore belong to loads that
     * were never removed that way.
     */
    List<NFCLogBean> list;
    /**
     * Persisted list of order ids. The only shown write appends order_id when the CC08 request
     * (handler case 4) fails.
     */
    List<String> CZlist;
    int stateCode = 1;
    private Dialog dialog = null;
    /**
     * Values gathered along the flow. crd_bal_bef and crd_bal_aft are decimal strings of the
     * card's integer amount. Counters, city codes, div_factor, random numbers, MACs and dates stay
     * as hex or server strings, because they are pasted straight into later commands or requests.
     */
    private String crd_bal_bef, curr_count, iss_city_cd, crd_city_cd, div_factor, rand_num, load_mac1, txn_dt, load_mac2, ori_req_ct_seq, rand_num2, valid_date, valid_mac2, txn_dt2,crd_bal_aft;
    /**
     * Created once in onCreate. It is filled and appended to list only in handler case 2, so a
     * second successful case 2 in the same activity would append the same object again.
     */
    NFCLogBean logbean;
    private String cardMainType;
    /**
     * Index in list of the entry appended in case 2. quancun and case 3 apply it to a freshly
     * reloaded copy of the persisted list, so they assume nothing else changed that list's order
     * or size in between.
     */
    int position;
    /**
     * Either the first 8 hex characters of the card's write response, or "00" when a higher
     * balance is taken as proof of the load. Handler case 3 branches on whether it equals "1".
     */
    private String tac;
    private Dialog dialog1, dialog2, dialog3, dialog4;
    private String result, msg1;
    Button chargeBtn;
    /**
     * Last connected card, set in HandleNFCTag. quancun and the handler use this field because
     * they run after a network reply and have no tag parameter.
     */
    IsoDep tag;
    double cardmoney;

    /**
     * Created on the main thread with the no-argument constructor, so it binds to the main looper
     * and every reply runs on the UI thread, where dialogs and startActivity may be used. msg.arg1
     * is switched on the request code each method gives sendPost (2, 3, 4 or 5), as the case
     * comments note. msg.what carries XUtilsHelper.SUCCESS or FAILURE.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 2: // http() 返回
                    // When CC07 fails, the card has only been prepared, not written. dialog4 tells
                    // the user to tap again, and its button opens NFCBuDengActivity with flag2
                    // "1".
                    if (msg.what == XUtilsHelper.FAILURE) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog4.show();
                    } else if (msg.what == XUtilsHelper.SUCCESS) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String resultCode = jsonObject.getString("result");
                            // The value is discarded. Reading it means a reply without a "msg"
                            // field throws JSONException and lands in the catch, like one without
                            // "result".
                            jsonObject.getString("msg");
                            if (resultCode.equals("0")) {
                                // load_mac2 and txn_dt are needed by quancun for the card write,
                                // and ct_seq is sent back as ori_req_ct_seq by quancunconfirm. The
                                // same values are copied into logbean so the stored entry holds
                                // the whole load record.
                                load_mac2 = jsonObject.getString("load_mac2");
                                txn_dt = jsonObject.getString("txn_dt");
                                ori_req_ct_seq = jsonObject.getString("ct_seq");
                                logbean.setCard_no(card_no);
                                logbean.setOrderid(order_id);
                                logbean.setCardMainType(cardMainType);
                                logbean.setCrd_city_cd(crd_city_cd);
                                logbean.setIss_city_cd(iss_city_cd);
                                logbean.setOri_req_ct_seq(ori_req_ct_seq);
                                logbean.setCurr_count(curr_count);
                                logbean.setDiv_factor(div_factor);
                                logbean.setTxn_amt(txn_amt);
                                logbean.setTxn_dt(txn_dt);
                                logbean.setCrd_bal_bef(crd_bal_bef);
                                list.add(logbean);
                                // The new entry's index, for example 3 when three entries were
                                // already stored. The list is saved before quancun writes the
                                // card, so the record already exists if the write is interrupted.
                                position = list.size() - 1;
                                SharePerenceUntil.setDataList(getApplicationContext(), list);
                                quancun();
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                dialog4.show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply only closes the loading dialog. The activity stays
                            // open and no error dialog is shown.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3: // quancunconfirm() 返回
                    // quancunconfirm is only reached after a 9000 card write or a higher balance
                    // read. Here, on request failure, the list entry is left in storage and the
                    // user goes to NFCBuDengActivity. The crdaft extra is added only when tac is
                    // not "1".
                    if (msg.what == XUtilsHelper.FAILURE) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (tac.equals("1")) {
                            Intent intent = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("flag", "1");
                            intent.putExtra("plkflag", "0");
                            intent.putExtra("flag2", "1");
                            intent.putExtra("txn_amt", txn_amt + "");
                            intent.putExtra("cardno", card_no);
                            intent.putExtra("crdbef", crd_bal_bef);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                            finish();
                        } else {
                            Intent intent = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("flag", "0");
                            intent.putExtra("plkflag", "0");
                            intent.putExtra("flag2", "0");
                            intent.putExtra("txn_amt", txn_amt + "");
                            intent.putExtra("cardno", card_no);
                            intent.putExtra("crdbef", crd_bal_bef);
                            intent.putExtra("crdaft", crd_bal_aft);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                            finish();
                        }
                    } else if (msg.what == XUtilsHelper.SUCCESS) {
                        try {
                            // The loading dialog is closed before parsing, so every outcome below,
                            // including a JSONException, leaves no dialog open.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String resultCode = jsonObject.getString("result");
                            jsonObject.getString("msg");
                            // Only result "0" removes the logged entry. It is removed by index
                            // from a freshly loaded copy and the rest is saved back, so the stored
                            // list loses exactly that load.
                            if (resultCode.equals("0")) {
                                if (tac.equals("1")) {
                                    list = SharePerenceUntil.getDataList(getApplicationContext());
                                    // remove(int) removes by index, not by value, so position must
                                    // still point at this load's entry.
                                    list.remove(position);
                                    SharePerenceUntil.setDataList(getApplicationContext(), list);
                                    list = SharePerenceUntil.getDataList(getApplicationContext());
                                    Intent intent = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("flag", "1");
                                    intent.putExtra("plkflag", "0");
                                    intent.putExtra("flag2", "0");
                                    intent.putExtra("txn_amt", txn_amt);
                                    intent.putExtra("cardno", card_no);
                                    intent.putExtra("crdbef", crd_bal_bef);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    finish();
                                } else {
                                    list = SharePerenceUntil.getDataList(getApplicationContext());
                                    list.remove(position);
                                    SharePerenceUntil.setDataList(getApplicationContext(), list);
                                    Intent intent = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("flag", "0");
                                    intent.putExtra("plkflag", "0");
                                    intent.putExtra("flag2", "0");
                                    intent.putExtra("txn_amt", txn_amt + "");
                                    intent.putExtra("cardno", card_no);
                                    intent.putExtra("crdbef", crd_bal_bef);
                                    intent.putExtra("crdaft", crd_bal_aft);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    finish();
                                }
                            } else if (tac.equals("1")) {
                                Intent intent = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("flag", "1");
                                intent.putExtra("plkflag", "0");
                                intent.putExtra("flag2", "0");
                                intent.putExtra("txn_amt", txn_amt);
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("crdbef", crd_bal_bef);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                finish();
                            } else {
                                Intent intent = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("flag", "0");
                                intent.putExtra("plkflag", "0");
                                intent.putExtra("flag2", "0");
                                intent.putExtra("txn_amt", txn_amt + "");
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("crdbef", crd_bal_bef);
                                intent.putExtra("crdaft", crd_bal_aft);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4: // http2() 返回
                    // On a CC08 request failure, order_id is appended to CZlist and persisted
                    // before leaving for NFCBuDengActivity.
                    if (msg.what == XUtilsHelper.FAILURE) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        CZlist.add(order_id);
                        SharePerenceUntil.setCDataList(getApplicationContext(), CZlist);
                        Intent intent = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("flag", "1");
                        intent.putExtra("plkflag", "0");
                        intent.putExtra("flag2", "0");
                        intent.putExtra("txn_amt", txn_amt);
                        intent.putExtra("cardno", card_no);
                        intent.putExtra("crdbef", crd_bal_bef);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        finish();
                    } else if (msg.what == XUtilsHelper.SUCCESS) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String resultCode = jsonObject.getString("result");
                            jsonObject.getString("msg");
                            // Both result branches close the loading dialog and open the same
                            // screen with the same extras. The result only decides whether the
                            // reply parsed.
                            if (resultCode.equals("0")) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Intent intent = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("flag", "1");
                                intent.putExtra("plkflag", "0");
                                intent.putExtra("flag2", "0");
                                intent.putExtra("txn_amt", txn_amt);
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("crdbef", crd_bal_bef);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                finish();
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Intent intent = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("flag", "1");
                                intent.putExtra("plkflag", "0");
                                intent.putExtra("flag2", "0");
                                intent.putExtra("txn_amt", txn_amt);
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("crdbef", crd_bal_bef);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 5: // http3() 返回
                    // Validity data is optional. A network failure, a non-zero result, or any
                    // exception (including a missing field) skips Valid and goes straight to
                    // quancunApply, so the load continues either way.
                    if (msg.what == XUtilsHelper.FAILURE) {
                        quancunApply(tag);
                    } else if (msg.what == XUtilsHelper.SUCCESS) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String resultCode = jsonObject.getString("result");
                            jsonObject.getString("msg");
                            if (resultCode.equals("0")) {
                                // valid_date and valid_mac2 are appended to the card update
                                // command in Valid, so they must be hex strings. txn_dt2 is stored
                                // but not read in this class.
                                valid_date = jsonObject.getString("valid_date");
                                valid_mac2 = jsonObject.getString("valid_mac2");
                                txn_dt2 = jsonObject.getString("txn_dt");
                                Valid(tag);
                            } else {
                                quancunApply(tag);
                            }
                        } catch (Exception e) {
                            quancunApply(tag);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void init() {
        // The four dialogs are built once here. Handler and card steps only show or dismiss them,
        // so init must run before any card is read; onCreate calls it before initlayout.
        dialog1 = DialogUtils.notiDialog(NFCChargeMBDActivity.this, "温馨提示", "您尚未完成贴卡充值操作，是否确定离开？", "继续充值", "退出充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving early sends the card number and balance from preferences, not from a
                // card read. crdbef and crdaft both get the same stored balance.
                dialog1.dismiss();
                Intent intent = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", "1");
                intent.putExtra("plkflag", "0");
                intent.putExtra("flag2", "0");
                intent.putExtra("txn_amt", txn_amt);
                intent.putExtra("cardno", SharePerenceUntil.getNFCCard(getApplicationContext()));
                intent.putExtra("crdbef", SharePerenceUntil.getCardBMoney(getApplicationContext()));
                intent.putExtra("crdaft", SharePerenceUntil.getCardBMoney(getApplicationContext()));
                NFCChargeMBDActivity.this.startActivity(intent);
                NFCChargeMBDActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                NFCChargeMBDActivity.this.finish();
            }
        });
        // Dismissing leaves this activity open, so the next tap restarts the whole flow from
        // onNewIntent.
        dialog2 = DialogUtils.noticeDialog(this, "温馨提示", "充值失败，请重新贴卡再试", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        // The message embeds the bound card number as read from preferences when init runs. A
        // later change to that preference is not reflected in this dialog.
        dialog3 = DialogUtils.noticeDialog(this, "温馨提示", "卡片错误，请使用卡号" + SharePerenceUntil.getNFCCard(getApplicationContext()) + "的市民卡进行充值！", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
        // Dismissing sends the user to NFCBuDengActivity with flag2 "1" and the card number and
        // balance read from the card in this attempt.
        dialog4 = DialogUtils.noticeDialog(this, "温馨提示", "尊敬的用户，当前充值异常，请重新贴卡进行补登操作。", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.dismiss();
                Intent intent1 = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("plkflag", "0");
                intent1.putExtra("flag", "1");
                intent1.putExtra("flag2", "1");
                intent1.putExtra("txn_amt", txn_amt + "");
                intent1.putExtra("cardno", card_no);
                intent1.putExtra("crdbef", crd_bal_bef);
                NFCChargeMBDActivity.this.startActivity(intent1);
                NFCChargeMBDActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                NFCChargeMBDActivity.this.finish();
            }
        });
        TextView title_txt = (TextView) findViewById(R.id.top_action_title);
        title_txt.setText("NFC充值");
        TextView help_txt = (TextView) findViewById(R.id.help_txt);
        help_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NFCChargeMBDActivity.this, NFCHelpActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setback() {
        // Back navigation is routed here, so leaving always goes through the confirmation in
        // dialog1.
        dialog1.show();
    }

    @Override
    public void setIntent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfccharge_mbd);
        // A null from storage becomes an empty list, so list.add in handler case 2 works on first
        // use.
        list = SharePerenceUntil.getDataList(getApplicationContext());
        if (list == null) {
            list = new ArrayList<>();
        }
        CZlist = SharePerenceUntil.getCDataList(getApplicationContext());
        if (CZlist == null) {
            CZlist = new ArrayList<>();
        }
        term_no = AppConsts.TermNo;
        // Both values come from preferences. txn_amt later goes through Integer.parseInt, so a
        // non-numeric value would throw during the load.
        order_id = SharePerenceUntil.getCardOrid(getApplicationContext());
        txn_amt = SharePerenceUntil.getPayMoney(getApplicationContext());

        logbean = new NFCLogBean();
        init();
        initlayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NFCChargeMBDActivity");
        // Foreground dispatch is re-enabled on every resume, pairing with the disable in onPause.
        // Returning from NFC settings also re-checks whether NFC is on.
        initialNfcDevice();
    }

    /**
     * Selects the directories, reads the record with the city code, sends the PIN command, and
     * reads again. It then builds the load command from the amount and term_no. After each checked
     * command, a failure shows dialog2 and stops. On success, the fields cut from the response go
     * to http, whose reply arrives in handler case 2.
     */
    private void quancunApply(IsoDep tag) {

        try {
            String commendView = "";
            //选择根目录
            byte[] card0Select = StringUtil.hexStringToByteArray("00A40000023F00");
            byte[] rMessage0 = TransmitAPDU(tag, card0Select);
            String tip = StringUtil.byteArrayToHexString(rMessage0);
            commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessage0));

            //选择普通消费目录
            byte[] cardXF = StringUtil.hexStringToByteArray("00A40000023F01");
            byte[] rMessageXF = TransmitAPDU(tag, cardXF);
            String ops1 = StringUtil.byteArrayToHexString(rMessageXF);
            commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessageXF));

            //读卡城市代码
            byte[] cardXFInfo = StringUtil.hexStringToByteArray("00B095001E");
            byte[] rMessageXFInfo = TransmitAPDU(tag, cardXFInfo);
            String ops2 = StringUtil.byteArrayToHexString(rMessageXFInfo);
            // A card response ends in a two-byte status word. Its last four hex characters must be
            // 9000, the ISO 7816 success code, before any data is used.
            if (rMessageXFInfo == null || ops2.substring(ops2.length() - 4).equals("9000") == false) {
                if (dialog.isShowing()) {
                    dialog.dismiss();

                }
                dialog2.show();
                return;
            }
            commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessageXFInfo));

            //取得城市代码
            iss_city_cd = StringUtil.byteArrayToHexString(rMessageXFInfo).substring(4, 8);
            crd_city_cd = StringUtil.byteArrayToHexString(rMessageXFInfo).substring(4, 8);

            String ops3 = StringUtil.byteArrayToHexString(rMessageXFInfo);
            if (rMessageXFInfo == null || ops3.substring(ops3.length() - 4).equals("9000") == false) {
                if (dialog.isShowing()) {
                    dialog.dismiss();

                }
                dialog2.show();
                return;
            }

            //校验pin码
            String pin = "0020000003123456";
            byte[] cardPin = StringUtil.hexStringToByteArray(pin);
            byte[] rMessagePin = TransmitAPDU(tag, cardPin);
            commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessagePin));

            //余额查询
            String balance = "00B0950A0A";
            byte[] cardBalance = StringUtil.hexStringToByteArray(balance);
            byte[] rMessageBalance = TransmitAPDU(tag, cardBalance);
            String ops = StringUtil.byteArrayToHexString(rMessageBalance);
            commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessageBalance));
            if (rMessageBalance == null || ops.substring(ops.length() - 4).equals("9000") == false) {
                if (dialog.isShowing()) {
                    dialog.dismiss();

                }
                dialog2.show();
                return;
            } else {

                //圈存 写卡
                String amt = Integer.toHexString(Integer.parseInt(txn_amt));
                String dz = padLeft(amt, 8);    //圈存金额补成 八位
                String write = "805000020B01" + dz + term_no;
                byte[] cardBalanceQC = StringUtil.hexStringToByteArray(write);
                byte[] rMessageQC = TransmitAPDU(tag, cardBalanceQC);
                String ops1a = StringUtil.byteArrayToHexString(rMessageQC);
                commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessageQC));
                if (rMessageQC == null || ops1a.substring(ops1a.length() - 4).equals("9000") == false) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog2.show();
                    return;
                } else {
                    // The response is cut by hex position. Characters 0–8 are the balance, parsed
                    // as base 16 (e.g. "000003E8" becomes "1000"), 8–12 the counter, 16–24 the
                    // card random number and 24–32 MAC1; 12–16 are skipped. This replaces the
                    // crd_bal_bef read in getCardMoney.
                    crd_bal_bef = StringUtil.byteArrayToHexString(rMessageQC).substring(0, 8);
                    crd_bal_bef = Integer.parseInt(crd_bal_bef, 16) + "";              //充值前金额
                    curr_count = StringUtil.byteArrayToHexString(rMessageQC).substring(8, 12); //充值交易计数
                    rand_num = StringUtil.byteArrayToHexString(rMessageQC).substring(16, 24);
                    load_mac1 = StringUtil.byteArrayToHexString(rMessageQC).substring(24, 32);
                    // http only queues the request. The flow continues in handler case 2, so
                    // nothing after this call may depend on the server's reply.
                    http();
                }
            }
        } catch (NfcException e) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
            dialog2.show();
            return;
        }
    }


    /**
     * Writes the server's validity date and MAC to the card, then continues with quancunApply on
     * both the normal and the exception path. The responses here are only appended to commendView,
     * which is not read afterwards.
     */
    private void Valid(IsoDep tag) {
        try {
            String commendView = "";
            //选择根目录
            byte[] card0Select = StringUtil.hexStringToByteArray("00A40000023F00");
            byte[] rMessage0 = TransmitAPDU(tag, card0Select);
            String tip = StringUtil.byteArrayToHexString(rMessage0);
            commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessage0));

            //选择普通消费目录

            byte[] card1Select = StringUtil.hexStringToByteArray("00A4040009A00000000386980701");
            byte[] rMessage1 = TransmitAPDU(tag, card1Select);
            String cof1 = StringUtil.byteArrayToHexString(rMessage1);
            commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessage1));

            //读余额和钱包信息
            byte[] cardMoneySelect = StringUtil.hexStringToByteArray("00B0951804");
            byte[] rMessageCradMoney = TransmitAPDU(tag, cardMoneySelect);
            String cof2 = StringUtil.byteArrayToHexString(rMessageCradMoney);
            commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessageCradMoney));

            //修改有效期
            byte[] cardMoneySelect1 = StringUtil.hexStringToByteArray("04D6951808" + valid_date + valid_mac2);
            byte[] rMessageCradMoney1 = TransmitAPDU(tag, cardMoneySelect1);
            String cof3 = StringUtil.byteArrayToHexString(rMessageCradMoney1);
            commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessageCradMoney1));
            // Uses the field rather than the parameter. Valid is only called from case 5 with that
            // same field, so both refer to the same card.
            quancunApply(this.tag);

        } catch (NfcException e) {
            e.printStackTrace();
            quancunApply(this.tag);

        }
    }

    /**
     * 显示Loading加载框
     *
     * @param mContext
     */
    @Override
    public void showLoadDialog(Context mContext, String msg) {
        // The dialog is built once, not cancelable, with a rotating image. Later calls only change
        // the text and show it again. Many methods call dialog.isShowing(), which relies on this
        // having run; HandleNFCTag calls it before any card command.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.loadingDialog);
            dialog.setContentView(R.layout.progress_dialog_layout);
            TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
            msgTV.setText(msg);
            ImageView loadingIV = (ImageView) dialog.findViewById(R.id.loadingImg);
            loadingIV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_rotate));
            dialog.setCancelable(false);
            dialog.show();
        } else {
            TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
            msgTV.setText(msg);
            if (dialog.isShowing() == false) {
                dialog.show();
            }
        }
    }

    /**
     * 处理NFC标签
     *
     * @param tag
     */
    protected void HandleNFCTag(IsoDep tag) {
        // Connect returns 1 when connecting throws. The tap is then ignored, with no dialog or
        // message.
        if (Connect(tag) != 0) return;
        try {

            // Stored before reading because later steps run from the handler without a tag
            // argument.
            this.tag = tag;
            showLoadDialog(this, "充值中，请勿移动卡片");
            getCardMoney(this.tag);
        } catch (NfcException e) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
            dialog2.show();
            e.printStackTrace();

            return;

        }
    }

    /**
     * Reads the card number and type, checks the card against the bound one, reads the starting
     * balance, then calls charge. Each failed status shows dialog2 and stops, and a different card
     * shows dialog3.
     */
    private void getCardMoney(IsoDep tag) throws NfcException {

        byte[] card0Select = StringUtil.hexStringToByteArray("00A40000023F00");
        byte[] rMessage0 = TransmitAPDU(tag, card0Select);
        String ops = StringUtil.byteArrayToHexString(rMessage0);
        if (rMessage0 == null || ops.substring(ops.length() - 4).equals("9000") == false) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog2.show();
            return;
        }
        byte[] card1Select = StringUtil.hexStringToByteArray("00B0850030");
        byte[] rMessage1 = TransmitAPDU(tag, card1Select);
        String ops1 = StringUtil.byteArrayToHexString(rMessage1);

        if (rMessage1 == null || ops1.substring(ops1.length() - 4).equals("9000") == false) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
            dialog2.show();
            return;
        }
        String cardScanInfo1 = "\n<< " + StringUtil.byteArrayToHexString(rMessage1);
        //判断该卡是否为绑定的市民卡
        card_no = StringUtil.byteArrayToHexString(rMessage1).substring(68, 92);
        card_no = ASCIItoStringHex(card_no);
        if (card_no.equals(SharePerenceUntil.getNFCCard(getApplicationContext())) == false) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog3.show();
            return;
        }
        // Hex characters 40–42, one byte. It is kept as a hex string and sent as card_type in the
        // CC09 request.
        cardMainType = StringUtil.byteArrayToHexString(rMessage1).substring(40, 42);
        // 卡内余额查询
        //选择普通消费目录
        byte[] card2Select = StringUtil.hexStringToByteArray("00A40000023F01");
        byte[] rMessage2 = TransmitAPDU(tag, card2Select);
        String ops2 = StringUtil.byteArrayToHexString(rMessage2);
        if (rMessage2 == null || ops2.substring(ops2.length() - 4).equals("9000") == false) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
            dialog2.show();
            return;
        }

        String moneySelect = "805C000204";
        byte[] cardMoneySelect = StringUtil.hexStringToByteArray(moneySelect);
        byte[] rMessagemoneySelect = TransmitAPDU(tag, cardMoneySelect);
        String ops3 = StringUtil.byteArrayToHexString(rMessagemoneySelect);
        if (rMessagemoneySelect == null || ops3.substring(ops3.length() - 4).equals("9000") == false) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
            dialog2.show();
            return;
        }

        // The first four response bytes, read as a base-16 int. For example, "000003E8" becomes
        // "1000". Values of 80000000 and above don't fit an int, so parseInt throws for them.
        crd_bal_bef = StringUtil.byteArrayToHexString(rMessagemoneySelect).substring(0, 8);
        crd_bal_bef = Integer.parseInt(crd_bal_bef, 16) + "";              //充值前金额
        //钱包信息
        charge(this.tag);

    }

    /**
     * Builds the CC08 request for the stored order, with the login name encrypted by
     * UnionCipher.encryptDataBySM2 under AppConsts.Pbk. key and sign are put after
     * UsualUtils.getSign has read the object. The reply arrives in handler case 4. Any exception
     * while building or sending is caught with nothing else done, so no handler case runs.
     */
    private void http2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC08"); //交易码
            jsonObject.put("channel", "02");   //渠道
            String login_name = SharePerenceUntil.getLoginName(getApplicationContext());
            String name_encry = UnionCipher.encryptDataBySM2(login_name, AppConsts.Pbk);
            jsonObject.put("login_name", name_encry);
            jsonObject.put("order_id", order_id);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));

            //计算签名
            JSONObject jsonObject1 = UsualUtils.getSign(jsonObject, AppConsts.key);
            String KEY = jsonObject1.getString("key");
            String SIGN = jsonObject1.getString("sign");
            jsonObject.put("key", KEY);
            jsonObject.put("sign", SIGN);
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(jsonObject);
            helper.sendPost(4, this);
        } catch (Exception e) {

        }
    }

    /**
     * HTTP请求
     */
    private void http() {
        // Builds CC07 with the MAC1 data from quancunApply. Login name, card number, amount and
        // starting balance are encrypted with encryptDataBySM2, while the counter, city codes,
        // div_factor, rand_num and load_mac1 go as plain hex. A swallowed exception here leaves
        // the loading dialog open with no reply.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC07"); //交易码
            jsonObject.put("channel", "02");   //渠道
            String login_name = SharePerenceUntil.getLoginName(getApplicationContext());
            String name_encry = UnionCipher.encryptDataBySM2(login_name, AppConsts.Pbk);
            jsonObject.put("login_name", name_encry);
            String card_einfo = UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk);
            jsonObject.put("card_no", card_einfo);

            String key1 = UnionCipher.encryptDataBySM2(txn_amt, AppConsts.Pbk);
            jsonObject.put("txn_amt", key1);

            String key2 = UnionCipher.encryptDataBySM2(crd_bal_bef, AppConsts.Pbk);
            jsonObject.put("crd_bal_bef", key2);

            jsonObject.put("curr_count", curr_count);
            jsonObject.put("iss_city_cd", iss_city_cd);
            jsonObject.put("crd_city_cd", crd_city_cd);
            jsonObject.put("crd_txn_type", "02");
            jsonObject.put("div_factor", div_factor);
            jsonObject.put("rand_num", rand_num);
            jsonObject.put("load_mac1", load_mac1);
            jsonObject.put("order_id", order_id);

            jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));

            //计算签名
            JSONObject jsonObject1 = UsualUtils.getSign(jsonObject, AppConsts.key);
            String KEY = jsonObject1.getString("key");
            String SIGN = jsonObject1.getString("sign");
            jsonObject.put("key", KEY);
            jsonObject.put("sign", SIGN);

            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(jsonObject);
            helper.sendPost(2, this);
        } catch (Exception e) {

        }
    }

    /**
     * HTTP请求
     */
    private void http3() {
        // Builds CC22 from card_no, div_factor and rand_num2 set in charge. The reply goes to
        // handler case 5, which continues to Valid or quancunApply.
        try {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("trcode", "CC22"); //交易码
            jsonObject2.put("channel", "02");   //渠道

            String KEY3 = SharePerenceUntil.getLoginName(getApplicationContext());
            String login_name3 = UnionCipher.encryptDataBySM2(KEY3, AppConsts.Pbk);
            jsonObject2.put("login_name", login_name3);

            String card_einfo = UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk);
            jsonObject2.put("card_no", card_einfo);

            jsonObject2.put("div_factor", div_factor);
            jsonObject2.put("rand_num", rand_num2);

            jsonObject2.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));

            //计算签名
            JSONObject jsonObject3 = UsualUtils.getSign(jsonObject2, AppConsts.key);
            String KEY2 = jsonObject3.getString("key");
            String SIGN2 = jsonObject3.getString("sign");
            jsonObject2.put("key", KEY2);
            jsonObject2.put("sign", SIGN2);

            XUtilsHelper helper2 = new XUtilsHelper(AppConsts.url, handler);
            helper2.addRequestParams1(jsonObject2);
            helper2.sendPost(5, this);
        } catch (Exception e) {

        }
    }

    /**
     * Selects the root, reads 12 bytes, and takes div_factor from hex characters 8–24 and card_no
     * from the ASCII of all 24. It then fetches a card random value into rand_num2. http3 is
     * called only when the network is available.
     */
    private void charge(IsoDep tag) throws NfcException {
        byte[] card0Select = StringUtil.hexStringToByteArray("00A40000023F00");
        byte[] rMessage0 = TransmitAPDU(tag, card0Select);
        String ops = StringUtil.byteArrayToHexString(rMessage0);
        if (rMessage0 == null || ops.substring(ops.length() - 4).equals("9000") == false) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }

            dialog2.show();
            return;
        }

        byte[] card3Select = StringUtil.hexStringToByteArray("00B085220C");
        byte[] rMessage3 = TransmitAPDU(tag, card3Select);
        String ops4 = StringUtil.byteArrayToHexString(rMessage3);
        if (rMessage3 == null || ops4.substring(ops4.length() - 4).equals("9000") == false) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
            dialog2.show();
            return;
        }
        String cardScanInfo = StringUtil.byteArrayToHexString(rMessage3).substring(0, 24);
        div_factor = cardScanInfo.substring(8, 24);
        // Replaces the card_no read in getCardMoney with the 12 ASCII characters of this record.
        // This value is what the server requests and the log entry carry.
        card_no = ASCIItoStringHex(cardScanInfo); //卡号
        String byteArrayToHexString = "0084000008";
        //返回响应
        byte[] bytetArrayToByte = StringUtil.hexStringToByteArray(byteArrayToHexString);
        byte[] rMessage = TransmitAPDU(tag, bytetArrayToByte);
        String ops1 = StringUtil.byteArrayToHexString(rMessage);
        // The last four hex characters, the status word, are dropped, and the rest becomes
        // rand_num2.
        String cardInfo = (ops1.substring(0, ops1.length() - 4));
        rand_num2 = cardInfo;

        String cardScanInfo1 = "\n<< " + StringUtil.byteArrayToHexString(rMessage);

        // Without a network connection, the loading dialog just closes and no message appears. The
        // user has to tap again.
        if (DialogUtils.isNetworkAvailable(this)) {
            http3();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
            return;
        }
    }

    /**
     * 存入卡内，最后一步校验TAC码是否正确，是否存入
     */
    protected void quancun() {
        // Sends MAC2 to finish the load and acts on the answer. A 9000 reply yields a TAC and a
        // confirm request. Any other status triggers a balance re-read, and a rise over
        // crd_bal_bef is confirmed with tac "00". A null response or NfcException shows dialog4.
        // It runs on the UI thread from handler case 2.
        String commendView = "";
        // The command is the fixed prefix, then the server's txn_dt, then load_mac2, in that
        // order.
        String APDU = "805200000B" + txn_dt + load_mac2;
        //发送指令
        String apdu = ">> " + APDU;
        try {
            commendView += apdu;
            byte[] byteArray = StringUtil.hexStringToByteArray(APDU);
            byte[] rMessage2 = TransmitAPDU(tag, byteArray);
            String byteArrayToHexString = StringUtil.byteArrayToHexString(rMessage2);
            commendView += ("\n<< " + StringUtil.byteArrayToHexString(rMessage2));
            if (rMessage2 != null) {
                if (byteArrayToHexString.substring(byteArrayToHexString.length() - 4).equals("9000") == true) {
                    String tacInfo = StringUtil.byteArrayToHexString(rMessage2);
                    // The new balance is computed, not read from the card. For example, "1000"
                    // before plus "500" gives "1500".
                    crd_bal_aft = Integer.parseInt(crd_bal_bef) + Integer.parseInt(txn_amt) + "";
                    // 12 hex characters are four data bytes plus the status word, so tac is the
                    // first 8. The stored entry is reloaded, marked "00" with tac and the new
                    // balance, and saved before confirming.
                    if (tacInfo.length() == 12) {
                        tac = tacInfo.substring(0, 8);
                        list = SharePerenceUntil.getDataList(getApplicationContext());
                        list.get(position).setStatus("00");
                        list.get(position).setTac(tac);
                        list.get(position).setCrd_bal_aft(crd_bal_aft);
                        SharePerenceUntil.setDataList(getApplicationContext(), list);
                        quancunconfirm(crd_bal_aft,"00",tac);
                    } else {
                        // A 9000 reply of any other length skips the confirm request. The stored
                        // entry keeps only the fields set in case 2.
                        dialog.dismiss();
                        Intent intent = new Intent(this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("flag", "1");
                        intent.putExtra("plkflag", "0");
                        intent.putExtra("flag2", "0");
                        intent.putExtra("txn_amt", txn_amt + "");
                        intent.putExtra("cardno", card_no);
                        intent.putExtra("crdbef", crd_bal_bef);
                        intent.putExtra("crdaft", crd_bal_aft);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                        finish();
                    }
                } else {
                    //选择普通消费目录
                    byte[] cardXF = StringUtil.hexStringToByteArray("00A40000023F01");
                    byte[] rMessageXF = TransmitAPDU(tag, cardXF);
                    String ops1 = StringUtil.byteArrayToHexString(rMessageXF);
                    if (rMessageXF == null || ops1.substring(ops1.length() - 4).equals("9000") == false) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        }
                        dialog4.show();
                        return;
                    }
                    //余额查询
                    String balance = "805C000204";
                    byte[] cardBalance = StringUtil.hexStringToByteArray(balance);
                    byte[] rMessageBalance = TransmitAPDU(tag, cardBalance);
                    String ops = StringUtil.byteArrayToHexString(rMessageBalance);
                    if (rMessageBalance == null || ops.substring(ops.length() - 4).equals("9000") == false) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog4.show();
                        return;
                    }
                    int carmoney = Integer.parseInt(StringUtil.byteArrayToHexString(rMessageBalance).substring(0, 8), 16);
                    double beforemoney = Double.parseDouble(crd_bal_bef);
                    crd_bal_aft = carmoney + "";
                    // Dividing both sides by 100.0 doesn't change the comparison; it is just new
                    // balance greater than before. For example, 1500 against 1000 is confirmed,
                    // while an equal balance goes to NFCBuDengActivity without confirming.
                    if (carmoney / 100.0 > beforemoney / 100.0) {
                        tac = "00";
                        list = SharePerenceUntil.getDataList(getApplicationContext());
                        list.get(position).setStatus("00");
                        list.get(position).setTac(tac);
                        list.get(position).setCrd_bal_aft(crd_bal_aft);
                        SharePerenceUntil.setDataList(getApplicationContext(), list);
                        quancunconfirm(crd_bal_aft,"00",tac);
                    } else {
                        Intent intent1 = new Intent(NFCChargeMBDActivity.this, NFCBuDengActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtra("plkflag", "0");
                        intent1.putExtra("flag", "1");
                        intent1.putExtra("flag2", "0");
                        intent1.putExtra("txn_amt", txn_amt + "");
                        intent1.putExtra("cardno", card_no);
                        intent1.putExtra("crdbef", crd_bal_bef);
                        startActivity(intent1);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        finish();
                    }
                }
            } else {
                // A null response means TransmitAPDU found no connected tag, so nothing was sent
                // to the card.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog4.show();
                return;
            }
        } catch (NfcException e) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
            dialog4.show();
            e.printStackTrace();
            return;
        }
    }

    /**
     * Sends CC09 with the full load record. Card number, amounts and both balances are encrypted;
     * counter, city codes, div_factor, txn_dt, ori_req_ct_seq, status and TAC go as plain values.
     * A status of "02" returns before anything is sent, while both shown callers pass "00". The
     * reply arrives in handler case 3.
     */
    private void quancunconfirm(String crd_bal_aft,String Status,String pId) {
        if(Status.equals("02")){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC09"); //交易码
            jsonObject.put("channel", "02");   //渠道
            String login_name = SharePerenceUntil.getLoginName(getApplicationContext());
            String name_encry = UnionCipher.encryptDataBySM2(login_name, AppConsts.Pbk);
            jsonObject.put("login_name", name_encry);
            String card_einfo = UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk);
            jsonObject.put("card_no", card_einfo);
            String key1 = UnionCipher.encryptDataBySM2(txn_amt, AppConsts.Pbk);
            jsonObject.put("txn_amt", key1);
            String key2 = UnionCipher.encryptDataBySM2(crd_bal_bef, AppConsts.Pbk);
            jsonObject.put("crd_bal_bef", key2);
            jsonObject.put("curr_count", curr_count);
            jsonObject.put("card_type",cardMainType);
            jsonObject.put("iss_city_cd", iss_city_cd);
            jsonObject.put("crd_city_cd", crd_city_cd);

            jsonObject.put("crd_txn_type", "02");
            jsonObject.put("div_factor", div_factor);
            jsonObject.put("txn_dt", txn_dt);
            jsonObject.put("order_id", order_id);
            jsonObject.put("ori_req_ct_seq", ori_req_ct_seq);

            String key3 = UnionCipher.encryptDataBySM2(crd_bal_aft, AppConsts.Pbk);
            jsonObject.put("crd_bal_aft", key3);
            jsonObject.put("status", Status);
            jsonObject.put("load_tac", pId);

            jsonObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));

            //计算签名
            JSONObject jsonObject1 = UsualUtils.getSign(jsonObject, AppConsts.key);
            String KEY = jsonObject1.getString("key");
            String SIGN = jsonObject1.getString("sign");
            jsonObject.put("key", KEY);
            jsonObject.put("sign", SIGN);

            XUtilsHelper helper2 = new XUtilsHelper(AppConsts.url, handler);
            helper2.addRequestParams1(jsonObject);
            helper2.sendPost(3, this);
        } catch (Exception e) {

        }
    }

    /**
     * 将String类型前补0，补齐到指定长度（最多16位）
     *
     * @param src
     * @param len
     * @return
     */
    public static String padLeft(String src, int len) {
        // Pads only when len is longer than src and within 0 to 16. For example, ("3e8", 8) gives
        // "000003e8". Otherwise src comes back unchanged, so an amount needing more than 8 hex
        // digits makes the command longer.
        if (len > src.length() && len <= 16 && len >= 0) {
            String ZERO_STRING = "0000000000000000";
            return ZERO_STRING.substring(0, len - src.length()) + src;
        } else {
            return src;
        }
    }

    /**
     * ASCII码转换成字符串
     *
     * @param hexString
     * @return
     */
    public static String ASCIItoStringHex(String hexString) {
        // hexString的长度对2取整，作为bytes的长度
        int len = hexString.length() / 2;
        // Each pair of hex characters becomes one byte, so an odd trailing character is dropped. A
        // pair that fails to parse leaves that byte 0 after printing the trace.
        byte[] bytes = new byte[len];

        for (int i = 0; i < len; i++) {
            try {
                bytes[i] = (byte) (Integer.parseInt(
                        hexString.substring(2 * i, 2 * i + 2), 16) & 0xff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Bytes above 7F aren't valid US-ASCII and decode to the replacement character. For
            // example, "3132" decodes to "12".
            hexString = new String(bytes, StandardCharsets.US_ASCII);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hexString;
    }

    /**
     * 得到手机nfc装置，手机支持返回1，不支持返回0，开启NFC后返回2；
     */
    public void initialNfcDevice() {
        //获取默认的NFC控制器
        nfcAdapter = MyApplication.adapter;
        //设备不支持NFC
        if (nfcAdapter == null) {
            // Event 0 means no adapter and 1 means NFC is switched off; both return before
            // beginScaning. Only event 2 goes on to enable foreground dispatch. The adapter comes
            // from MyApplication.adapter.
            HandleNFCEvent((short) 0);
            return;
        } else {
            //检查NFC是否打开
            if (!nfcAdapter.isEnabled()) {
                HandleNFCEvent((short) 1);
                return;
            } else {
                HandleNFCEvent((short) 2);
            }
        }
        beginScaning();//开始监听

    }

    //手机支持时，如果没有开启，跳出dialog提醒开启。
    public void gotoOpenNfc() {
        // The positive button opens the system NFC settings. Coming back resumes this activity,
        // and onResume checks the adapter again.
        AlertDialog.Builder builder = new AlertDialog.Builder(NFCChargeMBDActivity.this);
        builder.setMessage("        该功能需要开启NFC功能，请前往手机设置中开启NFC功能。");
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        /**
                         * 前往设置页面开启NFC
                         */
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));

                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }



    /**
     * 处理NFC事件
     *
     * @param flag
     */
    protected void HandleNFCEvent(short flag) {
        // Event 2, NFC ready, falls to default and does nothing here.
        switch (flag) {
            case 0:
                Toast.makeText(NFCChargeMBDActivity.this, "手机不支持NFC！", Toast.LENGTH_LONG)
                        .show();
                break;
            case 1:
                Toast.makeText(NFCChargeMBDActivity.this, "请先开启NFC！", Toast.LENGTH_LONG)
                        .show();
                gotoOpenNfc();
                break;
            default:
                break;
        }

    }

    /**
     * 交换APDU，向标签发送命令
     *
     * @param tag 芯片标签
     * @return APDU返回值
     */
    protected byte[] TransmitAPDU(IsoDep tag, byte[] bStr) throws NfcException {
        /** Begin to exchange APDU with the tag. */
        try {
            // Returns null without sending when the tag is missing or not connected; callers read
            // this through their null checks. An IOException, for example a lost tag, becomes an
            // NfcException for the caller.
            if (tag == null || !tag.isConnected()) return null;
            return tag.transceive(bStr);

        } catch (IOException e) {
            e.printStackTrace();

            throw new NfcException("IOException");
        }
    }






    private void beginScaning() {
        // The PendingIntent targets this same activity with FLAG_ACTIVITY_SINGLE_TOP. A tapped
        // card is therefore delivered to onNewIntent of the running instance instead of starting a
        // new one.
        Intent intent = new Intent(this, this.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntentKt.getPendingIntentActivity(NFCChargeMBDActivity.this, 0, intent, 0);
        // NfcConstant.FILTERS and NfcConstant.TECHLISTS decide which tags are routed here while
        // the activity is in the foreground.
        nfcAdapter.enableForegroundDispatch(NFCChargeMBDActivity.this, pendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only tags that support IsoDep go on. Others are ignored without any message.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            IsoDep isoDep = IsoDep.get(tag);
            if (isoDep == null)
                return;
            //connect to tag
            HandleNFCTag(isoDep);
        }
    }

    /**
     * 连接标签
     */
    protected short Connect(IsoDep tag) {
        try {
            // An already open connection is closed and reopened, so every tap starts a fresh
            // session with the card.
            if (!tag.isConnected()) {
                tag.connect();
            } else {
                tag.close();
                tag.connect();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }

    /**
     * 断开连接标签
     */
    protected short DisConnect(IsoDep tag) {
        // Returns 1 for a null tag or an IOException on close, and 0 otherwise.
        try {
            if (tag != null) {
                tag.close();
            } else
                return 1;

        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NFCChargeMBDActivity");
        // The adapter is null on devices without NFC. Android requires foreground dispatch to be
        // disabled while the activity is paused, matching its enabling in onResume.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * 从启动Intent中读取NFC标签并处理
     */
    private void getOutsideCardInfoByNFC() {
        // Reads the tag from the starting Intent, logs its tech list, then reads the same extra
        // again and wraps it as IsoDep, which is null when the extra is absent. The result goes
        // through the same HandleNFCTag path as a tap.
        Intent intent = getIntent();
        String s = intent.getAction();
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        // 读取TAG
        Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // 输出支持的技术列表
        String[] techList = tagFromIntent.getTechList();
        for (String s1 : techList) Log.d("TransmitActivity", "tech====" + s1);
        Tag tagFromIntent2 = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IsoDep tag = tagFromIntent2 != null ? IsoDep.get(tagFromIntent2) : null;
        HandleNFCTag(tag);
    }
}
