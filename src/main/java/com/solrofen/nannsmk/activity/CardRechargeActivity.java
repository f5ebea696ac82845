/*
 * Runs the card pre-charge screen. It shows the account balance and lets the user pick an amount
 * and a card number, then drives a three-step server exchange. A confirmed tap calls getOrder. A
 * good order reply stores order_id and tr_amt and opens the PIN popup from showKeyBoard. Six
 * entered digits make coast send the PIN cipher, a good reply there calls pay, and pay's good
 * reply updates the shown balance from the stored one. Every request reports to the single
 * handler, which picks the step by msg.arg1 and the outcome by msg.what; the charge button is
 * disabled when the chain starts and retButton re-enables it where the chain stops.
 */
package com.solrofen.nannsmk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.umeng.analytics.MobclickAgent;
import com.union.app.UnionSafeNumKeyboard;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick method dispatches every tap on the screen by
 * view id.
 */
public class CardRechargeActivity extends BaseTypeActivity implements
        OnClickListener {
    /**
     * blance_text shows the balance with two decimal places, or "--" when the balance query fails;
     * deal_recoder opens the order list.
     */
    private TextView blance_text,deal_recoder;
    LinearLayout card;
    private EditText     edit_cardno;
    PwdEditText et1;
    private UnionSafeNumKeyboard kb1;
    ImageView delete;
    /**
     * loaddialog covers every request; noticeDialog1 is rebuilt on each wrong-PIN reply,
     * noticeDialog5 is shared by two reply codes, and dialognotice is rebuilt on each charge tap.
     */
    private Dialog        loaddialog,noticeDialog1,noticeDialog5,dialognotice;
    /**
     * dialog1 is the PIN popup and is recreated by each showKeyBoard call; dialog2 to dialog6 are
     * built once in init and reused.
     */
    private Dialog dialog1,dialog2,dialog3,dialog4,dialog5,dialog6;
    private Button charge_but1;
    private Button charge_but2;
    private Button charge_but3;
    private Button charge_but4;
    private Button charge_but5;
    private Button charge_but6;
    private Button chargr_btn;
    /**
     * order_id and tr_amt come from the order reply and are read later by coast and pay; a later
     * order reply overwrites both.
     */
    String order_id;
    String tr_amt;
    /**
     * Captured when the charge button is tapped and reused by pay, so editing the field during the
     * chain does not change the card that is paid.
     */
    String cardNo;
    /**
     * Holds the balance in fen from the last balance reply and stays 0 until one arrives; the pay
     * step subtracts from it.
     */
    double balance;
    /**
     * A Handler built in a field initializer binds to the looper of the thread creating the
     * activity, which is the main thread, so handleMessage may update views directly.
     */
    private Handler       handler=new Handler(){
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            try {
                // result and msg are read before any branch, even for failure messages, so a reply
                // that is not JSON or lacks either key throws into the catch at the end.
                JSONObject obj = new JSONObject(msg.obj.toString());
                String result = obj.getString("result");
                String msg1 = obj.getString("msg");
                // arg1 identifies the request by the number passed when it was sent: 1 order, 2
                // pay, 3 PIN check, 4 balance.
                switch (msg.arg1) {
                    case 1:
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                retButton();
                                Toast.makeText(getApplicationContext(), msg1,
                                        Toast.LENGTH_SHORT).show();
                                loaddialog.dismiss();
                                break;
                            case XUtilsHelper.SUCCESS:
                                loaddialog.dismiss();
                                if (result.equals("0")) {
                                    tr_amt = obj.getString("tr_amt");//支付金额，分
                                    order_id = obj.getString("order_id");
                                    // The charge button stays disabled here; the PIN popup's
                                    // dismiss listeners decide when it comes back.
                                    showKeyBoard();

                                }else if (result.equals("140022") || result.equals("140025")
                                        || result.equals("140026") || result.equals("140027")) {
                                    // These four codes share one dialog whose confirm button opens
                                    // CardReOrderActivity with code 1, the same extra used by
                                    // deal_recoder and dialog6.
                                    dialog3 = DialogUtils.getNoticeDialog(CardRechargeActivity.this, msg1, "取消", "确定", new android.view.View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog3.dismiss();
                                        }
                                    }, new android.view.View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), CardReOrderActivity.class);
                                            intent.putExtra("code",1);
                                            startActivity(intent);
                                            dialog3.dismiss();
                                        }
                                    });
                                    dialog3.show();
                                    // retButton runs as soon as the dialog appears, so the button
                                    // is usable again whichever choice the user makes.
                                    retButton();
                                }else if (result.equals("120017")) {
                                    // dialog4 is built in init and its button also calls
                                    // retButton, so the second call is only a repeat.
                                    dialog4.show();
                                    retButton();
                                }
                                else if (result.equals("999996")) {
                                    // In every step, 999996 leads to loginDialog from the base
                                    // class.
                                    loginDialog(CardRechargeActivity.this);
                                }else {
                                    retButton();
                                    Toast.makeText(getApplicationContext(), msg1,
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;

                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                retButton();
                                Toast.makeText(getApplicationContext(), msg1,
                                        Toast.LENGTH_SHORT).show();
                                loaddialog.dismiss();
                                break;
                            case XUtilsHelper.SUCCESS:
                                // This pay reply closes the loading dialog that has stayed open
                                // since the PIN was submitted.
                                loaddialog.dismiss();
                                if (result.equals("0")) {
                                        retButton();
                                        // Both tr_amt and balance are in fen, so the new balance is
                                        // computed locally instead of being queried again. For
                                        // example, balance 15000 minus tr_amt 10000 leaves 5000,
                                        // which is shown as 50.00.
                                        double paid = Double.parseDouble(tr_amt);
                                        double after_balance = balance - paid;
                                        BigDecimal bd = new BigDecimal(after_balance / 100);
                                        bd = bd.setScale(2, RoundingMode.HALF_UP);
                                        blance_text.setText(bd + "");
                                        // dialog5 offers either finishing the screen or opening
                                        // the recharge-point page through setIntent.
                                        dialog5.show();

                                }else if (result.equals("999999")) {
                                    // 999999 shows dialog6, whose second button opens the order
                                    // list so the user can follow the order.
                                    retButton();
                                    dialog6.show();
                                }else if (result.equals("999996")) {
                                    loginDialog(CardRechargeActivity.this);
                             } else {
                                    retButton();
                                    Toast.makeText(getApplicationContext(), msg1,
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;

                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                retButton();
                                loaddialog.dismiss();
                                Toast.makeText(getApplicationContext(), msg1,
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case XUtilsHelper.SUCCESS:
                                if (result.equals("0")) {
                                    // A good PIN reply leaves loaddialog showing and moves
                                    // straight on to pay with the stored order_id and tr_amt; the
                                    // pay reply closes it.
                                    pay(order_id,tr_amt);
                                }
                                else if (result.equals("809009")) {//密码错误
                                    loaddialog.dismiss();
                                    // leave_input_count is read as a string and placed into the
                                    // message; if it is missing, the catch below runs instead of
                                    // the dialog.
                                    String leave_input_count = obj
                                            .getString("leave_input_count");
                                    noticeDialog1 = DialogUtils
                                            .getNoticeDialog(
                                                    CardRechargeActivity.this,
                                                    "支付密码错误，您还可以输入"
                                                            + leave_input_count
                                                            + "次", "取消", "重新输入",
                                                    new android.view.View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            noticeDialog1
                                                                    .dismiss();
                                                            retButton();
                                                        }
                                                    },
                                                    new android.view.View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Retry builds a fresh popup, and order_id and
                                                            // tr_amt are kept, so coast resubmits against the
                                                            // same order.
                                                            showKeyBoard();
                                                            noticeDialog1
                                                                    .dismiss();
                                                        }
                                                    });
                                    noticeDialog1.show();
                                    // The button is re-enabled right away, so the cancel button's
                                    // own retButton only repeats it.
                                    retButton();
                                }
                                else if (result.equals("809034")) {
                                    // 809034 and 809033 are handled identically, with the single
                                    // noticeDialog5 created in init.
                                    noticeDialog5.show();
                                    loaddialog.dismiss();
                                    retButton();
                                }
                                else if (result.equals("809033")) {
                                    noticeDialog5.show();
                                    loaddialog.dismiss();
                                    retButton();
                                }
                                else if (result.equals("999996")) {
                                     loaddialog.dismiss();
                                     retButton();
                                     loginDialog(CardRechargeActivity.this);
                                }
                                else {
                                    retButton();
                                    loaddialog.dismiss();
                                    Toast.makeText(getApplicationContext(), msg1,
                                            Toast.LENGTH_SHORT).show();

                                }
                                break;

                            default:
                                break;
                        }
                        break;
                    case 4:
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                // A balance failure shows a fixed message rather than msg1, but
                                // still depends on result and msg being present in the reply.
                                Toast.makeText(getApplicationContext(), "与服务器链接异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                blance_text.setText("--");
                                break;
                            case XUtilsHelper.SUCCESS:
                                // The same reply text is parsed again into obj1, and only the
                                // balance is read from it.
                                JSONObject obj1 = new JSONObject(msg.obj
                                        .toString());
                                if(result.equals("0")){
                                    // The balance arrives in fen. It is kept in balance for the
                                    // subtraction after a successful charge. For example, "12345"
                                    // is shown as 123.45.
                                    balance = Double.parseDouble(obj1.getString("balance"));
                                    BigDecimal bd = new BigDecimal(balance/100);
                                    bd = bd.setScale(2, RoundingMode.HALF_UP);
                                    blance_text.setText(bd+"");
                                }else if (result.equals("999996")) {
                                    blance_text.setText("--");
                                    loginDialog(CardRechargeActivity.this);
                                }
                                else {
                                    blance_text.setText("--");
                                    Toast.makeText(getApplicationContext(), msg1,  Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // JSON errors only close the loading dialog; dismissing a dialog that is not
                // showing has no effect.
                loaddialog.dismiss();
            }
        };
    };
    /**
     * The amount string sent as order_amt; it starts at "100", the same value charge_but4 sets.
     */
    private String money="100";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_online);
        // Logs the analytics event once each time the screen is created.
        MobclickAgent.onEvent(this,"CardRecharge");
        // initlayout from the base class runs before init, which looks up views and builds the
        // dialogs that the handler and setback use.
        initlayout();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is refreshed on every resume, so returning from other screens updates it;
        // without a network the label keeps its previous text.
        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
            http2();
        }
    }

    @Override
    public void init() {
        // These dialogs are built once per screen, and each one's listener dismisses that same
        // dialog.
        dialog2 = DialogUtils.noticeDialog(this, "如何完成南宁市民卡网上充值？", "1.在市民宝APP中点击“卡片预充值”栏目,选择金额并为市民卡网上充值。\n2.网上充值完成后,需携带市民卡前往指定网点进行补登操作,补登完成即为成功将网上充值金额存入市民卡中。","知道了", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog4 = DialogUtils.noticeDialog(this, "温馨提示","市民宝账户余额不足，请先前往首页市民宝充值", "知道了", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.dismiss();
                // Closing dialog4 re-enables the charge button.
                retButton();
            }
        });
        dialog5 = DialogUtils.notiDialog(this, "预充值成功", "预充值成功后，需要完成补登才能进行下一笔卡片预充值", "返回首页", "查看补登点", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                // The first button ends this screen.
                finish();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog5.dismiss();
                // The second button opens the recharge-point page.
                setIntent();
            }
        });
        dialog6 = DialogUtils.notiDialog(this, "预充值失败", "网络异常，系统将在24小时内自动处理订单，如未处理请拨打客服电话000-0000000！", "返回首页", "查看订单", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog6.dismiss();
                finish();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CardReOrderActivity.class);
                intent.putExtra("code",1);
                startActivity(intent);
                dialog6.dismiss();
            }
        });
        // The help dialog opens only while MyApplication's flag is 1; setting it to 2 stops later
        // screens from opening it while it stays 2.
        if(MyApplication.getFlag1()==1){
            dialog2.show();
            MyApplication.flag1 = 2;
        }

        setTitle("卡片预充值");
        setRightTitle("补登点");
        blance_text = (TextView) findViewById(R.id.blance_text);
        // Created here and used by the handler, the confirm listener, the PIN popup and setback,
        // so init must run before any request is sent.
        loaddialog = DialogUtils.showLoadingDialog(this,
                R.string.pull_to_refresh_refreshing_label);
        deal_recoder = (TextView) findViewById(R.id.deal_recoder);
        deal_recoder.setOnClickListener(this);
        charge_but2 = (Button) findViewById(R.id.charge_but2);
        charge_but2.setOnClickListener(this);
        charge_but3 = (Button) findViewById(R.id.charge_but3);
        charge_but3.setOnClickListener(this);
        charge_but1 = (Button) findViewById(R.id.charge_but1);
        charge_but1.setOnClickListener(this);
        card = (LinearLayout) findViewById(R.id.card);
        card.setOnClickListener(this);
        delete = (ImageView) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        charge_but4 = (Button) findViewById(R.id.charge_but4);
        charge_but4.setOnClickListener(this);
        charge_but5 = (Button) findViewById(R.id.charge_but5);
        charge_but5.setOnClickListener(this);
        charge_but6 = (Button) findViewById(R.id.charge_but6);
        charge_but6.setOnClickListener(this);
        chargr_btn = (Button) findViewById(R.id.chargr_btn);
        chargr_btn.setOnClickListener(this);
        edit_cardno = (EditText) findViewById(R.id.edit_cardno);
        // A one-button notice: the second label and the second listener are passed as null.
        noticeDialog5 = DialogUtils.getNoticeDialog(
                CardRechargeActivity.this, "该账户线上消费功能已被冻结，冻结自开始时起24小时后自动解除，市民卡线下功能不受影响。","确定", null,
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog5.dismiss();
                    }
                }, null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete://清空
                // Only clears the card number; the chosen amount stays.
                edit_cardno.setText("");
                break;
            case R.id.card:
                Intent intent2 = new Intent(getApplicationContext(),CitizenCardActivity.class);
                intent2.putExtra("flagpage", "4");
                // Request code 1 is matched in onActivityResult, and flagpage "4" is passed to the
                // card picker.
                startActivityForResult(intent2, 1);
                break;

            case R.id.charge_but4:
                // retBut restores every amount button to its unselected look before the tapped one
                // is highlighted, so only the last tap's amount is kept in money.
                retBut();
                charge_but4.setBackgroundResource(R.drawable.charge_but_select);
                charge_but4.setTextColor(getResources().getColor(R.color.white));
                money="100";
                break;
            case R.id.charge_but5:
                retBut();
                charge_but5.setBackgroundResource(R.drawable.charge_but_select);
                charge_but5.setTextColor(getResources().getColor(R.color.white));
                money="200";
                break;
            case R.id.charge_but6:
                retBut();
                charge_but6.setBackgroundResource(R.drawable.charge_but_select);
                charge_but6.setTextColor(getResources().getColor(R.color.white));
                money="500";
                break;
            case R.id.charge_but1:
                retBut();
                charge_but1.setBackgroundResource(R.drawable.charge_but_select);
                charge_but1.setTextColor(getResources().getColor(R.color.white));
                money="2000";
                break;
            case R.id.charge_but2:
                retBut();
                charge_but2.setBackgroundResource(R.drawable.charge_but_select);
                charge_but2.setTextColor(getResources().getColor(R.color.white));
                money="5000";
                break;
            case R.id.charge_but3:
                retBut();
                charge_but3.setBackgroundResource(R.drawable.charge_but_select);
                charge_but3.setTextColor(getResources().getColor(R.color.white));
                money="10000";
                break;
            case R.id.chargr_btn:
                // Trimmed, so leading and trailing spaces are not sent, and a field holding only
                // spaces counts as empty.
                cardNo = edit_cardno.getText().toString().trim();
                // The confirm dialog is rebuilt on each tap, with the card number as its message,
                // so it always shows the latest input.
                dialognotice = DialogUtils.notiDialog(this, "为了避免充错账户，请再次确认卡片信息！", cardNo, "取消", "确认充值",new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialognotice.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialognotice.dismiss();
                        // Without a network the dialog closes, nothing is sent and the button
                        // stays enabled.
                        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            loaddialog.show();
                            getOrder(cardNo);
                            // Disabling the button stops a second tap from starting another order
                            // while this chain runs.
                            chargr_btn.setEnabled(false);
                            chargr_btn.setBackgroundColor(getResources().getColor(
                                    R.color.gray_line));
                        }
                    }
                });
                // Only a non-empty card number opens the confirm dialog; otherwise a toast asks
                // for one.
                if(cardNo.equals("")||cardNo.equals(null)){
                    Toast.makeText(getApplicationContext(), "请输入市民卡号", Toast.LENGTH_SHORT).show();
                }else {
                    dialognotice.show();
                }

                break;
            case R.id.deal_recoder:
                // Opens the order list with code 1, the same extra the reply dialogs use.
                Intent intent = new Intent(getApplicationContext(), CardReOrderActivity.class);
                intent.putExtra("code",1);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the card tap and result code 2 from the picker; any other
        // result leaves the field unchanged.
        if (requestCode == 1 && resultCode == 2) {
            edit_cardno.setText(data.getStringExtra("card_no"));
        }
    }

    /**
     * Resets all six amount buttons to their normal background and text color.
     */
    private void retBut(){
        charge_but2.setBackgroundResource(R.drawable.charge_but);
        charge_but2.setTextColor(getResources().getColor(R.color.charge_but));
        charge_but3.setBackgroundResource(R.drawable.charge_but);
        charge_but3.setTextColor(getResources().getColor(R.color.charge_but));
        charge_but1.setBackgroundResource(R.drawable.charge_but);
        charge_but1.setTextColor(getResources().getColor(R.color.charge_but));
        charge_but4.setBackgroundResource(R.drawable.charge_but);
        charge_but4.setTextColor(getResources().getColor(R.color.charge_but));
        charge_but5.setBackgroundResource(R.drawable.charge_but);
        charge_but5.setTextColor(getResources().getColor(R.color.charge_but));
        charge_but6.setBackgroundResource(R.drawable.charge_but);
        charge_but6.setTextColor(getResources().getColor(R.color.charge_but));
    }
    /**
     * 获取市民卡充值订单号
     * */
    private void getOrder(String cardNo) {
        // Builds the A005 order request; its reply returns tr_amt and order_id for the later
        // steps.
        JSONObject param = new JSONObject();
        try {
            param.put("trcode", "A005");
            // Sensitive fields are each encrypted with UnionCipher.encryptDataBySM2 under
            // AppConsts.Pbk, while trcode, biz_type, pay_channel and ses_id go in plain text.
            param.put("account_no", UnionCipher.encryptDataBySM2(cardNo, AppConsts.Pbk));
            param.put("order_amt", UnionCipher.encryptDataBySM2(money, AppConsts.Pbk));
            // before_amt is the fixed string "50".
            param.put("before_amt", UnionCipher.encryptDataBySM2("50", AppConsts.Pbk));
            param.put("biz_type", "3");
            param.put("pay_channel", "00");
            param.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            // Number 1 selects the handler's arg1 case that reads the order reply.
            baseHttp(param, 1, handler);
        } catch (JSONException e) {
            // Any exception, encryption included, is only printed and no request goes out.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 市民卡充值
     * */
    private void pay(String order_id,String tramt) {
        JSONObject param = new JSONObject();
        try {
            param.put("trcode", "CC11");
            // order_id goes in plain text, while the card number, certificate number and amount
            // are encrypted; tramt is the order reply's value in fen.
            param.put("order_id", order_id);
            param.put("cert_type", "00");
            param.put("cert_no", UnionCipher.encryptDataBySM2(SharePerenceUntil.getCertNo(getApplicationContext()), AppConsts.Pbk));//身份证号
            param.put("app_flag", "91");
            param.put("card_no", UnionCipher.encryptDataBySM2(cardNo, AppConsts.Pbk));
            param.put("txn_amt", UnionCipher.encryptDataBySM2(tramt, AppConsts.Pbk));
            param.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            // Number 2 selects the handler's pay branch, which updates the balance on success.
            baseHttp(param, 2, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 确认支付
     * */
    private void coast(String pwd) {
        JSONObject param = new JSONObject();
        try {
            param.put("trcode", "N009");
            param.put("order_id",order_id);
            param.put("pay_channel", "00");
            // pay_pwd is the keyboard's PIN cipher passed as is; acc_id carries the certificate
            // number, encrypted as in pay.
            param.put("pay_pwd", pwd);
            param.put("acc_id", UnionCipher.encryptDataBySM2(SharePerenceUntil.getCertNo(getApplicationContext()), AppConsts.Pbk));//身份证号
            param.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            param.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            // Number 3 selects the handler's PIN branch, which calls pay on result 0.
            baseHttp(param, 3, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("InflateParams")
    private void showKeyBoard() {
        // The layout is inflated without a parent because its only host is the dialog window set
        // below.
        View layout = LayoutInflater.from(this).inflate(
                R.layout.layout_popup_bottom, null);
        // A new dialog and keyboard are built on every call, so listeners from an earlier popup
        // are not reused.
        dialog1 = new AlertDialog.Builder(this).create();
        et1 = (PwdEditText) layout.findViewById(R.id.pet_pwd);
        // The keyboard uses the same AppConsts.Pbk key as the other encrypted fields, and its
        // length 6 matches the six-character checks below.
        kb1 = new UnionSafeNumKeyboard(CardRechargeActivity.this, true, 6, AppConsts.Pbk);
        // Binding puts the keyboard's input into et1, which the text watcher and both dismiss
        // listeners read.
        kb1.boundEditText(et1);
        TextView tv = (TextView) layout.findViewById(R.id.Text_Input);
        tv.setText("请输入支付密码");
        kb1.setTitleStyle("绿城宝安全输入", 15, null, 0, 0);
        // show runs before setContentView because AlertDialog installs its own content when first
        // shown, which would replace a view set earlier.
        dialog1.show();
        dialog1.getWindow().setContentView(layout);
        kb1.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
                // The PIN is submitted only with exactly six characters and a network; loaddialog
                // then stays open until the handler closes it.
                if (et1.getText().toString().trim()
                        .length() == 6) {
                    if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        loaddialog.show();
                        // getPinCipher supplies the value that coast sends as pay_pwd.
                        coast(kb1.getPinCipher());// 密码
                    }
                }
            }
        });

        // This re-enables the button whenever the popup closes before six digits were typed,
        // whether the popup or the keyboard was closed first.
        dialog1.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the popup closes the keyboard too, so neither is left open alone.
                if (kb1.isShowing()) {
                    kb1.dismiss();
                }
                if (et1.getText().toString().trim().length() != 6) {
                    retButton();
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

            @Override
            public void afterTextChanged(Editable s) {
                if (et1.getText().toString()
                        .length() == 6) {
                    // kb1 is closed first so that its dismiss listener submits the PIN. When
                    // dialog1 closes next, its listener finds six digits entered and skips
                    // retButton, so the charge button stays disabled while the payment runs.
                    kb1.dismiss();
                    dialog1.dismiss();
                }
            }
        });
    }
    private void retButton(){
        // Reverses the disabling done when a charge is confirmed, restoring the button's enabled
        // state and green background.
        chargr_btn.setEnabled(true);
        chargr_btn.setBackgroundColor(getResources().getColor(R.color.green_wzy));
    }

    @Override
    public void setback() {
        // Leaving during a request closes the loading dialog and re-enables the button first;
        // finish runs either way.
        if (loaddialog.isShowing()) {
            loaddialog.dismiss();
            retButton();
        }
        finish();
    }

    @Override
    public void setIntent() {
        // Opens WebActivity with flag "2" and a fixed page address; dialog5's second button calls
        // this method.
        String url = "http://articles.example/recharge-points";
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("flag", "2");
        intent.putExtra("url", url);
        startActivity(intent);
    }
    private void http2() {
        try{
            JSONObject param = new JSONObject();
            // U019 is the balance query; its reply arrives in the handler as arg1 4.
            param.put("trcode", "U019");
            param.put("channel", "02");
            param.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            param.put("ses_id",SharePerenceUntil.getSesId(this));
            // getSign works over the fields put so far, and the returned key and sign are added
            // afterwards, so they are not part of what was signed.
            JSONObject obj=UsualUtils.getSign(param,AppConsts.key);
            final String key1 = obj.getString("key");
            final String sign1 = obj.getString("sign");
            param.put("key", key1);
            param.put("sign", sign1);
            // Uses its own XUtilsHelper rather than baseHttp, posting with number 4 to the same
            // handler.
            XUtilsHelper xUtilsHelper2 = new XUtilsHelper(AppConsts.url,handler);
            xUtilsHelper2.addRequestParams1(param);
            xUtilsHelper2.sendPost(4, this);
        }catch (Exception e){

        }
    }

}
