/*
 * Wires a ButterKnife-style binding for ChargeOrderDetailActivity, in two phases. The constructor
 * looks up every detail view inside a root view and assigns it to the activity's fields. It also
 * attaches debounced click handlers to three buttons, all forwarding to the activity's
 * onViewClicked. unbind later reverses both steps and may run only once per binding, because it
 * clears the stored target and throws if that target is already gone.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

/**
 * Implements Unbinder, so the owner keeps the returned instance and calls unbind when its views
 * should no longer be used.
 */
public class ChargeOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. A null value marks the binding as already
     * released, and unbind relies on that as its guard.
     */
    private ChargeOrderDetailActivity target;

    /**
     * Keeps each clickable view, not just the activity field, so unbind can still detach the
     * listener even after it has nulled the activity's button fields.
     */
    private View view7f0a0127;
    private View view7f0a0126;
    private View view7f0a0129;

    /**
     * Uses the window's decor view as the search root. The activity's content layout must already
     * be set, or every required lookup below finds nothing and throws.
     */
    public ChargeOrderDetailActivity_ViewBinding(ChargeOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is searched for each id. The quoted description strings are only used in the
     * exception message when a view is missing or has the wrong type, so they should match the
     * field names.
     */
    public ChargeOrderDetailActivity_ViewBinding(final ChargeOrderDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType both locates and casts. A missing id or a view of another class
        // fails here with an IllegalStateException, so the layout and the field types must stay in
        // step.
        target.orderAmt = Utils.findRequiredViewAsType(source, R.id.order_amt, "field 'orderAmt'", TextView.class);
        target.tvOrdertype = Utils.findRequiredViewAsType(source, R.id.tv_ordertype, "field 'tvOrdertype'", TextView.class);
        target.tvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tvCardno'", TextView.class);
        target.relativeCardno = Utils.findRequiredViewAsType(source, R.id.relative_cardno, "field 'relativeCardno'", RelativeLayout.class);
        target.tvPaychannel = Utils.findRequiredViewAsType(source, R.id.tv_paychannel, "field 'tvPaychannel'", TextView.class);
        target.tvOrderno = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'tvOrderno'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // A single local is reused for all three buttons, so each button is copied into its own
        // field before the local is reassigned.
        View view;
        // Fetched untyped first because the same view serves two purposes: it fills the butChange
        // field and also receives a click handler.
        view = Utils.findRequiredView(source, R.id.but_change, "field 'butChange' and method 'onViewClicked'");
        // castView checks the class separately. If the layout declares something other than a
        // Button under this id, binding fails here rather than at the first click.
        target.butChange = Utils.castView(view, R.id.but_change, "field 'butChange'", Button.class);
        view7f0a0127 = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
        // onViewClicked twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three buttons call the same method with the clicked view. onViewClicked must
                // tell them apart by the view it receives, for example by its id. The anonymous
                // class captures the final target parameter, so this listener holds a reference to
                // the activity.
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the change button: find, cast, remember, then attach a listener to the
        // same shared handler.
        view = Utils.findRequiredView(source, R.id.but_cancle, "field 'butCancle' and method 'onViewClicked'");
        target.butCancle = Utils.castView(view, R.id.but_cancle, "field 'butCancle'", Button.class);
        view7f0a0126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining fields are display-only and get no listeners. Their order is irrelevant,
        // since each lookup is independent. Any one absent id still aborts the whole constructor.
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.txState = Utils.findRequiredViewAsType(source, R.id.tx_state, "field 'txState'", TextView.class);
        target.tvBacktime = Utils.findRequiredViewAsType(source, R.id.tv_backtime, "field 'tvBacktime'", TextView.class);
        // The field keeps its spelling as declared on the activity. Renaming it here alone would
        // break compilation, because the assignment targets that exact field.
        target.realitvePay = Utils.findRequiredViewAsType(source, R.id.realitve_pay, "field 'realitvePay'", RelativeLayout.class);
        target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
        target.relativeCoupons = Utils.findRequiredViewAsType(source, R.id.relative_coupons, "field 'relativeCoupons'", RelativeLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.relativeMoney = Utils.findRequiredViewAsType(source, R.id.relative_money, "field 'relativeMoney'", RelativeLayout.class);
        target.relativeType = Utils.findRequiredViewAsType(source, R.id.relative_type, "field 'relativeType'", RelativeLayout.class);
        target.tvWaterno = Utils.findRequiredViewAsType(source, R.id.tv_waterno, "field 'tvWaterno'", TextView.class);
        target.waterNo = Utils.findRequiredViewAsType(source, R.id.water_no, "field 'waterNo'", RelativeLayout.class);
        target.tvPayunit = Utils.findRequiredViewAsType(source, R.id.tv_payunit, "field 'tvPayunit'", TextView.class);
        target.relativePayunit = Utils.findRequiredViewAsType(source, R.id.relative_payunit, "field 'relativePayunit'", RelativeLayout.class);
        target.tvPaymoney = Utils.findRequiredViewAsType(source, R.id.tv_paymoney, "field 'tvPaymoney'", TextView.class);
        target.relativePaymoney = Utils.findRequiredViewAsType(source, R.id.relative_paymoney, "field 'relativePaymoney'", RelativeLayout.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        target.relativePhone = Utils.findRequiredViewAsType(source, R.id.relative_phone, "field 'relativePhone'", RelativeLayout.class);
        target.tvPhoneno = Utils.findRequiredViewAsType(source, R.id.tv_phoneno, "field 'tvPhoneno'", TextView.class);
        target.relativePhoneno = Utils.findRequiredViewAsType(source, R.id.relative_phoneno, "field 'relativePhoneno'", RelativeLayout.class);
        target.tvFaceprice = Utils.findRequiredViewAsType(source, R.id.tv_faceprice, "field 'tvFaceprice'", TextView.class);
        target.relativePhoneprice = Utils.findRequiredViewAsType(source, R.id.relative_phoneprice, "field 'relativePhoneprice'", RelativeLayout.class);
        target.relativeOrderno = Utils.findRequiredViewAsType(source, R.id.relative_orderno, "field 'relativeOrderno'", RelativeLayout.class);
        target.txNotice = Utils.findRequiredViewAsType(source, R.id.tx_notice, "field 'txNotice'", TextView.class);
        target.ordertypeTv = Utils.findRequiredViewAsType(source, R.id.ordertype_tv, "field 'ordertypeTv'", TextView.class);
        target.cardnoTv = Utils.findRequiredViewAsType(source, R.id.cardno_tv, "field 'cardnoTv'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
        target.paychannelTv = Utils.findRequiredViewAsType(source, R.id.paychannel_tv, "field 'paychannelTv'", TextView.class);
        target.waternoTv = Utils.findRequiredViewAsType(source, R.id.waterno_tv, "field 'waternoTv'", TextView.class);
        target.ordernoTv = Utils.findRequiredViewAsType(source, R.id.orderno_tv, "field 'ordernoTv'", TextView.class);
        target.parknoTv = Utils.findRequiredViewAsType(source, R.id.parkno_tv, "field 'parknoTv'", TextView.class);
        target.tvParkno = Utils.findRequiredViewAsType(source, R.id.tv_parkno, "field 'tvParkno'", TextView.class);
        target.relativePark = Utils.findRequiredViewAsType(source, R.id.relative_park, "field 'relativePark'", RelativeLayout.class);
        // Several ids pair a RelativeLayout container with a TextView inside it, so the activity
        // can hide a whole row or just set its text.
        target.relativeExecption = Utils.findRequiredViewAsType(source, R.id.relative_execption, "field 'relativeExecption'", RelativeLayout.class);
        target.tvExecption = Utils.findRequiredViewAsType(source, R.id.tv_execption, "field 'tvExecption'", TextView.class);
        target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.goodsSate = Utils.findRequiredViewAsType(source, R.id.goods_sate, "field 'goodsSate'", TextView.class);
        target.goodsAmt = Utils.findRequiredViewAsType(source, R.id.goods_amt, "field 'goodsAmt'", TextView.class);
        target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);
        target.goodsRelative = Utils.findRequiredViewAsType(source, R.id.goods_relative, "field 'goodsRelative'", RelativeLayout.class);
        target.crowAddress = Utils.findRequiredViewAsType(source, R.id.crow_address, "field 'crowAddress'", TextView.class);
        target.textExecption = Utils.findRequiredViewAsType(source, R.id.text_execption, "field 'textExecption'", TextView.class);
        target.addressRealtive = Utils.findRequiredViewAsType(source, R.id.address_realtive, "field 'addressRealtive'", RelativeLayout.class);
        // Third and last clickable view. It is bound after the goods and address rows, but
        // listener behavior does not depend on that position.
        view = Utils.findRequiredView(source, R.id.but_comfire, "field 'butComfire' and method 'onViewClicked'");
        target.butComfire = Utils.castView(view, R.id.but_comfire, "field 'butComfire'", Button.class);
        view7f0a0129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These amount rows follow the confirm button. Like the earlier display fields, they are
        // only assigned and never given handlers.
        target.depositAmt = Utils.findRequiredViewAsType(source, R.id.deposit_amt, "field 'depositAmt'", TextView.class);
        target.postage = Utils.findRequiredViewAsType(source, R.id.postage, "field 'postage'", TextView.class);
        target.chargeAmt = Utils.findRequiredViewAsType(source, R.id.charge_amt, "field 'chargeAmt'", TextView.class);
        // applyRelative and tsmRelative are typed as LinearLayout, unlike the other row
        // containers. Changing their layout type means changing the class argument here too.
        target.applyRelative = Utils.findRequiredViewAsType(source, R.id.apply_relative, "field 'applyRelative'", LinearLayout.class);
        target.txDepositamt = Utils.findRequiredViewAsType(source, R.id.tx_depositamt, "field 'txDepositamt'", TextView.class);
        target.relativePostage = Utils.findRequiredViewAsType(source, R.id.relative_postage, "field 'relativePostage'", RelativeLayout.class);
        target.relativeCharge = Utils.findRequiredViewAsType(source, R.id.relative_charge, "field 'relativeCharge'", RelativeLayout.class);
        target.tsmAmt = Utils.findRequiredViewAsType(source, R.id.tsm_amt, "field 'tsmAmt'", TextView.class);
        target.tsmRelative = Utils.findRequiredViewAsType(source, R.id.tsm_relative, "field 'tsmRelative'", LinearLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    }

    /**
     * Releases the binding. A second call throws instead of silently doing nothing, which exposes
     * double-release bugs in the owner.
     */
    @Override
    public void unbind() {
        // Copies the field to a local first, so the guard and all the nulling below work on one
        // value even though the field itself is cleared right away.
        ChargeOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field nulling, so the binding is marked released as soon as the guard
        // passes.
        this.target = null;

        // Each activity view field is reset to null. Code in the activity that touches these
        // fields after unbind will then see null rather than stale views.
        target.orderAmt = null;
        target.tvOrdertype = null;
        target.tvCardno = null;
        target.relativeCardno = null;
        target.tvPaychannel = null;
        target.tvOrderno = null;
        target.tvTime = null;
        target.butChange = null;
        target.butCancle = null;
        target.tvNotice = null;
        target.txState = null;
        target.tvBacktime = null;
        target.realitvePay = null;
        target.tvCoupons = null;
        target.relativeCoupons = null;
        target.tvMoney = null;
        target.relativeMoney = null;
        target.relativeType = null;
        target.tvWaterno = null;
        target.waterNo = null;
        target.tvPayunit = null;
        target.relativePayunit = null;
        target.tvPaymoney = null;
        target.relativePaymoney = null;
        target.tvExplain = null;
        target.relativePhone = null;
        target.tvPhoneno = null;
        target.relativePhoneno = null;
        target.tvFaceprice = null;
        target.relativePhoneprice = null;
        target.relativeOrderno = null;
        target.txNotice = null;
        target.ordertypeTv = null;
        target.cardnoTv = null;
        target.moneyTv = null;
        target.paychannelTv = null;
        target.waternoTv = null;
        target.ordernoTv = null;
        target.parknoTv = null;
        target.tvParkno = null;
        target.relativePark = null;
        target.relativeExecption = null;
        target.tvExecption = null;
        target.goodsImg = null;
        target.goodsName = null;
        target.goodsSate = null;
        target.goodsAmt = null;
        target.goodsNum = null;
        target.goodsRelative = null;
        target.crowAddress = null;
        target.textExecption = null;
        target.addressRealtive = null;
        target.butComfire = null;
        target.depositAmt = null;
        target.postage = null;
        target.chargeAmt = null;
        target.applyRelative = null;
        target.txDepositamt = null;
        target.relativePostage = null;
        target.relativeCharge = null;
        target.tsmAmt = null;
        target.tsmRelative = null;
        target.timeTv = null;

        // Removing each listener drops the view's reference to the anonymous handler, and through
        // it the captured activity. Nulling the stored view then releases this binding's own hold
        // on it.
        view7f0a0127.setOnClickListener(null);
        view7f0a0127 = null;
        view7f0a0126.setOnClickListener(null);
        view7f0a0126 = null;
        view7f0a0129.setOnClickListener(null);
        // Each remembered button is handled the same way, so adding a new clickable view needs a
        // field, a listener in the constructor, and a matching pair of lines here.
        view7f0a0129 = null;
    }
}
