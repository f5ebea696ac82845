/*
 * Installs an applet onto the card by relaying commands between a server and the BLE card reader.
 * info() posts the customer's details. When infoCallback gets status "0" and the card is still
 * connected, it starts InstallService with the aid. Each loadApp() request reports the last batch
 * of card responses, and the reply is handled by loadCallBack. loadCallBack runs the returned
 * commands on the card and calls loadApp() again, so the exchange loops until the server sends an
 * empty list or a non-zero status. The result comes back as an "air.install" broadcast to
 * BroadcastMain, which the constructor registers and closeService() unregisters.
 */
package com.solrofen.nannsmk.aircard.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.aircard.activity.InstallIngActivity;
import com.solrofen.nannsmk.aircard.activity.InstallResultActivity;
import com.solrofen.nannsmk.aircard.activity.InstallService;
import com.solrofen.nannsmk.aircard.view.InstallView;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.utils.Desutils;
import com.solrofen.nannsmk.utils.JsonUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstallModel extends BaseModel {
    private Context context;
    private String appid;
    InstallView view;
    LoadAppBean listbean;
    /**
     * Holds the command/response pairs of the current server batch only; loadCallBack clears it at
     * the start of each reply and loadApp reports it.
     */
    List<ApduResp> list = new ArrayList<>();
    /**
     * Taken from the server's first load reply only, while service_int is still 1, and sent back
     * unchanged in every later loadApp request.
     */
    String sessionid = "";
    int aduNUm = 0;
    /**
     * Hex digits indexed by nibble value 0 to 15; byteToHexString looks up both halves of a byte
     * here.
     */
    public final static String[] HexCode = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
    /**
     * Stays 1 until the first non-empty command batch has been run, then becomes 2, so the session
     * id is captured only once.
     */
    int service_int = 1;
    BroadcastMain receiver;
    Intent intent;

    /**
     * The receiver is registered as soon as the model is built, so closeService must run later to
     * unregister it.
     */
    public InstallModel(Context context, String aid, InstallView view) {
        this.context = context;
        this.appid = aid;
        this.view = view;
        receiver = new BroadcastMain();
        IntentFilter filter = new IntentFilter();
        filter.addAction("air.install");
        PendingIntentKt.registerReceiverApi33(context,receiver, filter);
    }

    public void info() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aid", appid);
            jsonObject.put("bankCardNo", null);
            jsonObject.put("paperNo", Desutils.encryptDES(SharePerenceUntil.getCertNo(context)));
            jsonObject.put("customerName", SharePerenceUntil.getName(context));
            jsonObject.put("paperType", "0");
            jsonObject.put("commandId", "100008");
            // Birthday is cut from characters 6 to 13 of the stored cert number; a value shorter
            // than 14 characters throws here, and the generic catch drops the whole request.
            jsonObject.put("birthday", SharePerenceUntil.getCertNo(context).substring(6, 14));
            jsonObject.put("gender", null);
            jsonObject.put("sessionId", StringUtils.getTimeFlag());
            jsonObject.put("seid", SharePerenceUtils.get(context, "seid", ""));
            jsonObject.put("nation", null);
            jsonObject.put("mobile", Desutils.encryptDES(SharePerenceUntil.getPhone(context)));
            jsonObject.put("education", null);
            jsonObject.put("contact", null);
            jsonObject.put("contactPostalcode", null);
            jsonObject.put("ueprof", "android");
            baseAirHttp(context, jsonObject, infoCallback, AppConsts.info_url);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    HttpCallback loadCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            // Both counters reset on every reply so that the next report carries only this batch's
            // responses.
            aduNUm = 0;
            list.clear();
            try {
                listbean = JsonUtils.stringToObject(result, LoadAppBean.class);
                if (service_int == 1) {
                    sessionid = listbean.getSessionId();
                }
                if (listbean.getExecStatus().getStatusCode() == 0) {
                    if (listbean.getApduList().size() > 0) {
                        for (int i = 0; i < listbean.getApduList().size(); i++) {
                            String apduml=listbean.getApduList().get(i).getApdu();
                            byte[] arr=hexStringToByteArray(apduml);
                            aduNUm++;
                            // Commands go to the card one at a time in server order, and the SE
                            // channel is closed after each one whether or not the response
                            // matched.
                            byte[] code= MyApplication.bleServiceProvider.transiveAPDU(arr);
                            ApduResp apduResp = new ApduResp(apduml, byteArrayToHexString(code));
                            list.add(apduResp);
                            Log.e("安装应用",byteArrayToHexString(code));
                            // The response must match the server's regexp for that command; the
                            // first mismatch stops the batch, and the responses already collected
                            // are still reported.
                            if (!Match(listbean.getApduList().get(i).getRegExp(), byteArrayToHexString(code))) {
                                MyApplication.bleServiceProvider.closeSEChannel();
                                Log.e("安装应用","应用安装失败");
                                // the responses collected so far are still reported to the server
                                break;
                            }else {
                                MyApplication.bleServiceProvider.closeSEChannel();
                            }
                        }
                        // Reporting the batch, complete or cut short, asks the server for the next
                        // one; service_int changes only after this call has been issued.
                        loadApp();
                        service_int = 2;
                    } else {
                        // An empty command list with status 0 ends the install loop: no further
                        // loadApp request is sent.
                        MyApplication.bleServiceProvider.closeSEChannel();
                        Log.e("安装应用","安装完成");
                    }
                } else {
                    Log.e("安装应用",listbean.getExecStatus().getStatusDesc());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };


    /**
     * Builds the report for the last batch; with nothing recorded it sends apduSum 0 and a null
     * respList.
     */
    public void loadApp() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("curAid", appid);
            jsonObject.put("timeStamp", StringUtils.getTimeFlag());
            jsonObject.put("curVer", "");
            if (list.size() != 0) {
                // aduNUm equals list.size() here, because in loadCallBack each increment is
                // followed by an add before loadApp can run.
                jsonObject.put("apduSum", aduNUm);
                jsonObject.put("respList", getDta(list));
            } else {
                jsonObject.put("apduSum", 0);
                jsonObject.put("respList", null);
            }
            jsonObject.put("commandId", "100101");
            jsonObject.put("cardNo", null);
            jsonObject.put("cardBal", 0);
            jsonObject.put("sessionId", sessionid);
            jsonObject.put("seid", SharePerenceUtils.get(context, "seid", ""));
            jsonObject.put("ueprof", "android");
            baseAirHttp(context, jsonObject, loadCallBack, AppConsts.app_url);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises the pairs in send order as objects with "apdu" and "resp" keys.
     */
    private JSONArray getDta(List<ApduResp> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            JSONObject o2 = new JSONObject();
            o2.put("apdu", list.get(i).getApdu());
            o2.put("resp", list.get(i).getResp());
            jsonArray.put(o2);
        }
        return jsonArray;
    }

    /**
     * Pattern.matches needs the whole string to match: with regexp "9000", the response "6A829000"
     * fails, while ".*9000" passes.
     */
    public static boolean Match(String reg, String str) {
        return Pattern.matches(reg, str);
    }

    /**
     * Returns null for null input; otherwise gives two upper-case hex characters per byte, e.g.
     * {0x90, 0x00} gives "9000".
     */
    public static String byteArrayToHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        String tmpstr = "";
        for (int i = 0; i < b.length; i++) {
            tmpstr += byteToHexString(b[i]);
        }
        return tmpstr;
    }

    public static String byteToHexString(byte b) {
        int intTemp = b;
        // Maps the signed byte to 0..255: -1 becomes 255, which splits into 15 and 15 and so gives
        // "FF".
        if (intTemp < 0) intTemp += 256;
        int first = intTemp / 16;
        int last = intTemp % 16;
        return HexCode[first] + HexCode[last];
    }

    public static byte[] hexStringToByteArray(String s) {
        if (s == null) {
            return null;
        }
        // Output length is half the text length, so an odd trailing character is ignored: "ABC"
        // yields one byte from "AB".
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int index = i * 2;
            int v = Integer.parseInt(s.substring(index, index + 2), 16);
            // Converts to the signed byte range: "90" parses to 144, which becomes -112, the byte
            // 0x90.
            if (v > 127) v = v - 256;
            b[i] = (byte) v;
        }
        return b;
    }

    /**
     * Handles the reply to info(): status "0" leads on to the install service, and any other
     * status closes the installing screen.
     */
    HttpCallback infoCallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            try {
                JSONObject dto_array = new JSONObject(result);
                String execStatus = dto_array.getString("execStatus");
                // execStatus is read as text and parsed again, then statusCode is compared as the
                // string "0".
                JSONObject execStatusobj = new JSONObject(execStatus);
                if (execStatusobj.getString("statusCode").equals("0")) {
                    // The service is started only while the card reader reports a connection;
                    // otherwise the loading dialog is closed and the user is asked to reconnect.
                    if (MyApplication.bleServiceProvider.queryDeviceState()){
                        intent = new Intent(context, InstallService.class);
                        intent.putExtra("aid", appid);
                        context.startService(intent);
                    }else {
                        closeLoadDialog();
                        showToast(context, "卡片连接已断开，请重新连接卡片");
                    }

                } else {
                    // The cast means the model must be built with an InstallIngActivity as its
                    // context.
                    showToast(context, execStatusobj.getString("statusDesc"));
                    ((InstallIngActivity) context).finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg) {
            showToast(context, "与服务器连接异常，请稍候重试");
        }
    };

    /**
     * Receives the install outcome: code "1" opens the result screen for this aid, and every code
     * closes the installing screen, closes the dialog and shows the broadcast's message.
     */
    public class BroadcastMain extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            String code = intent.getStringExtra("code");
            if (code.equals("1")) {
                Intent pintIntent = new Intent(context, InstallResultActivity.class);
                pintIntent.putExtra("aid", appid);
                context.startActivity(pintIntent);
                ((InstallIngActivity) context).finish();
            } else {
                ((InstallIngActivity) context).finish();
            }
            closeLoadDialog();
            showToast(context, message);

        }
    }

    /**
     * The intent is set only once the service has started; nulling the receiver lets a second call
     * skip the unregister.
     */
    public void closeService() {
        if (intent != null) {
            context.stopService(intent);
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }


}
