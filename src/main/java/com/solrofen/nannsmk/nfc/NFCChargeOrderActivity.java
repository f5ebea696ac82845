/*
 * Shows a prepared NFC card top-up order and lets the user pay for it. init reads cardno, order_id
 * and tr_amt from the launching intent, fills the labels and builds most notice dialogs up front.
 * The charge button hands order_id to SmbPayUtils, whose jumpPage callback opens
 * NFCChargeMBDActivity. A second path, reached from the wrong-password dialog, collects a
 * six-digit PIN in showKeyBoard and sends it with coast; handler reads the reply, and its success
 * branch makes the same jump. NFC foreground dispatch is switched on in onResume and off in
 * onPause, so tags are routed here only while the page is in front.
 */
package com.solrofen.nannsmk.nfc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ellato.nfcsdk.NfcConstant;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.PassWordCtrlActivity;
import com.solrofen.nannsmk.activity.RgisterActivity;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.SmbPayResult;
import com.solrofen.nannsmk.utils.SmbPayUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class NFCChargeOrderActivity extends BaseTypeActivity implements View.OnClickListener {

    TextView cardNumTxt, moneyTxt, orderTxt, typeTxt, balanceTxt;//卡号，金额，订单号,用户类型，余额
    private UnionSafeNumKeyboard kb1;
    private Button chargeBtn;
    /**
     * Copied from the launching intent's extras in init; order_id is the payment key for both
     * paths and is the value saved by setCardOrId before NFCChargeMBDActivity opens.
     */
    private String cardno, order_id, tr_amt;

    /**
     * loaddialog is built once in init and shown just before coast runs; handler dismisses it in
     * every branch except the 999996 one. dialog1 holds the PIN popup made by showKeyBoard.
     */
    private Dialog dialog1, dialog2, dialog3, dialog4, dialognotice, loaddialog;
    private Dialog dialog5, dialog6;//预充值成功，失败
    private Dialog noticeDialog1, noticeDialog5;//密码错误，冻结 提示框

    PwdEditText et1;
    NfcAdapter mAdapter;
    /**
     * Targets this same activity class and is passed to enableForegroundDispatch, so a detected
     * tag is delivered back to this page as an intent.
     */
    private PendingIntent mPendingIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfccharge_order);
        init();
        initlayout();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onPageStart("NFCChargeOrderActivity");

        // Dispatch is only allowed while the activity is resumed, which is why it is enabled here
        // and paired with the disable in onPause.
        mAdapter.enableForegroundDispatch(this, mPendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);//以最高优先级处理tag
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟
        MobclickAgent.onPageEnd("NFCChargeOrderActivity");
        // The platform requires foreground dispatch to be disabled before onPause returns, so this
        // call must stay in onPause.
        mAdapter.disableForegroundDispatch(this);
    }


    //当android标签被检测将会出现在这
    @Override
    protected void onNewIntent(Intent intent) {
        // Tag intents reach this method because of the SINGLE_TOP flag set in init; nothing in
        // this body reads the tag.
        super.onNewIntent(intent);


    }

    @Override
    public void init() {
        //检测tag
        Intent intent = new Intent(this, this.getClass());
        // SINGLE_TOP makes a tag intent reuse the running instance and arrive in onNewIntent
        // instead of starting a second copy of this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mPendingIntent = PendingIntentKt.getPendingIntentActivity(this, 0, intent, 0);

        mAdapter = NfcAdapter.getDefaultAdapter(this);
        cardno = getIntent().getStringExtra("cardno");
        order_id = getIntent().getStringExtra("order_id");
        tr_amt = getIntent().getStringExtra("tr_amt");

        TextView chargetitle = (TextView) findViewById(R.id.top_action_title);
        chargetitle.setText("NFC公交充值");

        orderTxt = (TextView) findViewById(R.id.ordernumber_txt);
        typeTxt = (TextView) findViewById(R.id.type_txt);
        moneyTxt = (TextView) findViewById(R.id.money_txt);
        cardNumTxt = (TextView) findViewById(R.id.cardnum_txt);
        balanceTxt = (TextView) findViewById(R.id.balance_txt);
        chargeBtn = (Button) findViewById(R.id.charge_btn);
        chargeBtn.setOnClickListener(this);


        orderTxt.setText(order_id);
        cardNumTxt.setText(cardno);
        // tr_amt is in fen. Dividing by 100 and rounding half-up to two places gives yuan, e.g.
        // "1050" becomes 10.5 and then "10.50元". A null or non-numeric extra makes parseDouble
        // throw here.
        double fen = Double.parseDouble(tr_amt);
        // new BigDecimal(double) keeps the exact binary value, so 1/100 is
        // 0.01000000000000000020816…; the setScale call on the next line trims it to 0.01.
        BigDecimal bigDecimal = new BigDecimal(fen / 100);
        BigDecimal yuan1 = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        moneyTxt.setText(yuan1 + "元");

        loaddialog = DialogUtils.showLoadingDialog(NFCChargeOrderActivity.this, R.string.pull_to_refresh_refreshing_label);

        dialog2 = DialogUtils.noticeDialog(this, "如何完成星河卡网上充值？", "1.在星河卡APP中点击“卡片预充值”栏目,选择金额并为市民卡网上充值。\n" +
                "2.网上充值完成后,需携带市民卡前往指定网点进行补登操作,补登完成即为成功将网上充值金额存入市民卡中。", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        // Dismissing this balance notice also re-enables the charge button through retButton.
        dialog4 = DialogUtils.noticeDialog(this, "温馨提示", "账户余额不足，请先前往首页账户充值", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.dismiss();
                retButton();
            }
        });

        // The first listener closes the notice, opens NFCChargeMBDActivity and finishes this page;
        // the second closes it and calls setIntent.
        dialog5 = DialogUtils.notiDialog(this, "预充值成功", "预充值成功后，需要完成补登才能进行下一笔卡片预充值", "继续补登", "查看补登点", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                Intent intent = new Intent(NFCChargeOrderActivity.this, NFCChargeMBDActivity.class);
                startActivity(intent);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                setIntent();
            }
        });

        // The first listener closes this page; the second opens BillActivity and leaves this page
        // on the back stack.
        dialog6 = DialogUtils.notiDialog(this, "预充值失败", "网络异常，系统将在24小时内自动处理订单，如未处理请拨打客服电话400-000-0000！", "返回首页", "查看订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog6.dismiss();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NFCChargeOrderActivity.this, BillActivity.class);
                startActivity(intent);
                dialog6.dismiss();
            }
        });

        // The 809033 and 809034 replies in handler both show this dialog; its one listener only
        // dismisses it.
        noticeDialog5 = DialogUtils.getNoticeDialog(NFCChargeOrderActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog5.dismiss();

            }
        }, null);
    }


    /**
     * Restores the charge button to enabled with its green background. It is called after several
     * handler replies, from the balance notice and in jumpPage.
     */
    private void retButton() {
        chargeBtn.setEnabled(true);
        chargeBtn.setBackgroundColor(getResources().getColor(R.color.green_wzy));
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    /**
     * 密码键盘
     */
    private void showKeyBoard() {
        // If the stored mod_pay_pwd flag is "0", which includes the case where it is absent
        // because "0" is the default, RgisterActivity opens with code 6 and empty mobile and
        // authcode, and no keypad is shown.
        String set_flag = (String) SharePerenceUtils.get(NFCChargeOrderActivity.this, "mod_pay_pwd", "0");
        if (set_flag.equals("0")) {
            Intent intent = new Intent(NFCChargeOrderActivity.this, RgisterActivity.class);
            intent.putExtra("code", 6);
            intent.putExtra("mobile", "");
            intent.putExtra("authcode", "");
            startActivity(intent);
        } else {
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View view = inflater.inflate(R.layout.layout_popup_bottom, null);

            dialog1 = new AlertDialog.Builder(NFCChargeOrderActivity.this).create();
            et1 = (PwdEditText) view.findViewById(R.id.pet_pwd);
            // The keyboard takes 6 digits and is given AppConsts.Pbk, the same key coast passes to
            // encryptDataBySM2. coast receives kb1.getPinCipher(), not et1's text.
            kb1 = new UnionSafeNumKeyboard(NFCChargeOrderActivity.this, true, 6, AppConsts.Pbk);
            kb1.boundEditText(et1);
            TextView inputTxt = (TextView) view.findViewById(R.id.Text_Input);
            inputTxt.setText("请输入支付密码");
            kb1.setTitleStyle("星河卡安全输入", 15, null, 0, 0);
            // show() comes first so the custom view set on the window replaces the AlertDialog's
            // own layout, which is installed when the dialog is shown.
            dialog1.show();
            dialog1.getWindow().setContentView(view);

            // Closing the keypad is what submits. It re-enables the charge button and closes the
            // popup. Only when exactly six characters were typed and a network is available does
            // it show loaddialog and call coast; otherwise everything just closes with no request.
            kb1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    chargeBtn.setEnabled(true);
                    chargeBtn.setBackgroundColor(getResources().getColor(R.color.green_wzy));
                    if (dialog1.isShowing()) {
                        dialog1.dismiss();
                    }

                    if (et1.getText().toString().trim().length() == 6) {
                        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            loaddialog.show();
                            coast(kb1.getPinCipher());
                        }

                    }
                }
            });

            // Closing the popup closes the keypad too. The isShowing checks on both sides stop the
            // two listeners from dismissing each other again.
            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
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
                    // Reaching six characters closes both the keypad and the popup, which fires
                    // the keypad listener above, so the payment is sent without any confirm
                    // button.
                    if (et1.getText().toString().length() == 6) {
                        kb1.dismiss();
                        dialog1.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Handles replies for coast. msg.obj must be JSON with both result and msg; if either is
     * missing, getString throws and the catch only hides loaddialog. Only messages whose arg1 is 2
     * (the number coast passes to baseHttp) are acted on; others are parsed and then ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                String strJson = msg.obj.toString();
                JSONObject tempObject = new JSONObject(strJson);
                String tempResult = tempObject.getString("result");
                String tempMsg = tempObject.getString("msg");

                if (msg.arg1 == 2) {
                    switch (msg.what) {
                        case XUtilsHelper.FAILURE:
                            loaddialog.dismiss();
                            Toast.makeText(getApplicationContext(), tempMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case XUtilsHelper.SUCCESS:
                            // Result "0" saves order_id with setCardOrId before leaving for
                            // NFCChargeMBDActivity.
                            if (tempResult.equals("0")) {
                                retButton();
                                loaddialog.dismiss();
                                SharePerenceUntil.setCardOrId(getApplicationContext(), order_id);
                                Intent intent = new Intent(NFCChargeOrderActivity.this, NFCChargeMBDActivity.class);
                                startActivity(intent);
                                NFCChargeOrderActivity.this.finish();

                            } else if (tempResult.equals("809009")) {//支付密码错误
                                loaddialog.dismiss();
                                // The reply's leave_input_count is read here; if it is absent,
                                // getString throws and the dialog is never shown. The first
                                // listener opens PassWordCtrlActivity, and the second reopens the
                                // keypad through showKeyBoard.
                                noticeDialog1 = DialogUtils.getNoticeDialog(NFCChargeOrderActivity.this, "支付密码错误，您还可以输入" + tempObject.getString("leave_input_count") + "次", "忘记密码", "重新输入", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getApplicationContext(), PassWordCtrlActivity.class);
                                        startActivity(intent);
                                        noticeDialog1.dismiss();
                                        retButton();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showKeyBoard();
                                        noticeDialog1.dismiss();
                                    }
                                });
                                noticeDialog1.show();
                                retButton();
                            } else if (tempResult.equals("809034")) {
                                noticeDialog5.show();
                                loaddialog.dismiss();
                                retButton();
                            } else if (tempResult.equals("809033")) {  //该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响
                                noticeDialog5.show();
                                loaddialog.dismiss();
                                retButton();
                            } else if (tempResult.equals("999996")) {
                                loginDialog(NFCChargeOrderActivity.this);
                            } else {
                                loaddialog.dismiss();
                                Toast.makeText(getApplicationContext(), tempMsg, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loaddialog.dismiss();
            }
        }
    };

    /**
     * Builds the N009 request: order_id, pay channel "00", the PIN value from the keypad, the
     * session id, and the certificate number and login name, each encrypted with SM2 using
     * AppConsts.Pbk. Any exception while building is printed and nothing is sent, so handler does
     * not run for that attempt.
     */
    private void coast(String pass) {
        JSONObject coObject = new JSONObject();
        try {
            coObject.put("trcode", "N009");
            coObject.put("order_id", order_id);
            coObject.put("pay_channel", "00");
            coObject.put("pay_pwd", pass);
            coObject.put("acc_id", UnionCipher.encryptDataBySM2(SharePerenceUntil.getCertNo(getApplicationContext()), AppConsts.Pbk));
            coObject.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            coObject.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            baseHttp(coObject, 2, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_btn:
                // Without a network the click does nothing. Otherwise SmbPayUtils pays order_id
                // and reports success through resultCallback.
                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    SmbPayUtils smbPayUtils = new SmbPayUtils(order_id, NFCChargeOrderActivity.this, resultCallback);
                    smbPayUtils.pay();

                }
                break;
        }
    }

    /**
     * jumpPage repeats the handler's result "0" steps: it re-enables the button, saves order_id
     * with setCardOrId, opens NFCChargeMBDActivity and finishes this page.
     */
    SmbPayResult resultCallback = new SmbPayResult() {
        @Override
        public void jumpPage() {

            retButton();
            SharePerenceUntil.setCardOrId(getApplicationContext(), order_id);
            Intent intent = new Intent(NFCChargeOrderActivity.this, NFCChargeMBDActivity.class);
            startActivity(intent);
            finish();
        }


    };

}
