/*
 * Binds MyInfoActivity's row layouts and text views from its layout and sends taps on the
 * favourtLl, addressLl and signLl rows to the activity's single onViewClicked(View). Each handler
 * passes the tapped row's own view, so the activity has to tell the rows apart by that view.
 * unbind nulls every bound field and detaches all three listeners.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * One field per clickable row, kept so unbind can detach each listener set in the constructor.
   */
  private View view2131362399;

  private View view2131361911;

  private View view2131363374;

  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mailLl = Utils.findRequiredViewAsType(source, R.id.mail_ll, "field 'mailLl'", RelativeLayout.class);
    target.electricLl = Utils.findRequiredViewAsType(source, R.id.electric_ll, "field 'electricLl'", RelativeLayout.class);
    target.mailTxt = Utils.findRequiredViewAsType(source, R.id.mail_txt, "field 'mailTxt'", TextView.class);
    target.txSex = Utils.findRequiredViewAsType(source, R.id.tx_sex, "field 'txSex'", TextView.class);
    target.txFavourt = Utils.findRequiredViewAsType(source, R.id.tx_favourt, "field 'txFavourt'", TextView.class);
    // The untyped lookup is used here because the same view is both cast into the field and given
    // a listener; the quoted text names both in the missing-view error.
    view = Utils.findRequiredView(source, R.id.favourt_ll, "field 'favourtLl' and method 'onViewClicked'");
    target.favourtLl = Utils.castView(view, R.id.favourt_ll, "field 'favourtLl'", RelativeLayout.class);
    view2131362399 = view;
    // DebouncingOnClickListener ignores further taps until the current one has been dispatched, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txAddress = Utils.findRequiredViewAsType(source, R.id.tx_address, "field 'txAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_ll, "field 'addressLl' and method 'onViewClicked'");
    target.addressLl = Utils.castView(view, R.id.address_ll, "field 'addressLl'", RelativeLayout.class);
    view2131361911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txSign = Utils.findRequiredViewAsType(source, R.id.tx_sign, "field 'txSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_ll, "field 'signLl' and method 'onViewClicked'");
    target.signLl = Utils.castView(view, R.id.sign_ll, "field 'signLl'", RelativeLayout.class);
    view2131363374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // Clearing this.target first makes any later unbind throw, so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mailLl = null;
    target.electricLl = null;
    target.mailTxt = null;
    target.txSex = null;
    target.txFavourt = null;
    target.favourtLl = null;
    target.txAddress = null;
    target.addressLl = null;
    target.txSign = null;
    target.signLl = null;

    // Listeners are removed so the row views no longer hold references back to the activity.
    view2131362399.setOnClickListener(null);
    view2131362399 = null;
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131363374.setOnClickListener(null);
    view2131363374 = null;
  }
}
