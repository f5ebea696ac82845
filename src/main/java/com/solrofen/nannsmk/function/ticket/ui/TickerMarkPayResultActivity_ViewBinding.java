/*
 * Binds the payment result screen's toolbar and two buttons to the activity. Both buttons go to
 * the same onViewClicked(View), which tells them apart by view id. unbind releases all fields and
 * listeners and refuses to run twice.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class TickerMarkPayResultActivity_ViewBinding implements Unbinder {
  private TickerMarkPayResultActivity target;

  private View chargeButView;

  private View backView;

  /**
   * Uses the window's root view as the search root, so the activity's layout must already be
   * inflated.
   */
  public TickerMarkPayResultActivity_ViewBinding(TickerMarkPayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TickerMarkPayResultActivity_ViewBinding(final TickerMarkPayResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    view = Utils.findRequiredView(source, R.id.charge_but, "field 'chargeBut' and method 'onViewClicked'");
    target.chargeBut = Utils.castView(view, R.id.charge_but, "field 'chargeBut'", Button.class);
    chargeButView = view;
    // The clicked view is passed on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local variable is reused for the second button, and its reference is kept separately so
    // unbind can detach that button's listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TickerMarkPayResultActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.chargeBut = null;
    target.back = null;

    // Each kept view has its listener removed before the reference is dropped.
    chargeButView.setOnClickListener(null);
    chargeButView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
