/*
 * Runs a server-driven install loop for a card application. Each round posts the aid, the session
 * id and the previous round's APDU/response pairs. It then sends each APDU the server returns to
 * the card over the BLE provider and checks each response against that APDU's regular expression.
 * loadApp posts from a thread with its own Looper; the handler takes the reply, quits that Looper
 * and parses the reply on another thread. list, apduCount, sessionid and serviceStep carry state
 * between rounds, and results go out as "air.install" broadcasts with code 1, 2 or 3.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.aircard.model.ApduResp;
import com.solrofen.nannsmk.aircard.model.LoadAppBean;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.JsonUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtil;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstallService extends Service {
    /**
     * Request/response pairs from the reply being processed; cleared when a reply arrives, filled
     * as APDUs are sent, then serialized by getDta into the next request.
     */
    List<ApduResp> list = new ArrayList<>();
    LoadAppBean listbean;
    String responseJson;
    String appid;
    /**
     * Empty for the first request; set from each reply while serviceStep is 1 and sent with every
     * later request.
     */
    String sessionid = "";
    /**
     * Reset to 0 for each reply and incremented per APDU sent, including one whose response turns
     * out empty; sent as apduSum.
     */
    int apduCount = 0;//apdu个数
    /**
     * Stays 1 until the first reply with a non-empty APDU list has been handled, then becomes 2,
     * so sessionid is no longer taken from later replies.
     */
    int serviceStep = 1;
    /**
     * Looper of the current request thread; volatile because the handler and onDestroy read and
     * quit it from outside that thread, which lets its Looper.loop return.
     */
    private volatile Looper requestLooper;

    /**
     * service 初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * A null intent stops just this start and asks not to be restarted; otherwise the aid is
     * stored and the first round begins, with the return value taken from the superclass.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        appid = intent.getStringExtra("aid");
        loadApp();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 加载应用
     */
    public void loadApp() {
        // Each call starts a new thread that prepares a Looper before posting and then stays in
        // Looper.loop until the handler or onDestroy quits requestLooper.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Looper.prepare();
                requestLooper = Looper.myLooper();
                try {
                    JSONObject json = new JSONObject();
                    json.put("curAid", appid);
                    json.put("timeStamp", StringUtils.getTimeFlag());
                    json.put("curVer", "");
                    // When list is empty (the first round), apduSum 0 and no respList are sent;
                    // later rounds send the count and pairs gathered from the previous reply.
                    if (list.size() != 0) {
                        json.put("apduSum", apduCount);
                        json.put("respList", getDta(list));

                    } else {
                        json.put("apduSum", 0);
                        // JSONObject.put with a null value removes the key, so respList here and
                        // cardNo below are left out of the request.
                        json.put("respList", null);
                    }

                    json.put("commandId", "100101");
                    json.put("cardNo", null);
                    json.put("cardBal", 0);
                    json.put("sessionId", sessionid);
                    // seid is read from shared preferences, with an empty default.
                    json.put("seid", SharePerenceUtils.get(InstallService.this, "seid", ""));
                    json.put("ueprof", "android");
                    // The reply is delivered to handler; only its SUCCESS case quits the request
                    // Looper, and onDestroy quits it otherwise.
                    XUtilsHelper xUtils = new XUtilsHelper(AppConsts.app_url, handler);
                    xUtils.addRequestParams1(json);
                    xUtils.sendPost(2, InstallService.this);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Keeps this thread and its Looper alive until quit; a JSON or send exception is
                // only printed and still reaches this point.
                Looper.loop();
            }
        }.start();
    }

    //Handler机制
    Handler handler = new Handler() {
        // Created in a field initializer, so it runs on the Looper of the thread that constructs
        // the service. On SUCCESS it stores the reply text and ends the request thread's loop. It
        // then processes the reply on a new thread, so the synchronous APDU exchanges run off the
        // handler's thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case XUtilsHelper.SUCCESS:
                    responseJson = msg.obj.toString();
                    if (requestLooper != null) {
                        requestLooper.quit();
                        requestLooper = null;
                    }
                    new Thread() {
                        public void run() {
                            super.run();
                            // Clearing here means list only ever holds pairs from the reply now
                            // being processed.
                            apduCount = 0;
                            list.clear();
                            try {
                                // A parse failure, or a missing status object, throws and lands in
                                // the catch below, which reports code 2.
                                listbean = JsonUtils.stringToObject(responseJson, LoadAppBean.class);
                                if (serviceStep == 1)
                                    sessionid = listbean.getSessionId();
                                // Status 0 with a list keeps the run going. Otherwise the channel
                                // is closed and the service stopped; status 0 with a null list
                                // broadcasts code 1 and any other status code 2.
                                if (listbean.getExecStatus().getStatusCode() == 0 && listbean.getApduList() != null) {
                                        if (listbean.getApduList().size() > 0) {
                                            boolean aborted = false;
                                            for (int i = 0; i < listbean.getApduList().size(); i++) {
                                                String string = listbean.getApduList().get(i).getApdu();
                                                // The APDU is sent as bytes decoded from its hex
                                                // text, and it is counted before the exchange.
                                                byte[] apdu = StringUtil.hexStringToByteArray(string);
                                                apduCount++;
                                                byte[] response = MyApplication.bleServiceProvider.transiveAPDU(apdu);
                                                // The pair is recorded before the checks, so a
                                                // failing response is also in list.
                                                ApduResp apduResp = new ApduResp(string, StringUtil.byteArrayToHexString(response));
                                                list.add(apduResp);
                                                Log.e("安装应用", StringUtil.byteArrayToHexString(response));
                                                // A null or empty hex response ends the round with
                                                // code 2 without closing the SE channel or calling
                                                // stopSelf, unlike the regex mismatch below.
                                                if (StringUtil.byteArrayToHexString(response) == null || StringUtil.byteArrayToHexString(response).equals("")) {
                                                    Intent intent1 = new Intent();
                                                    intent1.setAction("air.install");
                                                    intent1.putExtra("message", "请断开蓝牙后重新，如果多次尝试仍然无法正常激活，请前往线下网点处理。");
                                                    intent1.putExtra("code", "2");
                                                    sendBroadcast(intent1);
                                                    aborted = true;
                                                    break;
                                                }
                                                // The whole response must match the APDU's regExp,
                                                // because Pattern.matches anchors both ends; for
                                                // example, the pattern 9000 rejects the response
                                                // 6A829000.
                                                if (Match(listbean.getApduList().get(i).getRegExp(), StringUtil.byteArrayToHexString(response))) {

                                                } else {//如果其中有一次校验失败则退出SE通道并结束该服务。
                                                    MyApplication.bleServiceProvider.closeSEChannel();
                                                    stopSelf();
                                                    Intent intent1 = new Intent();
                                                    intent1.setAction("air.install");
                                                    intent1.putExtra("message", "请断开蓝牙后重新，如果多次尝试仍然无法正常激活，请前往线下网点处理。");
                                                    intent1.putExtra("code", "2");
                                                    sendBroadcast(intent1);
                                                    Log.e("安装应用", "应用安装失败");
                                                    aborted = true;
                                                    break;
                                                }
                                            }
                                            // Reached when the loop ends normally or by break. After
                                            // a break no further round is requested; otherwise the
                                            // next round is requested only while the device
                                            // reports connected, else code 3 is broadcast.
                                            boolean flag = MyApplication.bleServiceProvider.queryDeviceState();
                                            if (aborted) {
                                                // The failure has already been broadcast.
                                            } else if (flag) {
                                                // Starts the next round while list and apduCount
                                                // still hold this round's pairs, which become its
                                                // respList and apduSum.
                                                loadApp();
                                            } else {
                                                Intent intent1 = new Intent();
                                                intent1.setAction("air.install");
                                                intent1.putExtra("message", "卡片连接已断开，请重新连接卡片！");
                                                intent1.putExtra("code", "3");
                                                sendBroadcast(intent1);
                                            }
                                            // Set after any non-empty list is handled, aborted or
                                            // not.
                                            serviceStep = 2;

                                        } else {
                                            // Status 0 with a non-null but empty list reports code
                                            // 2 and ends the run.
                                            Intent intent = new Intent();
                                            intent.setAction("air.install");
                                            intent.putExtra("message", "请断开蓝牙后重新，如果多次尝试仍然无法正常激活，请前往线下网点处理。");
                                            intent.putExtra("code", "2");
                                            sendBroadcast(intent);
                                            MyApplication.bleServiceProvider.closeSEChannel();
                                            Log.e("安装应用", "安装完成");
                                            stopSelf();
                                        }
                                } else {
                                    MyApplication.bleServiceProvider.closeSEChannel();
                                    stopSelf();
                                    Intent intent = new Intent();
                                    intent.setAction("air.install");
                                    // Reached for status 0 with a null list (code 1) or any
                                    // non-zero status (code 2); the channel is closed and stopSelf
                                    // is called before the broadcast.
                                    boolean success = listbean.getExecStatus().getStatusCode() == 0;
                                    intent.putExtra("message", success ? "激活成功" : "请断开蓝牙后重新，如果多次尝试仍然无法正常激活，请前往线下网点处理。");
                                    intent.putExtra("code", success ? "1" : "2");
                                    sendBroadcast(intent);
                                    Log.e("安装应用", listbean.getExecStatus().getStatusDesc());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception during parsing or the exchanges reports code 2,
                                // closes the channel and stops the service.
                                Intent intent = new Intent();
                                intent.setAction("air.install");
                                intent.putExtra("message", "请断开蓝牙后重新，如果多次尝试仍然无法正常激活，请前往线下网点处理。");
                                intent.putExtra("code", "2");
                                sendBroadcast(intent);
                                MyApplication.bleServiceProvider.closeSEChannel();
                                stopSelf();
                            }
                        }
                    }.start();
                    break;
            }
        }
    };

    /**
     * 检查值
     *
     * @param reg
     * @param str
     * @return
     */
    public static boolean Match(String reg, String str) { // 此处的reg为regExp的正则表达式
        // Pattern.matches compiles reg on every call and succeeds only if the entire string
        // matches.
        return Pattern.matches(reg, str);
    }

    /**
     * Turns each pair into an {apdu, resp} object, kept in list order, for the respList field.
     */
    private JSONArray getDta(List<ApduResp> list) throws JSONException {
        JSONArray array = new JSONArray();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            JSONObject json = new JSONObject();
            json.put("apdu", list.get(i).getApdu());
            json.put("resp", list.get(i).getResp());
            array.put(json);
        }
        return array;
    }

    /**
     * Quits a request Looper that is still waiting, so that thread's loop returns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestLooper != null) {
            requestLooper.quit();
            requestLooper = null;
        }
        stopSelf();
    }

    /**
     * Returns null, so clients cannot bind; the service is driven by start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
