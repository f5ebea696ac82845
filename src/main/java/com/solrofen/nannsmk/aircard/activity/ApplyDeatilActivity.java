/*
 * Drives an applet install exchange between a server and a secure element reached through the
 * app's BLE service provider. On creation it posts a query for the application id from the "aid"
 * extra and shows the raw reply in text. A but1 click reads the card number and balance from the
 * card, then calls loadApp. loadApp posts that card data and the last round's APDU responses.
 * loadcallback runs the APDUs the server returns and calls loadApp again, so rounds repeat until a
 * reply has no APDUs, a non-zero status or an error.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.ApduResp;
import com.solrofen.nannsmk.aircard.model.LoadAppBean;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.http.HttpUtil;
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

public class ApplyDeatilActivity extends AppCompatActivity {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.but)
    Button but;
    @BindView(R.id.but1)
    Button but1;
    @BindView(R.id.but2)
    Button but2;
    @BindView(R.id.but3)
    Button but3;

    String appid;

    /**
     * Set by onViewClicked; every loadApp round of one click sends the same value.
     */
    String commandId;
    LoadAppBean listbean;


    HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String message) {
            text.setText(message);
        }

        @Override
        public void onError(String error) {
            Toast.makeText(ApplyDeatilActivity.this, error, Toast.LENGTH_LONG).show();
        }
    };


    HttpCallback loadcallback = new HttpCallback() {
        @Override
        public void onSuccess(String message) {
            // Each reply starts a fresh round, so the next loadApp reports only responses to this
            // reply's APDUs.
            aduNUm = 0;
            list.clear();
            try {
                listbean = JsonUtils.stringToObject(message, LoadAppBean.class);
                // Only the first reply after a but1 click (service_int 1) sets sessionid;
                // service_int becomes 2 below, so later rounds keep it.
                if (service_int == 1)
                    sessionid = listbean.getSessionId();
                if (listbean.getExecStatus().getStatusCode() == 0) {
                    if (listbean.getApduList().size() > 0) {
                        // APDUs go out in list order through transiveAPDU, and each command is
                        // stored with its hex response; aduNUm stays equal to list.size().
                        for (int i = 0; i < listbean.getApduList().size(); i++) {
                            String apdu1 = listbean.getApduList().get(i).getApdu();
                            byte[] cmd = StringUtil.hexStringToByteArray(apdu1);
                            aduNUm += 1;
                            byte[] re = MyApplication.bleServiceProvider.transiveAPDU(cmd);
                            ApduResp apduResp = new ApduResp(apdu1, StringUtil.byteArrayToHexString(re));
                            list.add(apduResp);
                            Log.e("安装应用", StringUtil.byteArrayToHexString(re));
                            // Match needs the whole response to fit regExp. On the first miss the
                            // channel is closed and the remaining APDUs are skipped, but loadApp
                            // below still reports the pairs collected so far, including the
                            // failing one.
                            if (!Match(listbean.getApduList().get(i).getRegExp(), StringUtil.byteArrayToHexString(re))) {
                                MyApplication.bleServiceProvider.closeSEChannel();
                                Log.e("安装应用", "应用安装失败");
                                break;
                            }
                        }
                        // Reporting the responses requests the next batch, which comes back to
                        // this same callback.
                        loadApp();
                        service_int = 2;
                    } else {
                        MyApplication.bleServiceProvider.closeSEChannel();
                        Log.e("安装应用", "安装完成");

                    }
                } else {
                    // A non-zero status ends the rounds without closing the channel.
                    Log.e("安装应用", listbean.getExecStatus().getStatusDesc());
                }
            } catch (Exception e1) {
                // Any parse, transfer or pattern error, including a null regExp, closes the
                // channel and ends the rounds.
                e1.printStackTrace();
                MyApplication.bleServiceProvider.closeSEChannel();
            }
            Log.e("2222222222222222222", message);
            // Runs for every successful reply, whatever its status, so each round shows the raw
            // JSON.
            Toast.makeText(ApplyDeatilActivity.this, message, Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(String error) {
            Toast.makeText(ApplyDeatilActivity.this, error, Toast.LENGTH_LONG).show();
        }
    };


    HttpCallback chargellback = new HttpCallback() {
        @Override
        public void onSuccess(String message) {
            aduNUm = 0;
            list.clear();
            try {
                listbean = JsonUtils.stringToObject(message, LoadAppBean.class);
                if (delete_int == 1)
                    sessionid = listbean.getSessionId();
                if (listbean.getExecStatus().getStatusCode() == 0) {
                    if (listbean.getApduList().size() > 0) {
                        Log.e("SE通道", StringUtil.byteArrayToHexString(MyApplication.bleServiceProvider.resetDevice()));
                        for (int i = 0; i < listbean.getApduList().size(); i++) {

                            String apdu = listbean.getApduList().get(i).getApdu();

                            byte[] cmd = StringUtil.hexStringToByteArray(apdu);
                            aduNUm += 1;
                            byte[] re = MyApplication.bleServiceProvider.transiveAPDU(cmd);
                            ApduResp apduResp = new ApduResp(apdu, StringUtil.byteArrayToHexString(re));
                            list.add(apduResp);
                            Log.e("安装应用", StringUtil.byteArrayToHexString(re));
                        }
                        loadApp();
                        delete_int = 2;
                    } else {
                        MyApplication.bleServiceProvider.closeSEChannel();
                        Log.e("删除应用", "删除完成");
                    }
                } else {
                    Log.e("删除应用", listbean.getExecStatus().getStatusDesc());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            Toast.makeText(ApplyDeatilActivity.this, message, Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(String error) {
            Toast.makeText(ApplyDeatilActivity.this, error, Toast.LENGTH_LONG).show();
        }
    };

    HttpCallback intfollback = new HttpCallback() {
        @Override
        public void onSuccess(String message) {
            try {
                JSONObject json = new JSONObject(message);
                String execStatus = json.getString("execStatus");
                new JSONObject(execStatus);
                loadApp();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {

        }
    };


    int aduNUm = 0;
    String sessionid = "";
    /**
     * 1 means the next loadcallback reply opens a sequence and supplies sessionid.
     */
    int service_int = 1;
    /**
     * While this is 1, loadApp sends cardBal; only chargellback sets it to 2.
     */
    int delete_int = 1;
    List<ApduResp> list = new ArrayList<>();
    /**
     * Filled by deleteApp. org.json drops keys put with null, so cardNo is left out until a card
     * read succeeds.
     */
    String card_no = null;
    int card_bal = 0;
    int chargemoney = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applydetail);
        ButterKnife.bind(this);
        appid = getIntent().getStringExtra("aid");
        getApplyMessage();
    }


    /**
     * but2 and but3 reach default and do nothing.
     */
    @OnClick({R.id.but, R.id.but1, R.id.but2, R.id.but3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but:
                // This only prepares state: it picks command 100101 and clears the card data
                // without sending anything.
                commandId = "100101";
                card_no = null;
                card_bal = 0;
                break;
            case R.id.but1:             //删除
                commandId = "100102";
                service_int = 1;
                // deleteApp reads the card first, so this request carries the card_no and
                // card_bal read on this click.
                deleteApp();
                loadApp();
                break;
            default:
                break;
        }
    }


    /**
     * One-off query with command 100007 and a fresh time-based session value; its reply goes to
     * callback, not into the install rounds.
     */
    public void getApplyMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appAid", appid);
            jsonObject.put("commandId", "100007");
            jsonObject.put("sessionid", StringUtils.getTimeFlag());
            jsonObject.put("seid", SharePerenceUtils.get(this, "seid", ""));
            jsonObject.put("ueprof", "android");

            HttpUtil util = new HttpUtil(AppConsts.apply_url, callback);
            util.addRequestParams1(jsonObject);
            util.sendPost(this);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one round's request and posts it to app_url with loadcallback, which closes the loop.
     */
    public void loadApp() {
        try {
            JSONObject params = new JSONObject();
            //要加载的应用包
            params.put("curAid", appid);
            params.put("timeStamp", StringUtils.getTimeFlag());
            params.put("curVer", "");
            // With no stored pairs, apduSum is 0, and putting null removes the respList key rather
            // than sending a JSON null.
            if (list.size() != 0) {
                params.put("apduSum", aduNUm);
                params.put("respList", getDta(list));
            } else {
                params.put("apduSum", 0);
                params.put("respList", null);
            }
            params.put("commandId", commandId);
            params.put("cardNo", card_no);
            // The same removal applies here: cardBal is omitted once delete_int is no longer 1.
            if (delete_int == 1)
                params.put("cardBal", card_bal);
            else
                params.put("cardBal", null);
            params.put("sessionId", sessionid);
            params.put("seid", SharePerenceUtils.get(this, "seid", ""));
            params.put("ueprof", "android");

            HttpUtil http2 = new HttpUtil(AppConsts.app_url, loadcallback);
            http2.addRequestParams1(params);
            http2.sendPost(this);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the card number and balance over BLE with a fixed APDU sequence. Any exception stops
     * the remaining steps but keeps the values already set, and the caller still runs loadApp
     * afterwards.
     */
    public void deleteApp() {
        try {

            //复位卡片
            Log.e("SE通道", StringUtil.byteArrayToHexString(MyApplication.bleServiceProvider.resetDevice()));
            //选择市民卡应用
            String selectCard = "00A404000E315041592E5359532E4444463031";
            byte[] sl3F = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray(selectCard));
            Log.e("选择市民卡应用", StringUtil.byteArrayToHexString(sl3F));
            //选择3F00
            sl3F = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
            Log.e("读取3F文件", StringUtil.byteArrayToHexString(sl3F));


            //读数据05文件
            sl3F = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0850030"));
            Log.e("读取05文件", StringUtil.byteArrayToHexString(sl3F));
            // The card number is hex characters 68 to 91 of the reply, which are bytes 34 to 45,
            // so 12 bytes are turned into text by ASCIItoStringHex. A reply shorter than 92 hex
            // characters throws and leaves card_no unchanged.
            Log.e("卡号", StringUtil.ASCIItoStringHex(StringUtil.byteArrayToHexString(sl3F).substring(68, 92)));
            card_no = StringUtil.ASCIItoStringHex(StringUtil.byteArrayToHexString(sl3F).substring(68, 92));


            //选择市民卡应用
            selectCard = "00A404000E315041592E5359532E4444463031";
            sl3F = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray(selectCard));
            Log.e("选择市民卡应用", StringUtil.byteArrayToHexString(sl3F));
            //选择3F01
            sl3F = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"));
            Log.e("读取3F文件", StringUtil.byteArrayToHexString(sl3F));

            //读余额
            sl3F = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("805C000204"));
            Log.e("读取05文件", StringUtil.byteArrayToHexString(sl3F));
            // The balance is the first 8 hex characters, four bytes, parsed in base 16; 00000064
            // gives 100. Values of 80000000 and above overflow int and throw, which leaves
            // card_bal unchanged.
            card_bal = Integer.parseInt(StringUtil.byteArrayToHexString(sl3F).substring(0, 8), 16);
            Log.e("读取05文件", card_bal + "");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Builds one {apdu, resp} object per pair, in sending order; an empty list gives an empty
     * array.
     */
    private JSONArray getDta(List<ApduResp> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("apdu", list.get(i).getApdu());
            jsonObject.put("resp", list.get(i).getResp());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }


    //校验返回码
    public static boolean Match(String pattern, String input) {
        // Pattern.matches needs the whole input to match: pattern 9000 matches 9000 but not
        // 01029000, which would need .*9000. A null pattern throws.
        boolean isMatch = Pattern.matches(pattern, input);
        return isMatch;
    }


}
