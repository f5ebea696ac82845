/*
 * Runs an electronic-wallet top-up for a card reached over Bluetooth LE. It places an order, hands
 * payment to SmbPayUtils, then alternates card commands sent through
 * MyApplication.bleServiceProvider with server requests sent by baseHttp. After payment the chain
 * runs getCardMoney → charge → http3 → (Valid) → quancunApply → http → quancun → quancunconfirm,
 * each step calling the next from its success branch or HTTP callback, while failure branches
 * typically close the load dialog and show a toast. Steps share state through instance fields:
 * card data read early is sent to the server later, and server replies are written back to the
 * card, so calls must follow this order on one instance. Card replies are handled as hex strings,
 * and a step counts as successful when "9000" appears anywhere in that string.
 */
package com.solrofen.nannsmk.aircard.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.aircard.activity.ApplyActivity;
import com.solrofen.nannsmk.aircard.activity.RecoderListActivity;
import com.solrofen.nannsmk.aircard.view.ChargeView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SmbPayResult;
import com.solrofen.nannsmk.utils.SmbPayUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.plk.bluetoothlesdk.PlkException;
import com.union.app.util.UnionCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseModel for baseHttp, showLoadDialog/closeLoadDialog, showToast and loginDialog; the
 * final confirmation casts context to ApplyActivity, so the model must be built with that activity
 * as its context.
 */
public class ChargeModel extends BaseModel {
    private Context context;
    private ChargeView view;
    /**
     * Balance before loading, as a decimal string; the constructor value is overwritten by
     * getCardMoney and again by quancunApply from the card's own replies, so the card's figure is
     * what reaches the server.
     */
    private String crd_bal_bef;
    /**
     * Top-up amount as a decimal integer string; quancunApply and quancun parse it with
     * Integer.parseInt, so a non-numeric value ends those steps in their catch blocks.
     */
    private String txn_amt;
    /**
     * curr_count, rand_num and load_mac1 are hex slices of the load-initialize reply in
     * quancunApply and are sent unencrypted in the CC07 request; curr_count is sent again in CC09.
     */
    private String curr_count;
    private String rand_num;
    private String load_mac1;
    /**
     * Set by pay before payment starts and echoed in both the CC07 and CC09 requests.
     */
    private String order_id;
    /**
     * Two hex characters taken from the card record in getCardMoney, sent as card_type in CC09.
     */
    private String cardMainType;       //卡主类型
    /**
     * Sixteen hex characters read by charge, sent unencrypted in CC22, CC07 and CC09.
     */
    private String div_factor;
    /**
     * Assigned twice: getCardMoney reads it to compare with the stored card, then charge
     * overwrites it from another record, and that second value is what every later request sends.
     */
    private String card_no;        //卡号
    /**
     * Challenge returned by the card in charge, status word removed, sent as rand_num in CC22.
     */
    private String rand_num2;
    /**
     * Eight hex characters cut from the credit reply in quancun, or "00"/"1" in its fallback path.
     */
    private String tac;
    private String txn_dt;
    /**
     * txn_dt and load_mac2 come from the CC07 reply and are concatenated unchanged into the credit
     * command in quancun.
     */
    private String load_mac2;
    private String crd_bal_aft;
    /**
     * iss_city_cd and crd_city_cd always receive the same four hex characters in quancunApply.
     */
    private String iss_city_cd;
    private String crd_city_cd;
    private String term_no;

    /**
     * The balance passed here is only a starting value; it is replaced by the card's reported
     * balance before any request uses it.
     */
    public ChargeModel(Context context, ChargeView view, String txn_amt, String crd_bal_bef) {
        this.context = context;
        this.view = view;
        this.txn_amt = txn_amt;
        this.crd_bal_bef = crd_bal_bef;
    }


