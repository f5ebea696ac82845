/*
 * Binds CouponExchangeActivity's code field and button to views found under a source view, and
 * sends button clicks to onViewClicked. The one-argument constructor uses the window's decor view
 * as that source. unbind clears the fields and the click listener and may run only once.
 */
package com.solrofen.nannsmk.coupons.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class CouponExchangeActivity_ViewBinding implements Unbinder {
  private CouponExchangeActivity target;

  private View butView;

  public CouponExchangeActivity_ViewBinding(CouponExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponExchangeActivity_ViewBinding(final CouponExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // findRequiredView fails at once with this description if the layout has no view with this id,
    // so a missing button breaks binding rather than a later click.
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onViewClicked'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);
    // Kept so unbind can still remove the listener after the target's field has been nulled.
    butView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CouponExchangeActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.but = null;

    butView.setOnClickListener(null);
    butView = null;
  }
}
