/*
 * Reads a transit card over NFC, lists its recent transaction records, prepares the card for a
 * load, and asks the server what amount can be written back to it. A tag can arrive with the
 * launch intent or, while the activity is in the foreground, through onNewIntent. HandleNFCTag
 * connects the tag and calls getCardMoney, which reads the card number and balance, fills list
 * through order, and then calls quancunApply. quancunApply runs the card-side setup commands and
 * calls http1, which posts the card data with handler as its callback. handler reads the JSON
 * reply and opens the next screen with the shared fields card_no, crd_bef, list and card_type.
 */
package com.solrofen.nannsmk.nfc;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellato.nfcsdk.NfcConstant;
import com.ellato.nfcsdk.NfcException;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.buscode.activity.BusUsualQuestionActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.HDutils;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NFC充值
 */

public class NFCActivity extends BaseTypeActivity {
    private Context mContext;
    private Dialog dialog;
    private String term_no;
    private TextView titileTxt;
    private TextView helpTxt;
    private String msg1;
    /**
     * Card balance before the load, as the decimal count of the card's smallest unit (for example
     * "1000" for a 10.00 balance). It is passed to the next screen as "cardmoney".
     */
    private String crd_bef;
    /**
     * The same balance divided by 100 and rounded HALF_UP to two decimals, for example 1000
     * becomes 10.00.
     */
    BigDecimal balance;
    private NfcAdapter nfcAdapter;
    /**
     * Transaction records read by order. The whole list is passed as a Serializable extra to
     * whichever screen handler opens, so it must be filled before the server reply arrives.
     */
    List<NFCOrderBean> list;
    //卡片联机交易序号
    private String curr_count;
    /**
     * Holds the connected IsoDep only while HandleNFCTag is running. Its finally block closes the
     * tag and sets this back to null.
     */
    IsoDep tag;
    /**
     * Filled from the server reply in handler and forwarded as intent extras. card_no is the
     * exception: getCardMoney sets it from the card itself.
     */
    private String txn_amt, txn_dt, txn_flag,  card_type, result, card_no;


