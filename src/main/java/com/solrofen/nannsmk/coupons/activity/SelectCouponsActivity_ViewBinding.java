/*
 * Binds SelectCouponsActivity's title, list, empty-state text and no-select button from a source
 * view, which defaults to the window's decor view. No listeners are attached here. unbind nulls
 * the four fields and may run only once.
 */
package com.solrofen.nannsmk.coupons.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class SelectCouponsActivity_ViewBinding implements Unbinder {
  private SelectCouponsActivity target;

  public SelectCouponsActivity_ViewBinding(SelectCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails immediately with its field description if the id is missing or the view has
   * the wrong type, so binding either completes for all four fields or stops.
   */
  public SelectCouponsActivity_ViewBinding(SelectCouponsActivity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.cardcouponsList = Utils.findRequiredViewAsType(source, R.id.cardcoupons_list, "field 'cardcouponsList'", ListView.class);
    target.centerNull = Utils.findRequiredViewAsType(source, R.id.center_null, "field 'centerNull'", TextView.class);
    target.nselectBtn = Utils.findRequiredViewAsType(source, R.id.nselect_btn, "field 'nselectBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SelectCouponsActivity target = this.target;
    // Calling unbind again throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.cardcouponsList = null;
    target.centerNull = null;
    target.nselectBtn = null;
  }
}
