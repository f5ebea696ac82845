/*
 * Runs the payment for one order. It fetches the payment channels the server offers for a
 * transaction code and shows a bottom sheet where one can be picked. It then either confirms the
 * payment with a password or fingerprint and sends an N009 request, or creates a third-party order
 * and passes it to the WeChat, Alipay or UnionPay SDK. Each step is a request sent through
 * baseHttp, and its callback field starts the next step, so startPay must be called first; list,
 * paybean, flag and is_use carry the state between steps. pay_trcode chooses both the branch taken
 * at the pay button and the result screen that payResult opens.
 */
package com.solrofen.nannsmk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.alipay.sdk.app.PayTask;
import com.solrofen.nannsmk.BaseModel;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.activity.SettingActivity;
import com.solrofen.nannsmk.activity.SmbPayResultActivity;
import com.solrofen.nannsmk.adapter.PayListAdapter;
import com.solrofen.nannsmk.applycard.activity.ApplyPayResultActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.PayBean;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.function.ticket.ui.TickerMarkPayResultActivity;
import com.solrofen.nannsmk.http.HttpCallback;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.solrofen.nannsmk.zhifubao.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.smtt.sdk.WebView;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;
import com.unionpay.UPPayAssistEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all state for one payment, so a new instance is needed for each order. The Dialog fields
 * are public and are reassigned every time their dialog is rebuilt, so a field always points at
 * the most recent instance.
 */
public class PayUtils extends BaseModel {
    /**
     * Must be an Activity: it is cast to Activity to measure the screen, to build the secure
     * keyboard, to start the Alipay task and to finish the screen after a ticket payment.
     */
    public Context context;
    private RechargeOrderBean bean;
    /**
     * Transaction code. It is sent with WC04 to look up channels, routes the pay button (only
     * "110307" goes through CC23 first) and picks the result screen in payResult.
     */
    private String pay_trcode;
    public Dialog payDialog;//付款Dialog
    public Dialog payListDialog;//付款方式选择
    public Dialog dialog;
    public Dialog dialog1;
    public Dialog dialog3;
    public Dialog dialog5;
    public Dialog dialog6;
    public Dialog dialog7;
    public Dialog noticeDialog1;
    // 口令输入框
    PwdEditText et1;
    // 安全键盘
    private UnionSafeNumKeyboard kb1;
    /**
     * Channel chosen for this payment. It starts as the first entry of list and is replaced when
     * the user taps a row in the picker; its code drives the branching in the pay button and in
     * orderCallBack.
     */
    private PayBean paybean;//支付方式
    private List<PayBean> list;
    private String order_id;
    public String pay_channel;
    private PayListAdapter adapter;
    /**
     * Selection marks that run parallel to list, with "1" for the selected row and "2" for every
     * other row. jsonData and the picker's item listener rewrite the array, and the adapter reads
     * it.
     */
    private String[] flag;

    //指纹支付
    private TextView text1;
    FingerprintManagerCompat manager;
    /**
     * Replaced on each verify call. The cancel button of the fingerprint dialog uses it to stop
     * the running authenticate call.
     */
    CancellationSignal mCancellationSignal;
    /**
     * is_use is "0" for a fingerprint payment and "1" for a password payment, and smbCoastHttp
     * sends it and picks finger_key or pay_pwd from it. pay_type_name comes from the WC04 reply
     * and labels the pay dialog.
     */
    String is_use, pay_type_name;
    /**
     * Parsed Alipay order reply. payV2 stores it so the worker thread can read orderinfo from it.
     */
    private JSONObject obj;
    /**
     * Only used by payResult, which loads the stored success URL into it for five transaction
     * codes.
     */
    private WebView webview;

    public PayUtils(Context context, RechargeOrderBean bean, String pay_trcode, WebView webview) {
        this.context = context;
        this.bean = bean;
        this.pay_trcode = pay_trcode;
        this.webview = webview;
    }

    //第一步：获取支付渠道
    public void startPay() {
        // Only entry point. Everything after it is driven by callbacks and clicks, so this call
        // returns before any dialog appears.
        payHttp();
    }

