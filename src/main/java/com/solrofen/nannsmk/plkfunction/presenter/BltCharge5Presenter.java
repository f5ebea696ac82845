/*
 * Runs a Bluetooth card top-up by sending command strings to the card through
 * MyApplication.plkBleService, cutting fields out of the hex replies, and exchanging them with the
 * server in signed JSON requests whose replies all come back through one Handler. The chain runs
 * getCardMoney, charge, the CC22 request, then Valid or straight to quancunApply, then the CC07
 * request, quancun and the CC09 confirmation. Most steps go on only when the card reply contains
 * 9000 or the server result is "0". Card number, balances, MACs and keys pass between steps in
 * instance fields. A log entry for the order is stored in shared preferences before the load
 * command and is then updated or removed as the order resolves. Most endings show one of four
 * prebuilt dialogs or start another Activity and finish the host, which must therefore be an
 * Activity.
 */
package com.solrofen.nannsmk.plkfunction.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCLogBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.nfc.NFCBuDengActivity;
import com.solrofen.nannsmk.plkfunction.activity.Blt1Activity;
import com.solrofen.nannsmk.plkfunction.view.BltCharge5InterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.plk.bluetoothlesdk.PlkException;
import com.union.app.util.UnionCipher;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared across the whole top-up: each step writes fields that later steps and the
 * Handler read, so the methods only give correct results when called in the chain's order on one
 * instance.
 */
public class BltCharge5Presenter extends BaseModel {
    /**
     * Always cast to Activity to start screens, set transitions and finish, so the presenter must
     * be built with an Activity.
     */
    private Context context;
    private Dialog dialog1;
    private Dialog dialog2;
    private Dialog dialog3;
    private Dialog dialog4;
    private BltCharge5InterView codeview;
    /**
     * Loading dialog; it stays null until showLoadDialog runs, and every failure branch calls
     * dialog.isShowing(), so getCardMoney, which shows it first, has to start the flow before any
     * other method.
     */
    private Dialog dialog = null;
    /**
     * Order id read from preferences in Init; it goes into CC07, CC08 and CC09 and into the log
     * entry.
     */
    private String order_id;
    /**
     * Decimal amount string from preferences; quancunApply parses it with Integer.parseInt and
     * hex-encodes it for the card, and quancun adds it to the balance.
     */
    private String txn_amt;
    private String curr_count;
    /**
     * Sixteen hex characters cut in charge from the record read there; sent to the server in CC22,
     * CC07 and CC09.
     */
    private String div_factor;
    /**
     * Appended as-is to the command built in quancunApply.
     */
    private String term_no;
    /**
     * Decimal string of the card balance, first set in getCardMoney and overwritten in
     * quancunApply from the reply to the amount command.
     */
    private String crd_bal_bef;
    /**
     * rand_num comes from the reply parsed in quancunApply and goes to CC07; rand_num2 comes from
     * the command sent in charge and goes to CC22.
     */
    private String rand_num;
    private String rand_num2;
    /**
     * load_mac1 is cut from the card reply and sent in CC07; load_mac2 arrives in the CC07 reply
     * and is sent back to the card in quancun.
     */
    private String load_mac1;
    private String load_mac2;
    /**
     * Set from the CC07 reply; quancun puts it before load_mac2 in the card command and CC09 sends
     * it back.
     */
    private String txn_dt;
    /**
     * Set first in getCardMoney for the comparison with the saved card, then replaced in charge;
     * the later value is what every request and screen receives.
     */
    private String card_no;
    /**
     * Both cut in quancunApply from the same reply; sent in CC07 and CC09 and stored in the log
     * entry.
     */
    private String iss_city_cd;
    private String crd_city_cd;
    /**
     * Two hex characters from getCardMoney's read; sent as card_type in CC09.
     */
    private String cardMainType;
    /**
     * Taken from the ct_seq field of the CC07 reply; sent back in CC09.
     */
    private String ori_req_ct_seq;
    /**
     * Either the first eight characters of the card's load reply, "00", or "1"; Handler case 3
     * picks the next screen by whether it equals "1".
     */
    private String tac;
    private String crd_bal_aft;
    /**
     * Set from a successful CC22 reply and written to the card, in this order, by Valid.
     */
    private String valid_date;
    private String valid_mac2;
    private String txn_dt2;
    /**
     * Order ids whose CC08 request failed, read from and written back to preferences.
     */
    List<String> CZlist;
    /**
     * Persisted log of top-ups; position is the index of this order's entry, set when Handler case
     * 2 appends it and used by quancun and case 3.
     */
    List<NFCLogBean> list;
    int position;
    /**
     * One bean per presenter; case 2 fills it and adds it to list once per successful CC07 reply.
     */
    NFCLogBean logbean;
    /**
     * Builds the dialogs and loads the lists and order values at once, so the preferences must
     * already hold the order before the presenter is created.
     */
    public BltCharge5Presenter(Context context, BltCharge5InterView codeview) {
        this.context = context;
        this.codeview = codeview;
        Init();
    }

