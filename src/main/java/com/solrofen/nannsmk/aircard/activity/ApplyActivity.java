/*
 * Top-up screen for the connected card. On start it reads the card number and balance over
 * Bluetooth by sending fixed command bytes through MyApplication.bleServiceProvider. The user then
 * picks one of four amounts and presses charge, which checks the balance limit, the connection and
 * the card number before asking ChargeModel for an order. ChargeModel reports back through
 * HttpOrder, which on success passes the order id to model.pay. The fields card_no, card_bal and
 * money carry state from the card read and the button choice to that charge step.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.ChargeModel;
import com.solrofen.nannsmk.aircard.view.ChargeView;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyActivity extends BaseTypeActivity implements ChargeView {


    /**
     * The amount sent with the order defaults to the first button's value; it is parsed with
     * Integer.valueOf, so it must stay a plain decimal integer.
     */
    String money = "100";
    @BindView(R.id.charge_but1)
    Button chargeBut1;
    @BindView(R.id.charge_but2)
    Button chargeBut2;
    @BindView(R.id.charge_but3)
    Button chargeBut3;
    @BindView(R.id.charge)
    Button charge;
    @BindView(R.id.edit_cardno)
    TextView editCardno;
    @BindView(R.id.charge_but4)
    Button chargeBut4;
    String order_id;
    String card_no;
    int card_bal;
    ChargeModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsm_charge);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("空中充值");
        // The card is read only while the device reports connected; otherwise card_no stays null
        // and a charge press is refused with the empty card number message.
        if (MyApplication.bleServiceProvider.queryDeviceState()) {
            infoApp();
        } else {
            showToast(this, "卡片连接已断开，请重新连接卡片");
        }
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void setback() {
        finish();
    }

    @OnClick({R.id.charge_but1, R.id.charge_but2, R.id.charge_but3, R.id.charge_but4, R.id.charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.charge_but1:
                // Each amount button stores its value, resets all four buttons through retBut,
                // then highlights itself, so exactly one appears selected.
                money = "100";
                retBut();
                chargeBut1.setBackgroundResource(R.drawable.charge_but_select);
                chargeBut1.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.charge_but2:
                money = "5000";
                retBut();
                chargeBut2.setBackgroundResource(R.drawable.charge_but_select);
                chargeBut2.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.charge_but3:
                money = "10000";
                retBut();
                chargeBut3.setBackgroundResource(R.drawable.charge_but_select);
                chargeBut3.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.charge_but4:
                money = "20000";
                retBut();
                chargeBut4.setBackgroundResource(R.drawable.charge_but_select);
                chargeBut4.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.charge:
                // Example: a balance of 95000 plus the 10000 button gives 105000, which is over
                // 100000, so the toast shows and no order is made; 90000 plus 10000 equals the
                // limit and passes.
                if (card_bal + Integer.valueOf(money) > 100000) {
                    showToast(this, "抱歉，卡内余额上限为1000元，请在本限额内充值");
                    return;
                }

                if (MyApplication.bleServiceProvider.queryDeviceState()){
                    if (card_no!=null&&!card_no.equals("")){
                        // The model is kept in a field because HttpOrder later calls pay on this
                        // same instance.
                        model = new ChargeModel(this, this, money, String.valueOf(card_bal));
                        model.getOrder(card_no, money, card_bal);
                    }else {
                        showToast(this, "卡号不能为空");
                    }
                }else {
                    showToast(this, "蓝牙设备已断开连接，请重新连接");
                }

                break;

        }
    }

    private void retBut() {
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
    public void HttpOrder(String result) {
        try {
            JSONObject object=new JSONObject(result);
            // A result of "0" passes order_id straight to pay, "999996" opens the login dialog,
            // and any other code shows the server's msg text.
            if (object.getString("result").equals("0")){
                order_id=object.getString("order_id");
                model.pay(order_id);
            }else if (object.getString("result").equals("999996")) {
                loginDialog(this);
            }else {
                showToast(this,object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(this, "订单数据异常，请稍后重试");
        }

    }


    public void infoApp() {
        try {
            // The commands go out in a fixed order after a reset. Only the responses of the third
            // and sixth commands are used; the others are sent for their effect on the card before
            // those reads.
            MyApplication.bleServiceProvider.resetDevice();
            MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A404000E315041592E5359532E4444463031"));
            MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F00"));
            byte[] MF = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00B0850030"));
            String BOC = StringUtil.byteArrayToHexString(MF);
            // Hex characters 68 to 91, that is bytes 34 to 45 of the response, are turned from
            // ASCII codes into text to form the card number, which is shown and saved through
            // SharePerenceUntil.setPlkCard.
            card_no = StringUtil.ASCIItoStringHex(BOC.substring(68, 92));
            editCardno.setText(card_no);
            editCardno.setText(StringUtil.ASCIItoStringHex(BOC.substring(68, 92)));
            SharePerenceUntil.setPlkCard(this,card_no);


            MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A404000E315041592E5359532E4444463031"));
            MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("00A40000023F01"));
            byte[] TICKET = MyApplication.bleServiceProvider.transiveAPDU(StringUtil.hexStringToByteArray("805C000204"));
            String TICKET1 = StringUtil.byteArrayToHexString(TICKET);
            // The first eight hex characters are read as a base-16 number, so "000186A0" gives
            // 100000; a value whose top bit is set does not fit an int and throws into the catch
            // below.
            int card_bal = Integer.parseInt(TICKET1.substring(0, 8), 16);
            this.card_bal = card_bal;


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a response too short for substring, clears card_no so charging
            // refuses to proceed; card_bal keeps whatever value it already held.
            card_no = null;
            showToast(this, "读取卡片失败，请重新连接卡片");
        }

    }

}
