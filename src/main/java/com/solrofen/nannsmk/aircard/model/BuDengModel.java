/*
 * Completes a pending top-up ("补登") on a card reached through MyApplication.bleServiceProvider,
 * alternating card commands with server requests. Control runs as a chain: getCardMoney reads and
 * checks the card, quancunApply2 gets a counter and posts CC18, and queryCallBack checks the
 * pending amount and calls charge, which posts CC22. upDateCallBack leads through Valid to
 * quancunApply, which posts CC19, and budengCallCak calls quancun to write the load and report it
 * with CC21. Each step stores card and server values in instance fields that later steps read, so
 * the steps work only in this order. Most failures show a toast and finish the hosting
 * BuDengActiviy.
 */
package com.solrofen.nannsmk.aircard.model;

import android.content.Context;
import android.text.TextUtils;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.aircard.activity.BuDengActiviy;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtil;
import com.plk.bluetoothlesdk.PlkException;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one run. context must be a BuDengActiviy, because the failure paths cast it
 * in order to finish the screen.
 */
public class BuDengModel extends BaseModel {

    private Context context;
    /**
     * The number passed in by the caller. getCardMoney stops unless the card's stored number
     * matches it, and charge later overwrites it with text decoded from another card record.
     */
    private String card_no;
    private String txn_amt;
    private String term_no;
    private String cardMainType;
    private String txn_dt;
    private String txn_flag;
    private String iss_city_cd;
    private String crd_city_cd;
    /**
     * Four hex characters of card counter. They are first taken from the response in quancunApply2
     * for CC18, then replaced from the card response in quancunApply for CC19 and CC21.
     */
    private String curr_count;
    private String crd_bal_aft;
    /**
     * Balance before loading, as a decimal string in hundredths. It is set from the balance read
     * in getCardMoney for the limit check, then reset from the card response in quancunApply.
     */
    private String crd_bal_bef;
    private String div_factor;
    /**
     * Eight hex characters cut from the card response in quancunApply and sent in CC19. rand_num2
     * is a separate value read from the card in charge and sent in CC22.
     */
    private String rand_num;
    private String load_mac1;
    /**
     * Pending amount in whole units, computed in queryCallBack as txn_amt divided by 100.
     */
    private double cardmoney;
    private String order_id;
    private String ori_req_ct_seq;
    private String valid_date;
    private String valid_mac2;
    /**
     * Date from the CC22 reply. txn_dt first comes from CC18 and is replaced by the CC19 reply
     * before quancun builds its command.
     */
    private String txn_dt2;
    private String tac;
    private String load_mac2;
    private String rand_num2;
    public BuDengModel(Context context, String card_no) {
        this.context = context;
        this.card_no = card_no;
    }

