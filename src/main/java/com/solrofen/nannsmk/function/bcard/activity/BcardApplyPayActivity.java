/*
 * Shows a mail-delivery payment screen for a named B card, built from a BcardVerifyMessageBean
 * passed in the starting Intent. init fills in holder name, certificate number, card fee, postage
 * and total, takes the bean's first address, and enables the pay button only for addresses
 * containing 南宁. Taps toggle an optional top-up, pick one of six top-up amounts, open the address
 * list, or submit the order through BcardApplyPayModel, whose reply arrives in payResult and
 * starts PayUtils. Payment outcomes and address picks both come back through onActivityResult. The
 * fields charge, charge_money and total_cost are the shared state that every tap handler reads and
 * rewrites.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.applycard.activity.AddressListActivity;
import com.solrofen.nannsmk.applycard.activity.ApplyPayResultActivity;
import com.solrofen.nannsmk.applycard.view.ApplyPayView;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.function.bcard.bean.BcardVerifyMessageBean;
import com.solrofen.nannsmk.function.bcard.model.BcardApplyPayModel;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.wedget.ToolBar;

import org.json.JSONException;
import org.json.JSONObject;

public class BcardApplyPayActivity extends BaseActivity implements ApplyPayView {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.cert)
    TextView cert;
    @BindView(R.id.card_type)
    TextView cardType;
    @BindView(R.id.coast)
    TextView coast;
    @BindView(R.id.switch_charge)
    TextView switchCharge;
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
    @BindView(R.id.coast_dep)
    TextView coastDep;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.total_coast)
    TextView totalCoast;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    /**
     * Empty until the first successful order reply; after that the server's order id is sent again
     * with any later pay request.
     */
    String order_id = "";
    /**
     * Sent with the order; the pay handler refuses to submit while it is null or empty.
     */
    String address_id;
    /**
     * Kept as a numeric string because it is passed to the model as-is and also parsed with
     * Integer.valueOf when totals are summed; "0" means no top-up.
     */
    String charge_money = "0";
    /**
     * True while the top-up switch is on; the six amount buttons ignore taps while it is false.
     */
    boolean charge = false;
    /**
     * Only drives the displayed total; the pay handler recomputes its own sum from the bean and
     * charge_money.
     */
    int total_cost = 0;
    BcardVerifyMessageBean bean;
    BcardApplyPayModel model;
    String txAdresss;
    String property_id,cardface_id,cardface_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bcard_applypay;
    }

    @Override
    protected void init() {
        toolBar.setTitle("邮寄");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        // The bean is required: every following line dereferences it, and its postage string must
        // parse as an integer.
        bean = (BcardVerifyMessageBean) getIntent().getSerializableExtra("VerifyMessageBean");
        name.setText(bean.getName());
        cert.setText(bean.getCert_no());
        coast.setText(StringUtils.changeMoney(String.valueOf(bean.getApply_amt()), 2) + "元");
        coastDep.setText(StringUtils.changeMoney(bean.getPostage(), 2) + "元");
        // Example: apply amount 2000 and postage "1000" give 3000, which is then formatted with
        // StringUtils.changeMoney to two places.
        total_cost = bean.getApply_amt() + Integer.valueOf(bean.getPostage());
        totalCoast.setText(StringUtils.changeMoney(String.valueOf(total_cost), 2) + "元");
        model = new BcardApplyPayModel(this, this);
        // Expects the bean's address list to hold at least one entry; the first one is the
        // delivery address until the user picks another.
        address_id = bean.getAddr().get(0).getAddress_id();
        address.setText(bean.getAddr().get(0).getAddress());
        // 仅南宁地址可支付
        if (bean.getAddr().get(0).getAddress() != null
                && bean.getAddr().get(0).getAddress().contains("南宁")) {
            pay.setEnabled(true);
            pay.setBackgroundColor(getResources().getColor(R.color.theme_color));
        } else {
            pay.setEnabled(false);
            pay.setBackgroundColor(getResources().getColor(R.color.lightgrey));
        }
        // These three values are copied out of the bean so the pay request can send them alongside
        // the address and amounts.
        cardface_name = bean.getCardface_name();
        cardface_id = bean.getCardface_id();
        property_id = bean.getProperty_id();

        cardType.setText("记名B卡：" + cardface_name);
    }

    @OnClick({R.id.switch_charge, R.id.btn_rd_1, R.id.btn_rd_2, R.id.btn_rd_3, R.id.btn_rd_4, R.id.btn_rd_5, R.id.btn_rd_6, R.id.coast_dep, R.id.address, R.id.pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_charge://充值开关
                // Switching off clears the selected amount, greys all amount buttons and falls
                // back to card fee plus postage.
                if (charge) {
                    charge = false;
                    switchCharge.setBackgroundResource(R.drawable.icon_mmzf_close_2x);
                    charge_money = "0";
                    retBut();
                    total_cost = bean.getApply_amt() + Integer.valueOf(bean.getPostage());
                    totalCoast.setText(StringUtils.changeMoney(String.valueOf(total_cost), 2) + "元");
                } else {
                    // Switching on only arms the amount buttons; charge_money stays "0" and the
                    // total does not change until an amount is tapped.
                    charge = true;
                    charge_money = "0";
                    switchCharge.setBackgroundResource(R.drawable.icon_mmzf_2x);
                }
                break;
            case R.id.btn_rd_1://充值1000
                // Each amount case follows the same steps: grey all buttons, highlight this one,
                // then add the amount to fee and postage. Example: fee 2000, postage "1000" and
                // this 1000 top-up give a total of 4000.
                if (charge) {
                    retBut();
                    btnRd1.setBackgroundResource(R.drawable.charge_but_select);
                    btnRd1.setTextColor(getResources().getColor(R.color.white));
                    charge_money = "1000";
                    total_cost = bean.getApply_amt() + Integer.valueOf(bean.getPostage()) + Integer.valueOf(charge_money);
                    totalCoast.setText(StringUtils.changeMoney(String.valueOf(total_cost), 2) + "元");
                }
                break;
            case R.id.btn_rd_2://充值2000
                if (charge) {
                    retBut();
                    btnRd2.setBackgroundResource(R.drawable.charge_but_select);
                    btnRd2.setTextColor(getResources().getColor(R.color.white));
                    charge_money = "2000";
                    total_cost = bean.getApply_amt() + Integer.valueOf(bean.getPostage()) + Integer.valueOf(charge_money);
                    totalCoast.setText(StringUtils.changeMoney(String.valueOf(total_cost), 2) + "元");
                }
                break;
            case R.id.btn_rd_3://充值5000
                if (charge) {
                    retBut();
                    btnRd3.setBackgroundResource(R.drawable.charge_but_select);
                    btnRd3.setTextColor(getResources().getColor(R.color.white));
                    charge_money = "5000";
                    total_cost = bean.getApply_amt() + Integer.valueOf(bean.getPostage()) + Integer.valueOf(charge_money);
                    totalCoast.setText(StringUtils.changeMoney(String.valueOf(total_cost), 2) + "元");
                }
                break;
            case R.id.btn_rd_4://充值10000
                if (charge) {
                    retBut();
                    btnRd4.setBackgroundResource(R.drawable.charge_but_select);
                    btnRd4.setTextColor(getResources().getColor(R.color.white));
                    charge_money = "10000";
                    total_cost = bean.getApply_amt() + Integer.valueOf(bean.getPostage()) + Integer.valueOf(charge_money);
                    totalCoast.setText(StringUtils.changeMoney(String.valueOf(total_cost), 2) + "元");
                }
                break;
            case R.id.btn_rd_5://充值20000
                if (charge) {
                    retBut();
                    btnRd5.setBackgroundResource(R.drawable.charge_but_select);
                    btnRd5.setTextColor(getResources().getColor(R.color.white));
                    charge_money = "20000";
                    total_cost = bean.getApply_amt() + Integer.valueOf(bean.getPostage()) + Integer.valueOf(charge_money);
                    totalCoast.setText(StringUtils.changeMoney(String.valueOf(total_cost), 2) + "元");
                }
                break;
            case R.id.btn_rd_6://充值30000
                if (charge) {
                    retBut();
                    btnRd6.setBackgroundResource(R.drawable.charge_but_select);
                    btnRd6.setTextColor(getResources().getColor(R.color.white));
                    charge_money = "30000";
                    total_cost = bean.getApply_amt() + Integer.valueOf(bean.getPostage()) + Integer.valueOf(charge_money);
                    totalCoast.setText(StringUtils.changeMoney(String.valueOf(total_cost), 2) + "元");
                }
                break;
            case R.id.coast_dep:
                break;
            // Request code 1; the chosen address comes back in onActivityResult with result code
            // 3.
            case R.id.address://选择地址
                Intent intent = new Intent(this, AddressListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.pay:
                if (address_id == null || address_id.equals("")) {
                    showToast("请选择配送地址");
                } else {
                    // The sum is rebuilt here rather than read from total_cost, so the amount sent
                    // always matches the bean and the current charge_money.
                    int total = 0;
                    if (charge_money != null && !charge_money.equals("")) {
                        total = bean.getApply_amt() + Integer.valueOf(bean.getPostage()) + Integer.valueOf(charge_money);
                    } else {
                        total = bean.getApply_amt() + Integer.valueOf(bean.getPostage());
                    }
                    // The reply is delivered to payResult through the ApplyPayView interface this
                    // activity implements.
                    model.http(String.valueOf(total), order_id, property_id,
                            address_id, bean.getCard_flag(), String.valueOf(bean.getApply_amt()),
                            charge_money, bean.getPostage(), cardface_id, cardface_name);
                }

                break;
        }
    }


    /**
     * Resets all six amount buttons to the unselected grey style; called before a new amount is
     * highlighted and when the top-up is switched off.
     */
    private void retBut() {
        btnRd1.setBackgroundResource(R.drawable.gray_charge_but);
        btnRd1.setTextColor(getResources().getColor(R.color.text_color9));
        btnRd2.setBackgroundResource(R.drawable.gray_charge_but);
        btnRd2.setTextColor(getResources().getColor(R.color.text_color9));
        btnRd3.setBackgroundResource(R.drawable.gray_charge_but);
        btnRd3.setTextColor(getResources().getColor(R.color.text_color9));
        btnRd4.setBackgroundResource(R.drawable.gray_charge_but);
        btnRd4.setTextColor(getResources().getColor(R.color.text_color9));
        btnRd5.setBackgroundResource(R.drawable.gray_charge_but);
        btnRd5.setTextColor(getResources().getColor(R.color.text_color9));
        btnRd6.setBackgroundResource(R.drawable.gray_charge_but);
        btnRd6.setTextColor(getResources().getColor(R.color.text_color9));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A returned Intent is read in two ways: a pay_result extra reports a payment outcome,
        // otherwise result code 3 carries a newly chosen address. The request code is not checked.
        if (intent != null) {
            String str = intent.getExtras().getString("pay_result");
            if (str != null) {
                // Matching is case-insensitive; any other pay_result value is ignored without a
                // message.
                if (str.equalsIgnoreCase("success")) {
                    startActivity(new Intent(this, ApplyPayResultActivity.class));

                } else if (str.equalsIgnoreCase("fail")) {
                    showToast("支付失败");
                } else if (str.equalsIgnoreCase("cancel")) {
                    showToast("已取消支付");
                }
            } else if (resultCode == 3) {

                // The same 南宁 check as in init is applied again so the pay button follows
                // whichever address is current.
                address_id = intent.getExtras().getString("address_id");
                address.setText(intent.getExtras().getString("address"));
                if (address.getText().toString().trim().contains("南宁")) {
                    pay.setEnabled(true);
                    pay.setBackgroundColor(getResources().getColor(R.color.theme_color));
                } else {
                    pay.setEnabled(false);
                    pay.setBackgroundColor(getResources().getColor(R.color.lightgrey));
                }
            }
        }
    }

    @Override
    public void payResult(String result) {

        JSONObject job;
        try {
            job = new JSONObject(result);
            // result "0" means the order was created: its id and tr_amt go into a
            // RechargeOrderBean and the payment flow starts. "999996" opens the login dialog, and
            // any other code shows the server's msg text.
            if (job.getString("result").equals("0")) {
                order_id = job.getString("order_id");
                RechargeOrderBean b = new RechargeOrderBean();
                b.setOrder_id(job.getString("order_id"));
                b.setTr_amt(job.getString("tr_amt"));
                // The code 110320 is both saved under the preference key "code" and passed to
                // PayUtils.
                SharePerenceUtils.put(this, "code", "110320");
                new PayUtils(BcardApplyPayActivity.this, b, "110320", null).startPay();
            } else if (job.getString("result").equals("999996")) {
                loginDialog(this);
            } else {
                showToast(job.getString("msg"));
            }
        } catch (JSONException e) {
            // A malformed response is logged and reported to the user as a failed payment.
            e.printStackTrace();
            showToast("支付失败");
        }

    }
}
