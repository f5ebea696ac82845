/*
 * Shows an NFC card's number, type and balance and lets the user place an online pre-charge order
 * for it. The card number and balance in cents arrive as intent extras. The user picks one of four
 * fixed amounts, and each pick re-queries the coupons usable for that amount. The charge button
 * sends an order request and is disabled until a reply comes. The order, account-balance and
 * coupon-count requests all answer through one Handler, which branches on msg.arg1 for the
 * request, msg.what for the transport outcome and the reply's result code. A successful order
 * hands off to NFCChargeOrderActivity.
 */
package com.solrofen.nannsmk.nfc;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellato.nfcsdk.NfcConstant;
import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.bill.activity.BillActivity;
import com.solrofen.nannsmk.coupons.activity.SelectCouponsActivity;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.UsualUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NFCChargeBDActivity extends BaseTypeActivity implements View.OnClickListener {
    private String cardno;
    @BindView(R.id.balance_txt)
    TextView balanceTxt;
    /**
     * Selected charge amount in cents as a decimal string; 2000 (20 yuan) is the same value
     * charge_but1 sets. The limit check, coupon query, coupon picker and order request all read
     * it.
     */
    private String money = "2000";
    private String cardtype;
    /**
     * accountBalance and crd_bef, the card balance before charging, are both in cents.
     */
    double accountBalance, crd_bef;
    private TextView cardTypeTxt;
    private TextView cardNoTxt;
    private TextView moneyTxt;
    private Dialog loaddialog, dialog1, dialog2, dialog3, dialog4, dialog6,
            dialognotice;
    private String tr_amt;
    private String order_id;
    Button charge_but1, charge_but2, charge_but3, charge_but4, charge_but5, charge_but6, chargeBtn;
    private TextView titileTxt;
    private TextView budengTxt;
    NfcAdapter mAdapter;
    private PendingIntent mPendingIntent;
    @BindView(R.id.coupontext)
    TextView coupontext;
    @BindView(R.id.actually_txt)
    TextView actuallyTxt;
    @BindView(R.id.actually_rl)
    RelativeLayout actuallyRl;
    private Dialog dialog = null;

    /**
     * Id of the chosen coupon, where empty means none. onActivityResult sets it, retBut clears it
     * on every amount change, and getOrder sends it unencrypted.
     */
    String lottery_id = "";
    /**
     * Holds cents as read from the "cardmoney" extra until init overwrites it with the yuan value,
     * so its unit depends on whether init has run.
     */
    String cardmoney;
    List<NFCOrderBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfccharge_bd);
        ButterKnife.bind(this);
        init();
        initlayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart("NfcChargeBdActivity");
        // The account balance is refreshed on every resume, so it updates after returning from
        // other screens.
        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
            http2();
        }
        // Routes NFC tag intents to this activity while it is in the foreground. It must stay
        // paired with disableForegroundDispatch in onPause, because the platform requires dispatch
        // to be turned off before the activity leaves the foreground.
        mAdapter.enableForegroundDispatch(this, mPendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NfcChargeBdActivity");
        mAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void init() {
        // SINGLE_TOP makes a tag read while this activity is on top reach onNewIntent on this
        // instance instead of starting a new copy.
        Intent intent = new Intent(this, getClass());

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mPendingIntent = PendingIntentKt.getPendingIntentActivity(this, 0, intent,
                0);
        mAdapter = NfcAdapter.getDefaultAdapter(this);

        // Card number from the caller, shown on screen and sent as account_no in getOrder.
        cardno = getIntent().getStringExtra("cardNo");


        cardmoney = getIntent().getStringExtra("cardmoney");
        // The extra must be a numeric string in cents. For example, "12345" gives crd_bef 12345.0,
        // cardmoney "123.45", and the label below shows ￥123.45元.
        crd_bef = Double.parseDouble(cardmoney);
        cardmoney = (crd_bef / 100) + "";
        titileTxt = (TextView) findViewById(R.id.top_action_title);
        titileTxt.setText("NFC充值");

        moneyTxt = (TextView) findViewById(R.id.nfc_yue);
        double a = Double.parseDouble(cardmoney + "");
        // A BigDecimal built from the double keeps its binary noise, so rounding HALF_UP to 2
        // places is what makes the label read exactly two decimals.
        BigDecimal b = new BigDecimal(a);
        BigDecimal res = b.setScale(2, RoundingMode.HALF_UP);
        moneyTxt.setText("￥" + res + "元");


        cardTypeTxt = (TextView) findViewById(R.id.cardtype_txt);
        cardtype = (String) SharePerenceUtils.get(NFCChargeBDActivity.this, "card_type", "");
        cardTypeTxt.setText(cardtype);

        cardNoTxt = (TextView) findViewById(R.id.cardnumber_txt);
        cardNoTxt.setText(cardno);

        chargeBtn = (Button) findViewById(R.id.charge_btn);
        chargeBtn.setOnClickListener(this);

        ImageView iv_left_back = (ImageView) findViewById(R.id.iv_img_left);
        iv_left_back.setOnClickListener(this);

        charge_but2 = (Button) findViewById(R.id.charge_but2);
        charge_but2.setOnClickListener(this);


        charge_but3 = (Button) findViewById(R.id.charge_but3);
        charge_but3.setOnClickListener(this);


        charge_but1 = (Button) findViewById(R.id.charge_but1);
        charge_but1.setOnClickListener(this);


        charge_but4 = (Button) findViewById(R.id.charge_but4);
        charge_but4.setOnClickListener(this);
        coupontext.setOnClickListener(this);
        // Fetches the coupon count for the default amount before the user has picked one.
        Querycoupons(money);


        // Shown from onClick when the charge would push the card balance past the limit.
        dialognotice = DialogUtils.noticeDialog(this, "温馨提示", "充值后卡片余额不得超过1000元，请重新选择充值金额", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialognotice.dismiss();
            }
        });
        // Shown while an order request is pending and dismissed by the handler on reply or parse
        // error.
        loaddialog = DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);
        dialog2 = DialogUtils.noticeDialog(this, "如何完成南宁市民卡网上充值？", "1.在南宁市民卡APP中点击“卡片预充值”栏目,选择金额并为市民卡网上充值。\n2.网上充值完成后,需携带市民卡前往指定网点进行补登操作,补登完成即为成功将网上充值金额存入市民卡中。", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
//网络异常弹框
        dialog6 = DialogUtils.notiDialog(NFCChargeBDActivity.this, "预充值失败", "网络异常，系统将在24小时内自动处理订单，如未处理请拨打客服电话400-123-4567", "返回首页", "查看订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog6.dismiss();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BillActivity.class);
                intent.putExtra("code", 1);
                NFCChargeBDActivity.this.startActivity(intent);
                dialog6.dismiss();
            }
        });
        //余额不足提示框
        dialog4 = DialogUtils.noticeDialog(this, "温馨提示", "账户余额不足，请先前往首页账户充值", "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the insufficient-balance notice also re-enables the charge button.
                dialog4.dismiss();
                retButton();
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_btn:
                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    // Both sides are in cents, and 100000 is the 1000-yuan cap named in
                    // dialognotice. For example, 95000 + 10000 = 105000 shows the notice and sends
                    // nothing, while 90000 + 10000 = 100000 is allowed. With no network nothing
                    // happens and the button stays enabled.
                    if (Double.parseDouble(money) + crd_bef <= 100000) {
                        loaddialog.show();
                        String payPwd = (String) SharePerenceUtils.get(NFCChargeBDActivity.this, "mod_pay_pwd", "0");
                        getOrder(cardno);
                        // Disabling the button keeps a second tap from sending a second order
                        // while the first is pending; retButton turns it back on.
                        chargeBtn.setEnabled(false);
                        chargeBtn.setBackgroundColor(getResources().getColor(R.color.gray_line));
                    } else {
                        dialognotice.show();
                    }
                }
                break;
            // Each amount button follows the same steps: reset all four and clear the coupon,
            // highlight this one, store the amount, then re-query coupons because availability
            // depends on the amount. The four amounts are 2000, 5000, 10000 and 20000 cents.
            case R.id.charge_but1:
                retBut();
                charge_but1.setBackgroundResource(R.drawable.charge_but_select);
                charge_but1.setTextColor(getResources().getColor(R.color.white));
                money = "2000";
                Querycoupons("2000");
                break;
            case R.id.charge_but2:
                retBut();
                charge_but2.setBackgroundResource(R.drawable.charge_but_select);
                charge_but2.setTextColor(getResources().getColor(R.color.white));
                money = "5000";
                Querycoupons("5000");

                break;
            case R.id.charge_but3:
                retBut();
                charge_but3.setBackgroundResource(R.drawable.charge_but_select);
                charge_but3.setTextColor(getResources().getColor(R.color.white));
                money = "10000";
                Querycoupons("10000");
                break;
            case R.id.charge_but4:
                retBut();
                charge_but4.setBackgroundResource(R.drawable.charge_but_select);
                charge_but4.setTextColor(getResources().getColor(R.color.white));
                money = "20000";
                Querycoupons("20000");
                break;
            case R.id.coupontext:
                // The picker gets the current amount and coupon id, and its result comes back to
                // onActivityResult under request code 1.
                Intent intent = new Intent(getApplicationContext(), SelectCouponsActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("lottery_id", lottery_id);
                intent.putExtra("money", money);
                intent.putExtra("order_code", "110303");
                intent.putExtra("order_type", "CHG");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data means the picker closed without a result, which leaves the current coupon
        // state unchanged; resultCode is not checked.
        if (requestCode == 1 && data != null) {
            actuallyRl.setVisibility(View.VISIBLE);
            String amt = data.getStringExtra("amt");
            lottery_id = data.getStringExtra("lottery_id");
            // An empty id means the user chose no coupon, so the payable-amount row is hidden
            // again.
            if (lottery_id.equals("")) {
                actuallyRl.setVisibility(View.GONE);
                coupontext.setText("不使用卡劵");
                coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
                return;
            }
            // amt is in cents. For example, "500" becomes 5.0 and shows as "-5.00元".
            double coupont = Double.parseDouble("" + Integer.parseInt(amt) / 100.0);
            BigDecimal bigDecimal = new BigDecimal(coupont).setScale(2, RoundingMode.HALF_UP);
            coupontext.setText("-" + bigDecimal + "元");
            // This is the payable amount in yuan. For example, money 5000 and amt 500 gives
            // 4500/100 = 45, shown as "45元" with no forced decimals. If the coupon exceeds the
            // amount, as 6000 against 5000, the label shows "0.00元" instead of a negative.
            BigDecimal price1 =new BigDecimal(money).subtract(new BigDecimal(amt)).divide(new BigDecimal(100));
            if((Double.parseDouble(money+"")- Double.parseDouble(amt) < 0)){
               actuallyTxt.setText("0.00元");
            } else {
                actuallyTxt.setText(price1 + "元");
            }

        }
    }

    //查询充值卡卷
    private void Querycoupons(String price) {
        // Builds the coupon-count request (AC05) for the given amount in cents, with the amount
        // and login name SM2-encrypted under AppConsts.Pbk. The reply reaches the handler with
        // arg1 3, and an exception here is only printed, leaving the coupon label as it was.
        JSONObject object = new JSONObject();
        try {

            object.put("trcode", "AC05");
            object.put("order_code", "110303");
            object.put("order_amt", UnionCipher.encryptDataBySM2(price, AppConsts.Pbk));
            object.put("order_type", "CHG");
            object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            baseHttp(object, 3, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the account balance (U019), and the reply reaches the handler with arg1 2. Any
     * exception is swallowed, so balanceTxt keeps its previous text.
     */
    private void http2() {
        try {
            JSONObject object = new JSONObject();
            object.put("trcode", "U019");
            object.put("channel", "02");
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(NFCChargeBDActivity.this), AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(NFCChargeBDActivity.this));

            // key and sign come from UsualUtils.getSign over the object as filled so far and are
            // appended only afterwards.
            JSONObject keyAndSign = UsualUtils.getSign(object, AppConsts.key);
            String key = keyAndSign.getString("key");
            String sign = keyAndSign.getString("sign");

            object.put("key", key);
            object.put("sign", sign);

            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(object);
            xUtilsHelper.sendPost(2, NFCChargeBDActivity.this);


        } catch (Exception e) {


        }
    }

    /**
     * arg1 identifies the request (1 order, 2 balance, 3 coupons) and what gives the transport
     * outcome. result and msg are read before branching, so a reply without either field jumps to
     * the JSONException catch for every request type.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                String data = msg.obj.toString();
                JSONObject object = new JSONObject(data);
                String result = object.getString("result");
                String msg1 = object.getString("msg");

                switch (msg.arg1) {
                    case 1://下单结果
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:
                                retButton();

                                Toast.makeText(getApplicationContext(), msg1, Toast.LENGTH_SHORT).show();

                                loaddialog.dismiss();
                                break;
                            case XUtilsHelper.SUCCESS:
                                loaddialog.dismiss();
                                // Result "0" stores the chosen amount as the pay money and opens
                                // the order screen with the order id, card number and the selected
                                // amount in cents as tr_amt. finish() keeps Back from returning to
                                // this screen.
                                if (result.equals("0")) {
                                    tr_amt = object.getString("tr_amt");
                                    order_id = object.getString("order_id");
                                    retButton();
                                    SharePerenceUntil.setPayMoney(getApplicationContext(), money);
                                    Intent intent = new Intent(NFCChargeBDActivity.this, NFCChargeOrderActivity.class);
                                    intent.putExtra("order_id", order_id);
                                    intent.putExtra("tr_amt", money);
                                    intent.putExtra("cardno", cardno);
                                    startActivity(intent);
                                    finish();
                                } else if (result.equals("140022") || result.equals("140025") || result.equals("140026") || result.equals("140027")) {
                                    dialog3 = DialogUtils.getNoticeDialog(NFCChargeBDActivity.this, msg1, "取消", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog3.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getApplicationContext(), BillActivity.class);
                                            startActivity(intent);
                                            dialog3.dismiss();
                                        }
                                    });
                                    dialog3.show();

                                    retButton();

                                } else if (result.equals("120017")) {

                                    dialog4.show();
                                    retButton();
                                } else if (result.equals("999996")) {
                                    // Code 999996 in any of the three replies opens the login
                                    // dialog from the base class.
                                    loginDialog(NFCChargeBDActivity.this);
                                } else {
                                    retButton();

                                    Toast.makeText(getApplicationContext(), msg1, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        break;
                    case 2://账户余额
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:

                                Toast.makeText(getApplicationContext(), "与服务器链接异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                balanceTxt.setText("--");
                                break;
                            case XUtilsHelper.SUCCESS:
                                data = msg.obj.toString();
                                JSONObject object1 = new JSONObject(data);
                                if (result.equals("0")) {
                                    // The balance arrives in cents. For example, "1050" shows as
                                    // "10.50元", and every non-success path shows "--" instead.
                                    accountBalance = Double.parseDouble(object1.getString("balance"));
                                    double yuan = accountBalance / 100;
                                    BigDecimal b = new BigDecimal(yuan);
                                    BigDecimal res = b.setScale(2, RoundingMode.HALF_UP);
                                    balanceTxt.setText(res + "元");
                                } else if (result.equals("999996")) {
                                    balanceTxt.setText("--");
                                    loginDialog(NFCChargeBDActivity.this);

                                } else {
                                    balanceTxt.setText("--");
                                    Toast.makeText(getApplicationContext(), msg1, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        break;
                    case 3://可用卡劵
                        switch (msg.what) {
                            case XUtilsHelper.FAILURE:

                                Toast.makeText(getApplicationContext(), "与服务器连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                break;
                            case XUtilsHelper.SUCCESS:
                                data = msg.obj.toString();
                                JSONObject object1 = new JSONObject(data);
                                if (result.equals("0")) {
                                    // count is compared as a string, so "0" gives the grey
                                    // no-coupon label and any other value gives an orange
                                    // "N个卡劵可使用". The payable row stays hidden until a coupon is
                                    // picked in onActivityResult.
                                    String count = object1.getString("count");
                                    if (count.equals("0")) {
                                        coupontext.setText("无可用卡劵");
                                        coupontext.setTextColor(getResources().getColor(R.color.main_bottom_no));
                                        actuallyRl.setVisibility(View.GONE);
                                    } else {
                                        coupontext.setText(count + "个卡劵可使用");
                                        coupontext.setTextColor(getResources().getColor(R.color.orange));
                                        actuallyRl.setVisibility(View.GONE);
                                    }

                                } else if (result.equals("999996")) {
                                    loginDialog(NFCChargeBDActivity.this);
                                } else {
                                    actuallyRl.setVisibility(View.GONE);

                                    coupontext.setText("无可用卡劵");
                                    Toast.makeText(getApplicationContext(), msg1, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        break;
                }
            } catch (JSONException e) {

                // A parse failure of any reply re-enables the charge button and closes the loading
                // dialog, whichever request it belonged to.
                retButton();
                e.printStackTrace();
                loaddialog.dismiss();
            }
        }
    };

    /**
     * Creates the charge order (A004) for card number gname, and the reply reaches the handler
     * with arg1 1. before_amt is crd_bef truncated to whole cents, so 12345.0 is sent as "12345"
     * before encryption.
     */
    private void getOrder(String gname) {
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "A004");
            object.put("account_no", UnionCipher.encryptDataBySM2(gname, AppConsts.Pbk));
            object.put("order_amt", UnionCipher.encryptDataBySM2(money, AppConsts.Pbk));
            object.put("before_amt", UnionCipher.encryptDataBySM2((int) crd_bef + "", AppConsts.Pbk));
            object.put("biz_type", "2");
            object.put("pay_channel", "00");
            object.put("lottery_id", lottery_id);
            object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            object.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));
            baseHttp(object, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the charge button back on with its active colour, undoing what the charge_btn click
     * did.
     */
    private void retButton() {
        chargeBtn.setEnabled(true);
        chargeBtn.setBackgroundColor(getResources().getColor(R.color.green_wzy));
    }

    /**
     * Puts all four amount buttons back to the unselected look and clears lottery_id, so a coupon
     * chosen for one amount is not sent with another.
     */
    private void retBut() {
        lottery_id = "";
        charge_but2.setBackgroundResource(R.drawable.charge_but);
        charge_but2.setTextColor(getResources().getColor(R.color.charge_but));
        charge_but3.setBackgroundResource(R.drawable.charge_but);
        charge_but3.setTextColor(getResources().getColor(R.color.charge_but));
        charge_but1.setBackgroundResource(R.drawable.charge_but);
        charge_but1.setTextColor(getResources().getColor(R.color.charge_but));
        charge_but4.setBackgroundResource(R.drawable.charge_but);
        charge_but4.setTextColor(getResources().getColor(R.color.charge_but));
    }

    /**
     * Overrides a BaseTypeActivity hook with no action.
     */
    @Override
    public void setIntent() {
    }
}