    //第二步：展示支持渠道
    private void showPayDialog() {
        // A new Dialog is built on every call. The channel picker calls this method again after
        // each selection or close, so payDialog always holds the latest sheet.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        payDialog = new Dialog(context, R.style.noticeDialog);
        payDialog.setContentView(layout);
        payDialog.show();

        Window dialogWindow = payDialog.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.BOTTOM;
        // Bottom sheet sized from the display. For example, a 1920-pixel-tall screen gives a
        // height of (int)(1920 * 0.7) = 1344 pixels, at full screen width.
        lp.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
        lp.width = d.getWidth(); // 宽度设置为屏幕
        dialogWindow.setAttributes(lp);

        TextView price = (TextView) layout.findViewById(R.id.price);
        TextView title = (TextView) layout.findViewById(R.id.title);
        TextView charge_text = (TextView) layout.findViewById(R.id.charge_text);
        charge_text.setText(pay_type_name);
        TextView pay_text = (TextView) layout.findViewById(R.id.pay_text);
        pay_text.setText(paybean.getName());
        RelativeLayout pay_way = (RelativeLayout) layout.findViewById(R.id.pay_way);
        pay_way.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With only one channel there is nothing to pick, so the picker is not opened.
                if (list.size() > 1) {
                    selectPayStyle();
                    payDialog.dismiss();
                } else {
                    showToast(context, "暂不支持其它支付方式");
                }
            }
        });
        // For "110032" the amount string is shown exactly as received. Every other code formats it
        // with changeMoney to 2 places and wraps it in the currency sign and the unit suffix.
        if (pay_trcode.equals("110032")) {
            price.setText(bean.getTr_amt());
        } else {
            price.setText("￥" + StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
        }
        ImageView dismissBtn = (ImageView) layout.findViewById(R.id.dismissBtn);
        dismissBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        Button pay_btn = (Button) layout.findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the network check fails nothing is dispatched and the sheet stays open,
                // because the dismiss below sits inside this branch.
                if (DialogUtils.isNetworkAvailable(context)) {
                    if (pay_trcode.equals("110307")) {
                        http5();
                    } else {
                        // Channels "00" and "09" need no third-party order. They go straight to
                        // the password or fingerprint check and then to N009; any other code
                        // creates an order through WC01.
                        if (paybean.getCode().equals("00") || paybean.getCode().equals("09")) {
                            String finger_flag = (String) SharePerenceUtils.get(context, "finger_flag", "");
                            // The fingerprint path is used only when the stored finger_flag is
                            // exactly "2"; an empty or any other value opens the password
                            // keyboard.
                            if (finger_flag.equals("") || !finger_flag.equals("2")) {
                                showKeyBoard();
                            } else {
                                // Marks this attempt as a fingerprint payment, so a successful
                                // scan in MyCallBack leads smbCoastHttp to send finger_key instead
                                // of a password.
                                is_use = "0";
                                // The dialog is built before verify is called, because verify
                                // shows dialog6 and MyCallBack dismisses it. With no right
                                // listener, only the cancel button is visible.
                                dialog6 = getNoticeDialog(context, "", "请验证已有指纹，完成支付！", "取消", "", new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Stops the fingerprint scan before the confirm dialog
                                        // appears. The signal exists by then because verify runs
                                        // right after this dialog is built. In the confirm dialog
                                        // the first action opens the password keyboard and the
                                        // second only closes the dialog.
                                        mCancellationSignal.cancel();
                                        dialog6.dismiss();
                                        dialog3 = DialogUtils.getNoticeDialog(context, "确定要退出吗？",
                                                "输入密码",
                                                "确定", new OnClickListener() {
                                                    @Override
                                                    public void onClick(View arg0) {
                                                        dialog3.dismiss();
                                                        showKeyBoard();
                                                    }
                                                }, new OnClickListener() {
                                                    @Override
                                                    public void onClick(View arg0) {
                                                        dialog3.dismiss();
                                                    }
                                                });
                                        dialog3.show();
                                    }
                                }, null);
                                verify();
                            }
                        } else {
                            httpOrder();//创建三方平台订单
                        }
                    }
                    payDialog.dismiss();
                }
            }
        });

    }

    //第三步：选择支付方式
    private void selectPayStyle() {
        // Built fresh on each call. The ListView gets a new adapter over the same list and flag
        // array, so the row selected last time stays marked.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_pay_list, null);
        payListDialog = new Dialog(context, R.style.noticeDialog);
        payListDialog.setContentView(layout);
        payListDialog.show();

        Window dialogWindow = payListDialog.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.BOTTOM;
        lp.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
        lp.width = d.getWidth(); // 宽度设置为屏幕
        dialogWindow.setAttributes(lp);

        ListView pay_list = (ListView) layout.findViewById(R.id.pay_list);
        adapter = new PayListAdapter(list, context, flag);
        pay_list.setAdapter(adapter);
        pay_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with three channels and flag ["1","2","2"], tapping row 2 makes paybean
                // list.get(2) and flag ["2","2","1"]. The sheet is then rebuilt so it shows the
                // new channel name.
                paybean = list.get(position);
                for (int i = 0; i < flag.length; i++) {
                    if (position == i) {
                        flag[i] = "1";
                    } else {
                        flag[i] = "2";
                    }
                }
                adapter.setFlag(flag);
                adapter.notifyDataSetChanged();
                payListDialog.dismiss();
                showPayDialog();
            }
        });
        ImageView dismissBtn = (ImageView) layout.findViewById(R.id.dismissBtn);
        dismissBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                payListDialog.dismiss();
                // Closing the picker without a choice also rebuilds the pay sheet, with the
                // previous paybean unchanged.
                showPayDialog();
            }
        });
    }

    //获取支付渠道
    public void payHttp() {
        // WC04 request for the channel list. Nothing is sent and no message appears from here when
        // the network check fails.
        if (DialogUtils.isNetworkAvailable(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("trcode", "WC04");
                jsonObject.put("tr_code", pay_trcode);
                jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
                // The login name is encrypted with SM2 under the key AppConsts.Pbk before it is
                // sent; every request below encrypts the login name the same way.
                jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));
                baseHttp(context, jsonObject, payCallBack);
            } catch (Exception e) {

            }
        }
    }

    private HttpCallback payCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws when a key is missing, so a reply without msg or pay_type_name
                // ends in the catch block before result is checked, and no dialog or toast is
                // shown.
                String result = jsonObject.getString("result");
                jsonObject.getString("msg");
                pay_type_name = jsonObject.getString("pay_type_name");
                if (result.equals("0")) {
                    // Also rebuilds flag, so list and flag always have the same length before the
                    // pay sheet opens.
                    list = jsonData(json);
                    if (list.size() > 0) {
                        // The first channel returned is the default until the user picks another
                        // one.
                        paybean = list.get(0);//默认支付第一个
                        showPayDialog();
                    } else {
                        showToast(context, "暂无可用的支付渠道");
                    }
                } else {
                    showToast(context, "与服务器连接异常，请稍候重试！");
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onError(String msg) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };

    /**
     * Replaces both list and flag on each call. Every channel object needs org_code, org_name and
     * url; a missing key stops parsing there and returns the channels read so far.
     */
    private List<PayBean> jsonData(String json) {
        try {
            list = new ArrayList<PayBean>();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            flag = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                PayBean bean = new PayBean();
                bean.setCode(jsonObject1.getString("org_code"));
                bean.setName(jsonObject1.getString("org_name"));
                bean.setUrl(jsonObject1.getString("url"));
                if (i == 0) {
                    // Only index 0 starts selected, matching the default paybean chosen in
                    // payCallBack.
                    flag[i] = "1";
                } else {
                    flag[i] = "2";
                }
                list.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Handles the WC01 reply. The same reply body is passed on to the SDK method for the chosen
     * channel; any other channel code gets no action after a "0" result.
     */
    private HttpCallback orderCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            closeLoadDialog();
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getString("result").equals("0")) {
                    if (paybean.getCode().equals("01")) {//微信
                        payWX(json);
                    } else if (paybean.getCode().equals("02")) {//支付宝
                        payV2(json,0);
                    } else if (paybean.getCode().equals("03")) {//银联
                        UnionPay(json);
                    }
                } else {
                    if (jsonObject.getString("result").equals("999996")) {
                        // Result "999996" is answered with the login dialog instead of the
                        // server's message.
                        loginDialog(context);
                    } else {
                        showToast(context, jsonObject.getString("msg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };

    //创建三方订单
    private void httpOrder() {
        // WC01 creates the third-party order for bean's order id and the chosen channel code. The
        // loading dialog opened here is closed in either branch of orderCallBack.
        if (DialogUtils.isNetworkAvailable(context)) {
            showLoadDialog(context, "正在加载中...");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("trcode", "WC01");
                jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));//获取登录手机号
                jsonObject.put("order_id", bean.getOrder_id());//平台订单号
                jsonObject.put("pay_channel", paybean.getCode());
                jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
                baseHttp(context, jsonObject, orderCallBack);
            } catch (Exception e) {

            }
        }
    }

    private void UnionPay(String json) {
        if (!json.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String tn = jsonObject.getString("tn");
                // The tn from the WC01 reply is the only order data passed to the UnionPay plugin.
                UPPayAssistEx.startPay(context, null, null, tn, "00");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void payWX(String res) {
        try {
            JSONObject json = new JSONObject(res);
            if (res != null) {
                PayReq req = new PayReq();
                // Every field of the WeChat PayReq comes from the WC01 reply; a missing key ends
                // in the catch block and no request is sent.
                req.appId = json.getString("app_id");
                req.partnerId = json.getString("partner_id");
                req.prepayId = json.getString("prepay_id");
                req.nonceStr = json.getString("nonce_str");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data";
                // The request is only handed over when WeChat is installed and supports the pay
                // API; otherwise only a toast appears.
                if (MyApplication.api.isWXAppInstalled()
                        && MyApplication.api.isWXAppSupportAPI()) {
                    // Stored just before the request is handed to WeChat, so it is set only for an
                    // attempt that actually reached the SDK.
                    SharePerenceUntil.setChargeFlag(context, "1");
                    MyApplication.api.sendReq(req);
                } else {
                    Toast.makeText(context, "未安装微信客户端，请下载安装", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                Toast.makeText(context, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tag that ties messages posted by payV2 to the Alipay branch of handler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread and sends its
     * result map back through handler. A JSON error in the reply leaves obj unchanged and is only
     * logged.
     */
    public void payV2(String json, final int order) {
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                try {
                    // Only the orderinfo string from the WC01 reply is passed to Alipay.
                    Map<String, String> result = alipay.payV2(obj.getString("orderinfo"), true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    msg.arg1 = order;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Uses the no-argument Handler constructor, which binds to the Looper of the thread that
     * created this PayUtils. handleMessage, and so the dialogs and activity starts in payResult,
     * run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Any resultStatus other than "9000" is ignored, so a cancelled or failed
                    // Alipay payment shows nothing here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payResult();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Used only for pay_trcode "110307". CC23 must succeed before the password or fingerprint step
     * opens, and its callback decides which of the two is shown.
     */
    private void http5() {
        if (DialogUtils.isNetworkAvailable(context)) {
            showLoadDialog(context, "正在加载中...");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("trcode", "CC23");
                jsonObject.put("channel", "02");
                jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));//获取登录手机号
                jsonObject.put("order_id", bean.getOrder_id());
                jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
                baseHttp(context, jsonObject, querycardCallback);
            } catch (Exception e) {

            }
        }
    }

    private HttpCallback querycardCallback = new HttpCallback() {

        @Override
        public void onSuccess(String json) {
            closeLoadDialog();
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getString("result").equals("0")) {
                    // Same choice as on the pay button: finger_flag "2" picks fingerprint, and any
                    // other value picks the password keyboard.
                    String oldfinger = (String) SharePerenceUtils.get(context, "finger_flag", "");
                    if (oldfinger.equals("") || !oldfinger.equals("2")) {
                        showKeyBoard();
                    } else {
                        is_use = "0";
                        dialog6 = getNoticeDialog(context, "", "请验证已有指纹，完成支付！", "取消", "", new OnClickListener() {

                            public void onClick(View arg0) {
                                mCancellationSignal.cancel();
                                dialog6.dismiss();
                                dialog3 = DialogUtils.getNoticeDialog(context, "确定要退出吗？",
                                        "输入密码",
                                        "确定", new OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                dialog3.dismiss();
                                                showKeyBoard();
                                            }
                                        }, new OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                dialog3.dismiss();
                                            }
                                        });
                                dialog3.show();
                            }
                        }, null);
                        verify();
                    }
                } else {
                    if (jsonObject.getString("result").equals("999996")) {
                        loginDialog(context);
                    } else if (jsonObject.getString("result").equals("150024")) {
                        // Passes null as the middle text, so the middle line is hidden and the
                        // message sits in the bottom text view. Building this dialog also repoints
                        // text1 to it.
                        dialog7 = getNoticeDialog(context, "您的支付指纹需要重新验证，请前往设置-安全中心进行校验", null, "取消", "前往设置", new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog3 = DialogUtils.getNoticeDialog(context, "确定要退出吗？",
                                        "输入密码",
                                        "确定", new OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                dialog3.dismiss();
                                                showKeyBoard();
                                            }
                                        }, new OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                dialog3.dismiss();
                                            }
                                        });
                                dialog3.show();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                SharePerenceUtils.put(context, "finger_flag", "");
                                dialog7.dismiss();
                                Intent intent = new Intent(context, SettingActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        dialog7.show();
                    } else {
                        showToast(context, jsonObject.getString("msg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }

    };

    /**
     * With mod_pay_pwd at its default "0", no keyboard is shown; RgisterActivity is opened with
     * code 6 and empty mobile and authcode extras. Any other stored value builds a new password
     * dialog and UnionSafeNumKeyboard bound to et1.
     */
    private void showKeyBoard() {
        String mod_pay_pwd = (String) SharePerenceUtils.get(context, "mod_pay_pwd", "0");
        if (mod_pay_pwd.equals("0")) {
            Intent intent = new Intent(context, RgisterActivity.class);
            intent.putExtra("code", 6);
            intent.putExtra("mobile", "");
            intent.putExtra("authcode", "");
            context.startActivity(intent);
        } else {
            View layout2 = LayoutInflater.from(context).inflate(R.layout.layout_popup_bottom, null);
            dialog = new AlertDialog.Builder(context).create();
            et1 = (PwdEditText) layout2.findViewById(R.id.pet_pwd);
            TextView title = (TextView) layout2.findViewById(R.id.Text_Input);
            title.setText("请输入支付密码");
            kb1 = new UnionSafeNumKeyboard((Activity) context,
                    true, 6, AppConsts.Pbk);
            kb1.boundEditText(et1);
            kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
            dialog.show();
            // The content view is set after show because the window of an AlertDialog exists only
            // once the dialog has been shown.
            dialog.getWindow().setContentView(layout2);
            // The two dismiss listeners point at each other, so closing either the keyboard or the
            // dialog closes both. Submission happens only here, when the keyboard closes.
            kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PayUtils.this.dialog.isShowing()) {
                        PayUtils.this.dialog.dismiss();
                    }
                    // Example: typing the sixth digit triggers afterTextChanged, which closes both
                    // views; this listener then sees length 6, sets is_use to "1" and sends N009.
                    // Closing with four digits sends nothing.
                    if (et1.getText().toString().length() >= 6) {
                        is_use = "1";
                        smbCoastHttp();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (kb1.isShowing()) {
                        kb1.dismiss();
                    }
                }
            });
            et1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                //输入完成状态设置监听器
                @Override
                public void afterTextChanged(Editable s) {
                    et1.getText().toString().trim();
                    // Six characters count as a complete password and close the input
                    // automatically.
                    if (et1.getText().toString().length() >= 6) {
                        dialog.dismiss();
                        kb1.dismiss();
                    }
                }
            });
        }
    }

    //第五步：输入密码支付
    private void smbCoastHttp() {
        // Timestamp with pattern yyyyMMddHHmmss, 14 digits, taken when the request is built. In
        // fingerprint mode it is appended to the device id before encryption.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(date);
        if (DialogUtils.isNetworkAvailable(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("trcode", "N009");
                jsonObject.put("order_id", bean.getOrder_id());
                jsonObject.put("pay_channel", paybean.getCode());
                jsonObject.put("channel", "02");
                // is_use must already be set: "0" by the fingerprint path, "1" by the keyboard
                // dismiss listener.
                jsonObject.put("is_use", is_use);
                if (is_use.equals("0")) {//指纹支付
                    jsonObject.put("finger_key", UnionCipher.encryptDataBySM2(SystemUtils.getMei(context) + time, AppConsts.Pbk));//设备号+时间戳
                } else {
                    // The password comes from the keyboard's getPinCipher, not from et1's text, so
                    // kb1 must come from the showKeyBoard call that collected this entry.
                    jsonObject.put("pay_pwd", kb1.getPinCipher());
                }
                // The certificate number is encrypted with the same SM2 key and sent as acc_id.
                jsonObject.put("acc_id", UnionCipher.encryptDataBySM2(SharePerenceUntil.getCertNo(context), AppConsts.Pbk));
                jsonObject.put("ses_id", SharePerenceUntil.getSesId(context));
                jsonObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(context), AppConsts.Pbk));//获取登录手机号
                baseHttp(context, jsonObject, smbCallBack);
            } catch (Exception e) {

            }
        }
    }

    private HttpCallback smbCallBack = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            closeLoadDialog();
            try {
                JSONObject jsonObject = new JSONObject(json);
                String result = jsonObject.getString("result");
                String msg = jsonObject.getString("msg");
                if (result.equals("0")) {
                    // Result "0" is the only outcome that reaches payResult through the password
                    // or fingerprint path.
                    payResult();
                } else if (result.equals("809009")) {//支付密码错误
                    try {
                        // The message includes leave_input_count from the reply. The first button
                        // opens PassWordCtrlActivity; the second closes the notice and reopens the
                        // keyboard, where is_use is set to "1" again on the next submission.
                        noticeDialog1 = DialogUtils.getNoticeDialog(context, "支付密码错误，您还可以输入" + jsonObject.getString("leave_input_count") + "次", "忘记密码", "重新输入", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, PassWordCtrlActivity.class);
                                context.startActivity(intent);
                                noticeDialog1.dismiss();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog1.dismiss();
                                showKeyBoard();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    noticeDialog1.show();
                } else if (result.equals("809034")) {
                    dialog1 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                            "确定", null, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }, null);
                    dialog1.show();
                } else if (result.equals("809033")) {
                    dialog1 = DialogUtils.getNoticeDialog(context, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。",
                            "确定", null, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }, null);
                    dialog1.show();
                } else if (result.equals("999996")) {
                    loginDialog(context);
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg) {
            closeLoadDialog();
            showToast(context, "与服务器连接异常，请稍候重试！");
        }
    };


    //第六步：显示行业支付结果
    public void payResult() {
        // Routes by pay_trcode. Five codes load the stored success_url into the WebView (an empty
        // string if none is stored), three codes open their own result screens, and every other
        // code opens SmbPayResultActivity.
        if (pay_trcode.equals("110025") || pay_trcode.equals("110032") ||
                pay_trcode.equals("190001") || pay_trcode.equals("190002") || pay_trcode.equals("110330")) {
            webview.loadUrl((String) SharePerenceUtils.get(context, "success_url", ""));
        } else if (pay_trcode.equals("110316")) {
            Toast.makeText(context, "恭喜您，支持成功！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, AChoiceActivity.class);
            // AChoiceActivity is opened with "CF" as both ordertype and trtype and an empty
            // orderstate.
            intent.putExtra("ordertype", "CF");
            intent.putExtra("orderstate", "");
            intent.putExtra("trtype", "CF");
            context.startActivity(intent);
        } else if (pay_trcode.equals("110320")) {
            Intent intent = new Intent(context, ApplyPayResultActivity.class);
            context.startActivity(intent);
        } else if (pay_trcode.equals("902603")) {
            Intent intent = new Intent(context, TickerMarkPayResultActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            Intent intent = new Intent(context, SmbPayResultActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * Reassigns text1 on every call, so fingerprint status goes to the dialog built last. A null
     * middleStr hides the middle line. With a left listener, the left button gets its text and
     * listener and the right button is hidden when its listener is null. With no left listener,
     * both buttons keep their layout defaults.
     */
    public Dialog getNoticeDialog(Context context, String bottomStr, String middleStr, String btnLeftStr, String btnRightStr,
                                  final View.OnClickListener btnLeftListener, View.OnClickListener btnRightListener) {

        final Dialog noticeDialog = new Dialog(context, R.style.noticeDialog);
        noticeDialog.setContentView(R.layout.dialog_finger);
        text1 = ((TextView) noticeDialog.findViewById(R.id.bottom_tx));
        text1.setText(bottomStr);
        TextView middle_tx = ((TextView) noticeDialog.findViewById(R.id.middle_tx));
        Button btnConfirm = ((Button) noticeDialog.findViewById(R.id.confirmBtn));
        Button btnCancel = ((Button) noticeDialog.findViewById(R.id.cancelBtn));
        if (middleStr == null) {
            middle_tx.setVisibility(View.GONE);
        } else {
            middle_tx.setText(middleStr);
        }
        if (btnLeftListener != null) {
            btnConfirm.setText(btnLeftStr);
            btnConfirm.setOnClickListener(btnLeftListener);
            if (btnRightListener == null) {
                btnCancel.setVisibility(View.GONE);
            } else {
                btnCancel.setText(btnRightStr);
                btnCancel.setOnClickListener(btnRightListener);
            }
        }
        return noticeDialog;
    }

    //指纹识别
    public void verify() {

        // A new CancellationSignal is made on each call, because a cancelled signal cannot be
        // reused for the next authenticate call.
        manager = FingerprintManagerCompat.from(context);

        mCancellationSignal = new CancellationSignal();

        // When no fingerprint is enrolled, isFinger has already opened the password keyboard, so
        // dialog6 is never shown.
        if (isFinger()) {
            dialog6.show();
            // Passes no crypto object, flags 0 and no handler; the result of the scan arrives only
            // through MyCallBack.
            manager.authenticate(null, 0, mCancellationSignal, new MyCallBack(), null);
        }
    }


    /**
     * Has side effects as well as returning a value: with no enrolled fingerprint it clears
     * finger_flag, so later payments go straight to the password, and it opens the password
     * keyboard.
     */
    public boolean isFinger() {
        if (!manager.hasEnrolledFingerprints()) {
            SharePerenceUtils.put(context, "finger_flag", "");
            showKeyBoard();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reports scan progress into text1. Only a successful scan moves on, by closing dialog6 and
     * sending N009 with is_use "0", which was set before verify ran.
     */
    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {

        private static final String TAG = "MyCallBack";


        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // An error ends the scan and only updates the text; dialog6 stays open until the user
            // cancels it.
            text1.setText(errString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {

            text1.setText("验证成功");
            dialog6.dismiss();
            smbCoastHttp();
            Log.e(TAG, "3");
        }

        @Override
        public void onAuthenticationFailed() {
            // A fingerprint that does not match does not end the scan, so the user can try again
            // while the dialog shows this text.
            text1.setText("指纹验证失败");
            Log.e(TAG, "4");
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            // Help messages from the sensor, such as asking for another touch, are shown as they
            // arrive, and the scan keeps running.
            text1.setText(helpString);
            Log.e(TAG, "2");
        }
    }

}