    /**
     * Receives the results of the HTTP posts on the main thread. Messages whose arg1 is not 1 are
     * ignored. what == 2 shows msg.obj as a failure toast, and XUtilsHelper.SUCCESS parses msg.obj
     * as a JSON reply.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                switch (msg.what) {
                    case 2:
                        // 失败
                        Toast.makeText(NFCActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    // The branch taken depends on the "result" code in the reply. Every branch
                    // except "0" with a non-zero amount and "999996" dismisses the loading dialog.
                    case XUtilsHelper.SUCCESS:
                        try {
                            String json = msg.obj.toString();
                            JSONObject obj = new JSONObject(json);
                            // JSONObject.getString throws JSONException when a key is missing. A
                            // reply with result "0" but no load_amt, txn_dt, txn_flag or card_type
                            // therefore ends in the catch block below with the re-tap toast.
                            result = obj.getString("result");
                            msg1 = obj.getString("msg");
                            if (result.equals("0")) {
                                txn_amt = obj.getString("load_amt");
                                txn_dt = obj.getString("txn_dt");
                                txn_flag = obj.getString("txn_flag");
                                card_type = obj.getString("card_type");
                                SharePerenceUtils.put(NFCActivity.this,"card_type",card_type);
                                //获取到补登金额，跳转到补登页面
                                if (!TextUtils.isEmpty(txn_amt) && !txn_amt.equals("0")) {
                                    // A non-empty, non-"0" load amount opens the load screen with
                                    // flag "0" and every card value read so far. The loading
                                    // dialog is left as it is on this path.
                                    Intent intent = new Intent(NFCActivity.this, NFCMoneyActivity.class);
                                    intent.putExtra("flag", "0");
                                    intent.putExtra("list", (Serializable) list);
                                    intent.putExtra("card_no", card_no);
                                    intent.putExtra("cardmoney", crd_bef);
                                    intent.putExtra("txn_amt", txn_amt);
                                    intent.putExtra("txn_dt", txn_dt);
                                    intent.putExtra("txn_flag", txn_flag);
                                    intent.putExtra("card_type", card_type);
                                    startActivity(intent);
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            } else if (result.equals("809106")) {
                                // Code 809106 still opens the charge screen, with txn_amt fixed at
                                // "0", after the card type is stored.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                card_type = obj.getString("card_type");
                                SharePerenceUtils.put(NFCActivity.this,"card_type",card_type);
                                Intent intent = new Intent(NFCActivity.this,NFCChargeMoneyActivity.class);
                                intent.putExtra("list", (Serializable) list);
                                intent.putExtra("card_no", card_no);
                                intent.putExtra("cardmoney", crd_bef);
                                intent.putExtra("txn_amt", "0");
                                intent.putExtra("card_type", card_type);
                                startActivity(intent);
                            } else if (result.equals("139028")) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(NFCActivity.this, "卡片状态异常,无法进行卡片补登操作", Toast.LENGTH_SHORT).show();
                            } else if (result.equals("999996")) {
                                // Code 999996 hands off to the inherited loginDialog and leaves
                                // the loading dialog showing.
                                loginDialog(mContext);
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(NFCActivity.this, msg1, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing key dismisses the dialog and asks the
                            // user to tap the card again.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;
                }

            }
        }

    };

    /**
     * The help listener reads mContext only when it is clicked. By then onCreate has set it, even
     * though init runs before mContext is assigned.
     */
    @Override
    public void init() {
        titileTxt = findViewById(R.id.top_action_title);
        titileTxt.setText("NFC充值");
        helpTxt = findViewById(R.id.help_txt);
        list = new ArrayList<>();
        helpTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BusUsualQuestionActivity.class);
                intent.putExtra("type", "0213");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a CC07 request entirely from fixed field values, signs it the same way http1 does,
     * and posts it with request code 2. Any exception is caught and dropped without feedback.
     */
    private void http() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("trcode", "CC07");
            obj.put("channel", "02");
            obj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
                    .getLoginName(getApplicationContext()), AppConsts.Pbk));
            obj.put("card_no", UnionCipher.encryptDataBySM2("103100477955", AppConsts.Pbk));
            obj.put("crd_bal_bef", "E7D474D8EA6A5E32D5F0A252C79D9CB3CC5C22D9" +
                    "719CDF267688307A911499BF90933BF59F4CD191FA07DB47819AA6EAE8CA86DD6AF0C934AD594EB27D899BBAA7C6EE75E8CD64AD" +
                    "D0856481AF145023AA39A7611C603F4892F9814579D9B2A68243DF5EB19EC5BD1DA0FE0E6F5023FE810BB32FD57892725B458B5278" +
                    "1927EC03BAA2881966F38E45D526DF22600ADAC79F879595737F82A957C85364CE078A");
            obj.put("curr_count", "0017");
            obj.put("iss_city_cd", "4501");
            obj.put("crd_city_cd", "4501");
            obj.put("crd_txn_type", "02");
            obj.put("div_factor", "3030343737393535");
            obj.put("rand_num", "8C9640BA");
            obj.put("load_mac1", "2924A502");
            obj.put("order_id", "170611150838000004640");
            obj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            obj.put("app_version_no", AppUtils.getAppVersionName());
            JSONObject signObj = null;
            signObj = UsualUtils.getSign(obj, AppConsts.key);
            // The names of the local variables are swapped, but the values still land under
            // matching names: the request's "key" gets signObj's "key" value and the request's
            // "sign" gets signObj's "sign" value.
            String sign = signObj.getString("key");
            String key = signObj.getString("sign");
            obj.put("key", sign);
            obj.put("sign", key);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(obj);
            xUtilsHelper.sendPost(2, NFCActivity.this);
        } catch (Exception e) {
        }
    }

    /**
     * Order matters here. term_no must be set before any tag is handled, because quancunApply puts
     * it into the card command. getOutOfNFC runs last so that a tag in the launch intent is read
     * with the view already set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        init();
        initlayout();
        this.term_no = AppConsts.TermNo;
        mContext = this;
        getOutOfNFC();
        MobclickAgent.onEvent(this, "NFC");
        HDutils.behavior("nfc_before",this);
        // Clears any card_type left over from an earlier card. handler stores a new one when a
        // server reply arrives.
        SharePerenceUtils.remove(this,"card_type");
    }

    /**
     * 从侧面接收NFC卡信息
     */
    private void getOutOfNFC() {
        // Handles a tag delivered with the intent that started the activity. Tags found later
        // while the activity is open come through onNewIntent instead.
        Intent intent = getIntent();
        String action = intent.getAction();
        Tag mTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (mTag != null) {
            HandleNFCTag(IsoDep.get(mTag));
        }

    }

    /**
     * Event 0 means no adapter and event 1 means NFC is switched off. Event 2, sent when NFC is
     * ready, matches no branch and does nothing.
     */
    protected void HandleNFCEvent(short event) {
        if (event == 0)// 手机不支持NFC
            Toast.makeText(mContext, "手机不支持NFC！", Toast.LENGTH_LONG).show();
        else if (event == 1)// NFC未开启，进入设置界面开启nfc
            gotoOpenNfc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NfcActivity"); //统计页面
        // Runs on every resume so that foreground dispatch is enabled again after onPause disabled
        // it.
        initialNfcDevice();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NfcActivity");
        if (nfcAdapter == null) {
            return;
        }
        // Foreground dispatch has to be turned off before the activity leaves the foreground, so
        // it is undone here on each pause.
        nfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * Returns 0 only when a non-null IsoDep closes without error. A null IsoDep or an IOException
     * during close returns 1.
     */
    protected short DisConnect(IsoDep isodep) {
        if (isodep != null) {
            try {
                isodep.close();
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }
            return 0;
        }
        return 1;
    }

    /**
     * Takes the adapter from MyApplication.adapter. Scanning starts only when that adapter exists
     * and is enabled.
     */
    private void initialNfcDevice() {
        nfcAdapter = MyApplication.adapter;
        if (nfcAdapter == null) {
            HandleNFCEvent((short) 0);
        } else if (!nfcAdapter.isEnabled()) {
            HandleNFCEvent((short) 1);
        } else {
            HandleNFCEvent((short) 2);
            beginScaning();
        }
    }

    @SuppressLint("ShowToast")
    public void gotoOpenNfc() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("        该功能需要开启NFC功能，请前往手机设置中开启NFC功能。");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens the system NFC settings screen by its action string so the user can switch
                // NFC on.
                Intent intent = new Intent("android.settings.NFC_SETTINGS");
                startActivity(intent);
            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Routes newly discovered tags to this activity while it is in the foreground, filtered by
     * NfcConstant.FILTERS and NfcConstant.TECHLISTS.
     */
    @SuppressLint("NewApi")
    public void beginScaning() {
        Intent intent = new Intent(this, this.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ACTIVITY_SINGLE_TOP on an intent aimed at this same class means a tag found while
        // this activity is on top arrives in onNewIntent instead of starting a new instance.
        PendingIntent pendingIntent = PendingIntentKt.getPendingIntentActivity(this, 0, intent, 0);
        try {
            if (nfcAdapter != null) {
                Log.e("z", "nfc open");
                // Any exception thrown while enabling dispatch is only logged, and the screen then
                // never receives tags.
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
            }
        } catch (Exception e) {
            Log.e("z", "nfc close");
        }
    }

    /**
     * A tag without IsoDep support makes IsoDep.get return null, and such a tag is ignored without
     * any message.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag mTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (mTag != null) {
            IsoDep isodep = IsoDep.get(mTag);
            if (isodep != null)
                HandleNFCTag(isodep);
        }
    }

    /**
     * 读取NFC内容，参数为nfc卡
     * @param mTag
     */
    protected void HandleNFCTag(IsoDep mTag) {
        // Connect returns 1 on an IOException and throws NfcException for a null tag. The outer
        // catch turns that exception into the "cannot identify card" toast.
        try {
            short connect = this.Connect(mTag);
            if (connect != 0) {
                return;
            }
            // Stored in the field so the finally block below can close exactly this connection.
            this.tag = mTag;
            try {
                showLoadDialog(this, "正在读卡，请勿移动卡片");
                getCardMoney(this.tag);

            } catch (NfcException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "请重新贴卡", Toast.LENGTH_SHORT).show();
            } finally {
                // The tag is closed as soon as getCardMoney returns. Everything read from the card
                // is already kept in card_no, crd_bef, curr_count and list, so the asynchronous
                // server reply does not need the connection.
                if (this.tag != null) {
                    try {
                        this.tag.close();
                        this.tag = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (NfcException e) {
            // This catch only handles a failure in Connect. NfcException thrown while reading the
            // card is handled by the inner catch.
            Toast.makeText(getApplicationContext(), "暂无法识别您的卡片，请重新贴卡", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 上传信息到服务器，得到补登金额
     * @param bef
     */
    private void http1(final int bef) {
        // Posts a CC18 request with the card number and pre-load balance, each passed through
        // UnionCipher.encryptDataBySM2 with AppConsts.Pbk. The reply arrives in handler.
        try {
            JSONObject obj = new JSONObject();
            obj.put("trcode", "CC18");
            obj.put("channel", "02");
            obj.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil
                    .getLoginName(getApplicationContext()), AppConsts.Pbk));
            obj.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            // bef is sent in decimal as the card reported it, for example 1000, not as the yuan
            // value.
            obj.put("card_bal", UnionCipher.encryptDataBySM2("" + bef, AppConsts.Pbk));
            // curr_count must already have been taken from the card's response by quancunApply
            // before this call.
            obj.put("curr_count", this.curr_count);
            obj.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            JSONObject signObj = null;
            signObj = UsualUtils.getSign(obj, AppConsts.key);
            String sign = signObj.getString("key");
            String key = signObj.getString("sign");
            obj.put("key", sign);
            obj.put("sign", key);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(obj);
            // Request code 1 is used here and request code 2 in http.
            xUtilsHelper.sendPost(1, NFCActivity.this);
        } catch (Exception e) {
            // A failure while building, signing or sending the request dismisses the dialog if one
            // exists and asks the user to tap the card again.
            e.printStackTrace();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
        }
    }

    //读取余额
    private void getCardMoney(IsoDep tag) throws NfcException {
        // Sends a fixed sequence of APDU commands, reads the card number and balance, and then
        // continues to order and quancunApply. sb collects a transcript of the exchange but is
        // never read.
        StringBuilder sb = new StringBuilder(">> 00A40000023F00");
        byte[] bByte = StringUtil.hexStringToByteArray("00A40000023F00");
        byte[] bByteResult = TransmitAPDU(tag, bByte);
        String stirng_send1 = StringUtil.byteArrayToHexString(bByteResult);
        sb.append("\n<< " + StringUtil.byteArrayToHexString(bByteResult));

        //读取卡号所在文件
        sb.append("\n>> 00B0850030");
        byte[] bByte_00b0850030 = StringUtil.hexStringToByteArray("00B0850030");
        byte[] bByteResult_00b0850030 = TransmitAPDU(tag, bByte_00b0850030);
        String stirng_send2 = StringUtil.byteArrayToHexString(bByteResult_00b0850030);

        // The check passes when "9000" appears anywhere in the response hex. A null response (tag
        // not connected) also stops the read here.
        if (bByteResult_00b0850030 == null ||
                !(stirng_send2.indexOf("9000") >= 0)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
            return;
        }
        sb.append("\n<< " + StringUtil.byteArrayToHexString(bByteResult_00b0850030));
        String temp = StringUtil.byteArrayToHexString(bByteResult_00b0850030);
        // Hex characters 68 to 91 are response bytes 34 to 45. They are turned back into ASCII
        // text, so a 12-character card number comes from those 12 bytes.
        card_no = NFCActivity.ASCIItoStringHex(temp.substring(2 * 34, 2 * 46));
        // Kept in preferences in addition to the card_no field.
        SharePerenceUntil.setNFCCard(this, card_no);
        // 选择卡文件
        sb.append("\n>> 00A40000023F01");
        byte[] bByte_A40000023F01 = StringUtil.hexStringToByteArray("00A40000023F01");
        byte[] bByteResult_A40000023F01 = TransmitAPDU(tag, bByte_A40000023F01);
        sb.append("\n<< " + StringUtil.byteArrayToHexString(bByteResult_A40000023F01));

        //读卡余额
        sb.append("\n>> 805C000204");
        byte[] bByte_805C000204 = StringUtil.hexStringToByteArray("805C000204");
        byte[] bByteResult_805C000204 = TransmitAPDU(tag, bByte_805C000204);
        String stirng_send4 = StringUtil.byteArrayToHexString(bByteResult_805C000204);
        // Unlike the card-number read, the response of the select command just before this one is
        // not checked.
        if (stirng_send4.indexOf("9000") >= 0) {
            sb.append("\n<< " + StringUtil.byteArrayToHexString(bByteResult_805C000204));
            // The first 8 hex digits, or 4 bytes, are read as a base-16 int. For example
            // "000003E8" gives 1000. A first digit of 8 or higher is out of range for
            // Integer.parseInt and throws NumberFormatException.
            int bef = Integer.parseInt(StringUtil.byteArrayToHexString(bByteResult_805C000204)
                    .substring(0, 8), 16);
            crd_bef = bef + "";
            // Divides by 100 for display. For example 1000 becomes 10.0 and then a BigDecimal
            // 10.00.
            double yuan = Double.parseDouble(bef + "") / 100;
            balance = new BigDecimal(yuan);
            balance = balance.setScale(2, RoundingMode.HALF_UP);
            // With no network the dialog is closed and nothing else happens, so neither the
            // records nor the server request are processed.
            if (DialogUtils.isNetworkAvailable(this)) {
                //消费记录查询
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The loading dialog is closed before this call, and the records are read even if
                // the user is not logged in.
                order(tag);

                // An empty session id stops the flow before any card setup command or server
                // request.
                if (SharePerenceUntil.getSesId(getApplicationContext()).equals("")) {
                    Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    quancunApply(tag, bef);
                }

            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    //圈存申请
    private void quancunApply(IsoDep tag, int bef) {
        // Selects the files again, checks a 30-byte record read, sends a fixed PIN verification,
        // and reads a further record. It then sends the initialization command and hands the
        // card's counter to http1. Every failed check dismisses the dialog and shows the re-tap
        // toast.
        byte[] bByteResult;

        try {
            byte[] bByte = StringUtil.hexStringToByteArray("00A40000023F00");
            bByteResult = TransmitAPDU(tag, bByte);
            String stirng_send11 = StringUtil.byteArrayToHexString(bByteResult);
            String stirng_send12 = StringUtil.byteArrayToHexString(bByteResult);
            bByte = StringUtil.hexStringToByteArray("00A40000023F01");
            bByteResult = TransmitAPDU(tag, bByte);
            String stirng_send13 = StringUtil.byteArrayToHexString(bByteResult);
            bByte = StringUtil.hexStringToByteArray("00B095001E");
            bByteResult = TransmitAPDU(tag, bByte);
            String lastTrd = StringUtil.byteArrayToHexString(bByteResult);
            // The first check accepts "9000" anywhere in the response. The second check below
            // requires it as the last four hex characters.
            if (!(lastTrd.indexOf("9000") >= 0)) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
                return;
            }

            lastTrd = StringUtil.byteArrayToHexString(bByteResult);
            // The PIN verification response is kept in a variable but never checked. Only the read
            // that follows it decides whether the flow goes on.
            if (bByteResult != null && lastTrd.substring(lastTrd.length() - 4).equals("9000")) {
                // 校验PIN
                bByte = StringUtil.hexStringToByteArray("0020000003123456");
                bByteResult = TransmitAPDU(tag, bByte);
                String stirng_send14 = StringUtil.byteArrayToHexString(bByteResult);
                bByte = StringUtil.hexStringToByteArray("00B0950A0A");
                bByteResult = TransmitAPDU(tag, bByte);
                String stirng_send15 = StringUtil.byteArrayToHexString(bByteResult);
                if (stirng_send15.indexOf("9000") >= 0) {
                    // 圈存初始化指令
                    String cmd = "805000020B01" + padLeft(Integer.toHexString(Integer.parseInt("100")), 8) + term_no;
                    // The value 100 becomes hex "64", which padLeft widens to 8 digits:
                    // "805000020B01" + "00000064" + term_no.
                    bByte = StringUtil.hexStringToByteArray(cmd);
                    bByteResult = TransmitAPDU(tag, bByte);
                    String stirng_send16 = StringUtil.byteArrayToHexString(bByteResult);
                    if (stirng_send16.indexOf("9000") >= 0) {
                        // Hex characters 8 to 11, which are response bytes 4 and 5, become the
                        // 4-digit counter that http1 sends as curr_count.
                        curr_count = stirng_send16.substring(8, 12);
                        http1(bef);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (NfcException e) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
            return;
        }
    }


    /**
     * Selects the files again and reads up to 10 transaction records into list, which starts empty
     * on each call so records from an earlier card are not kept. Each record gives an amount, a
     * type and a time.
     */
    private void order(IsoDep tag) throws NfcException {
        if (list != null) {
            list.clear();
        }

        StringBuilder sb = new StringBuilder(">> 00A40000023F00");
        byte[] bByte = StringUtil.hexStringToByteArray("00A40000023F00");
        byte[] bByteResult = TransmitAPDU(tag, bByte);
        String stirng_send1 = StringUtil.byteArrayToHexString(bByteResult);
        sb.append("\n<< " + StringUtil.byteArrayToHexString(bByteResult));

        sb.append("\n>> 00A40000023F01");
        bByte = StringUtil.hexStringToByteArray("00A40000023F01");
        bByteResult = TransmitAPDU(tag, bByte);
        String stirng_send2 = StringUtil.byteArrayToHexString(bByteResult);
        sb.append("\n<< " + StringUtil.byteArrayToHexString(bByteResult));
        // 读取卡流水，最多10条
        for (int i = 1; i < 11; i++) {
            // Record 10 needs its own command because "00B20" + i + "C400" works only for one
            // digit: i = 10 would give "00B210C400" instead of "00B20AC400".
            if (i == 10) {
                sb.append("\n>> 00B20AC400");

                bByte = StringUtil.hexStringToByteArray("00B20AC400");
                bByteResult = TransmitAPDU(tag, bByte);
                String string_i = StringUtil.byteArrayToHexString(bByteResult);
                String lastTrd_i = string_i;
                // A response of exactly "6A83" ends reading, and so does an all-zero record body.
                // The records read up to that point stay in list.
                if (StringUtil.byteArrayToHexString(bByteResult).equals("6A83")) {
                    break;
                } else {
                    lastTrd_i = lastTrd_i.substring(lastTrd_i.length() - 4);
                    if (lastTrd_i.equals("9000")) {
                        string_i = string_i.substring(0, string_i.length() - 4);
                        // The last four hex characters are the status and are removed first. An
                        // all-zero body is treated as an empty slot.
                        if (string_i.equals("0000000000000000000000000000000000000000000000")) {
                            break;
                        }
                        // Bytes 5 to 8 hold the amount as 8 hex digits. For example "00000064"
                        // gives 100, stored as "1.0".
                        int cost = Integer.parseInt(StringUtil.byteArrayToHexString(bByteResult).substring(
                                2 * 5, 2 * 9), 16);
                        final double balance = cost / 100.0;

                        // Byte 9 sets the record type: "02" maps to 充值, "06" or "09" map to 消费,
                        // and any other value is stored as its raw two hex digits.
                        String cs_po2 = StringUtil.byteArrayToHexString(bByteResult).substring(2 * 9, 2 * 10);
                        if (cs_po2.equals("02")) {
                            cs_po2 = "充值";
                        } else if (cs_po2.equals("06") || cs_po2.equals("09")) {
                            cs_po2 = "消费";
                        }
                        // Bytes 16 to 22 give 14 digits parsed as yyyyMMddHHmmss. If parsing
                        // fails, the raw hex digits are kept as the date text.
                        String dateStr = StringUtil.byteArrayToHexString(bByteResult).substring(2 * 16, 2 * 23);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date data = null;
                        try {
                            data = formatter.parse(dateStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dateStr = data != null ? formatter1.format(data) : dateStr;
                        NFCOrderBean my = new NFCOrderBean();
                        my.setOrderType(cs_po2);
                        my.setOrderMoney(balance + "");
                        my.setOrderDate(dateStr);
                        list.add(my);
                    } else {
                        // In this branch for record 10 a bad status only shows the toast. For
                        // records 1 to 9 the method also returns early.
                        Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (i < 10) {
                // For example, i = 3 produces "00B203C400".
                String line = "00B20" + i + "C400";
                sb.append("\n>> " + line);

                bByte = StringUtil.hexStringToByteArray(line);
                bByteResult = TransmitAPDU(tag, bByte);

                String string_i = StringUtil.byteArrayToHexString(bByteResult);
                String lastTrd_i = string_i;
                if (StringUtil.byteArrayToHexString(bByteResult).equals("6A83")) {
                    break;
                } else {
                    lastTrd_i = lastTrd_i.substring(lastTrd_i.length() - 4);
                    if (lastTrd_i.equals("9000")) {
                        string_i = string_i.substring(0, string_i.length() - 4);
                        if (string_i.equals("0000000000000000000000000000000000000000000000")) {
                            break;
                        }
                        int cost = Integer.parseInt(StringUtil.byteArrayToHexString(bByteResult).substring(
                                2 * 5, 2 * 9), 16);
                        final double balance = cost / 100.0;
                        sb.append("\n<< " + StringUtil.byteArrayToHexString(bByteResult));


                        String cs_po2 = StringUtil.byteArrayToHexString(bByteResult).substring(2 * 9, 2 * 10);
                        if (cs_po2.equals("02")) {
                            cs_po2 = "充值";
                        } else if (cs_po2.equals("06") || cs_po2.equals("09")) {
                            cs_po2 = "消费";
                        }
                        String dateStr = StringUtil.byteArrayToHexString(bByteResult).substring(2 * 16, 2 * 23);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date data = null;
                        try {
                            data = formatter.parse(dateStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dateStr = data != null ? formatter1.format(data) : dateStr;
                        NFCOrderBean my = new NFCOrderBean();
                        my.setOrderType(cs_po2);
                        my.setOrderMoney(balance + "");
                        my.setOrderDate(dateStr);
                        list.add(my);
                    } else {
                        Toast.makeText(NFCActivity.this, "请重新贴卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

    }


    /**
     * @param context 上下文
     * @param text 提示文字
     */
    @Override
    public void showLoadDialog(Context context, String text) {
        // The dialog is built once and then reused. Later calls only change the text and show it
        // again if it is hidden, so the rotation animation is started only on the first call.
        // setCancelable(false) means only code can dismiss it.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.loadingDialog);
            dialog.setContentView(R.layout.progress_dialog_layout);
            TextView tv = (TextView) dialog.findViewById(R.id.msgTV);
            tv.setText(text);
            ImageView img = (ImageView) dialog.findViewById(R.id.loadingImg);
            //将动画资源导入
            img.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_rotate));
            dialog.setCancelable(false);
            dialog.show();
        } else {
            TextView tv = (TextView) dialog.findViewById(R.id.msgTV);
            tv.setText(text);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * <p/>
     * 连接
     */
    protected short Connect(IsoDep isodep) throws NfcException {
        // Returns 0 once connected and 1 on an IOException. A null IsoDep throws NfcException,
        // which HandleNFCTag catches.
        if (isodep == null)// NFC IO error
        {
            throw new NfcException("connection lost!!!");
        } else {
            try {
                // An already connected IsoDep is closed and connected again, so each tap starts a
                // fresh session.
                if (!isodep.isConnected())
                    isodep.connect();
                else {
                    isodep.close();
                    isodep.connect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }
            return 0;
        }
    }

    /**
     * 发送数据
     */
    protected byte[] TransmitAPDU(IsoDep isodep, byte[] cmd) throws NfcException {
        // Returns null without sending anything when isodep is null or not connected. Callers
        // convert that null to hex without checking for it.
        byte[] response = null;
        try {
            if (isodep != null && isodep.isConnected()) {
                response = isodep.transceive(cmd);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            // An I/O failure during transceive becomes NfcException, which ends the read in
            // HandleNFCTag or quancunApply with the re-tap toast.
            throw new NfcException("IOException");
        }
        return response;
    }

    @Override
    public void setback() {
        // The back action just closes this screen.
        finish();
    }

    @Override
    public void setIntent() {

    }

    /**
     * Turns each pair of hex digits into one byte and reads the bytes as US-ASCII. For example
     * "313233" becomes "123". A trailing odd digit is ignored, and a pair that fails to parse
     * leaves a zero byte at that position.
     */
    public static String ASCIItoStringHex(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            try {
                result[i] = (byte) (Integer.parseInt(hex.substring(pos, pos + 2), 16) & 0xFF);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hex = new String(result, StandardCharsets.US_ASCII);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex;
    }

    public static String padLeft(String src, int len) {
        String symbol = "0";
        // Pads with '0' only when len is longer than src and no more than 16. For example
        // padLeft("64", 8) gives "00000064", while a src that is already len characters or longer
        // is returned unchanged.
        if (len > src.length() && len <= 16 && len >= 0) {
            char[] chars = new char[len];
            Arrays.fill(chars, symbol.charAt(0));
            String tempData = String.valueOf(chars);
            String tempString = tempData.substring(0, len - src.length()) + src;
            return tempString;
        }
        return src;
    }

}
