/*
 * Connects PaySetActivity's annotated fields to the views found under a root view, and routes
 * clicks on the account row and the switch to onViewClicked, which tells them apart by id. The
 * one-argument constructor uses the window's decor view as root, so the content view must already
 * be set. unbind reverses every assignment and listener.
 */
package com.solrofen.nannsmk.setpasswordpay.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class PaySetActivity_ViewBinding implements Unbinder {
  private PaySetActivity target;

  /**
   * Kept here because unbind clears the target's fields before detaching listeners, and it needs
   * these references to do so.
   */
  private View payAccountView;
  private View switchbutView;

  public PaySetActivity_ViewBinding(PaySetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaySetActivity_ViewBinding(final PaySetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.pay_account, "field 'payAccount' and method 'onViewClicked'");
    target.payAccount = Utils.castView(view, R.id.pay_account, "field 'payAccount'", TextView.class);
    payAccountView = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap does not
    // fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switchbut, "field 'switchbut' and method 'onViewClicked'");
    target.switchbut = Utils.castView(view, R.id.switchbut, "field 'switchbut'", ImageView.class);
    switchbutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.realtive = Utils.findRequiredViewAsType(source, R.id.realtive, "field 'realtive'", RelativeLayout.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
  }

  @Override
  public void unbind() {
    PaySetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payAccount = null;
    target.text = null;
    target.switchbut = null;
    target.realtive = null;
    target.grid = null;

    payAccountView.setOnClickListener(null);
    payAccountView = null;
    switchbutView.setOnClickListener(null);
    switchbutView = null;
  }
}
