/*
 * ButterKnife view binding for CardBalanceResultActivity. It finds the five views in the layout
 * and assigns them to the activity's fields. It also routes clicks on the recharge and detail
 * buttons to onViewClicked. ButterKnife.bind in onCreate creates it. unbind clears every field and
 * detaches both listeners.
 */
package com.solrofen.nannsmk.cardbalance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class CardBalanceResultActivity_ViewBinding implements Unbinder {
  private CardBalanceResultActivity target;

  private View butChargeView;
  private View butDetailView;

  /**
   * Searches from the window's decor view, so the layout must already be set; onCreate calls
   * setContentView before bind.
   */
  public CardBalanceResultActivity_ViewBinding(CardBalanceResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardBalanceResultActivity_ViewBinding(final CardBalanceResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is not in the layout, and names the field in the message.
    target.txBalance = Utils.findRequiredViewAsType(source, R.id.tx_balance, "field 'txBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_charge, "field 'butCharge' and method 'onViewClicked'");
    target.butCharge = Utils.castView(view, R.id.but_charge, "field 'butCharge'", Button.class);
    // The clickable view is kept so that unbind can remove its listener later.
    butChargeView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled, so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_detail, "field 'butDetail' and method 'onViewClicked'");
    target.butDetail = Utils.castView(view, R.id.but_detail, "field 'butDetail'", Button.class);
    butDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", TextView.class);
  }

  @Override
  public void unbind() {
    CardBalanceResultActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txBalance = null;
    target.butCharge = null;
    target.butDetail = null;
    target.time = null;
    target.cardNo = null;

    // Removing the listeners stops the views from holding on to the activity through the anonymous
    // classes.
    butChargeView.setOnClickListener(null);
    butChargeView = null;
    butDetailView.setOnClickListener(null);
    butDetailView = null;
  }
}
