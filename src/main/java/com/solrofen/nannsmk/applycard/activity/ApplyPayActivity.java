/*
 * Shows the fee breakdown for a citizen card application and submits the payment order. init reads
 * a VerifyMessageBean from the launching intent and fills the deposit, fee, postage and total
 * views. It enables the pay button only when the address text contains 南宁. The charge picker and
 * the address or pickup-point screens update the shared fields charge_money, postage_tyle,
 * potage_money, address_id and pick_id, and the pay click passes them to ApplyPayModel.http.
 * payResult then starts payment through PayUtils, and onActivityResult handles both the picker
 * screens' replies and the payment outcome.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.ServicePotActivity;
import com.solrofen.nannsmk.applycard.model.ApplyPayModel;
import com.solrofen.nannsmk.applycard.model.VerifyMessageBean;
import com.solrofen.nannsmk.applycard.view.ApplyPayView;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.utils.FastJsonUtils;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ApplyPayActivity
 * @Description (填写详情生成订单后) 申领市民卡--支付
 */
public class ApplyPayActivity extends BaseTypeActivity implements ApplyPayView {

    @BindView(R.id.pay)
    // 提交
            Button pay;
    @BindView(R.id.deposit)
    // 市民卡押金
            TextView deposit;
    @BindView(R.id.fee)
    // 市民卡工本费
            TextView fee;
    @BindView(R.id.charge)    // 充值金额
            TextView charge;
    @BindView(R.id.delivery)   // 快递，邮寄方式
            TextView delivery;
    @BindView(R.id.total_coast)     // 合计费用，支付总额
            TextView totalCoast;
    @BindView(R.id.tx_adresss)  // 地址
            TextView txAdresss;
    @BindView(R.id.img_adress)   // 选择地址
            TextView imgAdress;
    @BindView(R.id.relative_address)
    RelativeLayout relativeAddress;
    @BindView(R.id.relative_deposit)  // 选择 押金 和 工本费 模块
            RelativeLayout relativeDeposit;

    @BindView(R.id.line_notice)
    LinearLayout lineNotice;

    @BindView(R.id.address_notice)  // 非南宁地址提示
            TextView addressNotice;


    /**
     * Holds the string produced by StringUtils.yuanToFen, or "0" when no top-up is chosen. It is
     * added to tatalMoney with Integer.valueOf, so it must stay a plain integer string.
     */
    String charge_money = "0";                // 充值金额
    ApplyPayModel model;
    /**
     * 0 means courier delivery and 2 means pickup at a service point. The empty-address message,
     * the address click and the total calculation all branch on these two values.
     */
    int postage_tyle = 0;                // 邮寄方式
    String pick_id = "";                      //自提网点代码
    String address_id = "";                   //收货地址代码
    /**
     * Null until payResult gets a successful reply, so the first submit sends null and a later
     * submit sends the order number already created.
     */
    String order_id;                            //订单号
    /**
     * Card fee plus deposit plus postage, set once in init. The top-up is added, and for pickup
     * the postage subtracted, each time the total label is redrawn, but this field itself is not
     * changed afterwards.
     */
    int tatalMoney;                           //存储三者的合计
    VerifyMessageBean bean;                   //校验接口返回值
    String postage_money;                     //邮寄费

