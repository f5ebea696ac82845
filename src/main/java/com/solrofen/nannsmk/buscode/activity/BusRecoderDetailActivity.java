/*
 * Shows the bill for one bus ride. init asks BusRecoderModel for the order whose id arrived in the
 * "order_id" intent extra. The model answers through getOrderOnScuess with a BusOrderBean, or
 * through getOrderOnFailure with a message that is shown as a toast. On success the amount, state,
 * route, order id and time go into their views, the pay channel code becomes a label, and the
 * notice row appears only when the bean carries exception text.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.buscode.bean.BusOrderBean;
import com.solrofen.nannsmk.buscode.model.BusRecoderModel;
import com.solrofen.nannsmk.buscode.view.BusRecoderView;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.wedget.ToolBar;

public class BusRecoderDetailActivity extends BaseActivity implements BusRecoderView {



    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.pay_style)
    TextView payStyle;
    @BindView(R.id.order)
    TextView order;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.relate_notice)
    RelativeLayout relateNotice;

    BusRecoderModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_busrecoder_detail;
    }

    @Override
    protected void init() {
        toolBar.setTitle("账单详情");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        model = new BusRecoderModel(this, this);
        model.queryOrder(getIntent().getStringExtra("order_id"));

    }

    @Override
    public void getOrderOnScuess(BusOrderBean msg) {
        // Shown as a debit: a minus sign followed by original_amt as formatted by
        // StringUtils.changeMoney with 2.
        money.setText("-" + StringUtils.changeMoney(msg.getOriginal_amt(), 2));
        state.setText(msg.getOrder_state_chinese());
        String pay_channel = msg.getPay_channel();
        String pay ="";
        // A channel code other than 00, 01, 02 or 03 leaves the label empty.
        if (pay_channel.equals("03")) {
            //银联
            pay = "银联";
        } else if (pay_channel.equals("00")) {
            //余额
            pay = "账户";
        } else if (pay_channel.equals("01")) {
            //微信
            pay = "微信";
        } else if (pay_channel.equals("02")) {
            //支付宝
            pay = "支付宝";
        }
        payStyle.setText(pay);
        line.setText(msg.getRoute());
        order.setText(msg.getOrder_id());
        time.setText(msg.getOrder_time());
        // With empty exception text, the notice row keeps the visibility set in the layout.
        if (!msg.getExceptions().equals("")) {
            notice.setText(msg.getExceptions());
            relateNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getOrderOnFailure(String msg) {
        showToast(msg);
    }
}
