/*
 * Connects WaterDetailActivity's ten view fields to views in its layout and clears them again. The
 * one-argument constructor uses the activity's decor view as the search root. The two-argument
 * constructor looks up each id under the given view and casts it to the field's type. unbind sets
 * every field and the stored target to null, so a second call throws IllegalStateException.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class WaterDetailActivity_ViewBinding implements Unbinder {
  private WaterDetailActivity target;

  public WaterDetailActivity_ViewBinding(WaterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaterDetailActivity_ViewBinding(WaterDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.orderAmt = Utils.findRequiredViewAsType(source, R.id.order_amt, "field 'orderAmt'", TextView.class);
    target.txState = Utils.findRequiredViewAsType(source, R.id.tx_state, "field 'txState'", TextView.class);
    target.tvPaychannel = Utils.findRequiredViewAsType(source, R.id.tv_paychannel, "field 'tvPaychannel'", TextView.class);
    target.tvWaterno = Utils.findRequiredViewAsType(source, R.id.tv_waterno, "field 'tvWaterno'", TextView.class);
    target.relativeCardno = Utils.findRequiredViewAsType(source, R.id.relative_cardno, "field 'relativeCardno'", RelativeLayout.class);
    target.tvPaycompany = Utils.findRequiredViewAsType(source, R.id.tv_paycompany, "field 'tvPaycompany'", TextView.class);
    target.tvOrderamt = Utils.findRequiredViewAsType(source, R.id.tv_orderamt, "field 'tvOrderamt'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.txNotice = Utils.findRequiredViewAsType(source, R.id.tx_notice, "field 'txNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    WaterDetailActivity target = this.target;
    // The target is cleared before the fields, so any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderMoney = null;
    target.orderAmt = null;
    target.txState = null;
    target.tvPaychannel = null;
    target.tvWaterno = null;
    target.relativeCardno = null;
    target.tvPaycompany = null;
    target.tvOrderamt = null;
    target.tvTime = null;
    target.txNotice = null;
  }
}
