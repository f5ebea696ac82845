/*
 * Looks up the nine text views of the order detail layout and stores them in
 * PhoneOrderDetailActivity's fields, then clears them again on unbind(). None of these views get
 * listeners, so binding is only lookup and assignment.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class PhoneOrderDetailActivity_ViewBinding implements Unbinder {
  private PhoneOrderDetailActivity target;

  public PhoneOrderDetailActivity_ViewBinding(PhoneOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when its id is absent or its view is not a TextView. Binding therefore
   * either fills all nine fields or fails.
   */
  public PhoneOrderDetailActivity_ViewBinding(PhoneOrderDetailActivity target, View source) {
    this.target = target;

    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.orderAmt = Utils.findRequiredViewAsType(source, R.id.order_amt, "field 'orderAmt'", TextView.class);
    target.txNotice = Utils.findRequiredViewAsType(source, R.id.tx_notice, "field 'txNotice'", TextView.class);
    target.txState = Utils.findRequiredViewAsType(source, R.id.tx_state, "field 'txState'", TextView.class);
    target.tvChargeno = Utils.findRequiredViewAsType(source, R.id.tv_chargeno, "field 'tvChargeno'", TextView.class);
    target.tvPaymoney = Utils.findRequiredViewAsType(source, R.id.tv_paymoney, "field 'tvPaymoney'", TextView.class);
    target.tvOrderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tvOrderid'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrdrdetail = Utils.findRequiredViewAsType(source, R.id.tv_ordrdetail, "field 'tvOrdrdetail'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneOrderDetailActivity target = this.target;
    // Clearing target first makes a second unbind() throw rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderMoney = null;
    target.orderAmt = null;
    target.txNotice = null;
    target.txState = null;
    target.tvChargeno = null;
    target.tvPaymoney = null;
    target.tvOrderid = null;
    target.tvTime = null;
    target.tvOrdrdetail = null;
  }
}
