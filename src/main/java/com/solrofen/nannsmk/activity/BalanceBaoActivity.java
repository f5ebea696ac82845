/*
 * Shows the account balance and links to the balance record and card recharge screens. Each time
 * the screen resumes with a network connection, getdata sends a U019 request carrying the session
 * id and the SM2-encrypted login name. The handler built in onCreate receives the reply and parses
 * it. On result 0 it divides the amount by 100 and shows two decimals. On 999996 it opens the
 * login dialog, and on any other result it shows "--" with the server's message.
 */
package com.solrofen.nannsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.http.XUtilsHelper;
import com.solrofen.nannsmk.iebalance.activity.BalRecoderActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;
import com.union.app.util.UnionCipher;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceBaoActivity extends BaseTypeActivity implements View.OnClickListener {

    private TextView tx_query_balance_my;//余额
    private Button dcb_vip_detail,dcb_vip_recharge;
    /**
     * Created once in onCreate on the main thread and shared by every balance request, so replies
     * are handled on that thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_query);
        initlayout();
        MobclickAgent.onEvent(BalanceBaoActivity.this,"blance");
        handler();//加载handler
         init();
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Both result and msg are read before the switch, so a reply lacking either
                    // key throws JSONException, which is only printed and leaves the balance text
                    // unchanged.
                    JSONObject json = new JSONObject(msg.obj.toString());
                    String result = json.getString("result");
                    String msgg = json.getString("msg");
                    switch (msg.what) {
            /*
			 * 异常处理
			 */
                        case XUtilsHelper.FAILURE:
                            tx_query_balance_my.setText("--");
                            showToast(BalanceBaoActivity.this, "与服务器链接异常，请检查网络状况");
                            break;
                        case XUtilsHelper.SUCCESS:

                            if (result.equals("0")) {
                                // The amount is divided by 100 and rounded half-up to two places;
                                // for example "12345" shows 123.45 and "5" shows 0.05.
                                double balance = Double.parseDouble(json.getString("balance"));
                                BigDecimal bd1 = new BigDecimal(balance/100);
                                BigDecimal bd = bd1.setScale(2, RoundingMode.HALF_UP);
                                tx_query_balance_my.setText(bd + "");
                            } else if (result.equals("999996")) {
                                // Result 999996 opens the login dialog instead of updating the
                                // balance.
                                loginDialog(BalanceBaoActivity.this);
                            } else {
                                tx_query_balance_my.setText("--");
                                showToast(BalanceBaoActivity.this, msgg);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void init() {
        tx_query_balance_my = (TextView) findViewById(R.id.tx_query_balance_my);
        setTitle("账户余额");
        dcb_vip_detail = (Button) findViewById(R.id.dcb_vip_detail);
        dcb_vip_detail.setOnClickListener(this);

        dcb_vip_recharge = (Button) findViewById(R.id.dcb_vip_recharge);
        dcb_vip_recharge.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("BalanceActivity");
        // Without a network no request is made, so the text keeps whatever it showed before.
        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
            getdata();

        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("BalanceActivity");
    }

    private void getdata() {
        JSONObject json = new JSONObject();
        // 拼json串
        try {
            json.put("trcode", "U019");
            json.put("ses_id", SharePerenceUntil.getSesId(getApplicationContext()));
            // Any exception from the cipher is caught by the general catch below, and then
            // baseHttp is not reached, so no request is sent.
            json.put("login_name", UnionCipher.encryptDataBySM2(SharePerenceUntil.getLoginName(getApplicationContext()), AppConsts.Pbk));

            baseHttp( json, 1, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void setIntent() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // The detail button opens the balance record list; the recharge button opens the card
            // recharge screen.
            case R.id.dcb_vip_detail:

                Intent intent = new Intent(getApplicationContext(), BalRecoderActivity.class);

                startActivity(intent);
                break;
            case R.id.dcb_vip_recharge:
                startActivity(new Intent(BalanceBaoActivity.this, com.solrofen.nannsmk.function.account.ui.RechargeCardActivity.class));
                break;
        }
    }

    @Override
    public void setback() {
        finish();
    }
}
