/*
 * Shows an NFC card's number, balance and type passed in from the previous screen, and on request
 * asks the server whether the card may be topped up. onCreate reads the intent extras, and init
 * binds the views and creates the loading dialog shared by the click handler, the request method
 * and the reply handler. The charge button sends an encrypted card-state request through baseHttp,
 * and its reply arrives in handler, which dismisses the dialog. Depending on the result code,
 * handler opens the top-up screen, opens the login dialog or shows the server's message. The other
 * button forwards the order list from the intent to the order screen.
 */
package com.solrofen.nannsmk.nfc;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.NFCOrderBean;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PendingIntentKt;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NFCChargeMoneyActivity extends BaseTypeActivity implements View.OnClickListener {
    private Dialog dialog = null;
    private TextView titileTxt;
    private TextView budengTxt;
    private TextView moneyTxt;
    private TextView cardTypeTxt;
    private TextView cardNoTxt;
    Button chargeBtn;
    private PendingIntent mPendingIntent;
    NfcAdapter mAdapter;
    IsoDep tag;
    private String card_no;//卡号
    String cardtype;//卡类型
    double cardmoney;
    double BDMoney;//补登金额
    private String cardMainType;//卡主类型
    private String time;
    private String crd_txn_type; //卡交易类型
    private String status;
    private String tran_seq;//交易序号
    private String ori_req_ct_seq;//原交易写卡交易计数器
    private String load_mac1;//圈存mac1
    private String load_mac2;//圈存mac2
    private String iss_city_cd;//发卡方城市编码
    private String crd_city_cd;//交易城市编码
    private String div_factor;//分散因子
    private String tac;//圈存tac
    private String term_no;//终端机编号
    private String rand_num;//随机数
    private String order_id;//订单号
    private String crd_bal_aft;//交易后卡余额
    private String txn_amt;
    private String txn_dt; //充值时间
    private String curr_count;//圈存计数器
    private String crd_bal_bef;
    List<NFCOrderBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfccharge_money_activity);
        // init must run after setContentView, because it looks up views, and before any click,
        // because it creates the dialog that onClick and getCardState show and dismiss.
        init();
        initlayout();
        card_no=getIntent().getStringExtra("card_no");
        cardNoTxt.setText(card_no);
        crd_bal_bef=getIntent().getStringExtra("cardmoney");
        // The raw balance string is stored before it is parsed, so the saved value is exactly what
        // the intent carried.
        SharePerenceUntil.setCardBMoney(getApplicationContext(), crd_bal_bef);
        // The extra must be a numeric string in hundredths of a yuan. For example, "1234" becomes
        // 12.34 and is shown as "￥12.34元".
        String strCarm = Double.parseDouble(crd_bal_bef)/100.00+"";
        double cardmmoney = Double.parseDouble(strCarm);
        // new BigDecimal(double) keeps the double's full binary expansion, for example 12.339999…,
        // and rounding to two places with HALF_UP turns it back into 12.34 for display.
        BigDecimal cardb = new BigDecimal(cardmmoney);
        cardb = cardb.setScale(2, RoundingMode.HALF_UP);
        moneyTxt.setText("￥" + cardb + "元");
        // The card type comes from shared preferences rather than the intent, and it is an empty
        // string when nothing was saved.
        String cardtypeum= (String) SharePerenceUtils.get(this,"card_type","");
        cardtype = cardtypeum;
        cardTypeTxt.setText(cardtypeum);
        // This is an unchecked cast of the serializable extra. The list is only held here and
        // passed on by the but_charge click.
        list= (List<NFCOrderBean>) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NFCChargeMoneyActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NFCChargeMoneyActivity");
    }

    @Override
    public void setIntent() {

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            // The order list received from the previous screen is forwarded unchanged.
            case R.id.but_charge:
                intent=new Intent(this,NFCOrderActivity.class);
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
                break;
            case R.id.charge_btn:
                // The request runs only when the network is available. Otherwise the click does
                // nothing, and the loading dialog is never shown.
                if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
                    dialog.show();
                    getCardState();
                }
                break;
        }
    }

    @Override
    public void init() {
        MobclickAgent.onEvent(this, "NFCChargeOnclick");
        // With FLAG_ACTIVITY_SINGLE_TOP, an intent fired through this pending intent reaches the
        // existing instance when it is on top instead of stacking a new copy of this activity.
        Intent intent = new Intent(this, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mPendingIntent = PendingIntentKt.getPendingIntentActivity(this, 0, intent, 0);
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        titileTxt = (TextView) findViewById(R.id.top_action_title);
        titileTxt.setText("NFC充值");
        budengTxt= (TextView) findViewById(R.id.daibudeng_txt);
        moneyTxt= (TextView) findViewById(R.id.nfc_yue);
        cardTypeTxt= (TextView) findViewById(R.id.cardtype_txt);
        cardNoTxt= (TextView) findViewById(R.id.cardnumber_txt);
        RelativeLayout chargeLout=(RelativeLayout)findViewById(R.id.but_charge);
        chargeLout.setOnClickListener(this);
        chargeBtn=(Button)findViewById(R.id.charge_btn);
        chargeBtn.setOnClickListener(this);
        dialog = DialogUtils.showLoadingDialog(this, R.string.pull_to_refresh_refreshing_label);
    }

    /**
     * 验证卡状态
     */
    private void getCardState() {
        // An empty card number ends the flow before any request, and the dialog shown by onClick
        // is dismissed so it does not stay up.
        if (TextUtils.isEmpty(card_no) || card_no == null) {
            dialog.dismiss();
            Toast.makeText(getApplicationContext(), "请使用正确的卡片", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("trcode", "CC29");
            // The card number and login name are encrypted with SM2 under AppConsts.Pbk, while the
            // session id is sent as stored.
            object.put("card_no", UnionCipher.encryptDataBySM2(card_no, AppConsts.Pbk));
            object.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            object.put("login_name",UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()),AppConsts.Pbk));
            // The request code 1 passed here is the arg1 value that handler checks. Messages
            // carrying any other arg1 are ignored.
            baseHttp(object, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
            Toast.makeText(getApplicationContext(), "与服务器连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
            Toast.makeText(getApplicationContext(), "与服务器连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void setback() {
        // Back navigation simply closes this screen, with no request cancelled or state saved.
        finish();
    }
    /**
     * Replies reach this handler on the thread that owns its looper. Each branch that runs
     * dismisses the loading dialog before showing its result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                switch (msg.what) {
                    case XUtilsHelper.FAILURE:
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "与服务器连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    case XUtilsHelper.SUCCESS:
                        try {
                            dialog.dismiss();
                            String json = msg.obj.toString();
                            JSONObject jobj = new JSONObject(json);
                            // getString throws if "msg" or "result" is absent. The catch then
                            // shows a generic failure message.
                            String msg1 = jobj.getString("msg");
                            String result = jobj.getString("result");
                            // Only the exact string "0" allows the top-up. Any other value,
                            // including a number with the same value in another form, falls
                            // through to the later branches.
                            if (result.equals("0")) {
                                //0 可以圈存
                                Intent intent=new Intent(NFCChargeMoneyActivity.this,NFCChargeBDActivity.class);
                                intent.putExtra("cardNo", card_no);
                                // The balance is passed on as the raw hundredths string received
                                // in onCreate, not the rounded display value.
                                intent.putExtra("cardmoney", crd_bal_bef);
                                intent.putExtra("cardtype", cardtype);
                                startActivity(intent);
                                // This activity finishes after starting the top-up screen, so
                                // going back from there skips this screen.
                                finish();
                            }else if (result.equals("999996")) {
                                // This result code opens the login dialog instead of showing the
                                // server's message.
                                loginDialog(NFCChargeMoneyActivity.this);
                            } else {
                                Toast.makeText(NFCChargeMoneyActivity.this.getApplicationContext(), msg1, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(getApplicationContext(), "与服务器连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    };


}
