/*
 * Runs a supplementary load of a card through the BLE card reader in MyApplication.plkBleService,
 * checking each step with the server through signed XUtilsHelper requests and ending on
 * NFCBdResultActivity. getCardMoney starts the chain. Each later step either calls the next card
 * step directly or sends a request whose reply arrives in handler, keyed by msg.arg1: CC18 (1),
 * then CC22 (5), CC19 (2), the card load in quancun, and CC21 (3). The many fields carry values
 * from one step to the next, so each must be filled by an earlier step before a later one reads
 * it. Before the card is loaded, a pending record is appended to the list kept through
 * SharePerenceUntil, and it is removed after a successful CC21 reply. The shared loading dialog is
 * dismissed when the chain stops on a notice.
 */
package com.solrofen.nannsmk.plkfunction.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCLogBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.nfc.NFCBdResultActivity;
import com.solrofen.nannsmk.nfc.NFCBuDengActivity;
import com.solrofen.nannsmk.plkfunction.view.BltBd1InterView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.plk.bluetoothlesdk.PlkException;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BltBd1Presenter extends BaseModel {
    /**
     * Cast to Activity in many places (getIntent, finish, overridePendingTransition), so the
     * context passed in must be an Activity.
     */
    public Context context;
    /**
     * term_no starts as AppConsts.TermNo and is replaced by the CC18 reply. card_no starts from
     * the launching intent and is rewritten from the card in getCardMoney and charge.
     */
    private String term_no,card_no;
    /**
     * Supplies the TextView that shows the pending amount, or the "nothing pending" text.
     */
    private BltBd1InterView codeview;
    /**
     * In-memory copy of the list stored by SharePerenceUntil.setBDataList. Before each change it
     * is reloaded from storage, and it is written back afterwards.
     */
    List<NFCLogBean> NFClist;
    /**
     * Order ids written through setBCDataList when the request handled in case 4 fails.
     */
    List<String> CZlist;
    /**
     * One record per presenter. It is filled and appended in handler case 2, then updated through
     * NFClist at position.
     */
    NFCLogBean logbean;
    /**
     * dialog is the loading dialog and stays null until showLoadDialog first runs. The others are
     * notices built in the constructor, and each one dismisses itself on confirm.
     */
    private Dialog dialog = null,dialog2,dialog3,dialog4,dialog5,dialog6,dialog7;
    /**
     * Amounts and balances are decimal strings in cents, for example "5000" is 50 yuan.
     * Card-derived fields are hex substrings of reader replies.
     */
    private String txn_amt,msg1,result,crd_bal_bef,txn_flag,crd_txn_type,txn_dt,txn_dt2,div_factor,rand_num,rand_num2,load_mac1,curr_count,load_mac2,order_id,ori_req_ct_seq,crd_bal_aft,status,tac,valid_date,valid_mac2,card_type,crd_city_cd,iss_city_cd,time,cardMainType;
    /**
     * Index of this run's record in the stored list. It is set in case 2 and used by quancun and
     * by case 3.
     */
    int position;
    /**
     * Pending amount in yuan, used only for display.
     */
    double cardmoney;

    /**
     * The launching intent must carry "card_no". dialog7's text embeds that number when it is
     * built, so later rewrites of card_no do not change the message.
     */
    public BltBd1Presenter(final Context context, BltBd1InterView codeview) {
        this.context = context;
        this.codeview = codeview;
        this.term_no = AppConsts.TermNo;
        // A missing stored list becomes an empty list, so later add and size calls work on a first
        // run.
        NFClist = SharePerenceUntil.getBDataList(context);
        if(NFClist==null){
            NFClist=new ArrayList<>();
        }
        // Same fallback for the order-id list used by case 4.
        CZlist = SharePerenceUntil.getBCDataList(context);
        if(CZlist==null){
            CZlist=new ArrayList<>();
        }
        logbean = new NFCLogBean();
        Intent intent = ((Activity)context).getIntent();
        card_no = intent.getStringExtra("card_no");
        // Shown when the pending amount plus the current balance is over 100000 cents, the 1000
        // yuan cap stated in the message.
        dialog2=DialogUtils.noticeDialog(context,"温馨提示", "卡片余额上限为1000元", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        // General "place the card again and retry" notice, used for failed card reads and
        // unparsable CC18 replies.
        dialog3=DialogUtils.noticeDialog(context,"温馨提示", "充值失败，请重新贴卡再试", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog3.dismiss();
            }
        });
        // Shown when the load state is uncertain. On confirm it opens the result screen with flag2
        // "1" and next_amt "0" and closes this Activity. It passes crd_bal_bef and crd_bal_aft as
        // they are at click time, not when the dialog was built.
        dialog4=DialogUtils.noticeDialog(context,"温馨提示", "尊敬的用户，当前充值异常，请在“蓝牙充值”—“补登”进行补登操作",  "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog4.dismiss();
                // FLAG_ACTIVITY_CLEAR_TOP is used with every NFCBdResultActivity launch in this
                // class.
                Intent intent = new Intent(context,NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("plkflag","1");
                intent.putExtra("flag","1");
                intent.putExtra("flag2","1");
                intent.putExtra("next_amt","0");
                intent.putExtra("txn_amt",""+txn_amt);
                intent.putExtra("cardno", card_no);
                intent.putExtra("crdbef", crd_bal_bef);
                intent.putExtra("crdaft", crd_bal_aft);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                ((Activity)context).finish();
            }
        });
        // Shown when there is no session id. It opens LoginActivity with action "login" and,
        // unlike the other notices, leaves this screen open.
        dialog5=DialogUtils.noticeDialog(context,"温馨提示", "请先登录，登录后即可进行补登操作",  "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog5.dismiss();
                Intent intent = new Intent(context,LoginActivity.class);
                intent.putExtra("action","login");
                context.startActivity(intent);
            }
        });
        // Shown for CC18 result 139028, together with the "no amount pending" text.
        dialog6=DialogUtils.noticeDialog(context,"温馨提示", "卡片状态异常,无法进行卡片补登操作", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog6.dismiss();
            }
        });
        // Shown by getCardMoney when the card on the reader does not match the card number from
        // the intent.
        dialog7=DialogUtils.noticeDialog(context,"温馨提示", "卡片错误，请使用卡号"+card_no+"的市民卡进行充值！", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog7.dismiss();
            }
        });
    }
    /**
     * Handler() with no looper argument binds to the looper of the thread that builds the
     * presenter. Replies are routed first by msg.arg1, then by msg.what (SUCCESS or FAILURE). On
     * success, msg.obj holds the reply body as JSON text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 values match the first argument each request passes to sendPost: 1 CC18, 2
            // CC19, 3 CC21, 4 CC20, 5 CC22. Case 6 has no sender in this class.
            switch (msg.arg1){
                case 1:
                    switch (msg.what){
                        case XUtilsHelper.SUCCESS:
                            try {
                                // Every getString below throws JSONException when its key is
                                // missing, which ends in the catch with dialog3.
                                JSONObject result1 = new JSONObject(msg.obj.toString());
                                result = result1.getString("result");
                                msg1 = result1.getString("msg");
                                if (result.equals("0")) {
                                    txn_amt=result1.getString("load_amt");
                                    // The server's terminal number replaces the default and is
                                    // appended to the card commands in quancunApply.
                                    term_no = result1.getString("term_no");
                                    txn_dt = result1.getString("txn_dt");
                                    txn_flag = result1.getString("txn_flag");
                                    card_type = result1.getString("card_type");
                                    // Example: load_amt "5000" gives 50.0, shown as "￥50.0元". An
                                    // empty load_amt gives 0.
                                    cardmoney=TextUtils.isEmpty(txn_amt) ? 0 : (double)Integer.parseInt(txn_amt)/100;
                                    codeview.getDaibdTxt().setText("￥"+ cardmoney + "元");
                                    // Adds the pending amount to the balance in cents. crd_bal_bef
                                    // was set by getCardMoney before CC18 was sent. Example: 5000
                                    // + 96000 = 101000, which is over 100000, so dialog2 is shown
                                    // instead of loading.
                                    int money = TextUtils.isEmpty(txn_amt) ? 0 : Integer.parseInt(txn_amt)+Integer.parseInt(crd_bal_bef);
                                    // An empty or "0" pending amount ends the flow with only the
                                    // loading dialog dismissed.
                                    if(!TextUtils.isEmpty(txn_amt)&&!txn_amt.equals("0")) {
                                        if (money <= 100000) {
                                            try {
                                                charge();
                                            } catch (PlkException e) {
                                                // A card error inside charge shows dialog3 only if
                                                // the loading dialog was still up.
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                    dialog3.show();
                                                }
                                                e.printStackTrace();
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
                                    }
                                } else {
                                    // Non-zero results: 809106 and unlisted codes only dismiss,
                                    // 139028 reports nothing pending, and 999996 goes to the login
                                    // prompt.
                                    if(result.equals("809106")){
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }else if(result.equals("139028")){
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        codeview.getDaibdTxt().setText("没有待补登的金额");
                                        dialog6.show();
                                    }else if(result.equals("999996")){
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        loginDialog(context);
                                    }else {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                dialog3.show();
                                e.printStackTrace();
                            }
                            break;
                        case XUtilsHelper.FAILURE:
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (msg.what){
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject result1 = new JSONObject(msg.obj.toString());
                                String resultCode = result1.getString("result");
                                // The value is discarded, but the call still throws when "msg" is
                                // absent, so such a reply takes the dialog4 path.
                                result1.getString("msg");
                                if (resultCode.equals("0")) {
                                    // CC19 returns order_id, load_mac2 (used by quancun's load
                                    // command), txn_dt (overwriting the CC18 value for the load
                                    // command and CC21) and ct_seq.
                                    order_id=result1.getString("order_id");
                                    load_mac2=result1.getString("load_mac2");
                                    txn_dt=result1.getString("txn_dt");
                                    ori_req_ct_seq=result1.getString("ct_seq");
                                    logbean.setTxn_dt(txn_dt);
                                    logbean.setCard_no(card_no);
                                    logbean.setOrderid(order_id);
                                    logbean.setCardMainType(cardMainType);
                                    logbean.setCrd_city_cd(crd_city_cd);
                                    logbean.setIss_city_cd(iss_city_cd);
                                    logbean.setOri_req_ct_seq(ori_req_ct_seq);
                                    logbean.setCurr_count(curr_count);
                                    logbean.setDiv_factor(div_factor);
                                    logbean.setTxn_amt(txn_amt);
                                    logbean.setCrd_bal_bef(crd_bal_bef);
                                    // The record is persisted before quancun writes to the card,
                                    // so it is already in storage when the load runs. position is
                                    // the index of this appended record.
                                    NFClist.add(logbean);
                                    position = NFClist.size()-1;
                                    SharePerenceUntil.setBDataList(context,NFClist);
                                    quancun();
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // No load command was sent on this path, so the after-balance
                                    // reported by dialog4 equals the before-balance.
                                    crd_bal_aft = crd_bal_bef;
                                    dialog4.show();
                                }
                            } catch (JSONException e) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                crd_bal_aft = crd_bal_bef;
                                dialog4.show();
                                e.printStackTrace();
                            }
                            break;
                        case XUtilsHelper.FAILURE:
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            crd_bal_aft = crd_bal_bef;
                            dialog4.show();
                            break;
                    }
                    break;
                case 3:
                    switch (msg.what){
                        case XUtilsHelper.SUCCESS:
                            try {
                                // Dismissed first because every branch below leaves this screen or
                                // shows a notice.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                JSONObject result1 = new JSONObject(msg.obj.toString());
                                String resultCode = result1.getString("result");
                                result1.getString("msg");
                                if (resultCode.equals("0")) {
                                    // tac is set only by quancun (to "00" or to 8 chars from the
                                    // card reply). The two branches differ in the extras they
                                    // pass: flag "1" without crdaft, or flag "0" with crdaft and
                                    // next_amt.
                                    if(tac.equals("1")){
                                        // Reloads the list and removes index position, which
                                        // assumes the stored list still holds this run's record at
                                        // that index.
                                        NFClist = SharePerenceUntil.getBDataList(context);
                                        NFClist.remove(position);
                                        SharePerenceUntil.setBDataList(context,NFClist);
                                        Intent intent = new Intent(context,NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("plkflag","1");
                                        intent.putExtra("flag","1");
                                        intent.putExtra("txn_amt",""+txn_amt);
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        intent.putExtra("flag2","0");
                                        context.startActivity(intent);
                                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                                        ((Activity)context).finish();
                                    }else {
                                        NFClist = SharePerenceUntil.getBDataList(context);
                                        NFClist.remove(position);
                                        SharePerenceUntil.setBDataList(context,NFClist);
                                        Intent intent = new Intent(context,NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("plkflag","1");
                                        intent.putExtra("flag","0");
                                        intent.putExtra("flag2","0");
                                        intent.putExtra("txn_flag","2");
                                        intent.putExtra("txn_amt",""+txn_amt);
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        intent.putExtra("crdaft", crd_bal_aft);
                                        // next_amt comes from the CC21 reply. A missing load_amt
                                        // throws before startActivity and ends in the catch with
                                        // dialog4.
                                        intent.putExtra("next_amt",result1.getString("load_amt"));
                                        context.startActivity(intent);
                                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                                        ((Activity)context).finish();
                                    }
                                } else {
                                    // A non-zero CC21 result keeps the record in storage but still
                                    // moves to the result screen, with next_amt "0".
                                    if(tac.equals("1")){
                                        Intent intent = new Intent(context,NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("plkflag","1");
                                        intent.putExtra("flag","1");
                                        intent.putExtra("flag2","0");
                                        intent.putExtra("txn_amt",""+txn_amt);
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        context.startActivity(intent);
                                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                                        ((Activity)context).finish();
                                    }else {
                                        Intent intent = new Intent(context,NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("plkflag","1");
                                        intent.putExtra("flag","0");
                                        intent.putExtra("flag2","0");
                                        intent.putExtra("txn_amt",""+txn_amt);
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        intent.putExtra("crdaft", crd_bal_aft);
                                        intent.putExtra("next_amt","0");
                                        context.startActivity(intent);
                                        ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                                        ((Activity)context).finish();
                                    }
                                }
                            } catch (JSONException e) {
                                // A parse failure leaves the stored record in place and shows
                                // dialog4 on this screen.
                                e.printStackTrace();
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                dialog4.show();
                            }
                            break;
                        // A failed CC21 request also keeps the record and goes to the result
                        // screen, choosing extras by tac as above.
                        case XUtilsHelper.FAILURE:
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if(tac.equals("1")){
                                Intent intent = new Intent(context,NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("plkflag","1");
                                intent.putExtra("flag","1");
                                intent.putExtra("flag2","0");
                                intent.putExtra("txn_amt",""+txn_amt);
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("crdbef", crd_bal_bef);
                                context.startActivity(intent);
                                ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                                ((Activity)context).finish();
                            }else {
                                Intent intent = new Intent(context,NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("plkflag","1");
                                intent.putExtra("flag","0");
                                intent.putExtra("flag2","0");
                                intent.putExtra("txn_amt",""+txn_amt);
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("crdbef", crd_bal_bef);
                                intent.putExtra("crdaft", crd_bal_aft);
                                intent.putExtra("next_amt","0");
                                context.startActivity(intent);
                                ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                                ((Activity)context).finish();
                            }
                            break;
                    }
                    break;
                case 4:
                    switch (msg.what){
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject result1 = new JSONObject(msg.obj.toString());
                                String resultCode = result1.getString("result");
                                result1.getString("msg");
                                // Both results only dismiss the loading dialog.
                                if (resultCode.equals("0")) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case XUtilsHelper.FAILURE:
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // On request failure the order id is added to the stored order-id
                            // list.
                            CZlist.add(order_id);
                            SharePerenceUntil.setBCDataList(context,CZlist);
                            break;
                    }
                    break;
                case 5:
                    switch (msg.what){
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject result1 = new JSONObject(msg.obj.toString());
                                String resultCode = result1.getString("result");
                                result1.getString("msg");
                                // Result 0 with validity data writes it to the card first through
                                // Valid. Any other result, parse error or request failure goes
                                // straight to quancunApply, so a CC22 problem does not stop the
                                // load.
                                if (resultCode.equals("0")) {
                                    valid_date=result1.getString("valid_date");
                                    valid_mac2=result1.getString("valid_mac2");
                                    txn_dt2 = result1.getString("txn_dt");
                                    Valid();
                                }else {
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
                case 6:
                    // Case 6 only dismisses, and only when msg.what is zero or negative.
                    if(msg.what<=0){
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Entry point of the chain. It shows the loading dialog first, which the handler and card
     * steps rely on because they call dialog.isShowing() without a null check.
     */
    public void getCardMoney(){
        showLoadDialog(context, "补登中，请勿移动卡片。");
        try {
            // Any PlkException from a card call below lands in the catch and shows dialog3.
            MyApplication.plkBleService.resetDevice();
            String cmdStr = "00A40000023F00";
            MyApplication.plkBleService.transmitDataSync(cmdStr);
            cmdStr = "00B0850030";
            String responseStr = MyApplication.plkBleService.transmitDataSync(cmdStr);
            // A reply counts as successful when it contains "9000" anywhere in the string.
            if(responseStr ==null||responseStr.indexOf("9000") < 0){
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog3.show();
                return;
            }
            // Characters 68 to 92 are converted with StringUtil.ASCIItoStringHex and compared with
            // the intent's card number. A mismatch stops with dialog7.
            String asciiCardNo = responseStr.substring(68, 92);
            if(!card_no.equals(StringUtil.ASCIItoStringHex(asciiCardNo))){
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog7.show();
                return;
            }
            card_no = (StringUtil.ASCIItoStringHex(asciiCardNo));
            // This two-character field is later sent as card_type in CC21.
            cardMainType = responseStr.substring(40, 42);

            cmdStr = "00A40000023F01";

            responseStr = MyApplication.plkBleService.transmitDataSync(cmdStr);
            cmdStr = "805C000204";
            responseStr = MyApplication.plkBleService.transmitDataSync(cmdStr);
            // The balance reply is checked the same way before it is parsed.
            if(responseStr==null||responseStr.indexOf("9000") < 0){
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog3.show();
                return;
            }
            // The first 8 hex characters are the balance in cents. Example: "000186A0" gives
            // 100000, which is 1000.00 yuan.
            int crd_bal_bef1 = Integer.parseInt(responseStr.substring(0, 8), 16);
            String str = "" + crd_bal_bef1;
            double d1 = Double.parseDouble(str);

            String str12 = "\n余额："
                    + new BigDecimal(d1 / 100)
                    .setScale(2, RoundingMode.HALF_UP);
            // Stored as a decimal cents string for the cap check in case 1 and for the CC19 and
            // CC21 requests.
            crd_bal_bef = ""+crd_bal_bef1;
            // With no network the flow ends silently after the dismiss. With a network but an
            // empty session id, dialog5 asks the user to log in.
            if(DialogUtils.isNetworkAvailable(context)){
                if(SharePerenceUntil.getSesId(context).equals("")){
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog5.show();
                }else {
                    quancunApply2(crd_bal_bef1);
                }
            }else{
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (PlkException e) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog3.show();
        }
    }

    /**
     * Repeats card reads to get curr_count for CC18. It uses the fixed amount "100" because the
     * real pending amount only arrives in the CC18 reply.
     */
    private void quancunApply2(int crd_bal_bef1) {
        try{
            MyApplication.plkBleService.transmitDataSync("00A40000023F00");
            MyApplication.plkBleService.transmitDataSync("00A40000023F01");
            String responseStr = MyApplication.plkBleService.transmitDataSync("00B095001E");
            if(responseStr != null && responseStr.indexOf("9000")>=0){
                MyApplication.plkBleService.transmitDataSync("0020000003123456");
                responseStr = MyApplication.plkBleService.transmitDataSync("00B0950A0A");
                if(responseStr != null && responseStr.indexOf("9000")>=0){
                    String data = "100";
                    int convert = Integer.parseInt(data);//转换为10进制
                    // "100" becomes hex "64", padded to "00000064", then placed between the fixed
                    // prefix and term_no.
                    String hexCmdStr = Integer.toHexString(convert);//转换为16进制
                    hexCmdStr = StringUtil.padLeft(hexCmdStr,8);
                    hexCmdStr = "805000020B01"+hexCmdStr+term_no;
                    responseStr = MyApplication.plkBleService.transmitDataSync(hexCmdStr);
                    if(responseStr != null && responseStr.indexOf("9000")>=0){
                        // Characters 8 to 12 of the reply, sent as curr_count in CC18.
                        curr_count=responseStr.substring(8,12);
                        http1(crd_bal_bef1);
                    }else{
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Failures on this path show a toast rather than dialog3.
                        showToast(context, "读取卡片信息失败，请重新贴卡再试");
                    }
                }else{
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showToast(context, "读取卡片信息失败，请重新贴卡再试");
                }
            }else{
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showToast(context, "读取卡片信息失败，请重新贴卡再试");
            }
        }catch (PlkException e){
            e.printStackTrace();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            showToast(context, "读取卡片信息失败，请重新贴卡再试");
        }

    }
    /**
     * Reads the card number and a card random number for CC22 (http3). A reply without "9000" to
     * the card number read stops the flow with dialog3, as does a missing or too short random-number reply.
     */
    private void charge()throws PlkException{
        String responseStr;
        responseStr = MyApplication.plkBleService.transmitDataSync("00A40000023F00");
        responseStr = MyApplication.plkBleService.transmitDataSync("00B085220C");
        if(responseStr == null||responseStr.indexOf("9000") < 0){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog3.show();
            return;
        }
        String asciiCardNo = responseStr.substring(0, 24);
        div_factor = asciiCardNo.substring(8, 24);
        card_no = StringUtil.ASCIItoStringHex(asciiCardNo);
        responseStr = MyApplication.plkBleService.transmitDataSync("0084000008");
        if(responseStr == null||responseStr.length() < 4){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog3.show();
            return;
        }
        rand_num2 = responseStr.substring(0, responseStr.length()-4);
        http3();
    }

    /**
     * Prepares the actual load for txn_amt from CC18 and collects the card values that CC19 needs.
     * It is reached from case 5, from Valid or from http3's catch.
     */
    private void quancunApply() {
        String responseStr="";
        try{
            MyApplication.plkBleService.transmitDataSync("00A40000023F00");
            MyApplication.plkBleService.transmitDataSync("00A40000023F01");
            responseStr = MyApplication.plkBleService.transmitDataSync("00B095001E");
            if(responseStr != null && responseStr.indexOf("9000")>=0){
                // Both city codes are taken from the same characters 4 to 8 of the reply.
                iss_city_cd=responseStr.substring(4,8);
                crd_city_cd=responseStr.substring(4,8);
                MyApplication.plkBleService.transmitDataSync("0020000003123456");
                responseStr = MyApplication.plkBleService.transmitDataSync("00B0950A0A");
                if(responseStr != null && responseStr.indexOf("9000")>=0){
                    String data = txn_amt;
                    int convert = Integer.parseInt(data);//转换为10进制
                    String hexCmdStr = Integer.toHexString(convert);//转换为16进制
                    // Example: txn_amt "5000" becomes hex "1388", padded to "00001388".
                    hexCmdStr = padLeft(hexCmdStr,8);
                    hexCmdStr = "805000020B01"+hexCmdStr+term_no;
                    responseStr = MyApplication.plkBleService.transmitDataSync(hexCmdStr);
                    if(responseStr != null && responseStr.indexOf("9000")>=0){
                        // Reply layout: characters 0 to 8 are the balance, 8 to 12 curr_count, 16
                        // to 24 rand_num and 24 to 32 load_mac1. crd_bal_bef is refreshed here
                        // from the card, replacing the value read in getCardMoney.
                        int hexCrd_bal_bef = Integer.parseInt(responseStr.substring(0, 8), 16);//由16进制解析
                        crd_bal_bef = ""+hexCrd_bal_bef;
                        curr_count=responseStr.substring(8,12);
                        rand_num=responseStr.substring(16,24);
                        load_mac1 = responseStr.substring(24,32);
                        // Sends CC19, whose reply is handled in case 2.
                        http();
                    }else{
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog3.show();
                    }


                }else{
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog3.show();
                }

            }else{
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog3.show();
            }
        }catch (PlkException e){
            e.printStackTrace();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog3.show();
        }
    }
    /**
     * Writes valid_date and valid_mac2 from CC22 to the card. Replies are not checked, and both
     * normal completion and a PlkException continue into quancunApply.
     */
    private void Valid() {
        String responseStr ="";
        String cmdStr = "";
        try {
            responseStr = MyApplication.plkBleService.transmitDataSync("00A40000023F00");
            responseStr = MyApplication.plkBleService.transmitDataSync("00A4040009A00000000386980701");
            responseStr = MyApplication.plkBleService.transmitDataSync("00B0951804");
            cmdStr = "04D6951808"+valid_date+valid_mac2;
            responseStr = MyApplication.plkBleService.transmitDataSync(cmdStr);
            quancunApply();
        } catch (PlkException e) {
            e.printStackTrace();
            quancunApply();
        }
    }
    /**
     * CC18 sends the SM2-encrypted login name, card number and balance with curr_count. The reply
     * is handled in case 1, and any exception while building or sending shows a toast.
     */
    private void http1(int crd_bal_bef1){
        try{
            JSONObject json = new JSONObject();
            json.put("trcode","CC18");
            json.put("channel", "02");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            json.put("card_no", UnionCipher.encryptDataBySM2(card_no,AppConsts.Pbk));
            json.put("card_bal",UnionCipher.encryptDataBySM2(""+crd_bal_bef1,AppConsts.Pbk));
            json.put("curr_count", curr_count);
            json.put("ses_id", SharePerenceUntil.getSesId(context));
            // getSign receives json before key and sign are added, so fields put after this call
            // are not part of what it was given.
            JSONObject key_sign = UsualUtils.getSign(json, AppConsts.key);
            String key = key_sign.getString("key");
            String sign = key_sign.getString("sign");
            json.put("key", key);
            json.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(1,context);
        }catch(Exception e){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            showToast(context, "读取卡片信息失败，请重新贴卡再试");
        }
    }
    /**
     * CC20 carries order_id and the app version name. Its reply is handled in case 4, and
     * exceptions are swallowed.
     */
    private void http2(){
        try{
            JSONObject json = new JSONObject();
            json.put("trcode","CC20");
            json.put("channel", "02");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            json.put("order_id",order_id);
            json.put("ses_id", SharePerenceUntil.getSesId(context));
            json.put("app_version_no", AppUtils.getAppVersionName());
            JSONObject key_sign = UsualUtils.getSign(json, AppConsts.key);
            String key = key_sign.getString("key");
            String sign = key_sign.getString("sign");
            json.put("key", key);
            json.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(4,context);
        }catch(Exception e){

        }
    }
    /**
     * CC22 carries div_factor and rand_num2 set by charge. The reply is handled in case 5, and an
     * exception here goes straight to quancunApply.
     */
    private void http3(){
        try{
            JSONObject json = new JSONObject();
            json.put("trcode","CC22");
            json.put("channel", "02");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            json.put("card_no", UnionCipher.encryptDataBySM2(card_no,AppConsts.Pbk));
            json.put("div_factor", div_factor);
            json.put("rand_num", rand_num2);
            json.put("ses_id", SharePerenceUntil.getSesId(context));
            JSONObject key_sign = UsualUtils.getSign(json, AppConsts.key);
            String key = key_sign.getString("key");
            String sign = key_sign.getString("sign");
            json.put("key", key);
            json.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(5,context);
        }catch(Exception e){
           quancunApply();
        }
    }
    /**
     * CC19 combines the CC18 values (txn_amt, txn_dt, txn_flag) with the card values from charge
     * and quancunApply. The reply is handled in case 2, and an exception shows dialog4.
     */
    private void http(){
        try{
            JSONObject json = new JSONObject();
            json.put("trcode","CC19");
            json.put("channel", "02");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            json.put("card_no", UnionCipher.encryptDataBySM2(card_no,AppConsts.Pbk));
            json.put("txn_amt", UnionCipher.encryptDataBySM2(txn_amt,AppConsts.Pbk));
            json.put("crd_bal_bef", UnionCipher.encryptDataBySM2(crd_bal_bef,AppConsts.Pbk));
            json.put("txn_dt",txn_dt);
            json.put("curr_count", curr_count);
            json.put("iss_city_cd", iss_city_cd);
            json.put("crd_city_cd", crd_city_cd);
            // crd_txn_type is fixed to "02" here and in CC21, and biz_type is fixed to "6".
            json.put("crd_txn_type", "02");
            json.put("txn_flag", txn_flag);
            json.put("div_factor", div_factor);
            json.put("rand_num", rand_num);
            json.put("load_mac1", load_mac1);
            json.put("biz_type","6");
            json.put("ses_id",SharePerenceUntil.getSesId(context));
            JSONObject key_sign = UsualUtils.getSign(json, AppConsts.key);
            String key = key_sign.getString("key");
            String sign = key_sign.getString("sign");
            json.put("key", key);
            json.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(2,context);
        }catch(Exception e){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog4.show();
        }
    }
    /**
     * Sends the load command built from CC19's txn_dt and load_mac2, then decides the outcome from
     * the card reply. The record at position must already be stored, as case 2 ensures.
     */
    protected void quancun() {
        String responseStr;
        String hexCmdStr = "805200000B";
        hexCmdStr = hexCmdStr+txn_dt+load_mac2;
        try{
            responseStr = MyApplication.plkBleService.transmitDataSync(hexCmdStr);
            if(responseStr != null ){
                if(responseStr.indexOf("9000") < 0){
                    // Load command failed: re-read the balance to see whether the load took effect
                    responseStr = MyApplication.plkBleService.transmitDataSync("00A40000023F01");
                    if(responseStr != null && responseStr.indexOf("9000")>=0){
                        responseStr = MyApplication.plkBleService.transmitDataSync("805C000204");
                        if(responseStr != null && responseStr.indexOf("9000")>=0){
                            // crd_bal_aft is set before the comparison, so the result screen
                            // receives it on either branch.
                            int crd_bal_bef1 = Integer.parseInt(responseStr.substring(0, 8), 16);
                            double d2 = Double.parseDouble(crd_bal_bef);
                            crd_bal_aft = ""+crd_bal_bef1;
                            double d1 = (double) crd_bal_bef1/100;
                            // Both values are compared in yuan. Example: crd_bal_bef "10000" with
                            // the card now at 15000 gives 150.0 > 100.0, so the load is treated as
                            // done. The record is marked "00", and "00" is sent as both status and
                            // load_tac.
                            if(d1>d2/100){

                                tac = "00";
                                NFClist = SharePerenceUntil.getBDataList(context);
                                NFClist.get(position).setStatus(tac);
                                NFClist.get(position).setTac(tac);
                                NFClist.get(position).setCrd_bal_aft(crd_bal_aft);
                                SharePerenceUntil.setBDataList(context,NFClist);
                                quancunconfirm(crd_bal_aft,tac,tac);
                            }else{
                                // The balance did not rise, so the result screen opens with flag2
                                // "1" and next_amt "0". The stored record is left unchanged.
                                Intent intent=new Intent(context, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("plkflag","1");
                                intent.putExtra("flag","1");
                                intent.putExtra("flag2","1");
                                intent.putExtra("next_amt","0");
                                intent.putExtra("txn_amt",""+txn_amt);
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("crdbef", crd_bal_bef);
                                intent.putExtra("crdaft", crd_bal_aft);
                                context.startActivity(intent);
                                ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                                ((Activity)context).finish();
                            }
                        }else{
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog4.show();
                        }
                    }else{
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog4.show();
                    }
                }else {
                    // On success the after-balance is computed, not read back from the card.
                    // Example: 10000 + 5000 gives "15000".
                    crd_bal_aft = ""+(Integer.parseInt(crd_bal_bef)+Integer.parseInt(txn_amt));
                    // A 12-character reply is taken as 8 characters of tac plus the 4-character
                    // status. Any other length opens NFCBuDengActivity without CLEAR_TOP and
                    // leaves the record unchanged.
                    if(responseStr.length()==12){
                        tac = responseStr.substring(0, 8);
                        NFClist = SharePerenceUntil.getBDataList(context);
                        NFClist.get(position).setStatus("00");
                        NFClist.get(position).setTac(tac);
                        NFClist.get(position).setCrd_bal_aft(crd_bal_aft);
                        SharePerenceUntil.setBDataList(context,NFClist);
                        quancunconfirm(crd_bal_aft,"00",tac);
                    }else{
                        Intent intent = new Intent(context,NFCBuDengActivity.class);
                        intent.putExtra("flag","1");
                        intent.putExtra("flag2","1");
                        intent.putExtra("txn_amt",""+txn_amt);
                        intent.putExtra("cardno", card_no);
                        intent.putExtra("crdbef", crd_bal_bef);
                        intent.putExtra("crdaft", crd_bal_aft);
                        context.startActivity(intent);
                        ((Activity)context).finish();
                    }
                }
            }else {
                // A null reply from the load command goes to the result screen with flag2 "1".
                Intent intent=new Intent(context, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("plkflag","1");
                intent.putExtra("flag","1");
                intent.putExtra("flag2","1");
                intent.putExtra("next_amt","0");
                intent.putExtra("txn_amt",""+txn_amt);
                intent.putExtra("cardno", card_no);
                intent.putExtra("crdbef", crd_bal_bef);
                intent.putExtra("crdaft", crd_bal_aft);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
                ((Activity)context).finish();
            }
        }catch (PlkException e){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog4.show();
        }

    }
    /**
     * CC21 reports the load outcome with every value gathered in the chain, and its reply is
     * handled in case 3. A status of "02" sends nothing, and an exception shows dialog3.
     */
    private void quancunconfirm(String crd_bal_aft, String status, String tac1) {
        if(status.equals("02"))
            return;
        try {
            JSONObject json = new JSONObject();
            json.put("trcode","CC21");
            json.put("channel", "02");
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context),AppConsts.Pbk));
            json.put("card_no", UnionCipher.encryptDataBySM2(card_no,AppConsts.Pbk));
            json.put("txn_amt", UnionCipher.encryptDataBySM2(txn_amt,AppConsts.Pbk));
            json.put("crd_bal_bef", UnionCipher.encryptDataBySM2(crd_bal_bef,AppConsts.Pbk));
            json.put("txn_dt", txn_dt);
            json.put("txn_flag", txn_flag);
            json.put("curr_count", curr_count);
            json.put("card_type", cardMainType);
            json.put("iss_city_cd", iss_city_cd);
            json.put("crd_city_cd", crd_city_cd);
            json.put("crd_txn_type","02");
            json.put("div_factor", div_factor);
            json.put("order_id", order_id);
            json.put("ori_req_ct_seq",ori_req_ct_seq);
            json.put("crd_bal_aft", UnionCipher.encryptDataBySM2(crd_bal_aft,AppConsts.Pbk));
            json.put("status", status);
            // load_tac is either the 8 characters from the card or "00" when the success was
            // inferred from the balance.
            json.put("load_tac", tac1);
            json.put("ses_id", SharePerenceUntil.getSesId(context));
            JSONObject key_sign = UsualUtils.getSign(json, AppConsts.key);
            String key = key_sign.getString("key");
            String sign = key_sign.getString("sign");
            json.put("key", key);
            json.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(3,context);
        } catch (Exception e) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog3.show();
        }
    }
    /**
     * Left-pads with '0' up to length when length is between 0 and 16 and longer than the input.
     * Otherwise the input is returned unchanged. Example: ("1388", 8) gives "00001388", and a
     * 9-character input with length 8 comes back as is.
     */
    public static String padLeft(String inputStr, int length)  {

        if (length > inputStr.length() && length <= 16 && length >= 0)  {
            String padStr =
                    "0000000000000000";
            padStr = padStr.substring(0, length - inputStr.length());
            return padStr + inputStr;
        }  else
            return inputStr;
    }
    /**
     * Builds the non-cancelable dialog on the first call and reuses it afterwards, changing only
     * the message. The rotation animation is started only when the dialog is created.
     */
    @Override
    public void showLoadDialog(Context context, String message) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.loadingDialog);
            dialog.setContentView( R.layout.progress_dialog_layout);
            ((TextView) dialog.findViewById(R.id.msgTV)).setText(message);
            final ImageView img = (ImageView) dialog.findViewById(R.id.loadingImg);
            img.startAnimation( AnimationUtils.loadAnimation(context, R.anim.loading_rotate));
            dialog.setCancelable(false);
            dialog.show();
        }  else {
            ((TextView) dialog.findViewById(R.id.msgTV)).setText(message);
            if (!dialog.isShowing())
                dialog.show();
        }
    }


}
