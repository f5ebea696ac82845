/*
 * Activity that shows one order's details, lets the user pay for it, change how it is paid, or
 * cancel it. ButterKnife binds the screen's views into fields, and getView hands them out by
 * layout id to OrderDetailPresenter, which loads the order and fills the screen. The order id
 * comes from the launching intent's "order_id" extra and is read back by the presenter through
 * getOrderId. Calls must run in order: onCreate binds views, reads the id and then builds the
 * presenter; onResume re-queries the order; onActivityResult and onDestroy forward to the
 * presenter.
 */
package com.solrofen.nannsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.AppConsts;
import com.solrofen.nannsmk.beans.EventMsg;
import com.solrofen.nannsmk.beans.RechargeOrderBean;
import com.solrofen.nannsmk.presenter.OrderDetailPresenter;
import com.solrofen.nannsmk.utils.PayUtils;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.solrofen.nannsmk.view.OrderDetailView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OrderDetailView, so the presenter reaches widgets only through getView(id) and the
 * order id only through getOrderId, never through the fields.
 */
public class ChargeOrderDetailActivity extends BaseTypeActivity implements OrderDetailView {
    /**
     * Every field below is null until ButterKnife.bind runs in onCreate, so no view may be touched
     * before that call.
     */
    @BindView(R.id.relative_money)
    RelativeLayout relativeMoney;
    @BindView(R.id.relative_phone)
    RelativeLayout relativePhone;
    @BindView(R.id.apply_relative)
    LinearLayout applyRelative;
    @BindView(R.id.water_no)
    RelativeLayout waterNo;
    @BindView(R.id.relative_orderno)
    RelativeLayout relativeOrderno;
    @BindView(R.id.relative_type)
    RelativeLayout relativeType;
    @BindView(R.id.relative_payunit)
    RelativeLayout relativePayunit;
    @BindView(R.id.relative_paymoney)
    RelativeLayout relativePaymoney;
    @BindView(R.id.relative_execption)
    RelativeLayout relativeExecption;
    @BindView(R.id.text_execption)
    TextView textExecption;
    @BindView(R.id.realitve_pay)
    RelativeLayout realitvePay;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.tx_state)
    TextView txState;

    @BindView(R.id.waterno_tv)
    TextView waternoTv;
    @BindView(R.id.orderno_tv)
    TextView ordernoTv;
    @BindView(R.id.tv_orderno)
    TextView tvOrderno;
    @BindView(R.id.tv_ordertype)
    TextView tvOrdertype;
    @BindView(R.id.tv_paychannel)
    TextView tvPaychannel;
    @BindView(R.id.paychannel_tv)
    TextView paychannelTv;
    @BindView(R.id.tv_payunit)
    TextView tvPayunit;
    @BindView(R.id.tv_paymoney)
    TextView tvPaymoney;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_phoneno)
    TextView tvPhoneno;
    @BindView(R.id.tv_waterno)
    TextView tvWaterno;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_faceprice)
    TextView tvFaceprice;
    @BindView(R.id.order_amt)
    TextView orderAmt;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.relative_coupons)
    RelativeLayout relativeCoupons;
    @BindView(R.id.tx_depositamt)
    TextView txDepositamt;
    @BindView(R.id.tv_cardno)
    TextView tvCardno;
    @BindView(R.id.cardno_tv)
    TextView cardnoTv;
    @BindView(R.id.tv_parkno)
    TextView tvParkno;
    @BindView(R.id.parkno_tv)
    TextView parknoTv;
    @BindView(R.id.tv_backtime)
    TextView tvBacktime;
    @BindView(R.id.address_realtive)
    RelativeLayout addressRealtive;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.relative_postage)
    RelativeLayout relativePostage;
    @BindView(R.id.crow_address)
    TextView crowAddress;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tx_notice)
    TextView txNotice;
    @BindView(R.id.tv_execption)
    TextView tvExecption;
    @BindView(R.id.relative_phoneno)
    RelativeLayout relativePhoneno;
    @BindView(R.id.relative_phoneprice)
    RelativeLayout relativePhoneprice;
    @BindView(R.id.goods_relative)
    RelativeLayout goodsRelative;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_sate)
    TextView goodsSate;
    @BindView(R.id.goods_amt)
    TextView goodsAmt;
    @BindView(R.id.goods_num)
    TextView goodsNum;
    @BindView(R.id.deposit_amt)
    TextView depositAmt;
    @BindView(R.id.charge_amt)
    TextView chargeAmt;
    @BindView(R.id.tsm_amt)
    TextView tsmAmt;
    @BindView(R.id.tsm_relative)
    LinearLayout tsmRelative;
    @BindView(R.id.postage)
    TextView postage;
    @BindView(R.id.ordertype_tv)
    TextView ordertypeTv;
    @BindView(R.id.relative_cardno)
    RelativeLayout relativeCardno;
    @BindView(R.id.relative_park)
    RelativeLayout relativePark;
    @BindView(R.id.but_change)
    Button butChange;
    @BindView(R.id.but_cancle)
    Button butCancle;
    @BindView(R.id.but_comfire)
    Button butComfire;
    @BindView(R.id.relative_charge)
    RelativeLayout relativeCharge;
    /**
     * Created at the end of onCreate; onResume, the click handler, onActivityResult and onDestroy
     * all dereference it, so they rely on onCreate having completed.
     */
    private OrderDetailPresenter presenter;
    /**
     * Set from the intent in init; stays null if the launching intent carried no "order_id" extra.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must come before initlayout and init so that any view they touch is already
        // assigned.
        ButterKnife.bind(this);
        initlayout();
        init();
        // Built after init, so order_id already holds the intent value whenever the presenter asks
        // for it through getOrderId.
        presenter = new OrderDetailPresenter(ChargeOrderDetailActivity.this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics page start and the matching page end in onPause use the same page name, so
        // each visible period is counted once.
        MobclickAgent.onPageStart("OrderDetailActivity");
        // Runs on every resume, not just the first, so coming back from a payment or web screen
        // reloads the order and its state.
        presenter.queryOrder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderDetailActivity");
    }

    /**
     * Sets the screen title and caches the order id extra; it is called from onCreate before the
     * presenter exists.
     */
    @Override
    public void init() {
        setTitle("订单详情");
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void setIntent() {

    }

    /**
     * One handler for the three action buttons, told apart by view id.
     */
    @OnClick({R.id.but_comfire, R.id.but_change, R.id.but_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_comfire:
                // Confirm asks the presenter to show its keyboard in mode "2"; the change branch
                // below uses mode "1" for a different case.
                presenter.showKeyBoard("2");
                break;
            case R.id.but_change:
                // The shared-preference charge flag is set to "1" before any route is chosen, so
                // it is stored even when no branch below matches the order.
                SharePerenceUntil.setChargeFlag(ChargeOrderDetailActivity.this, "1");
                // The bean is the order the presenter loaded; its order_type and tr_type choose
                // both the flag and the payment route below.
                RechargeOrderBean bean = presenter.getObject();
                JSONObject json = new JSONObject();
                try {
                    json.put("tr_amt", bean.getTr_amt());
                    json.put("order_id", bean.getOrder_id());
                    json.put("order_time", bean.getOrder_time());
                    // Flag "4" marks a CHG order with tr_type "3"; every other order gets "2". For
                    // example, CHG with tr_type "1" gets "2".
                    if (bean.getOrder_type().equals("CHG") && bean.getTr_type().equals("3")) {
                        json.put("flag", "4");
                    } else {
                        json.put("flag", "2");
                    }

                    EventMsg eventMsgs = new EventMsg(json);
                    // Posted sticky, so a subscriber that registers later, such as on a screen
                    // opened by the branches below, still receives the last event.
                    EventBus.getDefault().postSticky(eventMsgs);
                    // The first matching branch wins. CHG with tr_type "3" shows the keyboard in
                    // mode "1" when the front state is "28" and otherwise pays with code "110307".
                    // CHG with tr_type "1" pays with "110301". INSURE with tr_type "XAO" opens a
                    // web page. CF pays with "110316". FAV or FAVB pays with "110320". TICKET_BUY
                    // pays with "902603". Any other type starts nothing.
                    if (bean.getOrder_type().equals("CHG") && bean.getTr_type().equals("3")) {
                        if (bean.getOrder_state_front().equals("28")) {

                            presenter.showKeyBoard("1");
                        } else {
                            // Each PayUtils call gets the presenter's current order object, a code
                            // that differs per order type, and null as its last argument.
                            new PayUtils(ChargeOrderDetailActivity.this, presenter.getObject(), "110307", null).startPay();
                        }
                    } else if (bean.getOrder_type().equals("CHG") && bean.getTr_type().equals("1")) {
                        new PayUtils(ChargeOrderDetailActivity.this, presenter.getObject(), "110301", null).startPay();
                    } else if (bean.getOrder_type().equals("INSURE") && bean.getTr_type().equals("XAO")) {//保险
                        Intent intent = new Intent(ChargeOrderDetailActivity.this, WebActivity.class);
                        intent.putExtra("flag", "17");
                        // Cuts the last 20 characters off AppConsts.url and appends the payment
                        // page path with the order id as a query parameter. For example, a
                        // 60-character base keeps its first 40 characters. A base shorter than 20
                        // characters would make substring throw.
                        intent.putExtra("url", AppConsts.url.substring(0, AppConsts.url.length() - 20) + "/module/operate/insure/immediate_payment.html?order_id=" + bean.getOrder_id());
                        startActivity(intent);
                    } else if (bean.getOrder_type().equals("CF")) {
                        new PayUtils(ChargeOrderDetailActivity.this, presenter.getObject(), "110316", null).startPay();
                    } else if (bean.getOrder_type().equals("FAV") | bean.getOrder_type().equals("FAVB")) {
                        new PayUtils(ChargeOrderDetailActivity.this, presenter.getObject(), "110320", null).startPay();
                    } else if (bean.getOrder_type().equals("TICKET_BUY")) {//门票
                        new PayUtils(ChargeOrderDetailActivity.this, presenter.getObject(), "902603", null).startPay();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case R.id.but_cancle:
                // The button is disabled before the presenter's request so that repeated taps do
                // not send a second one; nothing in this class enables it again.
                butCancle.setEnabled(false);
                presenter.http2();
                break;
        }
    }

    /**
     * Maps a layout id to its bound field so the presenter can show, hide or fill views without
     * access to the fields. Any id without a case, for example a field that is bound but not
     * listed here, returns null.
     */
    @Override
    public View getView(int id) {
        View view = null;
        switch (id) {
            case R.id.relative_money:
                view = relativeMoney;
                break;
            case R.id.relative_phone:
                view = relativePhone;
                break;
            case R.id.apply_relative:
                view = applyRelative;
                break;
            case R.id.water_no:
                view = waterNo;
                break;
            case R.id.relative_orderno:
                view = relativeOrderno;
                break;
            case R.id.relative_type:
                view = relativeType;
                break;
            case R.id.relative_payunit:
                view = relativePayunit;
                break;
            case R.id.relative_paymoney:
                view = relativePaymoney;
                break;
            case R.id.relative_execption:
                view = relativeExecption;
                break;
            case R.id.text_execption:
                view = textExecption;
                break;
            case R.id.realitve_pay:
                view = realitvePay;
                break;
            case R.id.time_tv:
                view = timeTv;
                break;
            case R.id.tx_state:
                view = txState;
                break;
            case R.id.orderno_tv:
                view = ordernoTv;
                break;
            case R.id.tv_orderno:
                view = tvOrderno;
                break;
            case R.id.tv_ordertype:
                view = tvOrdertype;
                break;
            case R.id.ordertype_tv:
                view = ordertypeTv;
                break;
            case R.id.tv_paychannel:
                view = tvPaychannel;
                break;
            case R.id.paychannel_tv:
                view = paychannelTv;
                break;
            case R.id.tv_payunit:
                view = tvPayunit;
                break;
            case R.id.tv_paymoney:
                view = tvPaymoney;
                break;
            case R.id.money_tv:
                view = moneyTv;
                break;
            case R.id.tv_money:
                view = tvMoney;
                break;
            case R.id.tv_phoneno:
                view = tvPhoneno;
                break;
            case R.id.tv_waterno:
                view = tvWaterno;
                break;
            case R.id.tv_time:
                view = tvTime;
                break;
            case R.id.tv_faceprice:
                view = tvFaceprice;
                break;
            case R.id.order_amt:
                view = orderAmt;
                break;
            case R.id.tv_coupons:
                view = tvCoupons;
                break;
            case R.id.relative_coupons:
                view = relativeCoupons;
                break;
            case R.id.tx_depositamt:
                view = txDepositamt;
                break;
            case R.id.tv_cardno:
                view = tvCardno;
                break;
            case R.id.cardno_tv:
                view = cardnoTv;
                break;
            case R.id.relative_cardno:
                view = relativeCardno;
                break;
            case R.id.relative_park:
                view = relativePark;
                break;
            case R.id.tv_parkno:
                view = tvParkno;
                break;
            case R.id.parkno_tv:
                view = parknoTv;
                break;
            case R.id.tv_backtime:
                view = tvBacktime;
                break;
            case R.id.address_realtive:
                view = addressRealtive;
                break;
            case R.id.tv_explain:
                view = tvExplain;
                break;
            case R.id.relative_postage:
                view = relativePostage;
                break;
            case R.id.crow_address:
                view = crowAddress;
                break;
            case R.id.tv_notice:
                view = tvNotice;
                break;
            case R.id.tx_notice:
                view = txNotice;
                break;
            case R.id.tv_execption:
                view = tvExecption;
                break;
            case R.id.relative_phoneno:
                view = relativePhoneno;
                break;
            case R.id.relative_phoneprice:
                view = relativePhoneprice;
                break;
            case R.id.goods_relative:

                view = goodsRelative;
                break;
            case R.id.goods_img:
                view = goodsImg;
                break;
            case R.id.goods_name:
                view = goodsName;
                break;
            case R.id.goods_sate:
                view = goodsSate;
                break;
            case R.id.goods_amt:
                view = goodsAmt;
                break;
            case R.id.goods_num:
                view = goodsNum;
                break;
            case R.id.deposit_amt:
                view = depositAmt;
                break;
            case R.id.charge_amt:
                view = chargeAmt;
                break;
            case R.id.tsm_amt:
                view = tsmAmt;
                break;
            case R.id.tsm_relative:
                view = tsmRelative;
                break;
            case R.id.postage:
                view = postage;
                break;
            case R.id.relative_charge:
                view = relativeCharge;
                break;
            case R.id.but_change:
                view = butChange;
                break;
            case R.id.but_cancle:
                view = butCancle;
                break;
            case R.id.but_comfire:
                view = butComfire;
                break;

        }
        // The result is null until onCreate has bound the views, because the fields are still
        // unassigned then.
        return view;
    }


    /**
     * Returns the intent extra cached by init, or null if it is called before init or the extra
     * was absent.
     */
    @Override
    public String getOrderId() {
        return order_id;
    }

    /**
     * Forwards the result data to the presenter for every request code and result code. The data
     * intent can be null, for example when a started screen finishes without setting a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.unPay(data);
    }

    /**
     * Lets the presenter stop its timer when the screen is destroyed, so it stops firing after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; the presenter is stopped afterwards, while the field still
        // holds the presenter.
        presenter.destoryTimeer();
    }
}
