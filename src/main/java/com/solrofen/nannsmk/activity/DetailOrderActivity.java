/*
 * Shows an order's amount and lets the user pay it from the in-app wallet or through one of three
 * external payment SDKs, then reacts to the server's and the SDKs' replies. init reads the order
 * id, the amount in cents and a flag from the launching Intent; the flag sets the title, the icon
 * and the default channel held in pay_channel, and icon taps in onClick change that channel.
 * Confirming either opens the six-digit secure keyboard, whose PIN coast sends as an N009 request,
 * or requests a WC01 order whose reply handler passes to the WeChat, Alipay or UnionPay SDK.
 * Server replies and the Alipay result all arrive in handler, keyed on arg1, while the UnionPay
 * result arrives in onActivityResult and is confirmed by a WC03 query answered on handler1.
 * Success paths open SmbPayResultActivity and finish this screen.
 */
package com.solrofen.nannsmk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.solrofen.nannsmk.zhifubao.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves the four channel icons and the confirm button, and init registers this
 * activity as the listener of each.
 */
public class DetailOrderActivity extends BaseTypeActivity implements View.OnClickListener {
    private ImageView img_unionpay, img_weixin, img_lvchengbao, img_zhifubao, pay_img;
    private Button comfir_charge;
    /**
     * Selected channel code: 00 runs the wallet PIN flow, 01 sends the order reply to payWX, 02 to
     * payV2 and 03 to UnionPay. Taps on img_lvchengbao, img_zhifubao, img_weixin and img_unionpay
     * set 00, 01, 02 and 03 respectively.
     */
    private String pay_channel = "00";//支付渠道
    /**
     * order is the order id sent with every request; Msg holds the msg text from the last reply
     * handler parsed and is the fallback toast for unknown result codes.
     */
    private String flag, order, Msg;
    private TextView detail_amt ,pay_type;
    /**
     * result is the server code from the last reply handler parsed successfully, so a reply that
     * fails to parse leaves the previous code in place. wateraccount and waterno are filled from
     * the Intent only when flag is 1 and are sent by http.
     */
    private String result, wateraccount, waterno;
    /**
     * Recreated on each skyBoard call; the keyboard fills et1 and supplies the encrypted PIN
     * through getPinCipher.
     */
    private UnionSafeNumKeyboard kb1;
    private Dialog dialog1, noticeDialog1, diaog2, noticeDialog5, dialog4;
    PwdEditText et1;
    /**
     * what-code of the Alipay result message; handler picks the branch by arg1 first, so this
     * value only has to be unique inside the arg1 0 branch.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailorder);
        // init has to run after setContentView because it looks up every view by id.
        init();
        initlayout();
    }

    @Override
    public void init() {
        img_unionpay = (ImageView) findViewById(R.id.img_unionpay);
        img_unionpay.setOnClickListener(this);
        img_weixin = (ImageView) findViewById(R.id.img_weixin);
        img_weixin.setOnClickListener(this);
        img_lvchengbao = (ImageView) findViewById(R.id.img_lvchengbao);
        img_lvchengbao.setOnClickListener(this);
        img_zhifubao = (ImageView) findViewById(R.id.img_zhifubao);
        img_zhifubao.setOnClickListener(this);

        pay_img = (ImageView) findViewById(R.id.pay_img);
        pay_type = (TextView) findViewById(R.id.pay_type);
        comfir_charge = (Button) findViewById(R.id.comfir_charge);
        comfir_charge.setOnClickListener(this);
        detail_amt = (TextView) findViewById(R.id.detail_amt);

        Intent intent = getIntent();
        order = intent.getStringExtra("order");
        flag = intent.getStringExtra("flag");
        // flag must be present, since equals is called on it; a value other than 1, 2 or 3 leaves
        // the title and icon as laid out and keeps the wallet channel 00.
        if (flag.equals("1")) {//水费缴纳
            setTitle("水费缴纳");
            pay_type.setText("水费缴纳");
            pay_img.setBackgroundResource(R.drawable.water_on_2x);
            wateraccount = intent.getStringExtra("total_amount");
            waterno = intent.getStringExtra("water_no");
        } else if (flag.equals("2")) {//账户充值
            // Top-up starts on channel 02 and hides the wallet icon, so channel 00 can't be picked
            // here; the highlight goes to img_weixin, the icon that onClick maps to 02.
            pay_channel = "02";
            setTitle("账户充值");
            pay_type.setText("账户充值");
            pay_img.setBackgroundResource(R.drawable.lcb_s_2x);
            img_lvchengbao.setVisibility(View.GONE);
            img_lvchengbao.setBackgroundResource(R.color.white);
            img_zhifubao.setBackgroundResource(R.color.white);
            img_weixin.setBackgroundResource(R.drawable.onbtnlogo2x);
        } else if (flag.equals("3")) {//手机充值
            setTitle("手机充值");
            pay_img.setBackgroundResource(R.drawable.shoujcz_2x);
            // type must be present for flag 3; 0 selects the call-credit label and any other value
            // the data label.
            if (intent.getStringExtra("type").equals("0")) {
                pay_type.setText("话费充值");
            } else {
                pay_type.setText("流量充值");
            }
        }
        diaog2 = DialogUtils.showLoadingDialog(getApplicationContext(), R.string.dialog_paying);
        String s = intent.getStringExtra("amt");

        // 金额以分传入，转为元并保留两位小数
        Double d = Double.valueOf(s);
        Double amt = d/100;
        // Example: amt 1234 gives 12.34, but new BigDecimal(double) keeps the exact binary value
        // 12.33999…, so setScale(2, HALF_UP) is what brings the display back to ￥12.34. A missing
        // amt makes Double.valueOf throw.
        BigDecimal result = new BigDecimal(amt);
        BigDecimal scale = result.setScale(2, RoundingMode.HALF_UP);
        detail_amt.setText("￥"+scale);

    }

    /**
     * Parsed WC01 reply shared between payV2 and the worker thread it starts; the thread reads
     * orderinfo from it.
     */
    private JSONObject obj;