    /**
     * Result code and message of the last CC18 reply, written by queryCallBack.
     */
    String result;
    String msg1;
    /**
     * Entry point; it needs a connected reader. It resets the reader and reads the card record and
     * balance. It goes on only when the card number matches the constructor's and the network is
     * available.
     */
    public void getCardMoney() {

        try {
            //重置
            byte[] atr = MyApplication.bleServiceProvider.resetDevice();

            // A response here counts as good only when its hex form contains 9000; a null or other
            // response ends the screen with a toast.
            if (atr == null || StringUtil.byteArrayToHexString(atr).indexOf("9000") < 0) {

                showToast(context,"无法获取卡片信息，请重新连接");
                ((BuDengActiviy) context).finish();
                return;
            }

            byte[] select_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
            byte[] card_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0850030"));
            //读卡片信息异常
            if (card_info == null || StringUtil.byteArrayToHexString(card_info).indexOf("9000") < 0) {
                showToast(context,"无法获取卡片信息，请重新连接");
                ((BuDengActiviy) context).finish();
                return;
            }

            // Hex characters 68 to 92 are 12 bytes holding the card number as ASCII, which is
            // decoded to text before the comparison.
            String strCardNo = StringUtil.byteArrayToHexString(card_info).substring(68,92);

            // On a mismatch only the load dialog is closed: no toast is shown and the activity
            // stays open.
            if (!card_no.equals(StringUtil.ASCIItoStringHex(strCardNo))) {
                closeLoadDialog();
                return;
            }
            this.card_no = StringUtil.ASCIItoStringHex(strCardNo);
            // Two hex characters at offset 40 are kept as the card type, later sent as card_type
            // in CC21.
            cardMainType = StringUtil.byteArrayToHexString(card_info).substring(40,42);
            select_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"));

            //读取金额
            byte[] money_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("805C000204"));
            if (money_info == null || StringUtil.byteArrayToHexString(money_info).indexOf("9000") < 0) {
                showToast(context,"无法获取卡片信息，请重新连接");
                ((BuDengActiviy) context).finish();
                return;
            }

            // The first eight hex characters are the balance in hundredths. For example, 000007D0
            // gives 2000, which is 20.00 after rounding half-up to two places.
            int money = Integer.parseInt(StringUtil.byteArrayToHexString(money_info).substring(0,8),16);
            double money1 = Double.parseDouble("" + (money / 100.0));
            BigDecimal balance = new BigDecimal(money1);
            balance = balance.setScale(2, RoundingMode.HALF_UP);
            String strMoney = "\n余额：" + balance;
            // Kept as the raw integer string, for example 2000, for the limit check in
            // queryCallBack.
            crd_bal_bef = money + "";
            // With no network nothing further happens and the screen stays open.
            if(DialogUtils.isNetworkAvailable(context)) {
                quancunApply2(money);

            }

        } catch (PlkException pe) {
            showToast(context,"无法获取卡片信息，请重新连接");
            ((BuDengActiviy) context).finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(context,"无法获取卡片信息，请重新连接");
            ((BuDengActiviy) context).finish();
        }

    }


    
    
    /**
     * Reads two card records, then sends the initialise command with a fixed amount to get the
     * counter for CC18. A failure at any checked step finishes the screen.
     */
    private void quancunApply2(int money) {
        
        try {
            //写卡申请
            String str = "";
            byte[] select_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
            select_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"));
            byte[] apdu_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B095001E"));

            if (apdu_info == null || StringUtil.byteArrayToHexString(apdu_info).indexOf("9000") < 0) {
                showToast(context,"无法获取卡片信息，请重新连接");
                ((BuDengActiviy) context).finish();
                return;
            }

            select_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("0020000003123456"));
            apdu_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0950A0A"));

            if (apdu_info == null || StringUtil.byteArrayToHexString(apdu_info).indexOf("9000") < 0) {
                showToast(context,"无法获取卡片信息，请重新连接");
                ((BuDengActiviy) context).finish();
                return;
            }

            // Decimal 100 becomes hex 64, and padLeft turns it into 00000064, the eight-character
            // amount field.
            str = Integer.toHexString(Integer.parseInt("100"));
            str = StringUtil.padLeft(str,8);

            // AppConsts.TermNo is appended here, while quancunApply uses the term_no returned by
            // the server.
            str = "805000020B01" + str + AppConsts.TermNo;
            byte[] apduCard = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray(str));
            if (apduCard != null && StringUtil.byteArrayToHexString(apduCard).indexOf("9000") >= 0) {

                //写卡申请
                String m_strCardInfo = StringUtil.byteArrayToHexString(apduCard);
                // Characters 8 to 12 of the response are the counter; for example, in
                // 000007D00012… it is 0012.
                curr_count = m_strCardInfo.substring(8,12);
                http1(money);
            } else {
                showToast(context,"无法获取卡片信息，请重新连接");
                ((BuDengActiviy) context).finish();
            }



        } catch (PlkException pe) {
            pe.printStackTrace();
            showToast(context,"无法获取卡片信息，请重新连接");
            ((BuDengActiviy) context).finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(context,"无法获取卡片信息，请重新连接");
            ((BuDengActiviy) context).finish();
        }
    
    }
    
    
    
    /**
     * Posts CC18 to ask for the pending amount. Login name, card number and balance are
     * SM2-encrypted under AppConsts.Pbk; the counter and session id go in plain.
     */
    private void http1(int money) {
        try {
            JSONObject map = new JSONObject();
            map.put("trcode", "CC18");
            map.put("channel", "02");
            map.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            map.put("card_no", UnionCipher.encryptDataBySM2(card_no,  AppConsts.Pbk));
            map.put("card_bal", UnionCipher.encryptDataBySM2(money + "", AppConsts.Pbk));
            map.put("curr_count", curr_count);
            map.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context,map,queryCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context,"无法获取卡片信息，请重新连接");
            ((BuDengActiviy) context).finish();
        }
    }



    /**
     * Handles the CC18 reply. Result 0 with a non-zero load_amt goes on to charge, while 809106 or
     * a zero amount reports nothing pending. 999996 opens the login dialog, 139028 stops silently,
     * and any other code shows the server message.
     */
    HttpCallback queryCallBack = new HttpCallback() {

        @Override
        public void onSuccess(String t) {
            try {
                JSONObject jb = new JSONObject(t);

                    result = jb.getString("result");
                msg1 = jb.getString("msg");
                    if (result.equals("0")){
                        txn_amt = jb.getString("load_amt");
                        term_no = jb.getString("term_no");
                        txn_dt = jb.getString("txn_dt");
                        txn_flag = jb.getString("txn_flag");
                        cardmoney = Integer.parseInt(txn_amt) / 100.0;
                        // Pending amount plus the current balance must not exceed 100000
                        // hundredths. For example, 5000 + 2000 = 7000 passes, while 95000 + 10000
                        // = 105000 ends with a failure toast.
                        int allmoney = Integer.parseInt(txn_amt) + Integer.parseInt(crd_bal_bef);
                        if(!TextUtils.isEmpty(txn_amt) && !txn_amt.equals("0")) {

                            if (allmoney <= 100000) {
                                charge();
                            } else {
                                showToast(context, "补写卡失败，请稍候再试");
                                ((BuDengActiviy) context).finish();
                            }
                            return;
                        }else{
                            showToast(context,"没有待补登的金额");
                            ((BuDengActiviy) context).finish();
                            return;
                        }

                    }else if (result.equals("809106")){
                        showToast(context,"没有待补登的金额");
                        ((BuDengActiviy) context).finish();

                    }else if (result.equals("139028")){

                        return;
                    }else if (result.equals("999996")){

                        loginDialog(context);
                        return;
                    }else{
                        showToast(context,msg1);
                        ((BuDengActiviy) context).finish();
                        return;
                    }

            } catch (JSONException e) {
                // A reply that fails to parse is only logged, and the screen stays open.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String t) {
            // A network error shows a toast but does not finish the activity.
            showToast(context,"与服务器连接异常，请稍候重试");
        }
    };


    /**
     * Reads the record whose first 12 bytes give the card number and div_factor, then reads a
     * value from the card and posts CC22.
     */
    private void charge() {
        try {
            byte[] select_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
            byte[] apdu_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B085220C"));

            if (apdu_info == null || StringUtil.byteArrayToHexString(apdu_info).indexOf("9000") < 0) {
                showToast(context,"无法获取卡片信息，请重新连接");
                ((BuDengActiviy) context).finish();
                return;
            }

            String str = StringUtil.byteArrayToHexString(apdu_info).substring(0,24);

            // Hex characters 8 to 24 of that record become div_factor. All 24 characters, decoded
            // from ASCII, replace card_no for the later requests.
            div_factor = str.substring(8,24);
            card_no = StringUtil.ASCIItoStringHex(str);

            //取随机数
            byte[] apdu_resinfo = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("0084000008"));
            // The last four hex characters are cut off, so 8 data bytes plus the two-byte trailer
            // leave 16 characters.
            String apdu_randum = StringUtil.byteArrayToHexString(apdu_resinfo).substring(0, StringUtil.byteArrayToHexString(apdu_resinfo).length() - 4);
            rand_num2 = apdu_randum;

            http3();


        } catch (Exception e) {
            e.printStackTrace();
            showToast(context,"无法获取卡片信息，请重新连接");
            ((BuDengActiviy) context).finish();
        }
    
    
    }
    
    /**
     * Posts CC22 with div_factor and rand_num2. If building the request throws, it goes straight
     * on to quancunApply.
     */
    private void http3() {
        try {
            JSONObject map = new JSONObject();
            map.put("trcode", "CC22");
            map.put("channel", "02");
            map.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            map.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            map.put("div_factor", div_factor);
            map.put("rand_num", rand_num2);
            map.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, map, upDateCallBack);
        } catch (Exception e) {
            quancunApply();
        }
    }
    
    /**
     * Result 0 stores valid_date, valid_mac2 and the date, then runs Valid, and 999996 opens the
     * login dialog. Any other result, or a reply that fails to parse, still goes on to
     * quancunApply, so loading does not depend on this step.
     */
    HttpCallback upDateCallBack = new HttpCallback() {
        
        @Override
        public void onSuccess(String t) {
            
            try {
                
                JSONObject jb = new JSONObject(t);
                String code = jb.getString("result");
                String msg = jb.getString("msg");
                if (code.equals("0")) {
                    
                    valid_date = jb.getString("valid_date");
                    valid_mac2 = jb.getString("valid_mac2");
                    txn_dt2 = jb.getString("txn_dt");
                    Valid();
                    
                } else {
                    if (jb.getString("result").equals("999996")) {
                        loginDialog(context);
                        return ;
                    }
                    quancunApply();
                }
            } catch (Exception e) {
                quancunApply();
            }
        }
        
        @Override
        public void onError(String t) {
            showToast(context,"与服务器连接异常，请稍候重试");
        
        }
    };
    
    
    /**
     * Writes the CC22 values to the card and then hands over to quancunApply.
     */
    private void Valid() {
        String apdu;
        try {
            byte[] apducard = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
    
            apducard = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A4040009A00000000386980701"));
    
            apducard = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0951804"));
            // valid_date and valid_mac2 are appended as raw hex. None of these responses is
            // checked, and loading always follows, including after any exception.
            apdu = "04D6951808" + valid_date + valid_mac2;
    
            apducard = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray(apdu));
            quancunApply();
        } catch (PlkException pe) {
            pe.printStackTrace();
            quancunApply();
        } catch (Exception ex) {
            ex.printStackTrace();
            quancunApply();
        }
    
    }
    
    
    /**
     * Re-reads the card records, then sends the initialise command for txn_amt with the server's
     * term_no. Its response supplies the balance, counter, rand_num and load_mac1 sent in CC19.
     */
    private void quancunApply() {

        try {
            byte[] select_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
            select_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"));
            byte[] apdu_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B095001E"));

            if (apdu_info == null || StringUtil.byteArrayToHexString(apdu_info).indexOf("9000") < 0) {
                showToast(context,"无法获取卡片信息，请重新连接");
                ((BuDengActiviy) context).finish();
                return;
            }

            // Hex characters 4 to 8 of the record are used for both city codes.
            iss_city_cd = StringUtil.byteArrayToHexString(apdu_info).substring(4,8);
            crd_city_cd = StringUtil.byteArrayToHexString(apdu_info).substring(4,8);

            select_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("0020000003123456"));
            apdu_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0950A0A"));

            if (apdu_info == null || StringUtil.byteArrayToHexString(apdu_info).indexOf("9000") < 0) {
                showToast(context,"无法获取卡片信息，请重新连接");
                ((BuDengActiviy) context).finish();
                return;
            }

            //圈存初始化
            String str = "805000020B01" + padLeft(Integer.toHexString(Integer.parseInt(txn_amt)), 8) + term_no;
            // The amount is written in hex and padded to eight characters: for example, txn_amt
            // 5000 gives 1388 and then 00001388, followed by term_no.
            byte[] apduCard = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray(str));
            if (apduCard != null && StringUtil.byteArrayToHexString(apduCard).indexOf("9000") >= 0) {

                String m_strCardInfo = StringUtil.byteArrayToHexString(apduCard);
                // The response is split by hex position: 0–8 balance, 8–12 counter, 16–24
                // rand_num, 24–32 load_mac1. For example, a balance of 000007D0 makes crd_bal_bef
                // 2000.
                crd_bal_bef = Integer.parseInt(m_strCardInfo.substring(0,8),16) + "";
                curr_count = m_strCardInfo.substring(8,12);
                rand_num = m_strCardInfo.substring(16,24);
                load_mac1 = m_strCardInfo.substring(24,32);
                http();
            } else {
                showToast(context,"无法获取卡片信息，请重新连接");
                ((BuDengActiviy) context).finish();
            }

        } catch (PlkException pe) {
            pe.printStackTrace();
            showToast(context,"无法获取卡片信息，请重新连接");
            ((BuDengActiviy) context).finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(context,"无法获取卡片信息，请重新连接");
            ((BuDengActiviy) context).finish();
        }

    }


    /**
     * Posts CC19 with the values gathered so far. Amount, balance, card number and login name are
     * SM2-encrypted; the card fields go in plain.
     */
    private void http() {
        try {
            JSONObject map = new JSONObject();
            map.put("trcode", "CC19");
            map.put("channel", "02");
            map.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            map.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            map.put("txn_amt", UnionCipher.encryptDataBySM2(txn_amt, AppConsts.Pbk));
            map.put("crd_bal_bef", UnionCipher.encryptDataBySM2(crd_bal_bef, AppConsts.Pbk));
            map.put("txn_dt", txn_dt);
            map.put("curr_count", curr_count);
            map.put("iss_city_cd", iss_city_cd);
            map.put("crd_city_cd", crd_city_cd);
            map.put("crd_txn_type", "02");
            map.put("txn_flag", txn_flag);
            map.put("div_factor", div_factor);
            map.put("rand_num", rand_num);
            map.put("load_mac1", load_mac1);
            map.put("biz_type", "6");
            map.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, map, budengCallCak);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context,"补登失败，请稍候再试");
            ((BuDengActiviy) context).finish();
        }
    }


    /**
     * Result 0 stores order_id, load_mac2, the new txn_dt and ct_seq, then writes the load with
     * quancun. Any other result shows the message without finishing the screen.
     */
    HttpCallback budengCallCak = new HttpCallback() {
        
        @Override
        public void onSuccess(String t) {
            try {
                JSONObject jb = new JSONObject(t);
                String code = jb.getString("result");
                String msg = jb.getString("msg");
                if (code.equals("0")) {
                    order_id = jb.getString("order_id");
                    load_mac2 = jb.getString("load_mac2");
                    txn_dt = jb.getString("txn_dt");
                    ori_req_ct_seq = jb.getString("ct_seq");
                    quancun();
                } else {
                    showToast(context,msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        @Override
        public void onError(String t) {
            showToast(context,"与服务器连接异常，请稍候重试");
        
        }
    };
    
    
    
    
    /**
     * Sends the load command built from the server's txn_dt and load_mac2, then reports the
     * outcome with CC21.
     */
    protected void quancun() {
        String apdu = "805200000B" + txn_dt + load_mac2;
        try {
        
            byte[] apducard = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray(apdu));
            if (apducard == null) {
                showToast(context,"补登失败，请稍候再试");
                ((BuDengActiviy) context).finish();
                return;
            } else {
                if (StringUtil.byteArrayToHexString(apducard).indexOf("9000") >= 0) {
                    String tempstr = StringUtil.byteArrayToHexString(apducard);
                    // On success the new balance is computed, not read from the card; for example,
                    // 2000 + 5000 = 7000.
                    crd_bal_aft = (Integer.parseInt(crd_bal_bef) + Integer.parseInt(txn_amt)) + "";

                    // A confirmation is sent only when the response is 12 hex characters, of which
                    // the first 8 become tac.
                    if (tempstr.length() == 12) {
                        tac = tempstr.substring(0, 8);
                        quancunconfirm(crd_bal_aft, "00", tac);
                        return;
                    }
                } else {
                    // When the command does not return 9000, the balance is read again to see
                    // whether the load still took effect.
                    byte[] select_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"));

                    if (select_info == null || StringUtil.byteArrayToHexString(select_info).indexOf("9000") < 0) {
                        showToast(context,"补登失败，请稍候再试");
                        ((BuDengActiviy) context).finish();
                        return;
                    }

                    //读取金额
                    byte[] money_info = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("805C000204"));
                    if (money_info != null && StringUtil.byteArrayToHexString(money_info).indexOf("9000") >= 0) {

                        int money = Integer.parseInt(StringUtil.byteArrayToHexString(money_info).substring(0,8),16);
                        double money1 = Double.parseDouble(crd_bal_bef);
                        crd_bal_aft = money + "";

                        // A balance higher than before counts as success: for example, 7000
                        // against 2000 reports status 00 with tac 00. Otherwise status 02 is
                        // reported and the screen finishes.
                        if (money / 100.0 > money1 / 100.0) {
                            tac = "00";
                            quancunconfirm(crd_bal_aft, "00", tac);
                        } else {
                            quancunconfirm(crd_bal_aft, "02", tac);
                            showToast(context,"补登失败，请稍候再试");
                            ((BuDengActiviy) context).finish();
                            return;
                        }
                    }

                }
            }
        } catch (PlkException pe) {
            showToast(context,"补登失败，请稍候再试");
            ((BuDengActiviy) context).finish();
        } catch (Exception ex) {
        
            ex.printStackTrace();
            showToast(context,"补登失败，请稍候再试");
            ((BuDengActiviy) context).finish();
        }
    }

    /**
     * Left-pads with zeros up to 16 characters; for example, padLeft("1388", 8) gives 00001388. A
     * string that is already long enough comes back unchanged, as does any length above 16 or
     * below zero.
     */
    public static String padLeft(String oldString, int length) {
        if (length <= oldString.length()) {
            return oldString;
        } else if (length <= 16 && length >= 0) {
            String newString = "";
            newString = "0000000000000000".substring(0, length - oldString.length()) + oldString;

            return newString;
        } else {
            return oldString;
        }
    }
    
    /**
     * Posts CC21 to report the load result. Status 02 sends load_tac 1; any other status sends the
     * given tac.
     */
    private void quancunconfirm(String crd_bal_aft, String status, String tac) {
        String apdu = null;
        if (status.equals("02")) {
            apdu = "1";
        } else {
            apdu = tac;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trcode", "CC21");
            jsonObject.put("channel", "02");
            jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jsonObject.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            jsonObject.put("txn_amt", UnionCipher.encryptDataBySM2(txn_amt, AppConsts.Pbk));
            jsonObject.put("crd_bal_bef", UnionCipher.encryptDataBySM2(crd_bal_bef, AppConsts.Pbk));
            jsonObject.put("txn_dt", txn_dt);
            jsonObject.put("txn_flag", txn_flag);
            jsonObject.put("curr_count", curr_count);
            jsonObject.put("card_type", cardMainType);
            jsonObject.put("iss_city_cd", iss_city_cd);
            jsonObject.put("crd_city_cd", crd_city_cd);
            jsonObject.put("crd_txn_type", "02");
            jsonObject.put("div_factor", div_factor);
            jsonObject.put("order_id", order_id);
            jsonObject.put("ori_req_ct_seq", ori_req_ct_seq);
            jsonObject.put("crd_bal_aft", UnionCipher.encryptDataBySM2(crd_bal_aft, AppConsts.Pbk));
            jsonObject.put("status", status);
            jsonObject.put("load_tac", apdu);
            jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
            baseHttp(context, jsonObject, BUdengCofirmCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context,"与服务器连接异常，请稍候重试");
            ((BuDengActiviy) context).finish();
        }
    }

    /**
     * Result 0 shows the server message and finishes the screen, and 999996 opens the login
     * dialog. Other results leave the screen open with no message.
     */
    HttpCallback BUdengCofirmCallBack = new HttpCallback() {

        @Override
        public void onSuccess(String t) {
            try {
                JSONObject jb = new JSONObject(t);
                String code = jb.getString("result");
                String msg = jb.getString("msg");
                if (code.equals("0")) {
                    showToast(context,msg);
                    ((BuDengActiviy) context).finish();
                } else {
                    if (jb.getString("result").equals("999996")) {
                        loginDialog(context);
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String t) {
            showToast(context,"与服务器连接异常，请稍候重试");

        }
    };
    }