    /**
     * Builds the A004 order request: account, order amount, prior amount and login name are
     * SM2-encrypted with AppConsts.Pbk, while ses_id, biz_type and pay_channel go in plain text.
     * The int amount becomes a string through concatenation before encryption. The reply goes to
     * callback, which forwards the raw body to the view; an exception during encryption or put is
     * only printed and no request is sent, so the view receives nothing.
     */
    public void getOrder(String code, String mon, int amount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trcode", "A004");
            jsonObject.put("account_no", UnionCipher.encryptDataBySM2(code, AppConsts.Pbk));
            jsonObject.put("order_amt", UnionCipher.encryptDataBySM2(mon, AppConsts.Pbk));
            jsonObject.put("before_amt", UnionCipher.encryptDataBySM2(amount + "", AppConsts.Pbk));
            jsonObject.put("biz_type", "7");
            jsonObject.put("pay_channel", "00");
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            baseHttp(context, jsonObject, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no network it returns silently without a toast. order_id is stored before SmbPayUtils
     * starts so the later CC07 and CC09 requests can carry it.
     */
    public void pay(String order_id) {
        if (DialogUtils.isNetworkAvailable(context)) {
            this.order_id = order_id;
            SmbPayUtils smbPayUtils = new SmbPayUtils(this.order_id, context, resultCallback);
            smbPayUtils.pay();
        }
    }


    /**
     * SmbPayUtils calls jumpPage after payment; it opens the load dialog that later steps close
     * and starts card reading only while the BLE device reports connected.
     */
    SmbPayResult resultCallback = new SmbPayResult() {
        @Override
        public void jumpPage() {
            //去查询余额
            showLoadDialog(context, "充值中");
            if (MyApplication.bleServiceProvider.queryDeviceState()) {
                getCardMoney();
            } else {
                closeLoadDialog();
                showToast(context, "卡片连接已断开，请重新连接卡片");
            }
        }
    };

    //圈存申请
    private void quancunApply() {
        // Reached from updataCallback on either result and from Valid. It reads the city code
        // record, runs the check steps, then sends the load-initialize command; on success it
        // calls http() and keeps the dialog open, and on any failure it closes the dialog, shows a
        // toast and returns.
        Log.e("tsm", "圈存申请初始");
        byte[] bytes;
        byte[] bytes2;
        try {
            //选择主控目录
            bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
            //选择主控1目录
            bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"));
            //读取卡城市代码
            bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B095001E"));
            if (bytes != null) {
                if (StringUtil.byteArrayToHexString(bytes).indexOf("9000") >= 0) {
                    // Hex characters 4–8 are bytes 2–3 of the reply; for a reply starting
                    // "AB12CD34" both city codes become "CD34".
                    iss_city_cd = StringUtil.byteArrayToHexString(bytes).substring(4, 8);
                    crd_city_cd = StringUtil.byteArrayToHexString(bytes).substring(4, 8);

                } else {
                    closeLoadDialog();
                    showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
                    return;
                }
            } else {
                closeLoadDialog();
                showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
                return;
            }

            //校验PIN
            bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("0020000003123456"));
            bytes2 = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0950A0A"));
            if (bytes2 != null) {
                if (StringUtil.byteArrayToHexString(bytes2).indexOf("9000") >= 0) {
                    Log.e("dsdadadad", StringUtil.byteArrayToHexString(bytes2));
                } else {
                    closeLoadDialog();
                    showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
                    return;
                }
            } else {
                closeLoadDialog();
                showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
                return;
            }

            //圈存初始化
            String apdu = "805000020B01" + padLeft(Integer.toHexString(Integer.parseInt(txn_amt)), 8) + AppConsts.TermNo;
            bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray(apdu));
            Log.e("卡余额", StringUtil.byteArrayToHexString(bytes));

            if (bytes != null) {
                if (StringUtil.byteArrayToHexString(bytes).indexOf("9000") >= 0) {
                    //卡余额
                    crd_bal_bef = String.valueOf(Integer.parseInt(StringUtil.byteArrayToHexString(bytes).substring(0, 8), 16));
                    curr_count = StringUtil.byteArrayToHexString(bytes).substring(8, 12);
                    rand_num = StringUtil.byteArrayToHexString(bytes).substring(16, 24);
                    load_mac1 = StringUtil.byteArrayToHexString(bytes).substring(24, 32);
                    // The dialog is left open on this path because http() continues the same
                    // operation.
                    if (MyApplication.bleServiceProvider.queryDeviceState()) {
                        http();
                    } else {
                        closeLoadDialog();
                        showToast(context, "卡片连接已断开，请重新连接卡片");
                    }
                } else {
                    closeLoadDialog();
                    showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
                    return;
                }
            } else {
                closeLoadDialog();
                showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
                return;
            }

        } catch (PlkException e) {
            closeLoadDialog();
            showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadDialog();
            showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
        }
    }


