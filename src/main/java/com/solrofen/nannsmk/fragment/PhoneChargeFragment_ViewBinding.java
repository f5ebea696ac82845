/*
 * Binds PhoneChargeFragment's actuallyTxt and actuallyRl to their views in source, checking each
 * view's type, and clears both again in unbind, which may run only once.
 */
package com.solrofen.nannsmk.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class PhoneChargeFragment_ViewBinding implements Unbinder {
  private PhoneChargeFragment target;

  public PhoneChargeFragment_ViewBinding(PhoneChargeFragment target, View source) {
    this.target = target;

    target.actuallyTxt = Utils.findRequiredViewAsType(source, R.id.actually_txt, "field 'actuallyTxt'", TextView.class);
    target.actuallyRl = Utils.findRequiredViewAsType(source, R.id.actually_rl, "field 'actuallyRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PhoneChargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    target.actuallyTxt = null;
    target.actuallyRl = null;
  }
}
