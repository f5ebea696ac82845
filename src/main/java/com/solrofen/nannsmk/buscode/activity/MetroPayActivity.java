/*
 * Loads the password-free payment state with P018 on start and shows it in the text and in the
 * button label. A button press sends P015 when the state is "0" and P014 otherwise. Every reply
 * arrives through getMetroPaySuccess, which uses sent to tell a state reply from a switch reply.
 * After a successful switch it sends P018 again, so the screen shows the new state.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.buscode.model.MetroPayModel;
import com.solrofen.nannsmk.buscode.view.MetroPayView;
import com.solrofen.nannsmk.wedget.ToolBar;

import org.json.JSONObject;

/**
 * Pay way of the e-card ride code: small password-free payment. Queries its state (P018) and
 * turns it on (P014) or off (P015) through MetroPayModel.
 */
public class MetroPayActivity extends BaseActivity implements MetroPayView {
    ToolBar toolBar;
    TextView text;
    Button but;
    MetroPayModel model;
    /** The trcode last sent; the model answers every request through the same callback. */
    String sent = "";
    /** free_state of the last P018 reply: "0" = password-free payment on. */
    String freeState = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_metro_pay;
    }

    @Override
    protected void init() {
        toolBar = findViewById(R.id.tool_bar);
        text = findViewById(R.id.text);
        but = findViewById(R.id.but);
        toolBar.setTitle("支付方式");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        model = new MetroPayModel(this, this);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first P018 reply, freeState is "", so a press at that point sends
                // P014.
                send(freeState.equals("0") ? "P015" : "P014");
            }
        });
        send("P018");
    }

    private void send(String trcode) {
        // Recorded before http1 so the reply handler knows which request the answer belongs to.
        sent = trcode;
        model.http1(trcode);
    }

    @Override
    public void getMetroPaySuccess(String data) {
        try {
            JSONObject object = new JSONObject(data);
            // Any result other than "0" just shows msg, whatever the request was, and freeState
            // keeps its old value.
            if (!object.getString("result").equals("0")) {
                showToast(object.getString("msg"));
            } else if (sent.equals("P018")) {
                freeState = object.getString("free_state");
                boolean on = freeState.equals("0");
                // For example, a free_limit of "200" shows the "opened" text with 200 yuan per
                // payment.
                text.setText(on ? "小额免密支付已开通，每笔" + object.getString("free_limit") + "元" : "小额免密支付未开通");
                but.setText(on ? "关闭免密支付" : "开通免密支付");
            } else {
                showToast(object.getString("msg"));
                send("P018");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMetroPayonError(String data) {
        showToast(data);
    }
}