    //获取充值申请
    private void http() {
        // Sends the CC07 load request. card_no, txn_amt, crd_bal_bef and the login name are
        // SM2-encrypted, while the card-derived hex values and order_id go in plain text, with
        // crd_txn_type fixed at "02". Any exception here is swallowed, so nothing is sent and no
        // toast is shown.
        Log.e("tsm", "电子钱包充值申请接口");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC07");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            jsonObject.put("txn_amt", UnionCipher.encryptDataBySM2(txn_amt, AppConsts.Pbk));
            jsonObject.put("crd_bal_bef", UnionCipher.encryptDataBySM2(crd_bal_bef, AppConsts.Pbk));
            jsonObject.put("curr_count", curr_count);
            jsonObject.put("iss_city_cd", iss_city_cd);
            jsonObject.put("crd_city_cd", crd_city_cd);
            jsonObject.put("crd_txn_type", "02");
            jsonObject.put("div_factor", div_factor);
            jsonObject.put("rand_num", rand_num);
            jsonObject.put("load_mac1", load_mac1);
            jsonObject.put("order_id", order_id);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, jsonObject, walletApplyCallback);
        } catch (Exception e) {

        }
    }


    /**
     * ct_seq from the CC07 reply, sent back in CC09 as ori_req_ct_seq to tie the confirmation to
     * that request.
     */
    private String ori_req_ct_seq;

    /**
     * Result "0" stores load_mac2, txn_dt and ct_seq and moves on to the credit step. "999996"
     * closes the dialog and opens the login dialog, and any other code shows the server's msg. A
     * missing result or msg key makes getString throw, so the JSONException branch closes the
     * dialog without a toast.
     */
    HttpCallback walletApplyCallback = new HttpCallback() {
        @Override
        public void onSuccess(String s) {
            try {
                Log.e("tsm", "电子钱包申请接口的回调");
                JSONObject object = new JSONObject(s);
                String result = object.getString("result");
                String msg = object.getString("msg");
                if (result.equals("0")) {
                    load_mac2 = object.getString("load_mac2");
                    txn_dt = object.getString("txn_dt");
                    ori_req_ct_seq = object.getString("ct_seq");
                    Log.e("tsm", "圈存开始前");

                    if (MyApplication.bleServiceProvider.queryDeviceState()) {
                        quancun();
                    } else {
                        showToast(context, "卡片连接已断开，请重新连接卡片");
                    }
                } else if (result.equals("999996")) {
                    //登入过期、请重新登入
                    closeLoadDialog();
                    loginDialog(context);
                } else {
                    closeLoadDialog();
                    showToast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                closeLoadDialog();
            }
        }

        @Override
        public void onError(String s) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    //圈存
    protected void quancun() {
        // Credit command built from the server's txn_dt and load_mac2 exactly as received; their
        // length and format are not checked here.
        String apdu = "805200000B" + txn_dt + load_mac2;
        byte[] bytes = null;

        try {
            bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray(apdu));
            if (bytes != null) {
                if (StringUtil.byteArrayToHexString(bytes).indexOf("9000") >= 0) {
                    // A 12-character reply is a 4-byte TAC plus the 2-byte status word, so the TAC
                    // is its first 8 characters. The new balance is computed rather than read back
                    // from the card: 1000 + 100 gives "1100".
                    String tac_true = StringUtil.byteArrayToHexString(bytes);
                    crd_bal_aft = String.valueOf(Integer.parseInt(crd_bal_bef) + Integer.parseInt(txn_amt));
                    if (tac_true.length() == 12) {
                        tac = tac_true.substring(0, 8);
                        quancunconfirm(crd_bal_aft, "00", tac);
                    } else {
                        closeLoadDialog();
                        showToast(context, "圈存失败");
                    }

                } else {
                    //圈存未返回成功，读余额判断是否已到账
                    bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"));
                    if (bytes != null && StringUtil.byteArrayToHexString(bytes).indexOf("9000") >= 0) {
                        bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("805C000204"));
                        if (bytes != null && StringUtil.byteArrayToHexString(bytes).indexOf("9000") >= 0) {
                            // The same first-four-bytes balance parse as getCardMoney; here the
                            // read value becomes crd_bal_aft.
                            int money = Integer.parseInt(StringUtil.byteArrayToHexString(bytes).substring(0, 8), 16);
                            double money_bef = Double.parseDouble(crd_bal_bef);
                            crd_bal_aft = String.valueOf(money);
                            // Dividing both sides by 100.00 keeps the order unchanged, so this
                            // compares the raw values; a card showing 1100 against 1000 before
                            // counts as credited and is confirmed with status "00" and tac "00".
                            if (money / 100.00 > (money_bef / 100.00)) {
                                tac = "00";
                                //充值成功
                                closeLoadDialog();
                                // This toast appears before the server confirms;
                                // chargeComfirCallback shows its own toast again on result "0".
                                showToast(context, "充值成功");
                                if (MyApplication.bleServiceProvider.queryDeviceState()) {
                                    quancunconfirm(crd_bal_aft, "00", tac);
                                } else {
                                    closeLoadDialog();
                                    showToast(context, "卡片连接已断开，请重新连接卡片");
                                }
                            } else {
                                closeLoadDialog();
                                showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
                                tac = "1";
                                // A balance that did not grow is reported with status "02", the
                                // pre-load balance and tac "1".
                                quancunconfirm(crd_bal_bef, "02", "1");
                            }
                        } else {
                            closeLoadDialog();
                            showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
                        }
                    } else {
                        closeLoadDialog();
                        showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
                    }
                }
            } else {
                closeLoadDialog();
                showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
            }

        } catch (PlkException e) {
            e.printStackTrace();
            closeLoadDialog();
            showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadDialog();
            showToast(context, "请断开蓝牙后重新，如果多次尝试仍然无法正常充值，请前往线下网点处理。");
        }

    }

    //圈存(圈存确认)
    private void quancunconfirm(String crd_bal_aft, String statue, String tac_true) {

        // Status "02" forces load_tac to "1" whatever tac_true holds; status "00" passes the
        // card's TAC through. The crd_bal_aft parameter shadows the field, and the parameter value
        // is the one encrypted into the request.
        String load_tac = statue.equals("02") ? "1" : tac_true;

        try {
            // CC09 confirmation reuses most CC07 fields and adds card_type, txn_dt,
            // ori_req_ct_seq, the post-load balance, status and load_tac. Any exception is
            // swallowed, so no request goes out and nothing is shown.
            JSONObject object = new JSONObject();
            object.put("trcode", "CC09");
            object.put("channel", "02");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            object.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            object.put("txn_amt", UnionCipher.encryptDataBySM2(txn_amt, AppConsts.Pbk));
            object.put("crd_bal_bef", UnionCipher.encryptDataBySM2(crd_bal_bef, AppConsts.Pbk));
            object.put("curr_count", curr_count);
            object.put("card_type", cardMainType);
            object.put("iss_city_cd", iss_city_cd);
            object.put("crd_city_cd", crd_city_cd);
            object.put("crd_txn_type", "02");
            object.put("div_factor", div_factor);
            object.put("txn_dt", txn_dt);
            object.put("order_id", order_id);
            object.put("ori_req_ct_seq", ori_req_ct_seq);
            object.put("crd_bal_aft", UnionCipher.encryptDataBySM2(crd_bal_aft, AppConsts.Pbk));
            object.put("status", statue);
            object.put("load_tac", load_tac);
            object.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, object, chargeComfirCallback);
        } catch (Exception e) {

        }

    }

    /**
     * Always closes the dialog first. Result "0" opens RecoderListActivity with card_no and
     * finishes the ApplyActivity host, and "999996" opens the login dialog. Other result codes end
     * with nothing shown. The cast to ApplyActivity is outside the JSONException handling.
     */
    HttpCallback chargeComfirCallback = new HttpCallback() {
        @Override
        public void onSuccess(String s) {
            closeLoadDialog();
            try {
                JSONObject object = new JSONObject(s);
                String result = object.getString("result");
                if (result.equals("0")) {
                    showToast(context, "充值成功");
                    Intent intent = new Intent(context, RecoderListActivity.class);
                    intent.putExtra("card_no", card_no);
                    context.startActivity(intent);
                    ((ApplyActivity) context).finish();
                } else if (object.getString("result").equals("999996")) {
                    loginDialog(context);
                }

            } catch (JSONException e) {
                closeLoadDialog();
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String s) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    //读取卡号和余额
    public void getCardMoney() {
        // Entry point of the card phase, called from jumpPage. It resets the device, reads a
        // record of 0x30 bytes, and stops unless the card number in it equals the one saved by
        // SharePerenceUntil.getPlkCard. It then reads the balance and calls charge(); each nested
        // failure closes the dialog with the same toast.
        Log.e("tsm", "获取去卡号");
        byte[] resetBytes = null;
        byte[] bytes_card1 = null;
        byte[] bytes_card2 = null;
        try {
            resetBytes = MyApplication.bleServiceProvider.resetDevice();
            if (resetBytes != null) {
                if (StringUtil.byteArrayToHexString(resetBytes).indexOf("9000") >= 0) {
                    bytes_card1 = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
                    if (bytes_card1 != null) {
                        if (StringUtil.byteArrayToHexString(bytes_card1).indexOf("9000") >= 0) {
                            //读卡号
                            bytes_card1 = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0850030"));
                            if (bytes_card1 != null) {
                                if (StringUtil.byteArrayToHexString(bytes_card1).indexOf("9000") >= 0) {
                                    // Hex characters 68–92 are bytes 34–45 of the record, turned
                                    // into text by ASCIItoStringHex before the comparison with the
                                    // stored card.
                                    card_no = StringUtil.ASCIItoStringHex
                                            (StringUtil.byteArrayToHexString(bytes_card1).substring(68, 92));
                                    if (card_no.equals(SharePerenceUntil.getPlkCard(context))) {
                                        // Hex characters 40–42 are byte 20 of the same record.
                                        cardMainType = StringUtil.byteArrayToHexString(bytes_card1).substring(40, 42);

                                        //读余额
                                        Log.e("tsm", "读余额");
                                        bytes_card1 = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"));
                                        if (bytes_card1 != null) {
                                            if (StringUtil.byteArrayToHexString(bytes_card1).indexOf("9000") >= 0) {
                                                bytes_card2 = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("805C000204"));
                                                if (bytes_card2 != null) {
                                                    if (StringUtil.byteArrayToHexString(bytes_card2).indexOf("9000") >= 0) {
                                                        // The balance is the first four reply bytes, parsed
                                                        // base 16: "000003E8" gives "1000". A value above
                                                        // 7FFFFFFF makes Integer.parseInt throw, which ends
                                                        // in the generic catch.
                                                        crd_bal_bef = String.valueOf(Integer.parseInt(StringUtil.byteArrayToHexString(bytes_card2).substring(0, 8), 16));
                                                        Log.e("crd_bal_bef", crd_bal_bef + "");

                                                        Log.e("tsm", "获取卡号完成");

                                                        if (MyApplication.bleServiceProvider.queryDeviceState()) {
                                                            charge();
                                                        } else {
                                                            closeLoadDialog();
                                                            showToast(context, "卡片连接已断开，请重新连接卡片");
                                                        }


                                                    } else {
                                                        closeLoadDialog();
                                                        showToast(context, "无法获取卡片信息，请重新连接");
                                                    }
                                                } else {
                                                    closeLoadDialog();
                                                    showToast(context, "无法获取卡片信息，请重新连接");
                                                }
                                            } else {
                                                closeLoadDialog();
                                                showToast(context, "无法获取卡片信息，请重新连接");
                                            }
                                        } else {
                                            closeLoadDialog();
                                            showToast(context, "无法获取卡片信息，请重新连接");
                                        }

                                    } else {
                                        closeLoadDialog();
                                        showToast(context, "无法获取卡片信息，请重新连接");
                                    }

                                } else {
                                    closeLoadDialog();
                                    showToast(context, "无法获取卡片信息，请重新连接");
                                }
                            } else {
                                closeLoadDialog();
                                showToast(context, "无法获取卡片信息，请重新连接");
                            }

                        } else {
                            closeLoadDialog();
                            showToast(context, "无法获取卡片信息，请重新连接");
                        }
                    } else {
                        closeLoadDialog();
                        showToast(context, "无法获取卡片信息，请重新连接");
                    }

                } else {
                    closeLoadDialog();
                    showToast(context, "无法获取卡片信息，请重新连接");
                }
            } else {
                closeLoadDialog();
                showToast(context, "无法获取卡片信息，请重新连接");
            }
        } catch (PlkException e) {
            e.printStackTrace();
            closeLoadDialog();
            showToast(context, "无法获取卡片信息，请重新连接");
        } catch (Exception e1) {
            e1.printStackTrace();
            closeLoadDialog();
            showToast(context, "无法获取卡片信息，请重新连接");
        }
    }

    //写有效期获取挑战值
    private void charge() {
        // Reads a 12-byte record and requests a card challenge for the validity update, then calls
        // http3() when both the network and the device are available. The first 24 hex characters
        // hold the whole record, and div_factor is its last 8 bytes (characters 8–24). card_no is
        // the whole record decoded as ASCII, replacing the value from getCardMoney.
        try {
            Log.e("tsm", "有效期的初始化");
            byte[] bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
            if (bytes != null) {
                if (StringUtil.byteArrayToHexString(bytes).indexOf("9000") >= 0) {
                    bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B085220C"));
                    if (bytes != null) {
                        if (StringUtil.byteArrayToHexString(bytes).indexOf("9000") >= 0) {
                            String info = StringUtil.byteArrayToHexString(bytes).substring(0, 24);
                            div_factor = info.substring(8, 24);
                            card_no = StringUtil.ASCIItoStringHex(info);
                            //获取随机数
                            bytes = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("0084000008"));
                            // Strips the last four hex characters, the status word; an 8-byte
                            // challenge plus "9000" is 20 characters, leaving 16. This reply is
                            // neither null-checked nor checked for 9000, so a null reply is
                            // handled by the generic catch.
                            String rand = StringUtil.byteArrayToHexString(bytes).substring(0, StringUtil.byteArrayToHexString(bytes).length() - 4);
                            rand_num2 = rand;

                            // A missing network stops the chain here with the card-information
                            // toast rather than a network message.
                            if (DialogUtils.isNetworkAvailable(context)) {
                                Log.e("tsm", "有效期的初始化结束");
                                if (MyApplication.bleServiceProvider.queryDeviceState()) {
                                    http3();
                                } else {
                                    closeLoadDialog();
                                    showToast(context, "卡片连接已断开，请重新连接卡片");
                                }

                            } else {
                                closeLoadDialog();
                                showToast(context, "无法获取卡片信息，请重新连接");
                            }
                        } else {
                            closeLoadDialog();
                            showToast(context, "无法获取卡片信息，请重新连接");
                        }
                    } else {
                        closeLoadDialog();
                        showToast(context, "无法获取卡片信息，请重新连接");
                    }
                } else {
                    closeLoadDialog();
                    showToast(context, "无法获取卡片信息，请重新连接");
                }
            } else {
                closeLoadDialog();
                showToast(context, "无法获取卡片信息，请重新连接");
            }
        } catch (PlkException e) {
            closeLoadDialog();
            showToast(context, "无法获取卡片信息，请重新连接");
            // A second toast carries the PlkException's own message.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            closeLoadDialog();
            showToast(context, "无法获取卡片信息，请重新连接");
            e.printStackTrace();
        }

    }


    //获取有效期
    private void http3() {
        // Sends the CC22 validity request with card_no and the login name SM2-encrypted, while
        // div_factor and the challenge go in plain text. Exceptions are swallowed, so nothing is
        // sent.
        Log.e("tsm", "更新卡片有效期");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC22");
            jsonObject.put("channel", "02");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            jsonObject.put("div_factor", div_factor);
            jsonObject.put("rand_num", rand_num2);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, jsonObject, updataCallback);
        } catch (Exception e) {

        }
    }

    /**
     * valid_date and valid_mac2 from the CC22 reply are concatenated into the update command in
     * Valid; txn_dt2 stores the reply's txn_dt.
     */
    private String valid_date;
    private String valid_mac2;
    private String txn_dt2;
    /**
     * Any non-"0" result still continues to quancunApply, so the load goes ahead whether or not
     * validity is renewed. On a parse exception it calls quancunApply and closes the dialog once
     * that returns. Only onError stops the chain here.
     */
    HttpCallback updataCallback = new HttpCallback() {
        @Override
        public void onSuccess(String s) {
            try {
                JSONObject object = new JSONObject(s);
                String result = object.getString("result");
                String msg = object.getString("msg");
                if (result.equals("0")) {
                    valid_date = object.getString("valid_date");
                    valid_mac2 = object.getString("valid_mac2");
                    txn_dt2 = object.getString("txn_dt");
                    Log.e("tsm", "有效期结果完成");
                    if (MyApplication.bleServiceProvider.queryDeviceState()) {
                        Valid();
                    } else {
                        closeLoadDialog();
                        showToast(context, "卡片连接已断开，请重新连接卡片");
                    }
                } else {
                    if (MyApplication.bleServiceProvider.queryDeviceState()) {
                        quancunApply();
                    } else {
                        closeLoadDialog();
                        showToast(context, "卡片连接已断开，请重新连接卡片");
                    }

                }
            } catch (Exception e) {
                quancunApply();
                closeLoadDialog();
            }
        }

        @Override
        public void onError(String s) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    //更新有效期
    private void Valid() {
        // None of these replies is checked. The update command is "04D6951808" + valid_date +
        // valid_mac2, and the load follows whether or not the card accepts it. A PlkException also
        // continues to quancunApply, while other exceptions are only printed and the chain stops
        // there.
        byte[] bytes_1 = null;
        try {
            //选择主目录
            bytes_1 = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
            //选择应用
            bytes_1 = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A4040009A00000000386980701"));
            //读取有效期
            bytes_1 = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0951804"));
            //更新卡有效期
            String apdu = "04D6951808" + valid_date + valid_mac2;
            bytes_1 = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray(apdu));
            Log.e("tsm", "有效期更新完成");
            quancunApply();
        } catch (PlkException e) {
            e.printStackTrace();
            quancunApply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //左拼零
    public static String padLeft(String src, int len) {
        // Pads with zeros only when len lies between src.length()+1 and 16, so the slice stays
        // inside this 16-character base: padLeft("64", 8) → "00000064". A longer or equal src,
        // such as padLeft("123456789", 8), comes back unchanged.
        String baseStr = "0000000000000000";
        if (len > src.length() && len <= 16 && len >= 0) {
            return baseStr.substring(0, len - src.length()) + src;
        } else {
            return src;
        }
    }


    /**
     * Reply handler for getOrder: the raw body goes to the view, which starts payment; on error
     * only a toast is shown, since no dialog was opened for the order.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String s) {
            view.HttpOrder(s);
        }

        @Override
        public void onError(String s) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };


}
