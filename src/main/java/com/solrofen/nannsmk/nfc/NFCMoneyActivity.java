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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellato.nfcsdk.NfcConstant;
import com.ellato.nfcsdk.NfcException;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.LoginActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCLogBean;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.blankj.utilcode.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NFCMoneyActivity extends BaseTypeActivity implements View.OnClickListener {

    private PendingIntent mPendingIntent;

    /**
     * Card number passed in by the caller. getCardMoney rejects a tapped card whose stored number
     * differs from it, and charge later overwrites it with the number decoded from the card
     * itself.
     */
    private String card_no;
    private String card_type;
    /**
     * Terminal number appended to the 8050 card command. init sets it from AppConsts.TermNo and
     * the CC18 reply replaces it. That command's length byte 0B (11) leaves 11 - 1 - 4 = 6 bytes
     * for it, so it must be 12 hex digits.
     */
    private String term_no;
    /**
     * Transaction date-time. It starts from the intent extra and is replaced by the CC18 and CC19
     * replies. quancun puts it ahead of load_mac2 in an 11-byte command body, so the two together
     * must fill 22 hex digits.
     */
    private String txn_dt;
    /**
     * Card balance before the load, as a decimal string of cents converted from the card's hex
     * value. For example, the card value 000007D0 becomes "2000", meaning 20.00. getCardMoney sets
     * it, and quancunApply sets it again from the 8050 response.
     */
    private String crd_bal_bef;
    private String crd_bal_aft;
    /**
     * Becomes "1" when the top-up button arms the flow. HandleNFCTag starts reading only while it
     * is "1", and getCardMoney sets it back to "0", so later taps are ignored until the button is
     * pressed again.
     */
    String flag = "0";
    /**
     * Card transaction counter as 4 hex digits, taken from characters 8–12 of an 8050 response. It
     * is sent in CC18, CC19 and CC21 and stored in the log entry.
     */
    private String curr_count;
    private String valid_mac2;
    private String valid_date;
    private String txn_flag;
    private String crd_city_cd;
    private String iss_city_cd;
    private String txn_dt2;
    private String load_mac2;
    /**
     * Pending amount in cents as a decimal string. init reads it from the intent, and the CC18
     * reply overwrites it with load_amt. The card command, the 1000-yuan limit check and the
     * computed after-balance all parse it as an int.
     */
    private String txn_amt;
    /**
     * Card random number (8 hex digits) from the 8050 response in quancunApply. It is sent with
     * load_mac1 in CC19.
     */
    private String rand_num;
    /**
     * Eight-byte challenge (16 hex digits) read in charge with the status word stripped. It is
     * sent as rand_num in CC22.
     */
    private String rand_num2;
    private String cardMainType;
    private String order_id;
    private String ori_req_ct_seq;
    private String load_mac1;
    /**
     * Hex characters 8–24 of the 12-byte card-number field read in charge, which is the raw hex of
     * its last 8 bytes. It is sent in CC19, CC21 and CC22 and stored in the log entry.
     */
    private String div_factor;
    private String tran_seq;

    private String crd_txn_type;
    private String status;
    /**
     * Either the TAC cut from a successful credit response, or "00" when quancun infers success
     * from a higher balance. Handler branch 3 picks the result screen by comparing it with "1".
     */
    private String tac;
    NfcAdapter mAdapter;
    /**
     * IsoDep connected by the tap that armed the flow. Each later card step uses it, including the
     * steps that handler starts after a server reply, so the card must stay on the reader across
     * those requests.
     */
    IsoDep tag;

    private String money;
    double cardmoney;
    /**
     * Countdown task of the loading dialog. showLoadDialog replaces it on each call, and failure
     * branches cancel it so the countdown stops with the dialog.
     */
    TimerTask tt;
    private Timer ticket;

    @BindView(R.id.BD_btn)
    Button BDBtn;
    @BindView(R.id.charge_btn)
    Button chargeBtn;
    NFCLogBean logbean;

    /**
     * Index in NFClist of the load in progress. Handler branch 2 sets it to the last index right
     * after appending. quancun updates that entry, and branch 3 removes it, after reloading the
     * list.
     */
    int position;

    /**
     * Order ids saved with setBCDataList when the CC20 reply fails or has a result other than "0".
     */
    List<String> CZlist;
    /**
     * Persisted load log. quancun and handler branch 3 reload it with getBDataList before changing
     * or removing the entry at position, then write it back with setBDataList.
     */
    List<NFCLogBean> NFClist;
    /**
     * Order list received when the intent extra flag is "0". The order button passes it to
     * NFCOrderActivity and the charge button passes it to NFCChargeMoneyActivity.
     */
    List<NFCOrderBean> list;

    private String result;
    private String msg1;
    private String time;

    private TextView moneyTxt;
    private TextView cardNoTxt;
    private TextView cardTypeTxt;
    private TextView budengTxt;
    /**
     * Loading dialog, created only when showLoadDialog first runs. Many branches call
     * dialog.isShowing() without a null check, so they rely on onClick having shown it before
     * scanning starts.
     */
    private Dialog dialog;
    private Dialog dialog2;
    private Dialog dialog3;
    private Dialog dialog4;

    private Dialog dialog5;
    private Dialog dialog6;
    private Dialog dialog7;

    @BindView(R.id.explian_txt)
    TextView explianTxt;

    private TextView titileTxt;
    /**
     * Loads the persisted load log and order-id list, using empty lists when nothing is stored,
     * then lets init read the intent extras. ButterKnife.bind must come before init, because init
     * sets listeners on the bound buttons chargeBtn and BDBtn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfcmoney);
        ButterKnife.bind(this);

        NFClist = SharePerenceUntil.getBDataList(getApplicationContext());
        if (NFClist == null) {
            NFClist = new ArrayList<NFCLogBean>();
        }

        CZlist = SharePerenceUntil.getBCDataList(getApplicationContext());
        if (CZlist == null) {
            CZlist = new ArrayList<String>();
        }
        logbean = new NFCLogBean();
        init();
        initlayout();

    }

    /**
     * Only records page analytics. Foreground dispatch is not re-enabled here, so after onPause
     * scanning resumes only when the top-up button calls initialNfcDevice again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NFCMoneyActivity");

    }

    /**
     * Stops foreground dispatch while the activity is not in front. mAdapter may still be null
     * here if NFC was never fetched.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NFCMoneyActivity");

        if (mAdapter != null) {
            mAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Cancels the countdown task and its timer, so no countdown messages reach handler after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tt != null) {
            tt.cancel();
        }
        if (ticket != null) {
            ticket.cancel();
        }
    }

    /**
     * Replaces the adapter that init fetched with MyApplication.adapter. It reports one of three
     * states to HandleNFCEvent, and only state 2 (present and enabled) goes on to register
     * foreground dispatch.
     */
    public void initialNfcDevice() {
        mAdapter = MyApplication.adapter;
        if (null == mAdapter) {
            HandleNFCEvent((short) 0);
        } else if (!mAdapter.isEnabled()) {
            HandleNFCEvent((short) 1);
        } else {
            HandleNFCEvent((short) 2);
            beginScaning();
        }
    }

    /**
     * Code 0 means no NFC hardware and code 1 means NFC is switched off; code 1 also offers the
     * settings dialog. Code 2 needs nothing here, because initialNfcDevice starts scanning itself.
     */
    protected void HandleNFCEvent(short value) {
        if (value == 0) {
            Toast.makeText(this, "手机不支持NFC！", Toast.LENGTH_LONG).show();
        } else if (value == 1) {
            Toast.makeText(this, "请先开启NFC！", Toast.LENGTH_LONG).show();
            gotoOpenNfc();
        }
    }

    /**
     * Asks the user to enable NFC. The confirm button opens the system NFC settings screen, and
     * cancel only closes the dialog.
     */
    public void gotoOpenNfc() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("        该功能需要开启NFC功能，请前往手机设置中开启NFC功能。");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP on the dispatch intent, each tap arrives here instead of
     * creating a new activity. The tag is read from the intent parameter, while getIntent() still
     * returns the starting intent, so the logged action is that intent's action. Tags without
     * IsoDep support are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = getIntent().getAction();
        Log.e("Tag", "action:" + action);
        Tag nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (nfcTag == null)
            return;
        IsoDep mIsodep = IsoDep.get(nfcTag);
        if (mIsodep != null) {
            HandleNFCTag(mIsodep);
        }
    }

    /**
     * Registers foreground dispatch, so taps on tags matching NfcConstant.FILTERS and TECHLISTS
     * are delivered back to this same activity through a single-top PendingIntent.
     */
    private void beginScaning() {
        Intent nfcIntent = new Intent(this, getClass());
        nfcIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent mPendingIntent = PendingIntentKt.getPendingIntentActivity(this, 0,
                nfcIntent, 0);
        mAdapter.enableForegroundDispatch(this, mPendingIntent, NfcConstant.FILTERS,
                NfcConstant.TECHLISTS);
    }

    /**
     * Prepares the card for the load. It selects 3F00 and 3F01, reads the file holding the city
     * code, sends a VERIFY and a second read, then sends the 8050 command carrying txn_amt. It
     * parses balance, counter, random and MAC1 from the response and sends them in CC19. A
     * non-9000 status word or an NfcException shows dialog3 and stops the flow.
     */
    private void quancunApply(IsoDep tag) {
        byte[] sendData, receiveData;
        String mfAPDU = "00A40000023F00";

        sendData = StringUtil.hexStringToByteArray(mfAPDU);
        try {
            receiveData = TransmitAPDU(tag, sendData);
            String mfResponse = StringUtil.byteArrayToHexString(receiveData);
            StringBuilder msg=new StringBuilder("\n<< " + mfResponse + "\n");

            mfAPDU = "00A40000023F01";

            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);
            String efResponse = StringUtil.byteArrayToHexString(receiveData);
            msg.append("\n<< " + efResponse + "\n");
            mfAPDU = "00B095001E";
            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);
            String statusResponse = "\n<< " + StringUtil.byteArrayToHexString(receiveData) + "\n";
            String carry = StringUtil.byteArrayToHexString(receiveData);
            // The last 4 hex digits are the ISO 7816 status word, and 9000 means the command
            // succeeded.
            if (receiveData == null || !carry.substring(carry.length() - 4).equals("9000")) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog3.show();
                return;
            }
            // Hex characters 4–8 (bytes 2 and 3 of the file) are used as both the issuing and the
            // card city code.
            iss_city_cd = StringUtil.byteArrayToHexString(receiveData).substring(4, 8);
            crd_city_cd = StringUtil.byteArrayToHexString(receiveData).substring(4, 8);
            msg.append("<<卡城市代码 " + iss_city_cd+"\n");

            mfAPDU = "0020000003123456";
            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);
            msg.append("\n<< " + StringUtil.byteArrayToHexString(receiveData) + "\n");
            mfAPDU = "00B0950A0A";
            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);
            msg.append("\n<< " + StringUtil.byteArrayToHexString(receiveData) + "\n");
            String carryg = StringUtil.byteArrayToHexString(receiveData);
            if (receiveData == null || !carryg.substring(carryg.length() - 4).equals("9000")) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog3.show();
                return;
            }

            // The decimal cents become an 8-digit hex amount. For example, "5000" becomes "1388",
            // which padLeft turns into "00001388".
            String value = Integer.toHexString(Integer.parseInt(txn_amt));
            value = padLeft(value, 8);
            // The body after length byte 0B is 11 bytes: "01" (1 byte), the amount (4 bytes) and
            // term_no (6 bytes).
            mfAPDU = "805000020B" + "01" + value + term_no;
            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            msg.append("\n>> " + mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);
            msg.append("\n<< " + StringUtil.byteArrayToHexString(receiveData));

            carry = StringUtil.byteArrayToHexString(receiveData);
            if (receiveData == null || !carry.substring(carry.length() - 4).equals("9000")) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog3.show();
                return;
            }
            // The response is read by position: hex 0–8 is the balance, 8–12 the counter, 16–24
            // the random number and 24–32 MAC1; hex 12–16 is skipped.
            crd_bal_bef = StringUtil.byteArrayToHexString(receiveData).substring(0, 8);
            // Converts the hex balance to decimal cents. For example, 000007D0 becomes 2000, which
            // shows as 20.0 in the trace.
            int x = Integer.parseInt(crd_bal_bef, 16);
            crd_bal_bef = x + "";
            msg.append("\n余额：" + x / 100.0);

            curr_count = StringUtil.byteArrayToHexString(receiveData).substring(8, 12);
            msg.append("\n<<卡计数器 " + curr_count);

            rand_num = StringUtil.byteArrayToHexString(receiveData).substring(16, 24);
            msg.append("\n<<伪随机数 " + rand_num);

            load_mac1 = StringUtil.byteArrayToHexString(receiveData).substring(24, 32);
            msg.append("\n<<交易mac1 " + load_mac1);
            // The CC19 reply, handled in handler branch 2, supplies load_mac2 for the credit step.
            http();

        } catch (NfcException e) {
            e.printStackTrace();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog3.show();

        }

    }

    /**
     * Writes a validity record from the CC22 reply onto the card. It selects 3F00, selects the
     * application by AID, reads 4 bytes and then sends UPDATE BINARY. The load goes on to
     * quancunApply in both outcomes, because the catch also calls it, so a failed update does not
     * stop the top-up.
     */
    private void Valid(IsoDep tag) {
        byte[] sendData, receiveData;
        String mfAPDU = "00A40000023F00";
        sendData = StringUtil.hexStringToByteArray(mfAPDU);
        try {
            receiveData = TransmitAPDU(tag, sendData);
            String mfResponse = StringUtil.byteArrayToHexString(receiveData);
            StringBuilder msg=new StringBuilder("\n<< " + mfResponse + "\n");
            mfAPDU = "00A4040009A00000000386980701";
            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);
            msg.append("\n<< " + StringUtil.byteArrayToHexString(receiveData) + "\n");

            mfAPDU = "00B0951804";
            sendData = StringUtil.hexStringToByteArray(mfAPDU);

            receiveData = TransmitAPDU(tag, sendData);
            msg.append("\n<< " + StringUtil.byteArrayToHexString(receiveData) + "\n");

            // Length byte 08 means valid_date followed by valid_mac2 must total 8 bytes, which is
            // 16 hex digits.
            mfAPDU = "04D69518" + "08" + valid_date + valid_mac2;
            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);
            msg.append("\n<< " + StringUtil.byteArrayToHexString(receiveData) + "\n");
            quancunApply(tag);

        } catch (NfcException e) {
            e.printStackTrace();
            quancunApply(tag);
        }
    }

    /**
     * Reads the launch extras (card_no, txn_flag, cardmoney, txn_amt, txn_dt, flag, list), builds
     * the notice dialogs and shows the card's balance and pending amount. Because cardmoney and
     * txn_amt are parsed directly, the launching screen must supply them as numeric strings.
     */
    @Override
    public void init() {

        MobclickAgent.onEvent(this, "NFCBDOnclick");

        Intent nfcIntent = new Intent(this, getClass());
        nfcIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Stored in the field, but beginScaning builds and registers its own PendingIntent.
        mPendingIntent = PendingIntentKt.getPendingIntentActivity(this, 0,
                nfcIntent, 0);
        mAdapter = NfcAdapter.getDefaultAdapter(this);


        titileTxt = (TextView) findViewById(R.id.top_action_title);
        titileTxt.setText("NFC补登");
        budengTxt = (TextView) findViewById(R.id.daibudeng_txt);
        moneyTxt = (TextView) findViewById(R.id.nfc_yue);
        cardTypeTxt = (TextView) findViewById(R.id.cardtype_txt);
        cardNoTxt = (TextView) findViewById(R.id.cardnumber_txt);
        RelativeLayout but_charge=(RelativeLayout) findViewById(R.id.but_charge);
        but_charge.setOnClickListener(this);
        chargeBtn.setOnClickListener(this);
        BDBtn.setOnClickListener(this);
        list = new ArrayList<NFCOrderBean>();

        // card_no must be read before dialog7 is built, because the dialog's text embeds it once.
        // Later changes to card_no do not update that text.
        card_no = getIntent().getStringExtra("card_no");
        dialog2 = DialogUtils.noticeDialog(
                this,
                "温馨提示",
                "补登后卡片内余额不得超过1000元",
                "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });

        dialog3 = DialogUtils.noticeDialog(
                this,
                "温馨提示",
                "充值失败，请重新贴卡再试",
                "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog3.dismiss();
                    }
                });
        dialog4 = DialogUtils.noticeDialog(
                this,
                "温馨提示",
                "尊敬的用户，当前充值异常，请重新贴卡进行补登操作。",
                "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog4.dismiss();
                        Intent intent = new Intent(NFCMoneyActivity.this, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("plkflag", "0");
                        intent.putExtra("flag", "1");
                        intent.putExtra("flag2", "0");
                        intent.putExtra("txn_amt", (txn_amt + ""));
                        intent.putExtra("cardno", card_no);
                        intent.putExtra("crdbef", crd_bal_bef);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        finish();
                    }
                });

        dialog5 = DialogUtils.noticeDialog(
                this,
                "温馨提示",
                "请先登录，登录后即可进行补登操作",
                "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog5.dismiss();
                        Intent intent=new Intent(NFCMoneyActivity.this, LoginActivity.class);
                        intent.putExtra("action", "login");
                        startActivity(intent);
                    }
                });

        dialog6 = DialogUtils.noticeDialog(
                this,
                "温馨提示",
                "卡片状态异常,无法进行卡片补登操作",
                "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog6.dismiss();
                    }
                });
        dialog7 = DialogUtils.noticeDialog(
                this,
                "温馨提示",
                "卡片错误，请使用卡号" + card_no + "的市民卡进行充值！",
                "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog7.dismiss();
                    }
                });

        cardNoTxt.setText(card_no);

        txn_flag = getIntent().getStringExtra("txn_flag");
        // The type shown comes from saved preferences (empty string if unset), not from the card.
        String card_type = (String) SharePerenceUtils.get(this, "card_type", "");
        cardTypeTxt.setText(card_type);

        money = getIntent().getStringExtra("cardmoney");
        // The balance extra is in cents. For example, "2000" becomes 20.0 and then BigDecimal with
        // HALF_UP to 2 places, displayed as "￥20.00元".
        double catdmon = Double.parseDouble(money) / 100.00;
        double d = Double.parseDouble(catdmon + "");
        BigDecimal bg = new BigDecimal(d).setScale(2, RoundingMode.HALF_UP);
        moneyTxt.setText("￥" + bg + "元");

        txn_amt = getIntent().getStringExtra("txn_amt");
        txn_dt = getIntent().getStringExtra("txn_dt");


        // A non-zero amount is shown without fixed decimals, so "5000" displays as "￥50.0元". When
        // txn_flag is "1", the explanation text is shown and the charge button is hidden.
        if (!txn_amt.equals("0")) {
            double bud = Integer.parseInt(txn_amt) / 100.00;
            budengTxt.setText("￥" + bud + "元");
            if (txn_flag.equals("1")) {
                explianTxt.setVisibility(View.VISIBLE);
                chargeBtn.setVisibility(View.GONE);
            }
        } else if (txn_amt.equals("0")) {
            budengTxt.setText("暂无待补登金额");
        }


        term_no = AppConsts.TermNo;
        // Extra flag "0" means an order list was passed. Any other value hides the order entry,
        // and list stays the empty list created above.
        String str = getIntent().getStringExtra("flag");
        if (str.equals("0")) {
            list = (List<NFCOrderBean>) getIntent().getSerializableExtra("list");
        } else {
            but_charge.setVisibility(View.GONE);
        }
    }


    /**
     * Handles a tapped card. After Connect succeeds, it keeps the IsoDep in tag and, only if the
     * button armed the flow, starts getCardMoney under the "do not move the card" message. An
     * NfcException inside the flow closes the loading dialog and disarms flag. The outer catch
     * runs when Connect is given a null IsoDep; it shows a toast and closes the screen.
     */
    protected void HandleNFCTag(IsoDep isoDep) {

        try {
            if (Connect(isoDep) == 0) {
                tag = isoDep;
                try {
                    if (flag.equals("1")) {
                        showLoadDialog(this, "补登中，请勿移动卡片。");
                        getCardMoney(tag);
                    }
                } catch (NfcException e) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    flag = "0";
                    e.printStackTrace();
                }

            }
        } catch (NfcException e) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "暂无法识别您的卡片，请重新贴卡再试。", Toast.LENGTH_SHORT).show();
            finish();

            e.printStackTrace();
        }

    }


    /**
     * Returns 0 once the IsoDep is freshly connected and 1 if connecting throws IOException. An
     * already open connection is closed and reopened first. A null IsoDep throws NfcException
     * instead of returning a code.
     */
    protected short Connect(IsoDep isoDep) throws NfcException {
        if (isoDep == null) {
            throw new NfcException("connection lost!!!");
        }

        try {
            if (!isoDep.isConnected()) {
                isoDep.connect();
            } else {
                isoDep.close();
                isoDep.connect();
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Sends CC18 with the card balance in cents (cardmon) and the counter, to learn the pending
     * load amount. The login name, card number and balance are encrypted with
     * UnionCipher.encryptDataBySM2 under AppConsts.Pbk. Handler branch 1 reads load_amt, term_no,
     * txn_dt and card_type from the reply. Any exception while building or sending closes the
     * loading dialog and asks the user to tap again.
     */
    private void http1(int cardmon) {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "CC18");
            object.put("channel", "02");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            String cardNo = UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk);
            object.put("card_no", cardNo);
            String seserid = SharePerenceUntil.getSesId(getApplicationContext());
            String Cardmoney = cardmon + "";
            String money = UnionCipher.encryptDataBySM2(Cardmoney, AppConsts.Pbk);
            object.put("card_bal", money);
            object.put("curr_count", curr_count);
            object.put("ses_id", seserid);
            object.put("app_version_no", AppUtils.getAppVersionName());

            // getSign receives the object with every request field already set; only its key and
            // sign outputs are added afterwards.
            JSONObject signjson = UsualUtils.getSign(object, AppConsts.key);


            String key = signjson.getString("key");
            String sign = signjson.getString("sign");

            object.put("key", key);
            object.put("sign", sign);


            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);


            xUtilsHelper.addRequestParams1(object);
            xUtilsHelper.sendPost(1, this);

        } catch (Exception e) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(this, "请重新贴卡", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Sends CC20 for the current order_id. Handler branch 4 records the order id in CZlist when
     * the reply fails or has a non-zero result. Exceptions here are swallowed.
     */
    private void http2() {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "CC20");
            object.put("channel", "02");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            object.put("order_id", order_id);
            String seserid = SharePerenceUntil.getSesId(getApplicationContext());
            object.put("ses_id", seserid);
            object.put("app_version_no", AppUtils.getAppVersionName());
            JSONObject signjson = UsualUtils.getSign(object, AppConsts.key);
            String key = signjson.getString("key");
            String sign = signjson.getString("sign");

            object.put("key", key);
            object.put("sign", sign);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);


            xUtilsHelper.addRequestParams1(object);
            xUtilsHelper.sendPost(4, this);

        } catch (Exception e) {


        }


    }

    /**
     * First card step of the flow. It disarms flag, reads the card-number file and checks it
     * against card_no, then reads the balance from 3F01. It continues with quancunApply2 only when
     * the network is up and a session id exists; otherwise it shows the login dialog or just stops
     * the loading dialog. A non-9000 status or a wrong card ends the flow with dialog3 or dialog7.
     */
    private void getCardMoney(IsoDep tag) throws NfcException {
        flag = "0";
        byte[] sendData, receiveData;
        String mfAPDU = "00A40000023F00";
        sendData = StringUtil.hexStringToByteArray(mfAPDU);


        receiveData = TransmitAPDU(tag, sendData);
        String mfResponse = StringUtil.byteArrayToHexString(receiveData);
        StringBuilder msg=new StringBuilder("\n<< " + mfResponse + "\n");

        // Reads 0x30 = 48 bytes, which come back as 96 hex digits plus the 4-digit status word.
        mfAPDU = "00B0850030";
        sendData = StringUtil.hexStringToByteArray(mfAPDU);
        receiveData = TransmitAPDU(tag, sendData);
        String carry = StringUtil.byteArrayToHexString(receiveData);
        if (receiveData == null || !carry.substring(carry.length() - 4).equals("9000")) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (tt!=null){
                tt.cancel();
            }
            dialog3.show();
            return;
        }
        msg.append("\n<< " + StringUtil.byteArrayToHexString(receiveData) + "\n");

        // Hex characters 68–92 are bytes 34–45, twelve ASCII characters of card number, which
        // ASCIItoStringHex turns into text for the comparison.
        String cardnum = StringUtil.byteArrayToHexString(receiveData).substring(68, 92);
        if (!card_no.equals(ASCIItoStringHex(cardnum))) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (tt!=null){
                tt.cancel();
            }
            dialog7.show();
            return;
        }
        card_no = ASCIItoStringHex(cardnum);
        // Hex characters 40–42 (byte 20) are kept as the card main type for the log and CC21.
        cardMainType = StringUtil.byteArrayToHexString(receiveData).substring(40, 42);
        msg.append("\n<< cardnum " + card_no + "\n");
        cardNoTxt.setText(card_no);

        mfAPDU = "00A40000023F01";
        sendData = StringUtil.hexStringToByteArray(mfAPDU);
        receiveData = TransmitAPDU(tag, sendData);
        msg.append("\n<< " + StringUtil.byteArrayToHexString(receiveData) + "\n");


        mfAPDU = "805C000204";
        sendData = StringUtil.hexStringToByteArray(mfAPDU);
        receiveData = TransmitAPDU(tag, sendData);

        String mfResponses =StringUtil.byteArrayToHexString(receiveData);

        carry = mfResponses;
        if (!carry.substring(carry.length() - 4).equals("9000")) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            if (tt!=null){
                tt.cancel();
            }
            dialog3.show();
            return;
        }
        msg.append("\n<< " + StringUtil.byteArrayToHexString(receiveData) + "\n");

        // The first 4 response bytes are the balance in cents. For example, 000003E8 becomes 1000,
        // which is 10.00 and displays as "￥10.00元".
        String yue = StringUtil.byteArrayToHexString(receiveData).substring(0, 8);
        String yue3="\n余额："+yue;
        int x = Integer.parseInt(yue, 16);
        double catdmon = Double.parseDouble(x / 100.00 + "");
        BigDecimal bg = new BigDecimal(catdmon).setScale(2, RoundingMode.HALF_UP);

        String yue1="\n余额："+bg;

        crd_bal_bef = x + "";

        moneyTxt.setText("￥" + bg + "元");
        if (DialogUtils.isNetworkAvailable(this)) {
            // An empty session id is treated as not logged in; dialog5 leads to LoginActivity.
            if (!SharePerenceUntil.getSesId(getApplicationContext()).equals("")) {
                quancunApply2(tag, x);
            } else {
                dialog5.show();
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if (tt!=null){
                    tt.cancel();
                }
            }
        } else {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            if (tt!=null){
                tt.cancel();
            }

        }


    }

    /**
     * Repeats the file reads and VERIFY, then sends 8050 with a fixed amount of 100, using only
     * the counter from its response before sending CC18. The parameter crd_bal_bef is the int
     * balance in cents from getCardMoney and hides the field of the same name. Every failed step
     * shows the same "tap again" toast.
     */
    private void quancunApply2(IsoDep tag, int crd_bal_bef) {
        try {
            byte[] sendData, receiveData;
            String mfAPDU = "00A40000023F00";
            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);
            String mfResponse = StringUtil.byteArrayToHexString(receiveData);
            StringBuilder msg=new StringBuilder("\n<< " + mfResponse + "\n");

            mfAPDU = "00A40000023F01";
            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);

            mfAPDU = "00B095001E";
            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);
            String statusResponses = StringUtil.byteArrayToHexString(receiveData);
            // The first check only looks for 9000 anywhere in the hex; the nested check then
            // requires it as the final status word.
            if (statusResponses.indexOf("9000") >= 0) {

                String carry = StringUtil.byteArrayToHexString(receiveData);
                if (receiveData == null || !carry.substring(carry.length() - 4).equals("9000")) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(this, "请重新贴卡", Toast.LENGTH_SHORT).show();

                    return;
                }

                mfAPDU = "0020000003123456";
                sendData = StringUtil.hexStringToByteArray(mfAPDU);
                receiveData = TransmitAPDU(tag, sendData);
                String statusResponse = StringUtil.byteArrayToHexString(receiveData);
                msg.append("\n<< " + statusResponse + "\n");

                mfAPDU = "00B0950A0A";
                sendData = StringUtil.hexStringToByteArray(mfAPDU);
                receiveData = TransmitAPDU(tag, sendData);
                String Respon = StringUtil.byteArrayToHexString(receiveData);
                if (Respon.indexOf("9000") >= 0) {
                    // Integer.toHexString(100) is "64", which padLeft turns into "00000064".
                    String value = padLeft(Integer.toHexString(Integer.parseInt("100")), 8);
                    mfAPDU = "805000020B" + "01" + value + term_no;
                    sendData = StringUtil.hexStringToByteArray(mfAPDU);
                    receiveData = TransmitAPDU(tag, sendData);
                    String respo = StringUtil.byteArrayToHexString(receiveData);


                    if (respo.indexOf("9000") >= 0) {
                        // Hex characters 8–12 of this response hold the counter, which CC18 needs.
                        curr_count = StringUtil.byteArrayToHexString(receiveData).substring(8, 12);
                        http1(crd_bal_bef);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(this, "请重新贴卡", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(this, "请重新贴卡", Toast.LENGTH_SHORT).show();
                }

            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(this, "请重新贴卡", Toast.LENGTH_SHORT).show();
            }
        } catch (NfcException e) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(this, "请重新贴卡", Toast.LENGTH_SHORT).show();

        }


    }




    /**
     * The order button and the charge button open other screens with the order list; the charge
     * screen also gets card_no and the original balance string. The top-up button arms the NFC
     * flow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_charge:
                Intent intent=new Intent(this,NFCOrderActivity.class);
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
                break;
            case R.id.charge_btn:
                Intent intent1=new Intent(this, NFCChargeMoneyActivity.class);
                intent1.putExtra("list", (Serializable) list);
                intent1.putExtra("card_no", card_no);
                intent1.putExtra("cardmoney", money);
                startActivity(intent1);
                break;
            case R.id.BD_btn:
                // flag is set before the amount check, so it stays "1" even when the toast below
                // is shown instead of scanning.
                flag = "1";
                // The flow starts only when txn_amt is non-empty and not "0" or "0.00". The loading
                // dialog then prompts for a second tap.
                if (!TextUtils.isEmpty(txn_amt)&&!txn_amt.equals("0")&&!txn_amt.equals("0.00")){
                    showLoadDialog(this, "请再次将卡片贴近手机NFC区域");
                    initialNfcDevice();
                } else {
                    Toast.makeText(getApplicationContext(), "没有待补登的金额", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back action simply closes the screen.
     */
    @Override
    public void setback() {
        finish();
    }

    /**
     * Returns the card's response, or null when there is no tag or it is not connected. An
     * IOException during transceive is turned into NfcException, which the card steps catch to
     * show their failure dialogs.
     */
    protected byte[] TransmitAPDU(IsoDep tag, byte[] data) throws NfcException {
        try {
            if (tag != null && tag.isConnected()) {
                return tag.transceive(data);
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            throw new NfcException("IOException");
        }
    }

    @Override
    public void setIntent() {
    }

    /**
     * Sends CC19, the load request, with encrypted card number, amount and prior balance plus the
     * counter, city codes, random number and MAC1 from quancunApply. Handler branch 2 handles the
     * reply, which must carry order_id, load_mac2, txn_dt and ct_seq. If building or sending
     * fails, dialog4 shows and its button opens the result screen.
     */
    private void http() {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "CC19");
            object.put("channel", "02");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            String cardNo = UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk);
            object.put("card_no", cardNo);
            String txamt = UnionCipher.encryptDataBySM2(txn_amt, AppConsts.Pbk);
            object.put("txn_amt", txamt);
            String crdBal = UnionCipher.encryptDataBySM2(crd_bal_bef, AppConsts.Pbk);
            object.put("crd_bal_bef", crdBal);
            object.put("txn_dt", txn_dt);
            object.put("txn_flag", txn_flag);
            object.put("curr_count", curr_count);
            object.put("iss_city_cd", iss_city_cd);
            object.put("crd_city_cd", crd_city_cd);
            object.put("crd_txn_type", "02");
            object.put("div_factor", div_factor);
            object.put("rand_num", rand_num);
            object.put("load_mac1", load_mac1);
            object.put("biz_type", "4");
            object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            object.put("app_version_no", AppUtils.getAppVersionName());

            JSONObject signjson = UsualUtils.getSign(object, AppConsts.key);
            String key = signjson.getString("key");
            String sign = signjson.getString("sign");

            object.put("key", key);
            object.put("sign", sign);

            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);

            xUtilsHelper.addRequestParams1(object);
            xUtilsHelper.sendPost(2, this);

        } catch (Exception e) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (tt!=null){
                tt.cancel();
            }
            dialog4.show();
        }

    }


    /**
     * Sends CC22 with div_factor and the challenge from charge. Handler branch 5 decides whether
     * Valid runs. If the request cannot be built or sent, the flow goes straight to quancunApply
     * without the validity update.
     */
    private void http3() {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "CC22");
            object.put("channel", "02");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            String cardNo = UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk);
            object.put("card_no", cardNo);
            object.put("div_factor", div_factor);
            object.put("rand_num", rand_num2);
            object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            object.put("app_version_no", AppUtils.getAppVersionName());

            JSONObject signjson = UsualUtils.getSign(object, AppConsts.key);
            String key = signjson.getString("key");
            String sign = signjson.getString("sign");

            object.put("key", key);
            object.put("sign", sign);

            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(object);
            xUtilsHelper.sendPost(5, this);

        } catch (Exception e) {

            quancunApply(tag);
        }

    }

    /**
     * Sends CC21 to confirm a load, with the after-balance, status and TAC. Status "02" sends
     * nothing; both calls in quancun pass "00", so the request is sent. Handler branch 3 handles
     * the reply and removes the log entry when its result is "0".
     */
    private void quancunconfirm(String aftCrdBal, String status, String tac) {
        if (!status.equals("02")) {
            try {
                JSONObject object = new JSONObject();
                object.put("trcode", "CC21");
                object.put("channel", "02");
                object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
                String cardNo = UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk);
                object.put("card_no", cardNo);

                object.put("txn_amt", UnionCipher.encryptDataBySM2(txn_amt, AppConsts.Pbk));
                object.put("crd_bal_bef", UnionCipher.encryptDataBySM2(crd_bal_bef, AppConsts.Pbk));
                object.put("txn_dt", txn_dt);
                object.put("txn_flag", txn_flag);
                object.put("curr_count", curr_count);
                object.put("card_type", cardMainType);
                object.put("iss_city_cd", iss_city_cd);
                object.put("crd_city_cd", crd_city_cd);
                object.put("crd_txn_type", "02");
                object.put("div_factor", div_factor);
                object.put("order_id", order_id);
                object.put("ori_req_ct_seq", ori_req_ct_seq);
                object.put("crd_bal_aft", UnionCipher.encryptDataBySM2(aftCrdBal, AppConsts.Pbk));
                object.put("status", status);
                object.put("load_tac", tac);
                String seserid = SharePerenceUntil.getSesId(getApplicationContext());
                object.put("ses_id", seserid);
                object.put("app_version_no", AppUtils.getAppVersionName());
                JSONObject signjson = UsualUtils.getSign(object, AppConsts.key);
                String key = signjson.getString("key");
                String sign = signjson.getString("sign");

                object.put("key", key);
                object.put("sign", sign);
                XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);


                xUtilsHelper.addRequestParams1(object);
                xUtilsHelper.sendPost(3, this);

            } catch (Exception e) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (tt!=null){
                    tt.cancel();
                }
                dialog3.show();
            }

        }

    }


    /**
     * Reads 12 bytes at offset 0x22 (34), the same card-number bytes getCardMoney decoded from hex
     * 68–92. It then takes an 8-byte challenge from the card and sends CC22. A non-9000 read ends
     * the flow with dialog3.
     */
    private void charge(IsoDep tag) throws NfcException {
        byte[] sendData, receiveData;
        String mfAPDU = "00A40000023F00";
        sendData = StringUtil.hexStringToByteArray(mfAPDU);
        receiveData = TransmitAPDU(tag, sendData);
        String mfResponse = StringUtil.byteArrayToHexString(receiveData);
        StringBuilder msg=new StringBuilder("\n<< " + mfResponse + "\n");

        mfAPDU = "00B085220C";
        sendData = StringUtil.hexStringToByteArray(mfAPDU);
        receiveData = TransmitAPDU(tag, sendData);
        msg.append("\n<< " + StringUtil.byteArrayToHexString(receiveData) + "\n");
        String carry = StringUtil.byteArrayToHexString(receiveData);
        if (receiveData == null || !carry.substring(carry.length() - 4).equals("9000")) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (tt!=null){
                tt.cancel();
            }
            dialog3.show();
            return;
        }
        String cardnum = StringUtil.byteArrayToHexString(receiveData).substring(0, 24);
        // Hex characters 8–24 are the raw hex of the last 8 of the 12 bytes, kept as div_factor.
        div_factor = cardnum.substring(8, 24);
        card_no = ASCIItoStringHex(cardnum);
        msg.append("\n<< cardnum " + card_no + "\n");

        mfAPDU = "0084000008";
        sendData = StringUtil.hexStringToByteArray(mfAPDU);
        receiveData = TransmitAPDU(tag, sendData);
        String randResp = StringUtil.byteArrayToHexString(receiveData);
        // Drops the 4-digit status word, leaving 16 hex digits of challenge.
        rand_num2 = randResp.substring(0, randResp.length() - 4);
        msg.append("\n<< " + randResp + "\n");
        http3();
    }



    /**
     * Credits the card with the server's load_mac2 and then settles the result. A null response
     * (card gone) goes straight to the result screen with flag "1" and no confirmation. A non-9000
     * status re-reads the balance and counts the load as done only if the balance rose. A 9000
     * status takes the TAC and confirms. Any NfcException shows dialog4.
     */
    protected void quancun() {


        byte[] sendData, receiveData;
        // Body length 0B is 11 bytes: txn_dt followed by load_mac2.
        String mfAPDU = "80520000" + "0B" + txn_dt + load_mac2;
        String request = ">> " + mfAPDU;
        StringBuilder msg=new StringBuilder();
        msg.append(request);
        try {
            sendData = StringUtil.hexStringToByteArray(mfAPDU);
            receiveData = TransmitAPDU(tag, sendData);

            String status = StringUtil.byteArrayToHexString(receiveData);

            msg.append("\n<< " + status + "\n");

            if (receiveData == null) {
                Intent intent = new Intent(this, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("plkflag", "0");
                intent.putExtra("flag", "1");
                intent.putExtra("flag2", "0");
                intent.putExtra("txn_amt", txn_amt + "");
                intent.putExtra("cardno", card_no);
                intent.putExtra("crdbef", crd_bal_bef);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();

            } else if (!status.substring(status.length() - 4).equals("9000")) {
                mfAPDU = "00A40000023F01";
                sendData = StringUtil.hexStringToByteArray(mfAPDU);

                receiveData = TransmitAPDU(tag, sendData);
                String carry = StringUtil.byteArrayToHexString(receiveData);
                if (receiveData == null || !carry.substring(carry.length() - 4).equals("9000")) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (tt!=null){
                        tt.cancel();
                    }
                    dialog4.show();

                    return;
                } else {

                    mfAPDU = "805C000204";
                    sendData = StringUtil.hexStringToByteArray(mfAPDU);
                    receiveData = TransmitAPDU(tag, sendData);

                    carry = StringUtil.byteArrayToHexString(receiveData);
                    if (receiveData == null || !carry.substring(carry.length() - 4).equals("9000")) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog4.show();
                        return;
                    } else {
                        // For example, with crd_bal_bef "2000" and a card balance of 7000, 70.0 >
                        // 20.0, so the load counts as done; crd_bal_aft is the card's actual
                        // balance here.
                        int carybef = Integer.parseInt(StringUtil.byteArrayToHexString(receiveData).substring(0, 8), 16);
                        double befBal = Double.parseDouble(crd_bal_bef);
                        crd_bal_aft = carybef + "";

                        // the balance rose, so the load went through despite the failed response
                        if (carybef / 100.0 > befBal / 100.0) {
                            status = "00";
                            tac = "00";
                            NFClist = SharePerenceUntil.getBDataList(getApplicationContext());
                            NFClist.get(position).setStatus(status);
                            NFClist.get(position).setTac(tac);
                            NFClist.get(position).setCrd_bal_aft(crd_bal_aft);
                            SharePerenceUntil.setBDataList(getApplicationContext(), NFClist);
                            quancunconfirm(crd_bal_aft, status, tac);
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (tt!=null){
                                tt.cancel();
                            }
                            dialog4.show();
                        }
                    }
                }

            } else {
                // A successful response is expected to be a 4-byte TAC followed by 9000.
                String tacResp = StringUtil.byteArrayToHexString(receiveData);
                // Computed, not read from the card. For example, 2000 + 5000 = "7000".
                crd_bal_aft = (Integer.parseInt(crd_bal_bef) + Integer.parseInt(txn_amt)) + "";
                // Twelve hex digits means 8 digits of TAC plus the 4-digit status word; any other
                // length goes to NFCBuDengActivity without confirming.
                if (tacResp.length() == 12) {
                    tac = tacResp.substring(0, tacResp.length() - 4);
                    status = "00";
                    NFClist = SharePerenceUntil.getBDataList(getApplicationContext());
                    NFClist.get(position).setStatus(status);
                    NFClist.get(position).setTac(tac);
                    NFClist.get(position).setCrd_bal_aft(crd_bal_aft);
                    SharePerenceUntil.setBDataList(getApplicationContext(), NFClist);
                    quancunconfirm(crd_bal_aft, status, tac);
                } else {
                    Intent intent = new Intent(this, NFCBuDengActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("flag2", "0");
                    intent.putExtra("txn_amt", txn_amt + "");
                    intent.putExtra("cardno", card_no);
                    intent.putExtra("crdbef", crd_bal_bef);
                    intent.putExtra("crdaft", crd_bal_aft);
                    startActivity(intent);
                    finish();
                }

            }
        } catch (NfcException e) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (tt!=null){
                tt.cancel();
            }

            dialog4.show();
        }
    }


    /**
     * Receives the HTTP results and the countdown ticks on the main thread. msg.arg1 picks the
     * flow step (1 CC18, 2 CC19, 3 CC21, 4 CC20, 5 CC22, 6 countdown), and msg.what tells
     * XUtilsHelper.SUCCESS from FAILURE, or carries the remaining seconds for step 6. A successful
     * reply carries its JSON text in msg.obj. Each branch either starts the next card step or ends
     * the flow with a dialog or result screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.arg1) {
                case 1:
                    switch (msg.what) {

                        case XUtilsHelper.SUCCESS:

                            try {
                                JSONObject obj = new JSONObject(msg.obj.toString());
                                // result and msg1 are stored in fields in this branch only; the
                                // other branches use locals.
                                result = obj.getString("result");
                                msg1 = obj.getString("msg");
                                if (result.equals("0")) {
                                    txn_amt = obj.getString("load_amt");
                                    term_no = obj.getString("term_no");
                                    txn_dt = obj.getString("txn_dt");
                                    card_type = obj.getString("card_type");
                                    if (!TextUtils.isEmpty(txn_amt) && !txn_amt.equals("0")) {
                                        cardmoney = Integer.parseInt(txn_amt) / 100.00;
                                        budengTxt.setText("￥" + cardmoney + "元");

                                        int money = Integer.parseInt(txn_amt) + Integer.parseInt(crd_bal_bef);
                                        // The after-load balance may be at most 100000 cents (1000
                                        // yuan), the limit dialog2 states. For example, 95000 +
                                        // 6000 = 101000 shows dialog2 instead of charging.
                                        if (money <= 100000) {
                                            try {
                                                charge(tag);
                                            } catch (NfcException e) {
                                                // dialog3 appears only if the loading dialog was
                                                // still showing when charge failed.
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
                                    } else {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }

                                    }

                                } else if (result.equals("809106")) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                    budengTxt.setText("没有待补登的金额");
                                } else if (result.equals("139028")) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    budengTxt.setText("没有待补登的金额");
                                    dialog6.show();
                                } else if (result.equals("999996")) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    loginDialog(NFCMoneyActivity.this);

                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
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

                    switch (msg.what) {
                        case XUtilsHelper.SUCCESS:
                            try {
                                JSONObject obj = new JSONObject(msg.obj.toString());
                                String result = obj.getString("result");
                                obj.getString("msg");
                                if (result.equals("0")) {

                                    // These reply fields feed quancun (load_mac2, txn_dt) and the
                                    // later CC21 confirmation (order_id, ct_seq).
                                    order_id = obj.getString("order_id");
                                    load_mac2 = obj.getString("load_mac2");
                                    txn_dt = obj.getString("txn_dt");
                                    ori_req_ct_seq = obj.getString("ct_seq");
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


                                    // The entry is saved before quancun writes the card, so a
                                    // record of the load already exists if the credit step fails.
                                    NFClist.add(logbean);
                                    // position must be set before quancun runs, because quancun
                                    // updates the entry at this index.
                                    position = NFClist.size() - 1;
                                    SharePerenceUntil.setBDataList(getApplicationContext(), NFClist);

                                    quancun();
                                } else {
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
                case 3:

                    switch (msg.what) {
                        case XUtilsHelper.SUCCESS:
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                JSONObject obj = new JSONObject(msg.obj.toString());
                                String result = obj.getString("result");
                                obj.getString("msg");
                                // Only result "0" removes the log entry; the result screen then
                                // also gets load_amt from the reply as next_amt. Other results,
                                // JSON errors and request failures keep the entry and show the
                                // result screen with next_amt "0".
                                if (result.equals("0")) {

                                    if (tac.equals("1")) {
                                        NFClist = SharePerenceUntil.getBDataList(getApplicationContext());
                                        NFClist.remove(position);
                                        SharePerenceUntil.setBDataList(getApplicationContext(), NFClist);
                                        Intent intent = new Intent(NFCMoneyActivity.this, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("plkflag", "0");
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("flag2", "0");
                                        intent.putExtra("txn_amt", txn_amt + "");
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        intent.putExtra("cardno", card_no);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                        finish();
                                    } else {
                                        NFClist = SharePerenceUntil.getBDataList(getApplicationContext());
                                        NFClist.remove(position);
                                        SharePerenceUntil.setBDataList(getApplicationContext(), NFClist);
                                        Intent intent = new Intent(NFCMoneyActivity.this, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("plkflag", "0");
                                        intent.putExtra("flag", "0");
                                        intent.putExtra("flag2", "0");
                                        intent.putExtra("txn_amt", txn_amt + "");
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        intent.putExtra("crdaft", crd_bal_aft);
                                        // If load_amt is missing, getString throws, and the catch
                                        // below shows the result screen without next_amt from the
                                        // reply.
                                        intent.putExtra("next_amt", obj.getString("load_amt"));
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                        finish();
                                    }

                                } else {
                                    if (tac.equals("1")) {
                                        Intent intent = new Intent(NFCMoneyActivity.this, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("plkflag", "0");
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("flag2", "0");
                                        intent.putExtra("txn_amt", txn_amt + "");
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(NFCMoneyActivity.this, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("plkflag", "0");
                                        intent.putExtra("flag", "0");
                                        intent.putExtra("flag2", "0");
                                        intent.putExtra("txn_amt", txn_amt + "");
                                        intent.putExtra("next_amt", "0");
                                        intent.putExtra("cardno", card_no);
                                        intent.putExtra("crdbef", crd_bal_bef);
                                        intent.putExtra("crdaft", crd_bal_aft);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                        finish();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (tac.equals("1")) {
                                    Intent intent = new Intent(NFCMoneyActivity.this, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("plkflag", "0");
                                    intent.putExtra("flag", "1");
                                    intent.putExtra("flag2", "0");
                                    intent.putExtra("txn_amt", txn_amt + "");
                                    intent.putExtra("cardno", card_no);
                                    intent.putExtra("crdbef", crd_bal_bef);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    finish();
                                } else {
                                    Intent intent = new Intent(NFCMoneyActivity.this, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("plkflag", "0");
                                    intent.putExtra("flag", "0");
                                    intent.putExtra("flag2", "0");
                                    intent.putExtra("txn_amt", txn_amt + "");
                                    intent.putExtra("cardno", card_no);
                                    intent.putExtra("next_amt", "0");
                                    intent.putExtra("crdbef", crd_bal_bef);
                                    intent.putExtra("crdaft", crd_bal_aft);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    finish();
                                }

                            }
                            break;
                        case XUtilsHelper.FAILURE:
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (tac.equals("1")) {
                                Intent intent = new Intent(NFCMoneyActivity.this, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("plkflag", "0");
                                intent.putExtra("flag", "1");
                                intent.putExtra("flag2", "0");
                                intent.putExtra("txn_amt", txn_amt + "");
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("crdbef", crd_bal_bef);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                finish();
                            } else {
                                Intent intent = new Intent(NFCMoneyActivity.this, NFCBdResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("plkflag", "0");
                                intent.putExtra("flag", "0");
                                intent.putExtra("flag2", "0");
                                intent.putExtra("txn_amt", txn_amt + "");
                                intent.putExtra("cardno", card_no);
                                intent.putExtra("next_amt", "0");
                                intent.putExtra("crdbef", crd_bal_bef);
                                intent.putExtra("crdaft", crd_bal_aft);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                finish();
                            }
                            break;

                    }

                    break;

                case 4:

                    switch (msg.what) {

                        case XUtilsHelper.SUCCESS:

                            try {
                                JSONObject obj = new JSONObject(msg.obj.toString());
                                String result = obj.getString("result");
                                obj.getString("msg");
                                // Result "0" only closes the dialog; any other result, like a
                                // request failure, adds order_id to the persisted CZlist.
                                if (result.equals("0")) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }else {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    CZlist.add(order_id);
                                    SharePerenceUntil.setBCDataList(getApplicationContext(),CZlist);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case XUtilsHelper.FAILURE:
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            CZlist.add(order_id);
                            SharePerenceUntil.setBCDataList(getApplicationContext(),CZlist);
                            break;
                    }
                    break;

                case 5:
                    switch (msg.what) {
                        case XUtilsHelper.SUCCESS:

                            try {
                                JSONObject obj = new JSONObject(msg.obj.toString());
                                String result = obj.getString("result");
                                obj.getString("msg");

                                // Result "0" supplies valid_date and valid_mac2 for Valid. Any
                                // other result, parse error or failure skips that step and goes
                                // straight to quancunApply.
                                if (result.equals("0")) {
                                    valid_date = obj.getString("valid_date");
                                    valid_mac2 = obj.getString("valid_mac2");
                                    txn_dt2 = obj.getString("txn_dt");
                                    Valid(tag);
                                } else {
                                    quancunApply(tag);
                                }
                            } catch (Exception e) {
                                quancunApply(tag);
                            }
                            break;
                        case XUtilsHelper.FAILURE:
                            quancunApply(tag);
                            break;
                    }
                    break;
                case 6:
                    // countdown of the loading dialog reached zero
                    if (msg.what <= 0) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }


                        if (tt != null) {
                            tt.cancel();
                        }

                    }
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * Left-pads with zeros up to len when len is between the string's length and 16. For example,
     * padLeft("1388", 8) gives "00001388". A string already len or longer, or a len above 16, is
     * returned unchanged.
     */
    public static String padLeft(String str, int len) {
        if (len > str.length() && len <= 16 && len >= 0) {
            return "0000000000000000".substring(0, len - str.length()) + str;
        }
        return str;
    }

    /**
     * Turns each pair of hex digits into one byte and decodes the bytes as US-ASCII. For example,
     * "3132" gives "12". With an odd length the last digit is ignored, and a pair that is not hex
     * leaves a zero byte.
     */
    public static String ASCIItoStringHex(String hex) {
        String d = hex;
        byte[] btarr = new byte[hex.length() / 2];
        int next = 0;
        int before = 0;
        for (int rc = 0; rc < btarr.length; rc++) {
            before = rc * 2;
            next = before + 2;
            try {
                btarr[rc] = (byte) (Integer.parseInt(hex.substring(before, next), 16) & 0xFF);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            d = new String(btarr, StandardCharsets.US_ASCII);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Shows the loading dialog with the given text, creating it on first use and reusing it
     * afterwards. Each call cancels the previous timer and task and starts a 60-second countdown:
     * the first tick comes after 1000 ms, then one tick each second. After 60 ticks the count
     * reaches 0 and handler branch 6 closes the dialog.
     */
    @Override
    public void showLoadDialog(Context mcontext, String str) {
        if (dialog == null) {
            dialog = new Dialog(mcontext, R.style.loadingDialog);
            dialog.setContentView(R.layout.progress_dialog_layout);
            TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
            msgTV.setText(str);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.loadingImg);
            Animation projectAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
            imageView.startAnimation(projectAnimation);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            TextView msgTV = (TextView) dialog.findViewById(R.id.msgTV);
            msgTV.setText(str);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            if (tt != null) {
                tt.cancel();
            }
        }


        if (ticket != null) {
            ticket.cancel();
        }
        ticket = new Timer(true);

        int delay = 1000;
        int period = 1000;

        tt = new TimerTask() {
            // The count stops at 0, so ticks after that keep posting 0 until handler cancels the
            // task.
            int countTime = 60;

            @Override
            public void run() {

                if (countTime > 0) {
                    --countTime;
                }

                // The tick is posted through handler because the timer runs on its own thread,
                // while the dialog must be closed on the main thread.
                Message msg = new Message();
                msg.what = countTime;
                msg.arg1 = 6;
                handler.sendMessage(msg);
            }
        };
        ticket.schedule(tt, delay, period);
    }


}
