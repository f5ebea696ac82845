/*
 * Shows the account balance and the refund controls. Each time the screen returns to the
 * foreground with a network connection, onResume opens a loading dialog and asks a new
 * BalanceModel for data. The model answers through queryBalance or queryBalanceFail, and both
 * close that dialog. queryBalance keeps the raw balance string for the refund button, shows the
 * amount with two decimals, and sets the button states from the refund state. Clicks on the three
 * buttons lead to recharge, refund or record screens.
 */
package com.solrofen.nannsmk.function.account.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.function.account.bean.BalanceRespon;
import com.solrofen.nannsmk.function.account.model.BalanceModel;
import com.solrofen.nannsmk.function.account.view.BanlanceView;
import com.solrofen.nannsmk.iebalance.activity.BalRecoderActivity;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BalanceBaoActivity extends BaseActivity implements BanlanceView {
    /**
     * Raw balance string from the last successful response, in cents. It stays null until
     * queryBalance runs, and the refund click reads it to decide whether to open the refund
     * screen.
     */
    String banlence;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.quit_balance)
    Button quitBalance;
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.tx_query_balance_my)
    TextView txQueryBalanceMy;
    @BindView(R.id.dcb_vip_recharge)
    Button dcbVipRecharge;
    @BindView(R.id.dcb_vip_detail)
    Button dcbVipDetail;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_query;
    }

    @Override
    public void init() {
        MobclickAgent.onEvent(this, "blance");
        toolBar.setTitle("账户余额");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(BalanceBaoActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the time in the
        // foreground.
        MobclickAgent.onPageStart("BalanceActivity");
        // Without a network nothing is requested, and the balance text keeps whatever it showed
        // before. The local variable named banlence here is the model, not the string field.
        if (DialogUtils.isNetworkAvailable(this.getApplicationContext())) {
            BalanceModel banlence = new BalanceModel(this, this);
            showLoadDialog(BalanceBaoActivity.this, "加载中....");
            banlence.getdata();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BalanceActivity");
    }

    @Override
    public void queryBalance(BalanceRespon respion) {
        closeLoadDialog();
        banlence = respion.getBalance();
        // balance is delivered in cents
        double b = Double.parseDouble(respion.getBalance()) / 100;
        // Example: "12345" cents becomes 123.45 as a double, and setScale(2, HALF_UP) fixes two
        // decimals, so the text reads 123.45. A balance of "0" reads 0.00.
        BigDecimal b1 = new BigDecimal(b).setScale(2, RoundingMode.HALF_UP);
        txQueryBalanceMy.setText(b1 + "");
        // States "0" and "6" show the refund button and enable recharge with its normal
        // background. The notice text is left unchanged.
        if (respion.getRefund_state().equals("0") | respion.getRefund_state().equals("6")) {
            quitBalance.setVisibility(View.VISIBLE);
            dcbVipRecharge.setBackgroundResource(R.drawable.vip_query_chargr);
            dcbVipRecharge.setEnabled(true);
        } else if (respion.getRefund_state().equals("3")) {
            quitBalance.setVisibility(View.VISIBLE);
            quitBalance.setText("重新申请退款");
            dcbVipRecharge.setEnabled(true);
            dcbVipRecharge.setBackgroundResource(R.drawable.vip_query_chargr);
            notice.setText(respion.getRefund_msg());
        } else if (respion.getRefund_state().equals("1") | respion.getRefund_state()
                .equals("4") | respion.getRefund_state().equals("5")) {
            notice.setText(respion.getRefund_msg());
            notice.setText(respion.getRefund_msg() + "\n退款自申请之日起5-7个工作日完成");
            dcbVipRecharge.setEnabled(false);
            dcbVipRecharge.setBackgroundResource(R.drawable.corners_bg_grey);
            quitBalance.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryBalanceFail(String msg) {
        closeLoadDialog();
        // The field banlence keeps its previous value here, so the refund button still acts on the
        // last successful balance.
        txQueryBalanceMy.setText("--");
    }

    @OnClick({R.id.quit_balance, R.id.dcb_vip_recharge, R.id.dcb_vip_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dcb_vip_recharge:
                startActivity(new Intent(this, RechargeCardActivity.class));
                break;
            case R.id.quit_balance:
                // The balance is compared as text. Only a non-null, non-empty string other than
                // exactly "0" opens the refund screen, which receives it unchanged in cents under
                // the key "balance".
                if ((banlence != null) && !banlence.equals("0") && !banlence.equals("")) {
                    Intent it = new Intent(this.getApplicationContext(), QuitBanlenceActivity.class);
                    it.putExtra("balance", banlence);
                    startActivity(it);
                } else if ("0".equals(banlence)) {
                    showToast("暂无可退款金额");
                }
                break;
            case R.id.dcb_vip_detail:
                startActivity(new Intent(this.getApplicationContext(), BalRecoderActivity.class));
                break;

        }
    }
}