    /**
     * The postage actually sent to ApplyPayModel.http: the bean's postage for courier and "0" for
     * pickup. postage_money only feeds the delivery label.
     */
    String potage_money;                     //提交的邮寄费
    String property_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applypay);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("邮寄");
        Intent intent = getIntent();
        // property_id is read only when flag is "1"; otherwise it stays the empty string and is
        // submitted as such.
        if (intent.getStringExtra("flag").equals("1")) {
            property_id = intent.getStringExtra("property_id");
        }
        bean = FastJsonUtils.jsonString2Bean(intent.getStringExtra("VerifyMessageBean"), VerifyMessageBean.class);
        deposit.setText(StringUtils.changeMoney(bean.getDeposit_amt(), 2) + "元");
        fee.setText(StringUtils.changeMoney(bean.getCard_amt(), 2) + "元");
        // Example: card_amt "2000", deposit_amt "1000" and postage "800" give tatalMoney 3800.
        // Each must parse as an int, or Integer.valueOf throws NumberFormatException.
        tatalMoney = Integer.valueOf(bean.getCard_amt()) + Integer.valueOf(bean.getDeposit_amt()) + Integer.valueOf(bean.getPostage());
        totalCoast.setText("合计" + StringUtils.changeMoney(String.valueOf(tatalMoney), 2) + "元");
        delivery.setText("快递：" + StringUtils.changeMoney(bean.getPostage(), 2));
        potage_money = bean.getPostage();  // 初始化金额
        model = new ApplyPayModel(this, this);


        // 根据地址,显示底部提示内容
        address_id = bean.getAddr().getAddress_id();

        if (address_id == null) {
            imgAdress.setVisibility(View.VISIBLE);
        } else {
            imgAdress.setVisibility(View.GONE);
            txAdresss.setText(bean.getAddr().getAddress()+"\n"+bean.getAddr().getReceipt_name()+"  "+bean.getAddr().getTel());

            // The check runs on the combined text of address, receiver name and phone, so 南宁
            // appearing in any of them enables payment.
            if (txAdresss.getText().toString().trim().contains("南宁")) {
                addressNotice.setVisibility(View.GONE);

                pay.setEnabled(true);
                pay.setBackgroundColor(getResources().getColor(R.color.theme_color));   // 按钮可点击
            } else {      // 非南宁地址,显示提示,提交按钮不可点
                addressNotice.setVisibility(View.VISIBLE);

                pay.setEnabled(false);
                pay.setBackgroundColor(getResources().getColor(R.color.lightgrey));   // 按钮不可点击
            }
        }
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    //点击事件
    @OnClick({R.id.pay, R.id.charge, R.id.delivery, R.id.relative_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay:  // 提交申请
                // An empty address line means neither an address nor a pickup point was chosen;
                // the message shown depends on postage_tyle.
                String address = txAdresss.getText().toString().trim();
                if (address.equals("")) {
                    if (postage_tyle == 0) {
                        showToast(this, "请选择配送地址");
                    } else {
                        showToast(this, "请选择自提网点");
                    }
                    return;
                }
                // The submitted amount is parsed back from the total label. For a label such as
                // "合计38.00元", the suffix and prefix are stripped to "38.00" before conversion, so
                // every place that writes this label must keep the "合计" + amount + "元" format.
                String amt = totalCoast.getText().toString().trim();
                String withoutUnit = amt.replace("元", "");
                String yuan = withoutUnit.replace("合计", "");
                amt = StringUtils.yuanToFen(yuan);

                // The activity was given to the model as its ApplyPayView, whose payResult
                // callback is implemented below.
                model.http(amt, order_id, property_id, postage_tyle, pick_id, address_id, bean.getCard_flag(), bean.getCard_amt(), bean.getDeposit_amt(), charge_money, potage_money);
                break;
            case R.id.charge:   // 选择充值金额
                onOptionPicker("1");
                break;

            case R.id.delivery:   // 邮寄方式：不处理
                break;
            case R.id.relative_address:      // 跳转到选择配送地址
                // Both screens are started with request code 1, so onActivityResult tells them
                // apart by resultCode, not by request code.
                if (postage_tyle == 0) {
                    Intent addintent = new Intent(this, AddressListActivity.class);
                    startActivityForResult(addintent, 1);
                } else if (postage_tyle == 2) {             // 如果是自提方式,跳转至自提网点
                    Intent intent = new Intent(this, ServicePotActivity.class);
                    intent.putExtra("flag", "6");
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    /**
     * 选择充值金额或邮寄方式
     */
    public void onOptionPicker(final String type) {
        // Type "1" offers the top-up amounts and any other type offers the delivery options. The
        // picker opens on index 1, and the listener maps the chosen index back to the shared
        // fields.
        ArrayList<String> data = new ArrayList<>();
        if (type.equals("1")) {
            data.add("50.00");
            data.add("100.00");
            data.add("200.00");
            data.add("不充值");
        } else {
            data.add("快递(默认极兔快递)");
        }
        SinglePicker<String> picker = new SinglePicker<>(this, data);
        picker.setCanLoop(false);
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(20);
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1.0F);
        picker.setSelectedTextColor(0xFF279BAA);
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                if (type.equals("1")) {
                    // Index 3 is the "不充值" entry, which sets the top-up to zero instead of
                    // converting the label text.
                    if (index == 3) {
                        charge_money = "0";
                        charge.setText(item);
                        if (postage_tyle == 2) {
                            // With pickup, the postage already counted in tatalMoney is taken off
                            // again, for example 3800 + 0 - 800 = 3000.
                            totalCoast.setText("合计" + StringUtils.changeMoney(String.valueOf(tatalMoney + Integer.valueOf(charge_money) - Integer.valueOf(bean.getPostage())), 2) + "元");
                        } else {
                            totalCoast.setText("合计" + StringUtils.changeMoney(String.valueOf(tatalMoney + Integer.valueOf(charge_money)), 2) + "元");
                        }
                    } else {
                        // Example: choosing "100.00" stores the converted amount, and with courier
                        // delivery the total becomes tatalMoney plus that amount.
                        charge_money = StringUtils.yuanToFen(item);
                        charge.setText(item);
                        // 加上充值金额之后,如果邮寄方式是自提,则不需要再计算邮寄费用,否则需要邮寄费
                        if (postage_tyle == 2) {
                            totalCoast.setText("合计" + StringUtils.changeMoney(String.valueOf(tatalMoney + Integer.valueOf(charge_money) - Integer.valueOf(bean.getPostage())), 2) + "元");
                        } else {
                            totalCoast.setText("合计" + StringUtils.changeMoney(String.valueOf(tatalMoney + Integer.valueOf(charge_money)), 2) + "元");
                        }
                    }
                } else {
                    if (index == 0) {

                        // Switching delivery mode clears any chosen address or pickup point, so
                        // the empty-address check on pay forces a new choice for the new mode.
                        potage_money = bean.getPostage();      // 初始化金额--邮寄费用

                        txAdresss.setHint("新建收货地址");
                        txAdresss.setText("");
                        pick_id = "";
                        address_id = "";
                        postage_tyle = 0;
                        postage_money = bean.getPostage();    // 邮寄费用
                        delivery.setText(item + "：" + StringUtils.changeMoney(postage_money, 2) + "元");
                        totalCoast.setText("合计" + StringUtils.changeMoney(String.valueOf(tatalMoney + Integer.valueOf(charge_money)), 2) + "元");
                    } else if (index == 1) {
                        txAdresss.setHint("请选择自提网点");
                        txAdresss.setText("");

                        potage_money = "0";           // 邮寄费用为0

                        pick_id = "";
                        address_id = "";
                        postage_tyle = 2;
                        postage_money = "0";
                        delivery.setText(item + "：0.00元");
                        totalCoast.setText("合计" + StringUtils.changeMoney(String.valueOf(tatalMoney + Integer.valueOf(charge_money) - Integer.valueOf(bean.getPostage())), 2) + "元");
                    }
                }
            }
        });
        picker.show();
    }

    @Override
    public void payResult(String result) {   // 下单成功后发起支付
        try {
            JSONObject obj = new JSONObject(result);
            // Only "0" starts payment and "999996" opens the login dialog; any other result code
            // is ignored with no message.
            if (obj.getString("result").equals("0")) {
                order_id = obj.getString("order_id");
                RechargeOrderBean bean = new RechargeOrderBean();
                bean.setOrder_id(obj.getString("order_id"));
                bean.setTr_amt(obj.getString("tr_amt"));
                // The code "110320" is stored in SharedPreferences under "code" before PayUtils is
                // started with the same code.
                SharePerenceUtils.put(this, "code", "110320");
                PayUtils utils = new PayUtils(this, bean, "110320", null);
                utils.startPay();
            } else if (obj.getString("result").equals("999996")) {
                loginDialog(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply without an Intent is ignored and changes no state.
        if (data != null) {                       // 处理地址选择结果和支付结果
            String pay_result = data.getExtras().getString("pay_result");
            // No pay_result extra means the reply came from the address or pickup-point screen.
            // resultCode 3 marks an address, and every other code is treated as a pickup point.
            if (pay_result == null) {
                if (resultCode == 3) {
                    //返回的是收货地址
                    address_id = data.getExtras().getString("address_id");
                    txAdresss.setText(data.getExtras().getString("address"));
                    imgAdress.setVisibility(View.GONE);

                    // 是否可以点击
                    if (txAdresss.getText().toString().trim().contains("南宁")) {
                        addressNotice.setVisibility(View.GONE);
                        pay.setEnabled(true);
                        pay.setBackgroundColor(getResources().getColor(R.color.theme_color));   // 按钮可点击
                    } else {
                        addressNotice.setVisibility(View.VISIBLE);
                        pay.setEnabled(false);
                        pay.setBackgroundColor(getResources().getColor(R.color.lightgrey));   // 按钮不可点击
                    }
                } else {
                    //返回的是自提网点
                    pick_id = data.getExtras().getString("pick_id");
                    txAdresss.setText(data.getExtras().getString("address"));
                    imgAdress.setVisibility(View.GONE);
                }
            } else if (pay_result.equalsIgnoreCase("success")) {
                // 跳转支付成功页面
                Intent intent = new Intent(this, ApplyPayResultActivity.class);
                startActivity(intent);
            } else if (pay_result.equalsIgnoreCase("fail")) {
                // Any pay_result value other than success, fail or cancel produces no feedback.
                showToast(this, "支付失败");
            } else if (pay_result.equalsIgnoreCase("cancel")) {
                showToast(this, "已取消支付");
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