    /**
     * Parses the order reply, then runs the Alipay SDK's payV2 on a new thread because that call
     * blocks until the user finishes in the SDK. The result map is posted to handler so that the
     * toast and navigation run on the thread that owns handler. msgType becomes arg1, and the
     * caller passes 0 so handler takes its Alipay branch.
     */
    public void payV2(final String pay, final int msgType) {

        try {
            obj = new JSONObject(pay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(DetailOrderActivity.this);
                try {
                    // A missing orderinfo key throws here, so no message is posted; handler has
                    // already closed the loading dialog before calling payV2.
                    Map<String, String> result = alipay.payV2(obj.getString("orderinfo"), true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    msg.arg1 = msgType;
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
     * Receives only the WC03 reply from QueryOreder, kept apart from handler so it never goes
     * through handler's arg1 switch. pay_state 2 counts as paid and opens the result screen, 3
     * shows a failure toast, and any other state only closes the loading dialog.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.SUCCESS: {
                    closeLoadDialog();
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(msg.obj.toString());
                        if (obj.getString("pay_state").equals("2")) {
                            Toast.makeText(DetailOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(getApplicationContext(), SmbPayResultActivity.class);
                            startActivity(in);
                            finish();
                        } else if (obj.getString("pay_state").equals("3")) {
                            Toast.makeText(DetailOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case XUtilsHelper.FAILURE:
                    closeLoadDialog();
                    showToast(DetailOrderActivity.this, "与服务器连接异常，请稍候再试！");
                    break;
            }
        }
    };

    /**
     * Central receiver for the Alipay result (arg1 0) and for server replies tagged 1, 2 and 3 by
     * getWXOreder, coast and http. Before branching it tries to read result and msg from the
     * payload into the shared fields; on a parse error the branch runs with whatever those fields
     * already held.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(msg.obj.toString());
                result = obj.getString("result");
                Msg = obj.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (msg.arg1) {
                case 0: {//支付宝支付结果

                    switch (msg.what) {

                        case SDK_PAY_FLAG: {

                            // In this branch msg.obj is the map from PayTask rather than a JSON
                            // reply, and PayResult reads resultStatus from it.
                            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                            /**
                             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                             */
                            payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                            if (TextUtils.equals(resultStatus, "9000")) {
                                Toast.makeText(DetailOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Intent in = new Intent(getApplicationContext(), SmbPayResultActivity.class);
                                startActivity(in);
                                finish();
                            } else {
                                Toast.makeText(DetailOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
                case 1: {//第三方支付下单

                    switch (msg.what) {
                        case XUtilsHelper.SUCCESS: {
                            closeLoadDialog();
                            // Code 0 means the order was created, and the same reply body goes to
                            // the SDK chosen by pay_channel; with no network nothing is sent.
                            // Channel 00 never gets here, because onClick routes wallet payments
                            // through skyBoard and coast.
                            if (result.equals("0")) {//订单生成成功
                                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                                    if (pay_channel.equals("01")) {
                                        payWX(msg.obj.toString());
                                    } else if (pay_channel.equals("02")) {
                                        payV2(msg.obj.toString(), 0);//支付宝的 arg1 default 0
                                    } else if (pay_channel.equals("03")) {
                                        UnionPay(msg.obj.toString());
                                    }
                                }
                            } else if (result.equals("999996")) {
                                loginDialog(DetailOrderActivity.this);
                            } else {
                                showToast(DetailOrderActivity.this, Msg);
                            }
                        }
                        break;
                        case XUtilsHelper.FAILURE:
                            closeLoadDialog();
                            showToast(DetailOrderActivity.this, "网络连接异常，请稍后重试");
                            break;
                    }

                }
                break;
                case 2: {//钱包支付

                    switch (msg.what) {
                        case XUtilsHelper.SUCCESS: {
                            closeLoadDialog();
                            // Wallet codes: 0 is paid; 809009 is a wrong PIN, with the remaining
                            // tries read from leave_input_count (a value of 2 puts 2 into the
                            // prompt); 809033 or 809034 is frozen online spending; 999996 asks for
                            // login; 120017 is insufficient balance; anything else toasts Msg.
                            if (result.equals("0")) {
                                showToast(DetailOrderActivity.this, "支付成功！");
                                Intent intent = new Intent(getApplicationContext(), SmbPayResultActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (result.equals("809009")) {
                                try {
                                    noticeDialog1 = DialogUtils.getNoticeDialog(DetailOrderActivity.this,
                                            "支付密码错误，您还可以输入" + obj.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(getApplicationContext(), PassWordCtrlActivity.class);
                                                    startActivity(intent);
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Retrying builds a fresh PIN dialog and keyboard
                                                    // before this notice closes.
                                                    skyBoard();
                                                    noticeDialog1.dismiss();
                                                }
                                            });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                noticeDialog1.show();
                            } else if (result.equals("809034") || result.equals("809033")) {
                                noticeDialog5 = DialogUtils.getNoticeDialog(DetailOrderActivity.this,
                                        "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。", "确定", null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                noticeDialog5.dismiss();
                                            }
                                        }, null);
                                noticeDialog5.show();
                            } else if (result.equals("999996")) {
                                loginDialog(DetailOrderActivity.this);
                            } else if (result.equals("120017")) {
                                dialog4 = DialogUtils.noticeDialog(DetailOrderActivity.this, "温馨提示", "账户余额不足，请先前往首页市民宝充值", "知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog4.dismiss();
                                    }
                                });
                                dialog4.show();
                            } else {
                                showToast(DetailOrderActivity.this, Msg);
                            }
                        }
                        break;
                        case XUtilsHelper.FAILURE: {
                            closeLoadDialog();
                            showToast(DetailOrderActivity.this, "网络连接异常，请稍后重试");
                        }
                        break;
                    }
                }
                break;
                case 3: {//水费缴费
                    switch (msg.what) {
                        // Water-bill replies only toast the server message, whatever the result
                        // code.
                        case XUtilsHelper.SUCCESS: {
                            closeLoadDialog();
                            showToast(DetailOrderActivity.this, Msg);

                        }
                        break;
                        case XUtilsHelper.FAILURE: {
                            closeLoadDialog();
                            showToast(DetailOrderActivity.this, "网络连接异常，请稍后重试");
                        }
                        break;
                    }
                }
                break;

            }
        }
    };

    /**
     * Takes the order reply holding tn and hands tn to UPPayAssistEx.startPay; an empty string
     * skips the call. The SDK reports back through onActivityResult, not through handler.
     */
    private void UnionPay(String obj) {
        if (!obj.equals("")) {
            try {
                JSONObject jso = new JSONObject(obj);
                String tn = jso.getString("tn");
                String serverMode = "01";
                UPPayAssistEx.startPay(this, null, null, tn, serverMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests a third-party order (trcode WC01) for each of the channels 01, 02 and 03, sending
     * the chosen pay_channel; login_name is SM2-encrypted with AppConsts.Pbk while ses_id goes in
     * plain. Tag 1 matches handler's arg1 case 1, which hands the reply to the matching SDK.
     */
    private void getWXOreder(String order) {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "WC01");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            object.put("order_id", order);
            object.put("pay_channel", pay_channel);
            object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(object, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the wallet payment (trcode N009) with pay_channel fixed at 00 whatever the field
     * holds, the keyboard's PIN cipher, and the cert number and login name SM2-encrypted with
     * AppConsts.Pbk. It is called only from skyBoard's keyboard dismissal, after six characters
     * have been entered; tag 2 matches handler's wallet branch.
     */
    private void coast(String cipher) {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "N009");
            object.put("order_id", order);
            object.put("pay_channel", "00");
            object.put("pay_pwd", cipher);
            object.put("acc_id", UnionCipher.encryptDataBySM2(SharePerenceUntil.getCertNo(getApplicationContext()), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            baseHttp(object, 2, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh PIN dialog and secure keyboard on every call. Typing the sixth character
     * fires afterTextChanged, which dismisses both; the keyboard's dismiss listener then sees
     * length 6 and, if online, shows the loading dialog and calls coast with the encrypted PIN.
     * Closing with fewer than six characters sends nothing.
     */
    private void skyBoard() {
        LayoutInflater inflater = LayoutInflater.from(this);//支付密码弹窗
        View xxotdialog = inflater.inflate(R.layout.layout_popup_bottom, null);
        dialog1 = new AlertDialog.Builder(this).create();
        et1 = (PwdEditText) xxotdialog.findViewById(R.id.pet_pwd);
        kb1 = new UnionSafeNumKeyboard(this, true, 6, AppConsts.Pbk);
        kb1.boundEditText(et1);
        TextView textView = (TextView) xxotdialog.findViewById(R.id.Text_Input);
        textView.setText("请输入支付密码");
        kb1.setTitleStyle("南宁市民卡安全输入", 15, null, 0, 0);
        dialog1.show();
        // The content is set after show(), once the AlertDialog has built its own window, so this
        // custom view replaces the default layout.
        dialog1.getWindow().setContentView(xxotdialog);

        kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Each dismiss listener closes the other window, and the isShowing checks stop the
                // two from dismissing each other in a loop.
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                // trim means spaces don't count toward the length; 6 matches the length given to
                // the keyboard constructor.
                if (et1.getText().toString().trim().length() == 6) {
                    if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        showLoadDialog(DetailOrderActivity.this, "正在支付...");
                        coast(kb1.getPinCipher());
                    }
                }
            }
        });

        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (kb1.isShowing()) {
                    kb1.dismiss();
                }
            }
        });

        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et1.getText().toString().length() == 6) {
                    kb1.dismiss();
                    dialog1.dismiss();
                }
            }
        });
    }


    /**
     * Copies the WC01 reply fields into a WeChat PayReq and sends it through the shared
     * MyApplication.api, but only when WeChat is installed and supports the API. The charge flag
     * is stored as 2 before sendReq; nothing in this class reads the WeChat outcome, and onStop
     * finishes the screen while channel 01 is active. A missing key throws JSONException and
     * nothing is sent.
     */
    private void payWX(String obj) {

        try {
            JSONObject object = new JSONObject(obj);
            if (object != null) {
                PayReq request = new PayReq();
                request.appId = object.getString("app_id");
                request.partnerId = object.getString("partner_id");
                request.prepayId = object.getString("prepay_id");
                request.nonceStr = object.getString("nonce_str");
                request.timeStamp = object.getString("timestamp");
                request.packageValue = object.getString("package");
                request.sign = object.getString("sign");
                request.extData = "app data"; // optional
                if (MyApplication.api.isWXAppInstalled() && MyApplication.api.isWXAppSupportAPI()) {
                    SharePerenceUntil.setChargeFlag(getApplicationContext(), "2");//标记微信支付
                    MyApplication.api.sendReq(request);
                } else {
                    Toast.makeText(DetailOrderActivity.this, "未安装微信客户端，请下载安装", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("PAY_GET", "返回错误" + object.getString("retmsg"));
                Toast.makeText(DetailOrderActivity.this, "返回错误" + object.getString("retmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the water-bill payment request (trcode L005) from the order id, waterno and the
     * SM2-encrypted wateraccount, both filled by init only for flag 1; tag 3 matches handler's
     * water-bill branch.
     */
    private void http() {
        JSONObject ject = new JSONObject();
        try {
            ject.put("trcode", "L005");
            ject.put("order_id", order);
            ject.put("water_no", waterno);
            ject.put("tr_amt", UnionCipher.encryptDataBySM2(wateraccount, AppConsts.Pbk));
            ject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            ject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(ject, 3, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm does nothing offline. Wallet (00) first asks for the PIN, and the request is
        // sent later from skyBoard; 01, 02 and 03 show a loading dialog and request an order that
        // handler then routes to the SDK. Icon taps change only pay_channel and the highlight,
        // clearing the other three backgrounds.
        switch (view.getId()) {
            case R.id.comfir_charge://确认支付
                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    if (pay_channel.equals("00")) {//钱包支付
                        skyBoard();
                        break;
                    } else if (pay_channel.equals("01")) {
                        showLoadDialog(DetailOrderActivity.this, "正在支付中...");
                        getWXOreder(order);
                        break;
                    } else if (pay_channel.equals("02")) {
                        showLoadDialog(DetailOrderActivity.this, "正在支付中...");
                        getWXOreder(order);
                        break;
                    } else if (pay_channel.equals("03")) {//银联
                        showLoadDialog(DetailOrderActivity.this, "正在支付中...");
                        getWXOreder(order);
                        break;
                    }
                }
                break;
            case R.id.img_lvchengbao:
                pay_channel = "00";
                img_lvchengbao.setBackgroundResource(R.drawable.onbtnlogo2x);
                img_zhifubao.setBackgroundResource(R.color.white);
                img_weixin.setBackgroundResource(R.color.white);
                img_unionpay.setBackgroundResource(R.color.white);
                break;
            case R.id.img_zhifubao:
                pay_channel = "01";
                img_lvchengbao.setBackgroundResource(R.color.white);
                img_zhifubao.setBackgroundResource(R.drawable.onbtnlogo2x);
                img_weixin.setBackgroundResource(R.color.white);
                img_unionpay.setBackgroundResource(R.color.white);
                break;

            case R.id.img_weixin:
                pay_channel = "02";
                img_lvchengbao.setBackgroundResource(R.color.white);
                img_zhifubao.setBackgroundResource(R.color.white);
                img_weixin.setBackgroundResource(R.drawable.onbtnlogo2x);
                img_unionpay.setBackgroundResource(R.color.white);
                break;

            case R.id.img_unionpay:
                pay_channel = "03";
                img_lvchengbao.setBackgroundResource(R.color.white);
                img_zhifubao.setBackgroundResource(R.color.white);
                img_weixin.setBackgroundResource(R.color.white);
                img_unionpay.setBackgroundResource(R.drawable.onbtnlogo2x);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        super.onPause();
        // With channel 01 the activity finishes every time it stops, which happens when payWX
        // hands over to the WeChat app, so the user doesn't come back to this order page.
        if (pay_channel.equals("01")) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Receives the UnionPay SDK outcome in the pay_result extra, for any requestCode. A null
        // Intent returns early. Success is checked with the server through QueryOreder before
        // anything is shown, fail and cancel only toast, and other values do nothing.
        if (data == null) {
            return;
        }

        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) { // 成功的话再去查询支付结果
            showLoadDialog(DetailOrderActivity.this, "正在支付中...");
            QueryOreder(order);
        } else if (str.equalsIgnoreCase("fail")) {
            showToast(DetailOrderActivity.this, "支付失败");
        } else if (str.equalsIgnoreCase("cancel")) {
            showToast(DetailOrderActivity.this, "已取消支付");
        }
    }

    /**
     * Asks the server for the order's payment state (trcode WC03) after UnionPay reports success;
     * the reply goes to handler1, which reads pay_state from it.
     */
    private void QueryOreder(String order) {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "WC03");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            object.put("order_id", order);
            object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            baseHttp(object, 4, handler1);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
