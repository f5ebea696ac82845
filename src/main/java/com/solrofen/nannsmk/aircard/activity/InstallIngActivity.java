/*
 * Drives a card-install session between a server and the card over the BLE provider. init hands
 * this activity to InstallModel as its InstallView. In upInfo, a status code of "0" starts
 * loadApp, which posts a JSON request from a worker thread. Each successful reply reaches handler,
 * which parses the returned APDU list on another thread, sends each command to the card, records
 * command and response pairs, and calls loadApp again to report them. This repeats until a reply
 * has an empty APDU list, a non-zero status, or fails to parse. sessionid, aduNUm and list carry
 * one round's state into the next request.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.ApduResp;
import com.solrofen.nannsmk.aircard.model.InstallModel;
import com.solrofen.nannsmk.aircard.model.LoadAppBean;
import com.solrofen.nannsmk.aircard.view.InstallView;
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
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class InstallIngActivity extends BaseTypeActivity implements InstallView {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tx)
    TextView tx;
    String appid;
    LoadAppBean listbean;
    InstallModel model;
    String responseStr;
    /**
     * Holds the command and response pairs of the latest round only; it is cleared when each reply
     * arrives, and getDta turns it into respList for the next request.
     */
    List<ApduResp> list = new ArrayList<>();
    /**
     * Empty until the first reply supplies a session id, so the very first request sends an empty
     * sessionId.
     */
    String sessionid = "";
    /**
     * aduNUm counts the APDUs sent this round, including one whose response fails its pattern.
     * service_int stays 1 until a first round of APDUs has been sent.
     */
    int aduNUm = 0, service_int = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsmbudeng);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("蓝牙异形卡应用中心");
        tx.setText("正在进行卡片激活，请稍候...");
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setSize(102, 200)
                .build();
        x.image().bind(img, "assets://load.gif", imageOptions);
        appid = getIntent().getStringExtra("aid");
        model = new InstallModel(this, appid, this);
        model.info();
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    public void loadApp() {
        // The request is built and sent on a new thread. handler is passed along so that the reply
        // arrives in handleMessage.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("curAid", appid);
                    jsonObject.put("timeStamp", StringUtils.getTimeFlag());
                    jsonObject.put("curVer", "");
                    // With no earlier round, apduSum is 0 and respList is put as null, which
                    // org.json treats as removing the key, so respList is absent. The same holds
                    // for cardNo.
                    if (list.size() != 0) {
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
                    jsonObject.put("seid", SharePerenceUtils.get(InstallIngActivity.this, "seid", ""));
                    jsonObject.put("ueprof", "android");
                    baseAirHttp(jsonObject, 1, handler, AppConsts.app_url);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * handleMessage runs on the main thread. The card exchange is therefore moved onto a fresh
     * thread so that it stays off the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case XUtilsHelper.FAILURE:
                    showToast(InstallIngActivity.this, "与服务器连接异常，请稍候重试！");
                    break;
                case XUtilsHelper.SUCCESS:
                    // Kept in a field so that both the worker thread and the toast runnable can
                    // read the reply text.
                    responseStr = msg.obj.toString();
                    new Thread() {
                        public void run() {
                            super.run();
                            // Each reply starts a new round, so counts and pairs from the previous
                            // round are dropped before anything is parsed.
                            aduNUm = 0;
                            list.clear();
                            try {
                                listbean = JsonUtils.stringToObject(responseStr, LoadAppBean.class);
                                // Only the first reply's session id is kept, and every later
                                // request sends it back unchanged.
                                if (service_int == 1) {
                                    sessionid = listbean.getSessionId();
                                }
                                //通讯执行结果
                                int status = listbean.getExecStatus().getStatusCode();
                                if (status == 0) {
                                    List<LoadAppBean.ApduListBean> appList = listbean.getApduList();
                                    if (appList.size() > 0) {
                                        // The device is reset once before the first APDU of a
                                        // round, and the reset response is only logged.
                                        Log.e("SE通道", StringUtil.byteArrayToHexString(MyApplication.bleServiceProvider.resetDevice()));
                                        for (int i = 0; i < appList.size(); i++) {
                                            String apd = appList.get(i).getApdu();
                                            byte[] send = StringUtil.hexStringToByteArray(apd);
                                            aduNUm = aduNUm + 1;
                                            // If transiveAPDU throws, result stays an empty array,
                                            // so the recorded response and the pattern check both
                                            // use the hex of zero bytes.
                                            byte[] result = new byte[0];
                                            try {
                                                result = MyApplication.bleServiceProvider.transiveAPDU(send);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            ApduResp apduResp = new ApduResp(apd, StringUtil.byteArrayToHexString(result));
                                            list.add(apduResp);
                                            Log.e("安装应用", StringUtil.byteArrayToHexString(result));
                                            // Pattern.matches needs the whole hex response to
                                            // match the regex the server sent for that APDU. A
                                            // null regex throws here, which skips the rest of the
                                            // round, including loadApp.
                                            boolean isMatch = Match(appList.get(i).getRegExp(), StringUtil.byteArrayToHexString(result));
                                            // On a mismatch, the SE channel is closed and the
                                            // remaining APDUs are skipped. The failed pair is
                                            // still in list and is reported to the server.
                                            if (!isMatch) {
                                                MyApplication.bleServiceProvider.closeSEChannel();
                                                Log.e("安装应用", "应用安装失败");
                                                break;
                                            }
                                        }
                                        // The round is reported whether or not every response
                                        // matched. After that, service_int becomes 2, so later
                                        // replies cannot replace sessionid.
                                        loadApp();
                                        service_int = 2;
                                    } else {
                                        MyApplication.bleServiceProvider.closeSEChannel();
                                        Log.e("安装应用", "安装完成");
                                    }
                                } else {
                                    Log.e("安装应用", listbean.getExecStatus().getStatusDesc());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Toasts must be shown from the main thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(InstallIngActivity.this, responseStr, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }.start();
                    break;

            }
        }
    };
    /**
     * Produces one {apdu, resp} object per pair, in send order. An empty list gives an empty
     * array.
     */
    private JSONArray getDta(List<ApduResp> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        int sun = list.size();
        for (int i = 0; i < sun; i++) {
            JSONObject ob = new JSONObject();
            ob.put("apdu", list.get(i).getApdu());
            ob.put("resp", list.get(i).getResp());
            jsonArray.put(ob);
        }
        return jsonArray;
    }

    public static boolean Match(String regex, String txt) {
        return Pattern.matches(regex, txt);
    }

    @Override
    public void upInfo(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String execStatus = jsonObject.getString("execStatus");
            JSONObject exec = new JSONObject(execStatus);
            String code = exec.getString("statusCode");
            if (code.equals("0")) {
                loadApp();
            } else {
                showToast(this, exec.getString("statusDesc"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.closeService();
    }

}
