/*
 * Runs a card recharge screen: the user enters or picks a card number, chooses one of four preset
 * amounts (kept in fen as a string), may apply a coupon, and places an order. init creates a
 * CardReChargeModel with this activity as its view, and the model reports balance, coupon and
 * order results back through the CardReChargeView callbacks implemented here. The selection lives
 * in money, lottery_id and cardNo; onViewClicked and onActivityResult update these fields, and the
 * order request reads them. A successful order passes order_id to SmbPayUtils, whose
 * resultCallback refreshes the balance and shows the outcome dialog.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.CardChangeGuideActivity;
import com.solrofen.nannsmk.activity.CitizenCardActivity;
import com.solrofen.nannsmk.activity.ServicePotActivity;
import com.solrofen.nannsmk.activity.WebActivity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.bill.activity.AChoiceActivity;
import com.solrofen.nannsmk.coupons.activity.SelectCouponsActivity;
import com.solrofen.nannsmk.function.account.bean.OrderResponly;
import com.solrofen.nannsmk.function.cardmange.bean.CouponsResponly;
import com.solrofen.nannsmk.function.cardmange.model.CardReChargeModel;
import com.solrofen.nannsmk.function.cardmange.view.CardReChargeView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.HDutils;
import com.solrofen.nannsmk.utils.SmbPayResult;
import com.solrofen.nannsmk.utils.SmbPayUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CardRechargeActivity extends BaseActivity implements CardReChargeView {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.more_functions)
    TextView moreFunctions;
    @BindView(R.id.blance_text)
    TextView blanceText;
    @BindView(R.id.edit_cardno)
    EditText editCardno;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.charge_but1)
    Button chargeBut1;
    @BindView(R.id.charge_but2)
    Button chargeBut2;
    @BindView(R.id.charge_but3)
    Button chargeBut3;
    @BindView(R.id.charge_but4)
    Button chargeBut4;
    @BindView(R.id.coupontext)
    TextView coupontext;
    @BindView(R.id.chargr_btn)
    Button chargrBtn;
    @BindView(R.id.actually_txt)
    TextView actuallyTxt;
    @BindView(R.id.actually_rl)
    RelativeLayout actuallyRl;
    @BindView(R.id.bstate_img)
    ImageView bstateImg;
    @BindView(R.id.point_rl)
    RelativeLayout pointRl;
    // amount in fen
    private String money = "2000";
    /**
     * Created in init; every balance, coupon and order request goes through it, and its results
     * arrive in the callbacks below.
     */
    CardReChargeModel model;
    /**
     * Raw balance in fen as parsed by balanceOnScuess; a failed balance request leaves the
     * previous value in place.
     */
    double balance_text;

    /**
     * Assigned from the trimmed card field when the charge button is pressed, then read later by
     * the confirm listener.
     */
    String cardNo;
    Dialog dialognotice;
    /**
     * Id of the chosen coupon, where "" means none. It is cleared by retBut, by more_functions, by
     * the 190002 dialog and after payment, and is sent with every order.
     */
    String lottery_id = "";
    Dialog dialog3;
    Dialog dialog4;
    Dialog dialog5;
    String falg = "1";
    String ad_url;
    /**
     * Filled only from a response whose result is "0"; order_id is what SmbPayUtils pays.
     */
    String order_id;
    String tr_amt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_online;
    }

    @Override
    protected void init() {
        HDutils.behavior("pre_charge_before", CardRechargeActivity.this);
        // The flag is set to 2 before the guide is launched, so a later init skips the guide
        // unless something sets the flag back to 1.
        if (MyApplication.getFlag1() == 1) {
            MyApplication.flag1 = 2;
            startActivity(new Intent(getApplicationContext(), CardChangeGuideActivity.class));
        }

        model = new CardReChargeModel(this, this);
        // The first coupon query uses "2000", which matches the initial value of money, so the
        // coupon row fits the default amount.
        model.balanceHttp();
        model.Querycoupons(money);

        // Built once here and reused whenever an order returns "120017". Its button also
        // re-enables the charge button.
        dialog4 = DialogUtils.noticeDialog(this, "温馨提示", "账户余额不足，请先前往首页市民宝充值", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog4.dismiss();
                retButton();
            }
        });
    }

    @Override
    public void balanceOnScuess(String balance) {
        // The balance arrives in fen. For example "1234" becomes 1234 / 100 = 12.34, which is
        // rounded HALF_UP to two places and shown as "￥12.34".
        balance_text = Double.parseDouble(balance);
        BigDecimal b = new BigDecimal(balance_text / 100).setScale(2, RoundingMode.HALF_UP);
        blanceText.setText("￥" + b);
    }

    @Override
    public void balanceOnFailure(String msg) {
        blanceText.setText("--");
    }

    @Override
    public void getOrderOnScuess(OrderResponly orderResponly) {
        // Only "0" counts as success; each other branch below re-enables the charge button that
        // was disabled when the order was confirmed.
        if (orderResponly.getResult().equals("0")) {
            tr_amt = String.valueOf(orderResponly.getTr_amt());
            order_id = orderResponly.getOrder_id();
            // The button is re-enabled before payment starts, so it is usable again whatever the
            // payment outcome.
            retButton();
            SmbPayUtils payUtils = new SmbPayUtils(order_id, CardRechargeActivity.this, resultCallback);
            payUtils.pay();

        } else if (orderResponly.getResult().equals("140022") || orderResponly.getResult().equals("140025") || orderResponly.getResult().equals("140026") || orderResponly.getResult().equals("140027")) {
            dialog3 = DialogUtils.getNoticeDialog(CardRechargeActivity.this, orderResponly.getMsg(), "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog3.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), AChoiceActivity.class);
                    intent.putExtra("ordertype", "CHG");
                    intent.putExtra("orderstate", "");
                    intent.putExtra("trtype", "3");
                    startActivity(intent);
                    dialog3.dismiss();
                }
            });
            dialog3.show();
            retButton();
        } else if (orderResponly.getResult().equals("120017")) {
            dialog4.show();
            retButton();
        } else if (orderResponly.getResult().equals("190002")) {
            dialog3 = DialogUtils.getNoticeDialog(CardRechargeActivity.this, orderResponly.getMsg(), "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog3.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), AChoiceActivity.class);
                    intent.putExtra("ordertype", "CHG");
                    intent.putExtra("orderstate", "");
                    intent.putExtra("trtype", "3");
                    startActivity(intent);
                    dialog3.dismiss();
                    falg = "2";
                    lottery_id = "";
                }
            });
            dialog3.show();
            retButton();
        } else {
            retButton();
            showToast(orderResponly.getMsg());
        }
    }

    /**
     * Passed to SmbPayUtils in getOrderOnScuess. jumpPage clears lottery_id so a used coupon is
     * not sent again and refreshes the balance. The dialog's first listener closes the screen, the
     * second opens service points like point_rl, and the third opens WebActivity without
     * dismissing the dialog.
     */
    SmbPayResult resultCallback = new SmbPayResult() {
        @Override
        public void jumpPage() {
            HDutils.behavior("pre_charge", CardRechargeActivity.this);
            lottery_id = "";
            bstateImg.setBackgroundResource(R.drawable.point_press2x);
            model.balanceHttp();
            dialog5 = DialogUtils.InsureDialog(CardRechargeActivity.this,
                    "预充值成功", "请在7天内前往补登点补登，逾期自动退回",
                    "返回首页", "查看补登点",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog5.dismiss();
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog5.dismiss();
                            Intent intent = new Intent(CardRechargeActivity.this, ServicePotActivity.class);
                            intent.putExtra("flag", "1");
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CardRechargeActivity.this, WebActivity.class);
                            intent.putExtra("flag", "16");
                            startActivity(intent);
                        }
                    });
            dialog5.show();
        }
    };

    @Override
    public void getOrderOnFailure(String msg) {
        // A failed request must re-enable the button too, or the user could not retry.
        retButton();
        showToast(msg);
    }

    @Override
    public void queryCouponsOnScuess(CouponsResponly couponsResponly) {
        // The count is compared as a string. "0" gives the no-coupon text in the muted colour, and
        // any other value gives "N ..." in orange. Both branches hide the payable row, which only
        // onActivityResult shows again after a coupon is picked.
        if (couponsResponly.getCount().equals("0")) {
            coupontext.setText("无可用卡劵");
            actuallyRl.setVisibility(View.GONE);
            coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
        } else {
            coupontext.setText(couponsResponly.getCount() + "个卡劵可使用");
            coupontext.setTextColor(getResources().getColor(R.color.orange));
            actuallyRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryCouponsOnFailure(String msg) {
        // A failed query is shown the same way as a count of zero.
        coupontext.setText("无可用卡劵");
        actuallyRl.setVisibility(View.GONE);
        coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
    }

    @OnClick({R.id.back, R.id.more_functions, R.id.charge_but1, R.id.charge_but2, R.id.charge_but3, R.id.charge_but4, R.id.coupontext, R.id.chargr_btn, R.id.delete, R.id.point_rl})
    public void onViewClicked(View view) {
        // The single handler that the view binding attaches to every id listed above.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more_functions:
                Intent intent = new Intent(getApplicationContext(), AChoiceActivity.class);
                intent.putExtra("ordertype", "CHG");
                intent.putExtra("orderstate", "");
                intent.putExtra("trtype", "3");
                startActivity(intent);
                falg = "2";
                lottery_id = "";
                break;
            // Opens the card picker with request code 1; the picked number is written into the
            // card field in onActivityResult.
            case R.id.delete:
                Intent intent1 = new Intent(getApplicationContext(), CitizenCardActivity.class);
                intent1.putExtra("flagpage", "4");
                startActivityForResult(intent1, 1);
                break;
            // Each amount button follows one pattern: log an event, restyle all buttons through
            // retBut (which also drops any coupon chosen for the old amount), highlight this one,
            // set money in fen and query coupons again. For example charge_but3 gives "10000",
            // that is 100.00.
            case R.id.charge_but1:
                MobclickAgent.onEvent(CardRechargeActivity.this, "CardCharge20");
                retBut();
                chargeBut1.setBackgroundResource(R.drawable.charge_but_select);
                chargeBut1.setTextColor(getResources().getColor(R.color.white));
                money = "2000";
                model.Querycoupons("2000");
                break;
            case R.id.charge_but2:
                MobclickAgent.onEvent(CardRechargeActivity.this, "CardCharge50");
                retBut();
                chargeBut2.setBackgroundResource(R.drawable.charge_but_select);
                chargeBut2.setTextColor(getResources().getColor(R.color.white));
                money = "5000";
                model.Querycoupons("5000");
                break;
            case R.id.charge_but3:
                MobclickAgent.onEvent(CardRechargeActivity.this, "CardCharge100");
                retBut();
                chargeBut3.setBackgroundResource(R.drawable.charge_but_select);
                chargeBut3.setTextColor(getResources().getColor(R.color.white));
                money = "10000";
                model.Querycoupons("10000");
                break;
            case R.id.charge_but4:
                MobclickAgent.onEvent(CardRechargeActivity.this, "CardCharge200");
                retBut();
                chargeBut4.setBackgroundResource(R.drawable.charge_but_select);
                chargeBut4.setTextColor(getResources().getColor(R.color.white));
                money = "20000";
                model.Querycoupons("20000");
                break;
            case R.id.coupontext:
                // Request code 2; the current coupon id and amount are passed along, and the
                // choice comes back in onActivityResult.
                Intent intent2 = new Intent(getApplicationContext(), SelectCouponsActivity.class);
                intent2.putExtra("flag", "0");
                intent2.putExtra("lottery_id", lottery_id);
                intent2.putExtra("money", money);
                intent2.putExtra("order_code", "110307");
                intent2.putExtra("order_type", "CHG");
                startActivityForResult(intent2, 2);
                break;
            case R.id.point_rl:
                MobclickAgent.onEvent(CardRechargeActivity.this, "CardChargeServicePot");
                Intent intent3 = new Intent(this, ServicePotActivity.class);
                intent3.putExtra("flag", "1");
                startActivity(intent3);
                break;

            case R.id.chargr_btn:
                // cardNo is assigned inline while the dialog is built, so the empty check below
                // sees the trimmed text. The confirm listener reads cardNo, money and lottery_id
                // when it is clicked.
                dialognotice = DialogUtils.notiDialog(this, "为了避免充错账户，请再次确认卡片信息！", cardNo = editCardno.getText().toString().trim(), "取消", "确认充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialognotice.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialognotice.dismiss();
                        // With no network the dialog only closes; nothing is sent and the button
                        // stays enabled.
                        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                            // The button is disabled only when the network check passes and an
                            // order is requested. Every branch of getOrderOnScuess and
                            // getOrderOnFailure calls retButton to enable it again.
                            chargrBtn.setEnabled(false);
                            model.getorderdetail(cardNo, money, lottery_id);
                        }
                    }
                });
                // Because the text is trimmed, input that is only whitespace also counts as empty.
                if (cardNo.equals("") || cardNo.equals(null)) {

                    showToast("请输入市民卡号");
                } else {
                    dialognotice.show();
                }
                break;
        }

    }

    /**
     * Restores the unselected style on all four amount buttons and clears lottery_id; money is
     * left as it is, so the caller sets it.
     */
    private void retBut() {
        lottery_id = "";
        chargeBut1.setBackgroundResource(R.drawable.charge_but);
        chargeBut1.setTextColor(getResources().getColor(R.color.charge_but));
        chargeBut2.setBackgroundResource(R.drawable.charge_but);
        chargeBut2.setTextColor(getResources().getColor(R.color.charge_but));
        chargeBut3.setBackgroundResource(R.drawable.charge_but);
        chargeBut3.setTextColor(getResources().getColor(R.color.charge_but));
        chargeBut4.setBackgroundResource(R.drawable.charge_but);
        chargeBut4.setTextColor(getResources().getColor(R.color.charge_but));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: card number chosen, 2: coupon chosen
        if (requestCode == 1) {
            // The card picker answers with resultCode 2; any other result is ignored. data is read
            // without a null check, so that result must carry an Intent.
            if (resultCode == 2) {
                editCardno.setText("");
                String card_no = data.getStringExtra("card_no");
                editCardno.setText(card_no);
            }
        } else if (requestCode == 2) {
            if (resultCode == 1) {
                actuallyRl.setVisibility(View.VISIBLE);
                String amt = data.getStringExtra("amt");
                lottery_id = data.getStringExtra("lottery_id");

                // An empty id from the coupon picker means no coupon: the payable row is hidden
                // and the text says no coupon is used.
                if (lottery_id.equals("")) {
                    actuallyRl.setVisibility(View.GONE);
                    coupontext.setText("不使用卡劵");
                    coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
                } else {
                    // amt is parsed as integer fen. For example "500" becomes 5.0, shown as
                    // "-5.00元".
                    double v = Double.parseDouble(Integer.parseInt(amt) / 100.0 + "");
                    BigDecimal b = new BigDecimal(v).setScale(2, RoundingMode.HALF_UP);
                    coupontext.setText("-" + b + "元");
                    coupontext.setTextColor(getResources().getColor(R.color.orange));

                    // Payable amount = (money - amt) / 100. For money "5000" and amt "1000" this
                    // gives 40.00; for "2000" and "3000" the result would be negative, so "0.00元"
                    // is shown instead.
                    BigDecimal b1 = new BigDecimal((Double.parseDouble(money) - Double.parseDouble(amt)) / 100).setScale(2, RoundingMode.HALF_UP);
                    if ((Double.parseDouble(money) - Double.parseDouble(amt)) < 0) {
                        actuallyTxt.setText("0.00元");
                    } else {
                        actuallyTxt.setText(b1 + "元");
                    }

                }

            }
        }
    }

    /**
     * The counterpart of setEnabled(false) in the confirm listener.
     */
    private void retButton() {
        chargrBtn.setEnabled(true);
    }

}
