/*
 * Connects the activity's four @BindView fields to views found by id under a source view, and
 * clears them again on unbind. ButterKnife.bind(this) in the activity's onCreate is what creates
 * it.
 */
package com.solrofen.nannsmk.nfc;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class NFCChargeBDActivity_ViewBinding implements Unbinder {
  private NFCChargeBDActivity target;

  public NFCChargeBDActivity_ViewBinding(NFCChargeBDActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NFCChargeBDActivity_ViewBinding(NFCChargeBDActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails the lookup, and the quoted text names the field in
    // that error.
    target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.balance_txt, "field 'balanceTxt'", TextView.class);
    target.coupontext = Utils.findRequiredViewAsType(source, R.id.coupontext, "field 'coupontext'", TextView.class);
    target.actuallyTxt = Utils.findRequiredViewAsType(source, R.id.actually_txt, "field 'actuallyTxt'", TextView.class);
    target.actuallyRl = Utils.findRequiredViewAsType(source, R.id.actually_rl, "field 'actuallyRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NFCChargeBDActivity target = this.target;
    // The target is dropped before the fields are nulled, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceTxt = null;
    target.coupontext = null;
    target.actuallyTxt = null;
    target.actuallyRl = null;
  }
}
