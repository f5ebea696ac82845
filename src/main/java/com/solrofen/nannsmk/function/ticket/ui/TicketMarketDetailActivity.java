/*
 * Shows one ticket product, loaded by the "ticket_id" intent extra, and drives its purchase. The
 * buy button sends an order request through MarketDetailModel.http with the id, the price and any
 * carried order_id. When that order succeeds with result "0", payment starts through PayUtils and
 * the outcome arrives in onActivityResult. When it returns result "150026" with is_exist_order
 * "0", a dialog offers to continue or to open the existing order. bean stays null until the detail
 * arrives, and until then the buy button does nothing.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.activity.ChargeOrderDetailActivity;
import com.solrofen.nannsmk.base.BaseActivity;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.function.ticket.bean.MarketDetailResponly;
import com.solrofen.nannsmk.function.ticket.bean.TicketOrderResponly;
import com.solrofen.nannsmk.function.ticket.model.MarketDetailModel;
import com.solrofen.nannsmk.function.ticket.view.MarketTicketDetailView;
import com.solrofen.nannsmk.utils.DialogUtils;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.SharePerenceUtils;
import com.solrofen.nannsmk.utils.StringUtils;
import com.solrofen.nannsmk.wedget.ToolBar;

/**
 * 产品详情
 */
public class TicketMarketDetailActivity extends BaseActivity implements MarketTicketDetailView {
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    @BindView(R.id.ticket_name)
    TextView ticketName;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.buy_but)
    TextView buyBut;
    MarketDetailModel model;
    MarketDetailResponly bean;
    /**
     * The product id from the intent, reused in every order request.
     */
    String id;
    Dialog orderDialog;
    /**
     * Null at first. It is set from an order response and sent with the next order request, and it
     * is reset to "" once the dialog is handled or dismissed.
     */
    String order_id;
    @BindView(R.id.date)
    TextView date;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_detail;
    }

    @Override
    protected void init() {
        toolBar.setTitle("票务产品详情");
        toolBar.setBackImage(R.drawable.back_2x);
        toolBar.back(this);
        id = getIntent().getStringExtra("ticket_id");
        model = new MarketDetailModel(this, this);
        model.queryDetail(id);
    }

    @Override
    public void queryTicketDetailOnScusee(MarketDetailResponly bean) {
        this.bean = bean;
        ticketName.setText(bean.getTicket_name());
        // Html.fromHtml applies the font colours. The buy price is passed through
        // StringUtils.changeMoney with 2 and shown after the grey label.
        price.setText(Html.fromHtml("<font color='#333333'>卡片金额</font>" + "<font color='#29a1f7'>¥" + StringUtils.changeMoney(String.valueOf(this.bean.getBuy_price()), 2) + "</font>"));
        count.setText(Html.fromHtml("可用" + "<font color='#29a1f7'><big>" + this.bean.getRide_times() + "</big></font>" + "次"));
        notice.setText(bean.getRemark());
        // substring(0, 10) keeps the first ten characters of each time. A shorter string throws
        // StringIndexOutOfBoundsException.
        date.setText("有效期：" + bean.getStart_time().substring(0, 10) + "至" + bean.getEnd_time().substring(0, 10));
    }

    @Override
    public void queryTicketDetailOnfai(String responly) {
        showToast(responly);
    }

    @Override
    public void orderOnScuesss(TicketOrderResponly responly) {
        // The result is compared as a string, so a null result throws a NullPointerException here.
        if (responly.getResult().equals("0")) {
            order_id = responly.getOrder_id();
            RechargeOrderBean rech = new RechargeOrderBean();
            rech.setOrder_id(responly.getOrder_id());
            rech.setTr_amt(String.valueOf(responly.getTr_amt()));
            // The same code is stored under "code" in shared preferences and passed to PayUtils
            // before payment starts.
            SharePerenceUtils.put(TicketMarketDetailActivity.this, "code", "902603");
            new PayUtils(TicketMarketDetailActivity.this, rech, "902603", null).startPay();

        } else {
            if (responly.getResult().equals("150026")) {
                // With result "150026", only is_exist_order "0" opens the dialog; any other value
                // shows nothing.
                if (responly.getIs_exist_order().equals("0")) {
                    order_id = responly.getOrder_id();
                    orderDialog = DialogUtils.notiDialog(TicketMarketDetailActivity.this, "温馨提示", responly.getMsg(), "不继续", "继续", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderDialog.dismiss();
                            // This listener resends the order with the stored order_id and clears
                            // it afterwards. order_id must be read before it is cleared on the
                            // next line.
                            model.http(id, String.valueOf(bean.getBuy_price()), order_id);
                            order_id = "";
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderDialog.dismiss();
                            // This listener opens ChargeOrderDetailActivity for the stored order
                            // and then clears order_id.
                            Intent intent = new Intent(TicketMarketDetailActivity.this, ChargeOrderDetailActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivity(intent);
                            order_id = "";
                        }
                    });
                    // Any way of closing the dialog, including back or an outside touch, clears
                    // order_id. A later tap on the buy button then sends "" rather than the old
                    // id.
                    orderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(@NonNull DialogInterface dialog) {
                            order_id = "";
                        }
                    });
                    orderDialog.show();
                }
            } else {
                showToast(responly.getMsg());
            }

        }
    }

    @Override
    public void orederOnFail(String responly) {
        showToast(responly);
    }

    /**
     * 支付结果通知
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored; requestCode and resultCode are not checked. An
        // Intent without extras, or without "pay_result", throws a NullPointerException here.
        if (data != null) {
            Bundle extras = data.getExtras();
            String payResult = extras.getString("pay_result");
            // On success it shows a loading dialog, opens the result screen and finishes this
            // screen. Any value other than success, fail or cancel is ignored.
            if (payResult.equalsIgnoreCase("success")) {
                showLoadDialog(this, "正在支付中...");
                startActivity(new Intent(this, TickerMarkPayResultActivity.class));
                finish();
            } else if (payResult.equalsIgnoreCase("fail")) {
                showToast("支付失败");
            } else if (payResult.equalsIgnoreCase("cancel")) {
                showToast("已取消支付");
            }
        }
    }

    @OnClick(R.id.buy_but)
    public void onViewClicked() {
        // Until the detail response arrives, bean is null and taps do nothing. On the first tap,
        // order_id is still null.
        if (bean == null) {
            return;
        }
        model.http(id, String.valueOf(bean.getBuy_price()), order_id);
    }
}
