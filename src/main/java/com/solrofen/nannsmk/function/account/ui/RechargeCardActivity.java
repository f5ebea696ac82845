/*
 * Shows the stored-value balance and lets the user pick a preset recharge amount or type their
 * own, then asks AccountChargeModel for an order and hands a new order to PayUtils. init starts
 * the balance request, and the model answers through the AccountChargeView callbacks in this
 * class. The fields money, amountMode and order_id are shared between the click handler and those
 * callbacks: clicks set them, the recharge click sends them, and the order callbacks clear
 * order_id. The payment outcome returns through onActivityResult as a "pay_result" extra.
 */
package com.solrofen.nannsmk.function.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.ChargeOrderDetailActivity;
import com.solrofen.nannsmk.activity.SmbPayResultActivity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.beans.EventMsg;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.function.account.bean.OrderResponly;
import com.solrofen.nannsmk.function.account.model.AccountChargeModel;
import com.solrofen.nannsmk.function.account.view.AccountChargeView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class RechargeCardActivity extends BaseActivity implements AccountChargeView {
    @BindView(R.id.blance_text)
    TextView blanceText;
    @BindView(R.id.btn_rd_1)
    RadioButton btnRd1;
    @BindView(R.id.btn_rd_2)
    RadioButton btnRd2;
    @BindView(R.id.btn_rd_3)
    RadioButton btnRd3;
    @BindView(R.id.btn_rd_4)
    RadioButton btnRd4;
    @BindView(R.id.btn_rd_5)
    RadioButton btnRd5;
    @BindView(R.id.btn_rd_6)
    RadioButton btnRd6;
    @BindView(R.id.ed_tradeMoney)
    EditText edTradeMoney;
    @BindView(R.id.btn_vipRecharge)
    Button btnVipRecharge;
    @BindView(R.id.layout_amtedit)
    RelativeLayout layoutAmtedit;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.more_functions)
    TextView moreFunctions;
    @BindView(R.id.back)
    RelativeLayout back;
    /**
     * Amount string sent to getorderdetail. It starts equal to the first preset, so recharging
     * without touching any amount button requests the same value as btn_rd_1.
     */
    private String money = "1000";
    /**
     * 1 means a preset is selected and money is already set; 2 means the custom field is showing
     * and money is computed from it when recharge is pressed.
     */
    private int amountMode = 1;
    /**
     * Existing order id sent with each order request. It is empty for a new order, filled only by
     * a 150026 reply so the dialog choice can use it, and then cleared.
     */
    private String order_id = "";
    private String unionpay_order = "";
    private String order_time;
    AccountChargeModel model;
    RechargeOrderBean chargebean;
    Dialog orderDialog;
    int tr_amt;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_recharge;
    }

    @Override
    protected void init() {
        edTradeMoney.addTextChangedListener(textatch);
        // The model gets this activity for both arguments, and its results come back to the
        // callback methods in this class.
        model = new AccountChargeModel(this, this);
        // The balance text appears later, in balanceOnScuess, or as "--" in balanceOnFailure.
        model.balanceHttp();
        HDutils.behavior("smb_charge_before", this);
    }

    //监听数字键盘后面是否有超过两位有两位就截取掉
    private TextWatcher textatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Keeps at most two digits after the point. Example: in "12.345" the dot is at index 2, so
        // 6-1-2 = 3 > 2 and the text is cut to "12.34". setText runs this method again, but then
        // 5-1-2 = 2 passes, so it does not loop. setSelection moves the cursor back to the end
        // after setText.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {//逢"."即截取
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    edTradeMoney.setText(s);
                    edTradeMoney.setSelection(s.length());
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * One handler serves all nine clickable views wired in the binding class and switches on the
     * view id.
     */
    @OnClick({R.id.back, R.id.btn_vipRecharge, R.id.btn_rd_1, R.id.btn_rd_2, R.id.btn_rd_3, R.id.btn_rd_4, R.id.btn_rd_5, R.id.btn_rd_6, R.id.more_functions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_functions:
                Intent toAChoiceActivity = new Intent(getApplicationContext(), AChoiceActivity.class);
                toAChoiceActivity.putExtra("ordertype", "CHG");
                toAChoiceActivity.putExtra("orderstate", "");
                toAChoiceActivity.putExtra("trtype", "1");
                startActivity(toAChoiceActivity);
                break;
            case R.id.back:
                finish();
                break;
            // Each preset case runs in the same order: hide and disable the custom layout, reset
            // every button with retBut, then highlight this one. Highlighting before retBut would
            // be undone. money is set here, so the recharge branch needs no parsing in this mode.
            case R.id.btn_rd_1:
                MobclickAgent.onEvent(this,"SmbMoney10");
                amountMode = 1;
                layoutAmtedit.setVisibility(View.GONE);
                retBut();
                btnRd1.setBackgroundResource(R.drawable.charge_but_select);
                btnRd1.setTextColor(getResources().getColor(R.color.white));
                layoutAmtedit.setEnabled(false);
                money = "1000";
                break;
            case R.id.btn_rd_2:
                MobclickAgent.onEvent(this,"SmbMoney20");
                amountMode = 1;
                layoutAmtedit.setVisibility(View.GONE);
                retBut();
                btnRd2.setBackgroundResource(R.drawable.charge_but_select);
                btnRd2.setTextColor(getResources().getColor(R.color.white));
                layoutAmtedit.setEnabled(false);
                money = "2000";
                break;
            case R.id.btn_rd_3:
                MobclickAgent.onEvent(this,"SmbMoney50");
                amountMode = 1;
                layoutAmtedit.setVisibility(View.GONE);
                retBut();
                btnRd3.setBackgroundResource(R.drawable.charge_but_select);
                btnRd3.setTextColor(getResources().getColor(R.color.white));
                layoutAmtedit.setEnabled(false);
                money = "5000";
                break;
            case R.id.btn_rd_4:
                MobclickAgent.onEvent(this,"SmbMoney100");
                amountMode = 1;
                layoutAmtedit.setVisibility(View.GONE);
                retBut();
                btnRd4.setBackgroundResource(R.drawable.charge_but_select);
                btnRd4.setTextColor(getResources().getColor(R.color.white));
                layoutAmtedit.setEnabled(false);
                money = "10000";
                break;
            case R.id.btn_rd_5:
                MobclickAgent.onEvent(this,"SmbMoney200");
                amountMode = 1;
                layoutAmtedit.setVisibility(View.GONE);
                retBut();
                btnRd5.setBackgroundResource(R.drawable.charge_but_select);
                btnRd5.setTextColor(getResources().getColor(R.color.white));
                layoutAmtedit.setEnabled(false);
                money = "20000";
                break;
            // The custom case leaves money alone; it keeps the last preset until the recharge
            // click parses the field, and amountMode 2 tells that branch to do so.
            case R.id.btn_rd_6:
                MobclickAgent.onEvent(this,"OtherMoney");
                layoutAmtedit.setVisibility(View.VISIBLE);
                //获取焦点
                edTradeMoney.requestFocus();
                edTradeMoney.setFocusable(true);
                edTradeMoney.setFocusableInTouchMode(true);
                //显示键盘
                InputMethodManager inputMethodManager = (InputMethodManager) edTradeMoney.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The field is given focus first because the input method shows the keyboard for
                // the focused view.
                inputMethodManager.showSoftInput(edTradeMoney, 0);
                retBut();
                btnRd6.setBackgroundResource(R.drawable.charge_but_select);
                btnRd6.setTextColor(getResources().getColor(R.color.white));
                edTradeMoney.setEnabled(true);
                amountMode = 2;
                break;
            case R.id.btn_vipRecharge:
                // Empty, non-numeric and zero text all end with the same toast and send nothing.
                // Example: "0.00" parses to 0.0 and fails the zero check, while "0.01" is
                // converted with StringUtils.yuanToFen and sent.
                if (amountMode == 2) {
                    String tr = edTradeMoney.getText().toString().trim();
                    if (tr.equals("") || tr.equals(null)) {
                        showToast("充值金额不能为空");
                        return;
                    }
                    double trMoney;
                    try {
                        trMoney = Double.parseDouble(tr);
                    } catch (NumberFormatException e) {
                        showToast("充值金额不能为空");
                        return;
                    }
                    // money is replaced before the zero check, so this return value is what gets
                    // sent below.
                    money = StringUtils.yuanToFen(tr);
                    if (tr.equals("") || trMoney == 0) {
                        showToast("充值金额不能为空");
                        return;
                    } else {
                        // With no network the click just returns, and the button stays enabled
                        // because it has not been disabled yet.
                        if (!DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            return;
                        }
                        // The button stays disabled until getOrderOnScuess or getOrderOnFailure
                        // enables it again.
                        btnVipRecharge.setEnabled(false);
                        model.getorderdetail(order_id, money);
                    }
                } else {
                    // No validation is needed here because the preset case already set money. The
                    // same disable-then-request order applies.
                    if (!DialogUtils.isNetworkAvailable(getApplicationContext())) {
                        return;
                    }
                    btnVipRecharge.setEnabled(false);
                    model.getorderdetail(order_id, money);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts all six amount buttons back to the unselected background and text color, so only one is
     * highlighted afterwards.
     */
    private void retBut() {
        btnRd1.setBackgroundResource(R.drawable.charge_but);
        btnRd1.setTextColor(getResources().getColor(R.color.charge_but));
        btnRd2.setBackgroundResource(R.drawable.charge_but);
        btnRd2.setTextColor(getResources().getColor(R.color.charge_but));
        btnRd3.setBackgroundResource(R.drawable.charge_but);
        btnRd3.setTextColor(getResources().getColor(R.color.charge_but));
        btnRd4.setBackgroundResource(R.drawable.charge_but);
        btnRd4.setTextColor(getResources().getColor(R.color.charge_but));
        btnRd5.setBackgroundResource(R.drawable.charge_but);
        btnRd5.setTextColor(getResources().getColor(R.color.charge_but));
        btnRd6.setBackgroundResource(R.drawable.charge_but);
        btnRd6.setTextColor(getResources().getColor(R.color.charge_but));
    }


    @Override
    public void balanceOnScuess(String _balance) {
        // The balance string is divided by 100 and rounded half-up to two places. Example: "12345"
        // gives 123.45 and shows "￥123.45".
        double bl = Double.parseDouble(_balance);
        BigDecimal decimal = new BigDecimal(bl / 100d).setScale(2, RoundingMode.HALF_UP);
        blanceText.setText("￥" + decimal);
    }

    @Override
    public void balanceOnFailure(String false_msg) {
        blanceText.setText("--");
    }


    @Override
    public void getOrderOnScuess(OrderResponly reporderly) {
        try {
            // The button is re-enabled first, so it works again whatever the result, including a
            // reply that matches neither branch and does nothing else.
            btnVipRecharge.setEnabled(true);
            if (reporderly.getResult().equals("0")) {//0生成成功 150026订单已经存在
                // The new order's id, amount and time go into the bean passed to PayUtils with the
                // fixed code "110301". The same values go into a sticky EventBus event with flag
                // "2", which a subscriber registered later still receives.
                chargebean = new RechargeOrderBean();
                tr_amt = reporderly.getTr_amt();
                order_id = reporderly.getOrder_id();
                unionpay_order = order_id;
                order_time = reporderly.getOrder_time();
                chargebean.setOrder_id(order_id);
                chargebean.setTr_amt(String.valueOf(tr_amt));
                chargebean.setOrder_time(order_time);
                new PayUtils(RechargeCardActivity.this, chargebean, "110301", null).startPay();
                org.json.JSONObject json_obj = new org.json.JSONObject();
                json_obj.put("tr_amt", tr_amt);
                json_obj.put("order_id", order_id);
                json_obj.put("order_time", order_time);
                // Cleared so the next recharge press asks for a new order instead of sending this
                // id again.
                order_id = "";
                json_obj.put("flag", "2");
                EventBus.getDefault().postSticky(new EventMsg(json_obj));
            } else if (reporderly.getResult().equals("150026") && reporderly.getIs_exist_order().equals("0")) {
                // The order already exists, so its id is kept for the dialog. One listener asks
                // the model again with that id and the current money; the other opens
                // ChargeOrderDetailActivity for it. Both clear order_id, and the dismiss listener
                // clears it however else the dialog closes.
                order_id = reporderly.getOrder_id();
                orderDialog = DialogUtils.notiDialog(RechargeCardActivity.this, "温馨提示",
                        reporderly.getMsg(), "不继续", "继续",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                orderDialog.dismiss();
                                model.getorderdetail(order_id, money);
                                order_id = "";
                            }
                        },
                        new View.OnClickListener() {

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
        } catch (JSONException e) {
            // Only the JSONObject.put calls throw this, and they run after startPay. The error is
            // printed and the event is not posted.
            e.printStackTrace();
        }
    }

    @Override
    public void getOrderOnFailure(String msg) {
        btnVipRecharge.setEnabled(true);
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "success" shows a loading dialog and opens SmbPayResultActivity, while "fail" and
        // "cancel" show toasts. Matching ignores case, and any other value or a null Intent does
        // nothing.
        if (data != null) {
            String pay_result = data.getExtras().getString("pay_result");
            if (pay_result.equalsIgnoreCase("success")) {
                showLoadDialog(RechargeCardActivity.this, "正在支付中...");
                startActivity(new Intent(RechargeCardActivity.this, SmbPayResultActivity.class));
            } else if (pay_result.equalsIgnoreCase("fail")) {
                showToast("支付失败");
            } else if (pay_result.equalsIgnoreCase("cancel")) {
                showToast("已取消支付");
            }
        }
    }


}