    /**
     * Dialog listeners read txn_amt, card_no and crd_bal_bef when clicked, not when built, so
     * filling those fields after the dialogs are created still reaches them.
     */
    private void Init() {
        // dialog1 asks whether to leave an unfinished top-up; the first button only closes it, the
        // second leaves for NFCBuDengActivity.
        dialog1 = DialogUtils.notiDialog(context, "温馨提示", "您尚未完成贴卡充值操作，是否确定离开？", "继续充值", "退出充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // CLEAR_TOP reuses an existing NFCBuDengActivity on the stack; the extras carry
                // the saved card number and saved balance, not values read from the card.
                Intent intent = new Intent(context, NFCBuDengActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", "1");
                intent.putExtra("plkflag", "1");
                intent.putExtra("flag2", "0");
                intent.putExtra("txn_amt", txn_amt);
                intent.putExtra("cardno", SharePerenceUntil.getPlkCard(context));
                intent.putExtra("crdbef", SharePerenceUntil.getCardBMoney(context));
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                ((Activity)context).finish();
            }
        });

        // dialog2 reports a failed top-up; it is shown for card-command failures before any load
        // and sends the user to NFCBuDengActivity.
        dialog2 = DialogUtils.noticeDialog(context, "温馨提示", "充值失败，请重新充值", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                Intent intent = new Intent(context, NFCBuDengActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", "1");
                intent.putExtra("plkflag", "1");
                intent.putExtra("flag2", "0");
                intent.putExtra("txn_amt", txn_amt + "");
                intent.putExtra("cardno", SharePerenceUntil.getPlkCard(context));
                intent.putExtra("crdbef", SharePerenceUntil.getCardBMoney(context));
                // crdaft equals crdbef here because no load reached the card.
                intent.putExtra("crdaft", SharePerenceUntil.getCardBMoney(context));
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                ((Activity)context).finish();
            }
        });

        // dialog3 is for a card whose number differs from the saved one; its message is built once
        // with the saved number at construction.
        dialog3 = DialogUtils.noticeDialog(context, "温馨提示", "卡片错误，请使用卡号"+SharePerenceUntil.getPlkCard(context)+"的市民卡进行充值！", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
                // Goes back to Blt1Activity with no extras so the user can start again with the
                // right card.
                Intent intent = new Intent(context, Blt1Activity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                ((Activity)context).finish();
            }
        });

        // dialog4 is for an unclear outcome, after the load request or load command; it passes
        // flag2 "1".
        dialog4 = DialogUtils.noticeDialog(context, "温馨提示", "尊敬的用户，当前充值异常，请在“蓝牙充值”—“补登”进行补登操作", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.dismiss();
                Intent intent = new Intent(context, NFCBuDengActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", "1");
                intent.putExtra("plkflag", "1");
                intent.putExtra("flag2", "1");
                intent.putExtra("txn_amt", txn_amt + "");
                // Uses card_no and crd_bal_bef read from the card during this flow, and sends the
                // before balance as the after balance too.
                intent.putExtra("cardno", card_no);
                intent.putExtra("crdbef", crd_bal_bef);
                intent.putExtra("crdaft", crd_bal_bef);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                ((Activity)context).finish();
            }
        });
        // Missing stored lists become empty lists, so later add calls never meet null.
        list = SharePerenceUntil.getDataList(context);
        if(list==null){
            list = new ArrayList<>();
        }

        CZlist = SharePerenceUntil.getCDataList(context);
        if(CZlist==null){
            CZlist = new ArrayList<>();
        }

        // Order values come from the constant terminal number and from preferences written before
        // this presenter was built.
        term_no = AppConsts.TermNo;
        order_id = SharePerenceUntil.getPlkCardOrid(context);
        txn_amt = SharePerenceUntil.getPlkPayMoney(context);
        logbean = new NFCLogBean();
    }


    /**
     * First step: checks the card is the one saved for the order, reads its balance and hands over
     * to charge. Each failed command closes the loading dialog; command errors and read failures
     * after the number check show dialog2, a different card shows dialog3, and an early missing
     * reply gives only a toast.
     */
    public void getCardMoney(){
        // Creates the loading dialog the failure branches below dismiss, so it must run before any
        // card command.
        showLoadDialog(context, "充值中，请勿移动卡片");
        String sta = "";
        try {
            // A card reply counts as accepted whenever the string contains 9000 anywhere.
            MyApplication.plkBleService.resetDevice();
            sta= MyApplication.plkBleService.transmitDataSync("00A40000023F00");

            if ((sta != null) && (sta.indexOf("9000") >= 0)) {
                sta= MyApplication.plkBleService.transmitDataSync("00B0850030");

                if ((sta != null) && (sta.indexOf("9000") >= 0)) {
                    // The reply must hold at least 92 hex characters: the card number is the 24
                    // characters from index 68, that is 12 bytes.
                    int start = 68;
                    card_no	= sta.substring(start,start+24);
                    // Turns hex pairs into ASCII text, so "3132" would become "12"; the result is
                    // compared with the stored card number as text.
                    card_no = StringUtil.ASCIItoStringHex(card_no);
                    if (card_no.equals(SharePerenceUntil.getPlkCard(context))){//判断读到的卡号与保存的卡号是否一致
                        // Two hex characters, one byte, at index 40 of the same reply.
                        int zhufuka_type_offset = 40;
                        cardMainType=sta.substring(zhufuka_type_offset,zhufuka_type_offset+2);
                        //读取卡内余额
                        sta= MyApplication.plkBleService.transmitDataSync("00A40000023F01");

                        if ((sta != null) && (sta.indexOf("9000") >= 0)) {
                            // The first eight hex characters of this reply are the balance as a
                            // 32-bit hex number.
                            sta= MyApplication.plkBleService.transmitDataSync("805C000204");

                            if ((sta != null) && (sta.indexOf("9000") >= 0)) {
                                int crd_bal_bef_offset = 0;
                                crd_bal_bef = sta.substring(crd_bal_bef_offset,crd_bal_bef_offset+8);
                                // Stored as decimal text, for example "000003E8" becomes "1000".
                                crd_bal_bef = "" + Integer.parseInt(crd_bal_bef, 16);
                                // Runs only after the number matched and the balance was read.
                                charge();
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                dialog2.show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog2.show();
                        }
                    }else{
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog3.show();
                    }

                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Here the loading dialog closes and only a toast appears; the user stays on
                    // the screen and can retry.
                    Toast.makeText(context,"请连接卡片", Toast.LENGTH_SHORT).show();
                }

            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "请连接卡片", Toast.LENGTH_SHORT).show();
            }

        } catch (PlkException e) {
            // Any command error after the loading dialog appears ends with dialog2.
            e.printStackTrace();

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog2.show();
        }
    }

    /**
     * Second step: reads the record that gives the diversification factor and card number, asks
     * the card for a random value, and sends both to the server with CC22. Without a network it
     * only closes the loading dialog and stops.
     */
    private void charge() {
        try {
            String sta = "";
            sta= MyApplication.plkBleService.transmitDataSync("00A40000023F00");

            if ((sta != null) && (sta.indexOf("9000") >= 0)) {

                sta= MyApplication.plkBleService.transmitDataSync("00B085220C");

                if ((sta != null) && (sta.indexOf("9000") >= 0)) {
                    // The first 24 hex characters, 12 bytes, serve as both the factor source and
                    // the card number.
                    String daat =sta.substring(0, 24);

                    int mulfacFror_offset = 8;
                    // Hex characters 8 to 24, so 8 bytes, with the reply's leading 8 characters
                    // skipped.
                    div_factor = daat.substring(mulfacFror_offset,mulfacFror_offset+16);
                    // The whole 24 characters decoded as ASCII replace the number read in
                    // getCardMoney.
                    card_no = ASCIItoStringHex(daat);

                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog2.show();
                    return;
                }

                sta= MyApplication.plkBleService.transmitDataSync("0084000008");
                // Four characters are the minimum because the last four are cut off below.
                if (sta == null || sta.length() < 4) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog2.show();
                    return;
                }
                // Drops the trailing four characters, so a 20-character reply leaves 16.
                rand_num2 = sta.substring(0,sta.length()-4);//随机数

                if(DialogUtils.isNetworkAvailable(context)){
                    // The flow continues in Handler case 5 when the CC22 reply arrives.
                    http3();
                }else{
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog2.show();
            }


        } catch (PlkException e) {
            // The exception message is toasted before the usual dialog2 path.
            Toast.makeText(context,e.getMessage(), Toast.LENGTH_SHORT).show();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog2.show();
        }
    }

    /**
     * Prepares the load: reads city codes, sends the amount command, cuts balance, counter, random
     * value and MAC1 from its reply, then sends CC07. Reached from Valid and from every branch of
     * Handler case 5, so it runs whether or not the CC22 step worked.
     */
    private void quancunApply() {

        try {
            String recVal = "";
            // Only the read three commands down decides whether to go on; the two select replies
            // are overwritten unchecked.
            recVal = MyApplication.plkBleService.transmitDataSync("00A40000023F00");


            recVal = MyApplication.plkBleService.transmitDataSync("00A40000023F01");


            recVal = MyApplication.plkBleService.transmitDataSync("00B095001E");

            if(recVal!=null && recVal.indexOf("9000") >= 0) {
                // Both city codes are taken from hex characters 4 to 8 of the 0x95 read reply.
                int iss_city_cd_offset = 4;
                iss_city_cd =recVal.substring(iss_city_cd_offset,iss_city_cd_offset+4);
                int crd_city_cd_offset = 4;
                crd_city_cd =recVal.substring(crd_city_cd_offset,crd_city_cd_offset+4);
            }


            // Failure of that read shows dialog2 and stops before the amount command.
            if(recVal!=null && recVal.indexOf("9000") >= 0) {

            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog2.show();
                return;
            }



            recVal = MyApplication.plkBleService.transmitDataSync("0020000003123456");

            // This second read is checked only for 9000; its data is not kept.
            recVal = MyApplication.plkBleService.transmitDataSync("00B0950A0A");

            if(recVal==null || recVal.indexOf("9000")<0) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog2.show();
                return;
            }

            // 发圈存初始化指令：805000020B01 + 金额 + 终端编号
            String order = "805000020B01" + padLeft(Integer.toHexString(Integer.parseInt(txn_amt)),8) + term_no;
            // With txn_amt "1000" the amount becomes "3e8", padded to "000003e8", so the command
            // is "805000020B01000003e8" followed by term_no.
            recVal = MyApplication.plkBleService.transmitDataSync(order);


            if ((recVal != null) && (recVal.indexOf("9000") >= 0)) {
                int crd_bal_bef_offset = 0;
                // Reply layout used here: characters 0–8 balance, 8–12 counter, 16–24 random
                // value, 24–32 MAC1, so it must hold at least 32 characters; 12–16 are skipped.
                crd_bal_bef = recVal.substring(crd_bal_bef_offset,crd_bal_bef_offset+8);
                // This balance replaces the one from getCardMoney and is what CC07, the log entry
                // and later math use.
                crd_bal_bef = "" + Integer.parseInt(crd_bal_bef,16);
                curr_count = recVal.substring(8,12);
                rand_num = recVal.substring(16,24);
                load_mac1 = recVal.substring(24,32);



                // The CC07 reply lands in Handler case 2, which stores MAC2 and calls quancun.
                http();
            }
            else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog2.show();
            }

        } catch (PlkException e) {
            // A command error here still counts as before the load and shows dialog2.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog2.show();
        }
    }

    /**
     * Writes valid_date then valid_mac2, from CC22, to the card after selecting files, then always
     * goes on to quancunApply. A command error is printed and quancunApply runs anyway, so this
     * write never blocks the top-up.
     */
    private void Valid() {
        try {
            String recVal = "";
            recVal = MyApplication.plkBleService.transmitDataSync("00A40000023F00");
            recVal = MyApplication.plkBleService.transmitDataSync("00A4040009A00000000386980701");
            recVal = MyApplication.plkBleService.transmitDataSync("00B0951804");
            recVal = MyApplication.plkBleService.transmitDataSync("04D6951808"+valid_date+valid_mac2);
            quancunApply();
        } catch (PlkException e) {
            e.printStackTrace();
            quancunApply();
        }
    }

    /**
     * Sends the load command with the server's date and MAC2 and records the result. Replies
     * containing 9000 are treated as loaded; other replies trigger a fresh balance read to decide
     * between success and failure; no reply or a command error shows dialog4. Success and failure
     * both end in quancunconfirm.
     */
    protected void quancun() {

        String recVal = "";

        // 发圈存指令：805200000B + 交易时间 + MAC2
        String order = "805200000B" + txn_dt + load_mac2;

        try {
            // This is the only command in the flow that can change the balance, so every failure
            // after it goes to dialog4 or NFCBuDengActivity rather than dialog2.
            recVal = MyApplication.plkBleService.transmitDataSync(order);

            if (recVal == null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog4.show();
            } else if (recVal.indexOf("9000") >= 0) {
                // Computed, not read back: before 1000 plus amount 500 gives "1500".
                crd_bal_aft = ""+(Integer.parseInt(crd_bal_bef)+Integer.parseInt(txn_amt));
                if(recVal.length()==12){
                    // The first eight of the twelve characters become the TAC sent in CC09.
                    tac = recVal.substring(0,8);

                    // Reloaded from preferences so the edit hits the copy that case 2 saved;
                    // position indexes that stored list.
                    list = SharePerenceUntil.getDataList(context);
                    list.get(position).setStatus("00");
                    list.get(position).setTac(tac);
                    list.get(position).setCrd_bal_aft(crd_bal_aft);
                    SharePerenceUntil.setDataList(context,list);
                    quancunconfirm(crd_bal_aft, "00", tac);
                }else{
                    // A 9000 reply of another length sends no confirmation and leaves the log
                    // entry as case 2 saved it; flag "0" and flag2 "1" go to NFCBuDengActivity.
                    dialog.dismiss();
                    Intent intent = new Intent(context, NFCBuDengActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("plkflag", "1");
                    intent.putExtra("flag", "0");
                    intent.putExtra("flag2", "1");
                    intent.putExtra("txn_amt", txn_amt+"");
                    intent.putExtra("cardno", card_no);
                    intent.putExtra("crdbef", crd_bal_bef);
                    intent.putExtra("crdaft", crd_bal_aft);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    ((Activity)context).finish();
                }
            } else {
                // The reply is unclear, so the balance is read again to see whether the amount
                // arrived.
                recVal = MyApplication.plkBleService.transmitDataSync("00A40000023F01");
                if ((recVal != null) && (recVal.indexOf("9000") >= 0)) {
                    recVal = MyApplication.plkBleService.transmitDataSync("805C000204");
                    if ((recVal != null) && (recVal.indexOf("9000") >= 0)) {
                        // Parsed as hex like in getCardMoney, for example "000005DC" gives 1500.
                        int crd_bal_after = Integer.parseInt(recVal.substring(0, 8),16);
                        double crd_bal_befd = Double.parseDouble(crd_bal_bef);
                        crd_bal_aft = ""+crd_bal_after;
                        // Dividing both sides by 100.0 keeps the order, so this asks whether the
                        // balance rose; 1000 before and 1500 after counts as loaded.
                        if(crd_bal_after/100.0 > crd_bal_befd/100.0)
                        {
                            // "00" as TAC marks a load found from the balance rather than from a
                            // reply TAC.
                            tac = "00";

                            list = SharePerenceUntil.getDataList(context);
                            list.get(position).setStatus("00");
                            list.get(position).setTac(tac);
                            list.get(position).setCrd_bal_aft(crd_bal_aft);
                            SharePerenceUntil.setDataList(context,list);
                            quancunconfirm(crd_bal_aft, "00", tac);
                        }
                        else
                        {
                            // "1" with status "02" marks a failed load; the stored after balance
                            // is the before balance.
                            tac = "1";

                            list = SharePerenceUntil.getDataList(context);
                            list.get(position).setTac(tac);
                            list.get(position).setStatus("02");
                            list.get(position).setCrd_bal_aft(crd_bal_bef);
                            SharePerenceUntil.setDataList(context,list);
                            quancunconfirm(crd_bal_bef, "02", tac);
                        }
                    }
                    else {
                        // If the balance cannot be read back, the outcome stays unknown and
                        // dialog4 points the user to the recovery screen.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog4.show();
                    }
                }
                else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog4.show();
                }
            }

        } catch (PlkException e) {
            // A command error during the load command also counts as unknown, so dialog4 rather
            // than dialog2.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog4.show();
            e.printStackTrace();
        }
    }

    /**
     * Sends CC07 with SM2-encrypted login name, card number, amount and balance, plus plain card
     * fields and MAC1; the reply arrives in Handler case 2. Any exception is dropped, so no
     * request goes out and no handler case runs.
     */
    private void http() {
        try {
            JSONObject request = new JSONObject();
            request.put("trcode", "CC07");
            request.put("channel", "02");
            request.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            request.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            request.put("txn_amt", UnionCipher.encryptDataBySM2(txn_amt, AppConsts.Pbk));
            request.put("crd_bal_bef", UnionCipher.encryptDataBySM2(crd_bal_bef, AppConsts.Pbk));
            request.put("curr_count",curr_count);
            request.put("iss_city_cd",iss_city_cd);
            request.put("crd_city_cd",crd_city_cd);
            request.put("crd_txn_type", "02");
            request.put("div_factor", div_factor);
            request.put("rand_num", rand_num);
            request.put("load_mac1", load_mac1);

            request.put("order_id", order_id);
            request.put("ses_id", SharePerenceUntil.getSesId(context));
            // The signature covers the request as built so far; key and sign are added only
            // afterwards.
            JSONObject skey = UsualUtils.getSign(request, AppConsts.key);
            String key = skey.getString("key");
            String sign = skey.getString("sign");

            request.put("key", key);
            request.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler);
            xUtilsHelper.addRequestParams1(request);
            // The number given to sendPost matches the arg1 case in the Handler that handles this
            // reply.
            xUtilsHelper.sendPost(2, context);

        } catch (Exception e) {

        }
    }

    /**
     * Sends CC08 with only the order and session fields; its reply is handled by Handler case 4.
     */
    private void http2() {
        try {
            JSONObject request = new JSONObject();
            request.put("trcode", "CC08");
            request.put("channel", "02");
            request.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));

            request.put("order_id", order_id);
            request.put("ses_id", SharePerenceUntil.getSesId(context));
            JSONObject skey = UsualUtils.getSign(request, AppConsts.key);
            String key = skey.getString("key");
            String sign = skey.getString("sign");

            request.put("key", key);
            request.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler);
            xUtilsHelper.addRequestParams1(request);
            xUtilsHelper.sendPost(4, context);

        } catch (Exception e) {

        }
    }

    /**
     * Sends CC22 with the encrypted card number, the factor and rand_num2; Handler case 5 handles
     * the reply and always leads on to quancunApply.
     */
    private void http3() {
        try {
            JSONObject request = new JSONObject();
            request.put("trcode", "CC22");
            request.put("channel", "02");
            request.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            request.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            request.put("div_factor", div_factor);
            request.put("rand_num", rand_num2);
            request.put("ses_id", SharePerenceUntil.getSesId(context));
            JSONObject skey = UsualUtils.getSign(request, AppConsts.key);
            String key = skey.getString("key");
            String sign = skey.getString("sign");

            request.put("key", key);
            request.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler);
            xUtilsHelper.addRequestParams1(request);
            xUtilsHelper.sendPost(5, context);

        } catch (Exception e) {

        }
    }

    /**
     * Sends CC09 reporting the result: value1 is the after balance, type the status ("00" or "02")
     * and value2 the TAC. Handler case 3 then removes the log entry or keeps it and picks the
     * screen.
     */
    private void quancunconfirm(String value1,String type,String value2) {
        if (type.equals("02")) {//圈存失败时load_tac传1
            value2 = "1";
        }
        try {
            JSONObject request = new JSONObject();
            request.put("trcode", "CC09");
            request.put("channel", "02");
            request.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            request.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            request.put("txn_amt", UnionCipher.encryptDataBySM2(txn_amt, AppConsts.Pbk));
            request.put("crd_bal_bef", UnionCipher.encryptDataBySM2(crd_bal_bef, AppConsts.Pbk));
            request.put("curr_count",curr_count);
            request.put("card_type",cardMainType);
            request.put("iss_city_cd",iss_city_cd);
            request.put("crd_city_cd",crd_city_cd);
            request.put("crd_txn_type", "02");
            request.put("div_factor", div_factor);
            request.put("txn_dt", txn_dt);
            request.put("order_id", order_id);
            request.put("ori_req_ct_seq",ori_req_ct_seq);
            // Only this balance comes from the argument; crd_bal_bef and the other card fields are
            // read from the instance.
            request.put("crd_bal_aft", UnionCipher.encryptDataBySM2(value1, AppConsts.Pbk));
            request.put("status", type);
            request.put("load_tac", value2);
            request.put("ses_id", SharePerenceUntil.getSesId(context));
            // The app's version name from the installed package.
            request.put("app_version_no", AppUtils.getAppVersionName());
            JSONObject skey = UsualUtils.getSign(request, AppConsts.key);
            String key = skey.getString("key");
            String sign = skey.getString("sign");

            request.put("key", key);
            request.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler);
            xUtilsHelper.addRequestParams1(request);
            xUtilsHelper.sendPost(3, context);

        } catch (Exception e) {

        }
    }

    /**
     * Left-pads with '0' up to len characters, e.g. ("3e8", 8) gives "000003e8". Strings
     * already that long, or a width above 16 or below 0, come back unchanged and are never cut.
     */
    public static String padLeft(String str, int len) {
        // The len bound of 16 matches the sixteen zeros, so the substring can never run past them.
        if ((len > str.length()) && (len <= 16) && (len >= 0)) {
            return "0000000000000000".substring(0, len - str.length()) + str;
        }
        return str;
    }

    /**
     * Decodes a hex string to US-ASCII text, two hex digits per character. For an odd length the
     * last digit is ignored.
     */
    public static String ASCIItoStringHex(String n)
    {
        byte[] baKeyword = new byte[n.length()/2];
        for(int i = 0; i < baKeyword.length; i++)
        {
            try
            {
                // A pair that is not hex leaves that byte at 0 after printing the error, and
                // decoding goes on.
                baKeyword[i] = (byte)(0xff & Integer.parseInt(n.substring(i*2, i*2+2),16));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            n = new String(baKeyword, StandardCharsets.US_ASCII);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return n;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread
     * creating the presenter. Request replies are sorted by arg1 and then by msg.what, SUCCESS or
     * FAILURE.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            JSONObject jsonObject = null;
            String result, resmsg;
            switch (msg.arg1) {
                case 2:
                    switch (msg.what) {
                        case XUtilsHelper.SUCCESS:
                            try {
                                // Every success branch expects JSON with result and msg; a missing
                                // field or bad JSON lands in the catch.
                                jsonObject = new JSONObject(msg.obj.toString());
                                result = jsonObject.getString("result");
                                resmsg = jsonObject.getString("msg");
                                // Only result "0" goes on to the load command; the CC07 reply must
                                // then hold load_mac2, txn_dt and ct_seq.
                                if (result.equals("0")) {
                                    load_mac2 = jsonObject.getString("load_mac2");
                                    txn_dt = jsonObject.getString("txn_dt");
                                    ori_req_ct_seq = jsonObject.getString("ct_seq");
                                    // The entry is saved before quancun runs so a load whose
                                    // outcome is never confirmed stays recorded for later
                                    // recovery.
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
                                    // position points at this entry in the saved list, which
                                    // quancun and case 3 edit by index.
                                    position = list.size()-1;
                                    SharePerenceUntil.setDataList(context,list);

                                    quancun();
                                } else if(result.equals("999996")){
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    loginDialog(context);
                                }else {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    dialog4.show();
                                }
                            } catch (JSONException e) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                dialog4.show();
                                e.printStackTrace();
                            }
                            break;
                        case XUtilsHelper.FAILURE:
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog4.show();
                            break;
                    }
                    break;

                // CC09 reply: the screen depends on tac and, when the result is "0", the log entry
                // is also removed.
                case 3:
                    switch (msg.what) {
                        case XUtilsHelper.SUCCESS:
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                jsonObject = new JSONObject(msg.obj.toString());
                                result = jsonObject.getString("result");
                                resmsg = jsonObject.getString("msg");
                                if (result.equals("0")) {//圈存确认成功
                                    // tac "1" means the load failed, so the next screen gets flag
                                    // "1" and no after balance.
                                    if (tac.equals("1")) {
                                        list = SharePerenceUntil.getDataList(context);
                                        // Removed only when the server accepted the confirmation;
                                        // other results keep the entry.
                                        list.remove(position);
                                        SharePerenceUntil.setDataList(context,list);
                                        list = SharePerenceUntil.getDataList(context);
                                        Intent intent = new Intent(context, NFCBuDengActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("plkflag", "1");
                                        intent.putExtra("flag2", "0");
                                        intent.putExtra("txn_amt", txn_amt);
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        context.startActivity(intent);
                                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                        ((Activity)context).finish();
                                    }else{
                                        // A loaded card goes on with flag "0" and the computed
                                        // after balance.
                                        list = SharePerenceUntil.getDataList(context);
                                        list.remove(position);
                                        SharePerenceUntil.setDataList(context,list);

                                        Intent intent = new Intent(context, NFCBuDengActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("flag", "0");
                                        intent.putExtra("plkflag", "1");
                                        intent.putExtra("flag2", "0");
                                        intent.putExtra("txn_amt", txn_amt+"");
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        intent.putExtra("crdaft", crd_bal_aft);
                                        context.startActivity(intent);
                                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                        ((Activity)context).finish();
                                    }
                                } else {//圈存确认失败
                                    // A non-zero result leads to the same screens but keeps the
                                    // log entry in preferences.
                                    if (tac.equals("1")) {

                                        Intent intent = new Intent(context, NFCBuDengActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("plkflag", "1");
                                        intent.putExtra("flag2", "0");
                                        intent.putExtra("txn_amt", txn_amt);
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        context.startActivity(intent);
                                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                        ((Activity)context).finish();
                                    }else{
                                        Intent intent = new Intent(context, NFCBuDengActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("flag", "0");
                                        intent.putExtra("plkflag", "1");
                                        intent.putExtra("flag2", "0");
                                        intent.putExtra("txn_amt", txn_amt+"");
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        intent.putExtra("crdaft", crd_bal_aft);
                                        context.startActivity(intent);
                                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                        ((Activity)context).finish();
                                    }
                                }
                            } catch (JSONException e) {
                                // Unreadable JSON is handled like a non-zero result: same screens,
                                // entry kept.
                                e.printStackTrace();
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                if (tac.equals("1")) {
                                    Intent intent = new Intent(context, NFCBuDengActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("flag", "1");
                                    intent.putExtra("plkflag", "1");
                                    intent.putExtra("flag2", "0");
                                    intent.putExtra("txn_amt", txn_amt+"");
                                    intent.putExtra("cardno", card_no);
                                    intent.putExtra("crdbef", crd_bal_bef);
                                    context.startActivity(intent);
                                    ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    ((Activity)context).finish();
                                }else{
                                    Intent intent = new Intent(context, NFCBuDengActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("flag", "0");
                                    intent.putExtra("plkflag", "1");
                                    intent.putExtra("flag2", "0");
                                    intent.putExtra("txn_amt", txn_amt+"");
                                    intent.putExtra("cardno", card_no);
                                    intent.putExtra("crdbef", crd_bal_bef);
                                    intent.putExtra("crdaft", crd_bal_aft);
                                    context.startActivity(intent);
                                    ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    ((Activity)context).finish();
                                }
                            }
                            break;

                        case XUtilsHelper.FAILURE:
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // On a failed request a failed load passes flag2 "1", unlike the
                            // success branches above.
                            if (tac.equals("1")) {
                                Intent intent = new Intent(context, NFCBuDengActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("flag", "1");
                                intent.putExtra("plkflag", "1");
                                intent.putExtra("flag2", "1");
                                intent.putExtra("txn_amt", txn_amt+"");
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("crdbef", crd_bal_bef);
                                context.startActivity(intent);
                                ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                ((Activity)context).finish();
                            }else{
                                Intent intent = new Intent(context, NFCBuDengActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("flag", "0");
                                intent.putExtra("plkflag", "1");
                                intent.putExtra("flag2", "0");
                                intent.putExtra("txn_amt", txn_amt+"");
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("crdbef", crd_bal_bef);
                                intent.putExtra("crdaft", crd_bal_aft);
                                context.startActivity(intent);
                                ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                ((Activity)context).finish();
                            }
                            break;
                    }
                    break;

                // CC08 reply: both result branches lead to the same screen with flag "1".
                case 4:
                    switch (msg.what) {
                        case XUtilsHelper.SUCCESS:
                            try {
                                jsonObject = new JSONObject(msg.obj.toString());
                                result = jsonObject.getString("result");
                                resmsg = jsonObject.getString("msg");
                                if (result.equals("0")) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    Intent intent = new Intent(context, NFCBuDengActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("flag", "1");
                                    intent.putExtra("plkflag", "1");
                                    intent.putExtra("flag2", "0");
                                    intent.putExtra("txn_amt", txn_amt);
                                    intent.putExtra("cardno", card_no);
                                    intent.putExtra("crdbef", crd_bal_bef);
                                    context.startActivity(intent);
                                    ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    ((Activity)context).finish();
                                }
                                else{
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    Intent intent = new Intent(context, NFCBuDengActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("flag", "1");
                                    intent.putExtra("plkflag", "1");
                                    intent.putExtra("flag2", "0");
                                    intent.putExtra("txn_amt", txn_amt);
                                    intent.putExtra("cardno", card_no);
                                    intent.putExtra("crdbef", crd_bal_bef);

                                    context.startActivity(intent);
                                    ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    ((Activity)context).finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                dialog4.show();
                            }
                            break;

                        // A failed CC08 request saves the order id in CZlist before leaving.
                        case XUtilsHelper.FAILURE: {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            CZlist.add(order_id);
                            SharePerenceUntil.setCDataList(context, CZlist);
                            Intent intent = new Intent(context, NFCBuDengActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("flag", "1");
                            intent.putExtra("plkflag", "1");
                            intent.putExtra("flag2", "0");
                            intent.putExtra("txn_amt", txn_amt);
                            intent.putExtra("cardno", card_no);
                            intent.putExtra("crdbef", crd_bal_bef);
                            context.startActivity(intent);
                            ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                            ((Activity)context).finish();
                            break;
                        }
                    }
                    break;
                // CC22 reply: only result "0" with its three fields runs Valid; every other
                // outcome goes straight to quancunApply.
                case 5:
                    switch (msg.what) {
                        case XUtilsHelper.SUCCESS:
                            try {
                                jsonObject = new JSONObject(msg.obj.toString());
                                result = jsonObject.getString("result");
                                resmsg = jsonObject.getString("msg");
                                if (result.equals("0")) {
                                    valid_date = jsonObject.getString("valid_date");
                                    valid_mac2 = jsonObject.getString("valid_mac2");
                                    txn_dt2 = jsonObject.getString("txn_dt");
                                    // Valid writes the returned date and MAC to the card and then
                                    // calls quancunApply itself.
                                    Valid();
                                }
                                else {
                                    quancunApply();
                                }
                            } catch (Exception e) {
                                quancunApply();
                            }
                            break;
                        case XUtilsHelper.FAILURE:
                            quancunApply();
                            break;
                    }
                    break;
            }
        }
    };
    /**
     * Builds the loading dialog once and reuses it; later calls only change its text and reshow it
     * if hidden.
     */
    @Override
    public void showLoadDialog(Context context, String msg) {
        if (dialog == null) {
            // The dialog cannot be cancelled, so it stays until a branch dismisses it.
            dialog = new Dialog(context, R.style.loadingDialog);
            dialog.setContentView(R.layout.progress_dialog_layout);
            TextView tv = dialog.findViewById(R.id.msgTV);
            tv.setText(msg);
            ImageView imageView = dialog.findViewById(R.id.loadingImg);
            imageView.startAnimation(AnimationUtils.loadAnimation(context,R.anim.loading_rotate));
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // The existing dialog keeps its animation; only the message changes.
            TextView tv = dialog.findViewById(R.id.msgTV);
            tv.setText(msg);
            if(!dialog.isShowing()){
                dialog.show();
            }
        }
    }
    /**
     * Called to leave during a top-up: closes loading and asks with dialog1. It needs dialog to
     * exist, so getCardMoney must have run first.
     */
    public void finish(){
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog1.show();
    }
}
