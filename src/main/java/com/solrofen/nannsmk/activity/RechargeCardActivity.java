/*
 * Runs the account top-up screen. The user picks one of five fixed amounts or types a free amount,
 * and the submit button sends a C016 order request with the login name, account number and amount
 * SM2-encrypted. The reply goes to handler, which on success passes the order to PayUtils, posts a
 * sticky EventMsg and keeps the order id in unionpay_order. onActivityResult reads a pay_result
 * extra and, on success, sends a WC03 query that handler2 answers. Each onResume sends a U019
 * request whose reply, in handler3, fills the balance text. The fields money, amountMode and
 * order_id are shared between the click handler and these callbacks.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.EventMsg;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要作用：市民宝充值界面
 */
public class RechargeCardActivity extends BaseTypeActivity implements View.OnClickListener {
    /**
     * Six amount buttons. retBut repaints all of them in the unselected style before the clicked
     * one is highlighted.
     */
    private RadioButton btn_rd_1, btn_rd_2, btn_rd_3,
            btn_rd_4, btn_rd_5, btn_rd_6;
    private TextView txt_history_recharge;
    private EditText ed_tradeMoney;
    private Button btn_vipRecharge;
    private RelativeLayout layout_amtedit;
    /**
     * Amount to request, as a string in hundredths of a yuan. The default "1000" matches the 10
     * button, each fixed button overwrites it, and free mode replaces it with the converted input
     * at submit time.
     */
    private String money = "1000";
    /**
     * order_id is sent with every C016 request. It is empty for a new order and holds an existing
     * order's id only while the existing-order dialog is in use, being reset afterwards.
     * unionpay_order keeps the id of the last created order for the query sent after payment.
     */
    String order_id = "", unionpay_order = "";
    public IWXAPI api;//微信支付相关
    String order_time;
    int tr_amt;
    private Dialog orderDialog;
    private Dialog dialog;
    RechargeOrderBean bean;
    /**
     * Bound by ButterKnife in onCreate; handler3 writes the balance or "--" into it.
     */
    @BindView(R.id.blance_text)
    TextView blanceText;

