/*
 * Shows an amount passed in by the previous screen and pays for it. The pay button asks
 * ContributionsModel for an order, and the reply comes back to getOrder as JSON. On result "0" the
 * order id goes to SmbPayUtils together with resultCallback. When the payment flow calls jumpPage
 * and the BLE device still reports connected, the screen opens InstallIngActivity with the same
 * "aid" and closes itself. Other result codes lead to a login dialog or to a toast of the server
 * message.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.MyApplication;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.aircard.model.ContributionsModel;
import com.solrofen.nannsmk.aircard.view.ContributionsView;
import com.solrofen.nannsmk.utils.SmbPayResult;
import com.solrofen.nannsmk.utils.SmbPayUtils;
import com.solrofen.nannsmk.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributionsActivity extends BaseTypeActivity implements ContributionsView {


    @BindView(R.id.armt)
    TextView armt;
    @BindView(R.id.total_armt)
    TextView totalArmt;
    @BindView(R.id.pay_but)
    Button payBut;


    /**
     * appid and armts are read from the "aid" and "armt" extras in init; appid is forwarded to
     * InstallIngActivity after payment.
     */
    String appid, armts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aircontributions);
        ButterKnife.bind(this);
        initlayout();
        init();
    }

    @Override
    public void init() {
        setTitle("蓝牙异形卡应用中心");
        Intent intent = getIntent();
        appid = intent.getStringExtra("aid");
        armts = intent.getStringExtra("armt");
        // A missing amount or the literal "0" leaves both text views with their layout text;
        // otherwise both show the same value formatted by changeMoney with the "元" suffix.
        if (armts != null && !armts.equals("0")) {
            armt.setText(StringUtils.changeMoney(armts, 2) + "元");
            totalArmt.setText(StringUtils.changeMoney(armts, 2) + "元");
        }
    }

    @Override
    public void setback() {
        finish();
    }


    /**
     * Called back by the payment helper; if the provider reports no connected device at that
     * moment, nothing happens and this screen stays open.
     */
    SmbPayResult resultCallback = new SmbPayResult() {
        @Override
        public void jumpPage() {
            if (MyApplication.bleServiceProvider.queryDeviceState()) {
                Intent intent = new Intent(ContributionsActivity.this, InstallIngActivity.class);
                intent.putExtra("aid", appid);
                startActivity(intent);
                finish();
            }
        }
    };

    @OnClick(R.id.pay_but)
    public void onViewClicked() {
        ContributionsModel model = new ContributionsModel(this, this);
        // The order request always passes the fixed string "2500", whatever amount is displayed;
        // the reply is delivered to getOrder.
        model.getOrder("2500");
    }


    @Override
    public void setIntent() {

    }

    @Override
    public void getOrder(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when a key is absent; the catch below only prints it,
            // so a malformed reply gives the user no feedback.
            if (jsonObject.getString("result").equals("0")) {
                String order = jsonObject.getString("order_id");
                SmbPayUtils payUtils = new SmbPayUtils(order, this, resultCallback);
                payUtils.pay();
            } else if (jsonObject.getString("result").equals("999996")) {//登录
                loginDialog(this);
            } else {
                showToast(this, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
