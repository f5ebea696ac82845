/*
 * Reads a card number from an NFC card over IsoDep and looks up the card on the server, or looks
 * up cards by a certificate number. For NFC, initialNfcDevice turns on foreground dispatch. The
 * host activity passes each new tag intent to onNewIntent, which goes through HandleNFCTag,
 * Connect and getCardNum. getCardNum fills the card field and calls query(). query() and
 * queryCard() each show the shared loaddialog and post a signed, partly SM2-encrypted JSON
 * request; the matching Handler dismisses that dialog and opens the result screen. The context
 * must be a QueryCardActivity because pause and onNewIntent cast to it, and pause should be called
 * to turn foreground dispatch off again.
 */
package com.solrofen.nannsmk.activity.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.ellato.nfcsdk.NfcConstant;
import com.ellato.nfcsdk.NfcException;
import com.solrofen.nannsmk.QueryCardActivity;
import com.solrofen.nannsmk.QueryCardInfActivty;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.view.QueryCardInterView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.base.Constant;
import com.solrofen.nannsmk.beans.QueryCardInfBean;
import com.solrofen.nannsmk.beans.YoudaiBean;
import com.solrofen.nannsmk.function.cardmange.bean.SubWayResponly;
import com.solrofen.nannsmk.function.cardmange.ui.SubWayActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.union.app.util.UnionCipher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryCardPresenter {
    private Context context;
    private QueryCardInterView codeView;
    private NfcAdapter nfcAdapter;
    /**
     * Holds the last card number, either read from the card or taken from the text field by
     * query().
     */
    private String card_no;

    public QueryCardPresenter(Context context, QueryCardInterView codeView) {
        this.context = context;
        this.codeView = codeView;

    }

    /**
     * Stops the foreground dispatch that beginScaning turned on, so tags are no longer sent to
     * this activity while it is paused.
     */
    public void pause() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch((QueryCardActivity) context);
        }
    }

    /**
     * Scanning starts only when the device has an adapter and it is enabled; otherwise nothing
     * happens here, and HandleNFCEvent is the path that tells the user.
     */
    public void initialNfcDevice() {

        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {

        } else {
            beginScaning();
        }
    }

    /**
     * The positive button opens the system NFC settings screen, and the negative button only
     * closes the dialog.
     */
    public void gotoOpenNfc() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("NFC当前状态：已关闭！");
        dialog.setTitle("提示");
        dialog.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.startActivity(new Intent(
                        Settings.ACTION_NFC_SETTINGS));
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.create().show();
    }

    /**
     * 处理NFC的消息
     */
    protected void HandleNFCEvent(short message) {
        // Code 0 means no NFC support and code 1 means NFC is turned off, which also shows the
        // dialog to open settings; any other value does nothing.
        if (message == 0)
            Toast.makeText(context, "手机不支持NFC！", Toast.LENGTH_LONG).show();
        else if (message == 1) {
            Toast.makeText(context, "请先开启NFC！", Toast.LENGTH_LONG)
                    .show();
            gotoOpenNfc();
        }
    }

    protected void HandleNFCTag(IsoDep Tag) throws NfcException {

        // The card is read only when Connect returns 0, and the finally block closes the
        // connection even if getCardNum throws.
        if (Connect(Tag) == 0) {
            try {
                getCardNum(Tag);
            } finally {
                DisConnect(Tag);
            }
        }
    }

    /**
     * Sends two fixed APDUs, and only the second response is used. The card number is read only
     * when that response's hex ends in the status 9000.
     */
    private void getCardNum(IsoDep isodep) throws NfcException {
        byte command[] = StringUtil
                .hexStringToByteArray("00A40000023F00");
        String msg = null;
        byte[] response = null;
        msg += "\n<< " + StringUtil.byteArrayToHexString(TransmitAPDU(isodep, command));
        command = StringUtil.hexStringToByteArray("00B0850030");
        response = TransmitAPDU(isodep, command);
        String cardInfo = StringUtil.byteArrayToHexString(response);
        if (response != null && cardInfo.substring(cardInfo.length() - 4).equals("9000")) {
            msg += "\n<< " + StringUtil.byteArrayToHexString(response);
            // the card number is stored as ASCII hex inside the read record
            card_no = ASCIItoStringHex(StringUtil.byteArrayToHexString(response).substring(68, 92));
            ((EditText) codeView.getCardText()).setText(card_no);
            // query() reads the number back from the text field, so the value shown there is the
            // value sent.
            query();
        }
    }

    /**
     * Shared by query() and queryCard(), which create it, and dismissed by whichever handler gets
     * the response.
     */
    private Dialog loaddialog;
    private List<Object> list;

    /**
     * Handles the card-number query. A failure shows a timeout toast. Result "0" builds a
     * QueryCardInfBean and opens QueryCardInfActivty with flag "0". Result 170015 reports that the
     * card does not exist, 900009 shows the server's msg, and any other result opens the same
     * screen with flag "1" and no bean.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            JSONObject josn;
            switch (msg.what) {
                case XUtilsHelper.FAILURE: {
                    loaddialog.dismiss();
                    Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
                    break;
                }
                case XUtilsHelper.SUCCESS: {
                    loaddialog.dismiss();
                    try {
                        josn = new JSONObject(msg.obj.toString());

                        // A new list is made for each response, so items from an earlier query
                        // never carry over.
                        list = new ArrayList<>();

                        if (josn.getString("result").equals("0")) {
                            QueryCardInfBean bean = new QueryCardInfBean();
                            bean.setPref_msg(josn.getString("pref_msg"));
                            JSONArray innerarr = josn.getJSONArray("list");

                            for (int b = 0; b < innerarr.length(); b++) {
                                JSONObject opt = null;
                                // Each entry is parsed on its own, so a malformed entry is logged
                                // and skipped while the rest are still added.
                                try {
                                    opt = innerarr.getJSONObject(b);
                                    YoudaiBean bean02 = new YoudaiBean();
                                    bean02.setOrd_no(opt.getString("ord_no"));
                                    bean02.setPref_item(opt.getString("pref_item"));
                                    bean02.setPref_item_code(opt.getString("pref_item_code"));
                                    list.add(bean02);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            bean.setList(list);

                            bean.setName(josn.getString("name"));
                            bean.setSex(josn.getString("sex"));
                            bean.setPhoto_data(josn.getString("photo_data"));
                            bean.setValid_begin(josn.getString("valid_begin"));
                            bean.setValid_end(josn.getString("valid_end"));
                            Intent intent = new Intent(context,
                                    QueryCardInfActivty.class);
                            intent.putExtra("flag", "0");
                            intent.putExtra("CardInfBean", bean);
                            context.startActivity(intent);
                        } else if (josn.getString("result").equals("170015")) {
                            Toast.makeText(context, "卡号不存在", Toast.LENGTH_SHORT).show();
                        } else if (josn.getString("result").equals("900009")) {
                            Toast.makeText(context, josn.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, QueryCardInfActivty.class);
                            intent.putExtra("flag", "1");
                            context.startActivity(intent);
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Handles the certificate-number query. Result "0" with at least one entry opens
     * SubWayActivity with the whole response. Result "0" with an empty list shows a not-found
     * toast, and any other result shows the server's msg.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(android.os.Message msg) {


            switch (msg.what) {
                case XUtilsHelper.FAILURE: {
                    loaddialog.dismiss();
                    Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
                    break;
                }
                case XUtilsHelper.SUCCESS: {
                    loaddialog.dismiss();


                    SubWayResponly responly = FastJsonUtils.jsonString2Bean(msg.obj.toString(),
                            SubWayResponly.class);
                    if (responly.getResult().equals("0")) {
                        if (responly.getList().size() > 0) {

                            Intent intent = new Intent(context, SubWayActivity.class);
                            intent.putExtra("bean", responly);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "暂未查询到相关卡片信息", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, responly.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
            }
        }
    };

    /**
     * Returns 0 when connected and 1 on IOException. An IsoDep that is already connected is closed
     * and opened again, so each read starts on a new connection.
     */
    protected short Connect(IsoDep isodep) {
        try {
            if (!isodep.isConnected())
                isodep.connect();
            else {
                isodep.close();
                isodep.connect();
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Returns 0 only when a non-null IsoDep closed without error, and 1 for null or a failed
     * close.
     */
    protected short DisConnect(IsoDep isodep) {

        if (isodep != null) {
            try {
                isodep.close();
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * Sends request Constant.CC72 with the certificate number and login name encrypted by SM2
     * under AppConsts.Pbk. The key and sign fields come from UsualUtils.getSign and are added to
     * the object only after it has been passed to getSign. The reply goes to handler1.
     */
    public void queryCard(String certNo) {
        loaddialog = DialogUtils.showLoadingDialog(context, R.string.pull_to_refresh_refreshing_label);
        loaddialog.show();
        try {
            JSONObject jo = new JSONObject();

            jo.put("trcode", Constant.CC72);
            jo.put("cert_no", UnionCipher.encryptDataBySM2(certNo, AppConsts.Pbk));
            jo.put("ses_id", SharePerenceUntil.getSesId(context));
            jo.put("channel", "02");
            jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            JSONObject keyandsign = UsualUtils.getSign(jo, AppConsts.key);
            String key = keyandsign.getString("key");
            String sign = keyandsign.getString("sign");
            jo.put("key", key);
            jo.put("sign", sign);

            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler1);
            helper.addRequestParams1(jo);

            helper.sendPost(1, context);
        } catch (Exception ex) {
        }
    }

    public void query() {
        // The dialog is created before the length check but shown only after the check passes, so
        // a bad card number shows just the toast.
        loaddialog = DialogUtils.showLoadingDialog(context, R.string.pull_to_refresh_refreshing_label);
        EditText cardText = (EditText) codeView.getCardText();
        card_no = cardText.getText().toString().trim();
        // Only a trimmed number of exactly 12 characters is sent; anything else stops here.
        if (card_no.length() != 12) {
            Toast.makeText(context, "请填写正确的卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        loaddialog.show();
        try {
            JSONObject jo = new JSONObject();
            // Built the same way as the queryCard request, with card_no encrypted in place of
            // cert_no, and the reply goes to handler.
            jo.put("trcode", "CC28");
            jo.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
            jo.put("channel", "02");
            jo.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            jo.put("ses_id", SharePerenceUntil.getSesId(context));
            JSONObject keyandsign = UsualUtils.getSign(jo, AppConsts.key);
            String key = keyandsign.getString("key");
            String sign = keyandsign.getString("sign");
            jo.put("key", key);
            jo.put("sign", sign);


            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(jo);

            helper.sendPost(1, context);
        } catch (Exception ex) {
        }
    }

    /**
     * The PendingIntent targets the current activity's own class with FLAG_ACTIVITY_SINGLE_TOP.
     * When that activity is on top, tag intents reach its onNewIntent instead of starting a new
     * instance. Which tags get through is set by NfcConstant.FILTERS and TECHLISTS.
     */
    private void beginScaning() {
        Intent nfcIntent = new Intent(context, context.getClass());
        nfcIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntentKt.getPendingIntentActivity(context, 0, nfcIntent, 0);
        nfcAdapter.enableForegroundDispatch((Activity) context, pi,
                NfcConstant.FILTERS, NfcConstant.TECHLISTS);
    }


    /**
     * 发送指令，获取结果
     */
    protected byte[] TransmitAPDU(IsoDep isodep, byte[] apdu) throws NfcException {
        // Returns null when there is no IsoDep or it is not connected. An IOException during
        // transceive is logged and rethrown as NfcException, so callers get either the response
        // bytes, null or an exception.
        try {
            if (isodep == null || !isodep.isConnected())
                return null;
            else
                return isodep.transceive(apdu);
        } catch (IOException e) {
            e.printStackTrace();
        }

        throw new NfcException("IOException");
    }

    public void onNewIntent(Intent intent) {
        String action = ((QueryCardActivity) context).getIntent().getAction();
        byte[] id1 = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        // The tech list is only logged, so the supported protocols show up in logcat.
        String[] tech = tagFromIntent.getTechList();
        //遍历一下手机检测出来的卡片支持的通信类型
        for (String s : tech) {
            Log.d("Tag", "tech====" + s);
        }

        Tag tag;
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Tags without an EXTRA_TAG, or that do not support IsoDep, are ignored without any
        // message to the user.
        if (tag == null)
            return;
        IsoDep isodep = IsoDep.get(tag);
        if (isodep == null)
            return;
        try {
            HandleNFCTag(isodep);
        } catch (
                NfcException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each pair of hex digits into one byte and decodes the bytes as US-ASCII, so "3132"
     * becomes "12". With an odd length the last digit is dropped because i rounds down. A pair
     * that does not parse is logged and leaves that byte as 0.
     */
    public static String ASCIItoStringHex(String value) {
        int i = value.length() / 2;

        byte[] bytes = new byte[i];

        for (int j = 0; j < i; j++)
            try {

                bytes[j] = (byte) (0xFF & Integer.parseInt(value.substring(j * 2, j * 2 + 2), 16));
            } catch (Exception e) {

                e.printStackTrace();
            }

        try {
            value = new String(bytes, StandardCharsets.US_ASCII);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

}