    /**
     * The layout must be set before ButterKnife.bind and init, because both look up views in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {   //布局配置文件的加载
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_recharge);  //界面的布局文件
        ButterKnife.bind(this);
        MobclickAgent.onEvent(this, "SmbChargePage");

        initlayout();  //界面基本组建的初始化，TitleBar的初始化
        init();
    }

    @Override
    public void setIntent() {

    }

    /**
     * Refreshes the balance each time the screen comes back to the foreground, so the figure is
     * current when the user returns to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        http2();
        MobclickAgent.onPageStart("ReChargeCardActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReChargeCardActivity");
    }

    /**
     * Builds the notice dialog, looks up the views and wires every amount button and the submit
     * button to onClick.
     */
    @Override
    public void init() {
        /**
         * 充值温馨提示提醒
         */
        dialog = DialogUtils.noticeDialog(this, "温馨提示", "市民宝账户可用于卡片充值、线上消费和生活缴费，暂不支持提现",
                "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        // The notice appears only while the application-wide flag is 1. Setting the flag to 2
        // keeps it from showing again while that value stays.
        if (MyApplication.getFlag() == 1) {
            dialog.show();
            MyApplication.flag = 2;
        }

        layout_amtedit = (RelativeLayout) findViewById(R.id.layout_amtedit);
        ed_tradeMoney = (EditText) findViewById(R.id.ed_tradeMoney);
        // textatch keeps the typed amount to at most two decimal places.
        ed_tradeMoney.addTextChangedListener(textatch);  //加入监听器

        /**
         * 六个金额按钮
         */
        btn_rd_1 = (RadioButton) findViewById(R.id.btn_rd_1);
        btn_rd_1.setOnClickListener(this);
        btn_rd_2 = (RadioButton) findViewById(R.id.btn_rd_2);
        btn_rd_2.setOnClickListener(this);
        btn_rd_3 = (RadioButton) findViewById(R.id.btn_rd_3);
        btn_rd_3.setOnClickListener(this);
        btn_rd_4 = (RadioButton) findViewById(R.id.btn_rd_4);
        btn_rd_4.setOnClickListener(this);
        btn_rd_5 = (RadioButton) findViewById(R.id.btn_rd_5);
        btn_rd_5.setOnClickListener(this);
        btn_rd_6 = (RadioButton) findViewById(R.id.btn_rd_6);
        btn_rd_6.setOnClickListener(this);
        /**
         * 充值提交按钮
         */
        btn_vipRecharge = (Button) findViewById(R.id.btn_vipRecharge);
        btn_vipRecharge.setOnClickListener(this);

        setTitle("市民宝充值");

    }

    /**
     * 充值创建订单
     *
     * @param order_id
     */
    private void getorderdetail(String order_id) {
        // Builds the C016 create-order request. Login name, account number and amount are
        // SM2-encrypted with AppConsts.Pbk; ses_id and order_id go in plain, and the reply is
        // delivered to handler. An empty order_id asks for a new order, while an existing id is
        // passed when the user chooses to continue an open order.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "C016");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            object.put("tr_type", "1");
            object.put("account_no", UnionCipher.encryptDataBySM2(SharePerenceUntil.getAccId(getApplicationContext()), AppConsts.Pbk));
            // money is already in hundredths, e.g. "5000" after the 50 button.
            object.put("tr_amt", UnionCipher.encryptDataBySM2(money, AppConsts.Pbk));
            object.put("before_amt", UnionCipher.encryptDataBySM2("50", AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            object.put("order_id", order_id);
            object.put("order_type", "CHG");
            object.put("lottery_id", "");
            baseHttp(object, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建充值订单回调接口
     */
    private Handler handler = new Handler() {
        // Handles the C016 reply. Every success path except 999996 re-enables the submit button,
        // and both what-codes close the loading dialog.
        @Override
        public void handleMessage(Message msg) {
            JSONObject jsonObject = null;
            try {
                // The body is parsed and msg and result are read before the switch. So for either
                // what-code, a body that is not JSON with both keys lands in the catch, which
                // re-enables the button and closes the loading dialog.
                jsonObject = new JSONObject(msg.obj.toString());
                String result_msg = jsonObject.getString("msg");
                String result = jsonObject.getString("result");
                switch (msg.what) {
                    case XUtilsHelper.FAILURE:
                        retButton();
                        closeLoadDialog();
                        Toast.makeText(getApplicationContext(), "与服务器链接异常，请检查网络状况", Toast.LENGTH_SHORT).show();
                        break;
                    case XUtilsHelper.SUCCESS:
                        closeLoadDialog();
                        // Result "0" means the order was created: the returned amount, id and time
                        // fill a RechargeOrderBean that is handed to PayUtils.
                        if (result.equals("0")) {
                            retButton();
                            bean = new RechargeOrderBean();
                            tr_amt = jsonObject.getInt("tr_amt");
                            order_id = jsonObject.getString("order_id");
                            // unionpay_order keeps the id because order_id is cleared a few lines
                            // below. onActivityResult later queries with unionpay_order.
                            unionpay_order = order_id;
                            order_time = jsonObject.getString("order_time");
                            bean.setOrder_id(order_id);
                            bean.setTr_amt(tr_amt + "");
                            bean.setOrder_time(order_time);
                            new PayUtils(RechargeCardActivity.this, bean, "110301", null).startPay();
                            JSONObject js = new JSONObject();
                            js.put("tr_amt", tr_amt);
                            js.put("order_id", order_id);
                            js.put("order_time", order_time);
                            order_id = "";
                            js.put("flag", "2");
                            // Posted sticky, so a subscriber that registers later still receives
                            // the amount, order id, order time and the flag "2".
                            EventBus.getDefault().postSticky(new EventMsg(js));
                        } else if (result.equals("150026")) {
                            retButton();
                            String is_exist = jsonObject.getString("is_exist_order");
                            if (is_exist.equals("0")) {
                                order_id = jsonObject.getString("order_id");
                                // One listener resubmits C016 with the existing order id; the
                                // other opens ChargeOrderDetailActivity for that id. Each clears
                                // order_id afterwards, and the dismiss listener clears it too, so
                                // any way of closing the dialog leaves the next submit requesting
                                // a new order.
                                orderDialog = DialogUtils.notiDialog(RechargeCardActivity.this, "温馨提示", result_msg, "不继续", "继续", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        orderDialog.dismiss();
                                        getorderdetail(order_id);
                                        order_id = "";
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        orderDialog.dismiss();
                                        Intent intent = new Intent(RechargeCardActivity.this, ChargeOrderDetailActivity.class);
                                        intent.putExtra("order_id", order_id);
                                        startActivity(intent);
                                        order_id = "";
                                    }
                                });
                                orderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        order_id = "";
                                    }
                                });
                                orderDialog.show();
                            }
                        } else if (result.equals("999996")) {
                            // For 999996 the server message is not shown; loginDialog is called
                            // instead.
                            loginDialog(RechargeCardActivity.this);
                        } else {
                            retButton();
                            Toast.makeText(getApplicationContext(), result_msg, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                retButton();
                closeLoadDialog();
            }
        }

    };

    /**
     * Starts in fixed mode to match the default money. Only btn_rd_6 sets 2, and the submit branch
     * reads this to decide whether to take the amount from the text field.
     */
    private int amountMode = 1;//金额模式:1表示固定，2表示自由
    /**
     * Cuts the text to two digits after the decimal point. For "12.345", length 6 minus 1 minus
     * dot index 2 gives 3, which exceeds 2, so the text is cut at index 2+2+1 to "12.34" and the
     * cursor is moved to the end. setText fires this watcher again, but the shortened text passes
     * the check, so the loop stops.
     */
    private TextWatcher textatch = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2 + 1);
                    ed_tradeMoney.setText(s);
                    ed_tradeMoney.setSelection(s.length());
                }
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Handles the submit button and the six amount buttons. Fixed buttons set money directly and
     * hide the input row. The free button shows the row, focuses it, opens the keyboard and
     * switches to mode 2 without changing money.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vipRecharge:  //金额提交充值
                if (amountMode == 2) {    //金额模式：自由状态
                    // Free mode rejects, with the same toast and without sending anything: an
                    // empty field, text Double cannot parse (such as "." alone), and a value equal
                    // to zero such as "0.00".
                    String tradeMoney = ed_tradeMoney.getText().toString().trim();
                    if (tradeMoney.equals("") || tradeMoney.equals(null)) {
                        showToast(this, "充值金额不能为空");
                        return;
                    }
                    double tradeDouble;
                    try {
                        tradeDouble = Double.parseDouble(tradeMoney);
                    } catch (NumberFormatException e) {
                        showToast(this, "充值金额不能为空");
                        return;
                    }
                    // Converts the typed yuan string into the hundredths string that
                    // getorderdetail encrypts as tr_amt.
                    money = StringUtils.yuanToFen(tradeMoney);
                    if (tradeMoney.equals("") || tradeDouble == 0) {
                        showToast(this, "充值金额不能为空");
                        return;
                    }
                    // When isNetworkAvailable returns false, no request is sent and the button
                    // stays enabled. Otherwise the button is disabled and greyed until a handler
                    // reply calls retButton, so repeated taps cannot start a second order
                    // meanwhile.
                    if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        showLoadDialog(this, "正在加载中...");
                        // order_id is normally empty here, so a new order is requested.
                        getorderdetail(order_id);
                        btn_vipRecharge.setEnabled(false);
                        btn_vipRecharge.setBackgroundColor(getResources().getColor(R.color.gray_line));
                    }
                } else {
                    // Fixed mode sends whatever money the last amount button stored, or the
                    // default "1000" if none was tapped.
                    if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        btn_vipRecharge.setEnabled(false);
                        btn_vipRecharge.setBackgroundColor(getResources().getColor(R.color.gray_line));
                        showLoadDialog(this, "正在加载中...");
                        getorderdetail(order_id);
                    }
                }
                break;
            /**
             *充值金额按钮处理 ：固定金额
             */
            case R.id.btn_rd_1://10
                // Each fixed button sets mode 1, hides and disables the input row, and repaints
                // every button through retBut before highlighting itself. It then stores its
                // amount in hundredths, e.g. 10 becomes "1000" and 200 becomes "20000".
                MobclickAgent.onEvent(this, "SmbMoney10");
                amountMode = 1;
                layout_amtedit.setVisibility(View.GONE);
                retBut();
                btn_rd_1.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_1.setTextColor(getResources().getColor(R.color.white));
                ed_tradeMoney.setEnabled(false);
                money = "1000";
                break;
            case R.id.btn_rd_2:  //20
                MobclickAgent.onEvent(this, "SmbMoney20");
                amountMode = 1;
                layout_amtedit.setVisibility(View.GONE);
                retBut();
                btn_rd_2.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_2.setTextColor(getResources().getColor(R.color.white));
                ed_tradeMoney.setEnabled(false);
                money = "2000";
                break;
            case R.id.btn_rd_3://50
                MobclickAgent.onEvent(this, "SmbMoney50");
                amountMode = 1;
                layout_amtedit.setVisibility(View.GONE);
                retBut();
                btn_rd_3.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_3.setTextColor(getResources().getColor(R.color.white));
                ed_tradeMoney.setEnabled(false);
                money = "5000";
                break;
            case R.id.btn_rd_4://100
                MobclickAgent.onEvent(this, "SmbMoney100");
                amountMode = 1;
                layout_amtedit.setVisibility(View.GONE);
                retBut();
                btn_rd_4.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_4.setTextColor(getResources().getColor(R.color.white));
                ed_tradeMoney.setEnabled(false);
                money = "10000";
                break;
            case R.id.btn_rd_5://200
                MobclickAgent.onEvent(this, "SmbMoney200");
                amountMode = 1;
                layout_amtedit.setVisibility(View.GONE);
                retBut();
                btn_rd_5.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_5.setTextColor(getResources().getColor(R.color.white));
                ed_tradeMoney.setEnabled(false);
                money = "20000";
                break;
            case R.id.btn_rd_6://自由金额
                MobclickAgent.onEvent(this, "OtherMoney");
                layout_amtedit.setVisibility(View.VISIBLE);
                ed_tradeMoney.requestFocus();
                ed_tradeMoney.setFocusable(true);
                ed_tradeMoney.setFocusableInTouchMode(true);
                // Focus is requested first so the soft keyboard opens on the amount field.
                InputMethodManager imm = (InputMethodManager) ed_tradeMoney.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_tradeMoney, 0);
                retBut();
                btn_rd_6.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_6.setTextColor(getResources().getColor(R.color.white));
                ed_tradeMoney.setEnabled(true);
                amountMode = 2;
                break;
        }
    }

    /**
     * Resets all six amount buttons to the unselected drawable and text colour. Callers restyle
     * the chosen button after this, so the call must come first.
     */
    private void retBut() {
        btn_rd_1.setBackgroundResource(R.drawable.charge_but);
        btn_rd_1.setTextColor(getResources().getColor(R.color.charge_but));
        btn_rd_2.setBackgroundResource(R.drawable.charge_but);
        btn_rd_2.setTextColor(getResources().getColor(R.color.charge_but));
        btn_rd_3.setBackgroundResource(R.drawable.charge_but);
        btn_rd_3.setTextColor(getResources().getColor(R.color.charge_but));
        btn_rd_4.setBackgroundResource(R.drawable.charge_but);
        btn_rd_4.setTextColor(getResources().getColor(R.color.charge_but));
        btn_rd_5.setBackgroundResource(R.drawable.charge_but);
        btn_rd_5.setTextColor(getResources().getColor(R.color.charge_but));
        btn_rd_6.setBackgroundResource(R.drawable.charge_but);
        btn_rd_6.setTextColor(getResources().getColor(R.color.charge_but));
    }

    /**
     * Reverses the disabling done on submit by restoring the enabled state and the green
     * background.
     */
    private void retButton() {
        btn_vipRecharge.setEnabled(true);
        btn_vipRecharge.setBackgroundColor(getResources().getColor(R.color.green_wzy));
    }

    /**
     * Hides the soft keyboard when a touch reaches the activity itself, that is, one no child view
     * consumed, then keeps the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(ed_tradeMoney.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
    }

    @Override
    public void setback() {
        this.finish();  //销毁当前Activity
    }

    /**
     * Reads the pay_result extra from any returned Intent, whatever the request or result code.
     * "success" is confirmed with the server: a WC03 query for unionpay_order is sent and handler2
     * shows the outcome. "fail" and "cancel" only toast, and any other value does nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            String pay_result = bundle.getString("pay_result");
            if (pay_result.equalsIgnoreCase("success")) {
                // 结果result_data为成功时，去商户后台查询一下再展示成功；
                showLoadDialog(this, "正在支付中...");
                QueryOreder(unionpay_order);
            } else if (pay_result.equalsIgnoreCase("fail")) {
                showToast(this, "支付失败");
            } else if (pay_result.equalsIgnoreCase("cancel")) {
                // 结果result_data为cancel时，表明用户取消了支付流程；
                showToast(this, "已取消支付");
            }
        }
    }

    /**
     * @param order_id 充值订单
     *                 支付完成之后的订单查询
     */
    private void QueryOreder(String order_id) {
        // Builds the WC03 order query. Only the login name is SM2-encrypted; order_id and ses_id
        // go in plain, and the reply goes to handler2.
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "WC03");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            object.put("order_id", order_id);
            object.put("ses_id", SharePerenceUntil.getSesId(this));
            baseHttp(object, 1, handler2);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付完成之后订单查询的回调接口
     */
    private Handler handler2 = new Handler() {
        // Closes the loading dialog for both what-codes. pay_state "2" toasts success and opens
        // SmbPayResultActivity, "3" toasts failure, and any other state or a parse error shows
        // nothing further.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.FAILURE:
                    closeLoadDialog();
                    showToast(RechargeCardActivity.this, "与服务器连接异常，请稍候重试！");
                    break;
                case XUtilsHelper.SUCCESS:
                    closeLoadDialog();
                    try {
                        String result = msg.obj.toString();
                        JSONObject json = new JSONObject(result);
                        if (json.getString("pay_state").equals("2")) {
                            showToast(RechargeCardActivity.this, "支付成功");
                            Intent intent = new Intent(RechargeCardActivity.this, SmbPayResultActivity.class);
                            startActivity(intent);

                        } else if (json.getString("pay_state").equals("3")) {
                            showToast(RechargeCardActivity.this, "支付失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    /**
     * Sends the U019 balance request with channel "02". Any exception is swallowed and no request
     * goes out, so the balance text keeps its previous value.
     */
    private void http2() {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "U019");
            object.put("channel", "02");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(this), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(this));
            baseHttp(object, 5, handler3);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike handler, this parses the body only in the SUCCESS case, so a FAILURE message needs no
     * JSON.
     */
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XUtilsHelper.FAILURE:
                    showToast(RechargeCardActivity.this, "与服务器连接异常，请稍候重试！");
                    break;
                case XUtilsHelper.SUCCESS:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        String result = json.getString("result");
                        String msg1 = json.getString("msg");
                        if (result.equals("0")) {
                            // Balance arrives in hundredths. "12345" becomes 123.45 after the
                            // division by 100, and setScale(2, HALF_UP) fixes two decimals, so the
                            // text reads ￥123.45.
                            double blance = Double.parseDouble(json
                                    .getString("balance"));
                            BigDecimal b = new BigDecimal(blance / 100);
                            BigDecimal f1 = b.setScale(2,
                                    RoundingMode.HALF_UP);
                            blanceText.setText("￥" + f1);
                        } else if (result.equals("999996")) {
                            blanceText.setText("--");
                            loginDialog(RechargeCardActivity.this);
                        } else {
                            blanceText.setText("--");
                            Toast.makeText(getApplicationContext(), msg1,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
