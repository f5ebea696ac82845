/*
 * Connects BalRecDetailActivity's annotated fields to views in its layout. The constructor finds
 * each id under a root view and assigns it, and unbind clears the fields again.
 * ButterKnife.bind(this) in the activity reaches this class, so the field names and ids here must
 * stay in step with the @BindView annotations.
 */
package com.solrofen.nannsmk.iebalance.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BalRecDetailActivity_ViewBinding implements Unbinder {
  private BalRecDetailActivity target;

  public BalRecDetailActivity_ViewBinding(BalRecDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, so setContentView must
    // already have run, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public BalRecDetailActivity_ViewBinding(BalRecDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and names
    // the field in the error using the given description string.
    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.orderidTxt = Utils.findRequiredViewAsType(source, R.id.orderid_txt, "field 'orderidTxt'", TextView.class);
    target.ordertypeTxt = Utils.findRequiredViewAsType(source, R.id.ordertype_txt, "field 'ordertypeTxt'", TextView.class);
    target.orderTypeTxt = Utils.findRequiredViewAsType(source, R.id.order_type_txt, "field 'orderTypeTxt'", TextView.class);
    target.orderamtTxt = Utils.findRequiredViewAsType(source, R.id.orderamt_txt, "field 'orderamtTxt'", TextView.class);
    target.orderpayTxt = Utils.findRequiredViewAsType(source, R.id.orderpay_txt, "field 'orderpayTxt'", TextView.class);
    target.ordertimeTxt = Utils.findRequiredViewAsType(source, R.id.ordertime_txt, "field 'ordertimeTxt'", TextView.class);
    target.ordermoneyTxt = Utils.findRequiredViewAsType(source, R.id.ordermoney_txt, "field 'ordermoneyTxt'", TextView.class);
    target.orderremarkTxt = Utils.findRequiredViewAsType(source, R.id.orderremark_txt, "field 'orderremarkTxt'", TextView.class);
    target.remarkRl = Utils.findRequiredViewAsType(source, R.id.remark_rl, "field 'remarkRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BalRecDetailActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.orderidTxt = null;
    target.ordertypeTxt = null;
    target.orderTypeTxt = null;
    target.orderamtTxt = null;
    target.orderpayTxt = null;
    target.ordertimeTxt = null;
    target.ordermoneyTxt = null;
    target.orderremarkTxt = null;
    target.remarkRl = null;
  }
}
