/*
 * Shows the refundable balance passed in from the balance screen. Pressing its button asks
 * VerifyModel for a check before the user moves on to choose a refund method. The model reports
 * back through queryBanlence or onFail, and both close the loading dialog that the click opened.
 */
package com.solrofen.nannsmk.function.account.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.account.bean.QueryRespon;
import com.solrofen.nannsmk.function.account.model.VerifyModel;
import com.solrofen.nannsmk.function.account.view.VerifyView;
import com.solrofen.nannsmk.wedget.ToolBar;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class QuitBanlenceActivity extends BaseActivity implements VerifyView {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    Button back;
    @BindView(R.id.balance)
    TextView balance1;

    VerifyModel model;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_banlance_quit;
    }
    @Override
    protected void init() {
        toolBar.setTitle("申请退款");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(QuitBanlenceActivity.this);
        // The extra is the raw cents string. For "2500", the text shows 25.00.
        String balan = getIntent().getStringExtra("balance");
        // balance is passed in cents
        double b= Double.parseDouble(balan)/100;
        BigDecimal b1=new BigDecimal(b).setScale(2,RoundingMode.HALF_UP);
        balance1.setText(b1+"");
        // Created in init, so it exists before the bound button can be clicked.
        model = new VerifyModel(this,this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        showLoadDialog(QuitBanlenceActivity.this, "加载中...");
        model.getdata();
    }
    @Override
    public void queryBanlence(QueryRespon respon) {
        closeLoadDialog();
        Intent i =new Intent(this, SelectQuitStyleActivity.class);
        // The response's refund flag is passed on unchanged under the key "refund_flag".
        i.putExtra("refund_flag",respon.getRefund_flag());
        startActivity(i);
    }
    @Override
    public void onFail(String msg) {
        closeLoadDialog();
        showToast(msg);
    }
}
