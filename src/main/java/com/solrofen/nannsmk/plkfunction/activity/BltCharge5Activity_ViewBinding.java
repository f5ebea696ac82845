/*
 * Binds and clears the three TextView fields of BltCharge5Activity, using the decor view when only
 * the activity is passed. It throws if any id is missing or the view is not a TextView.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BltCharge5Activity_ViewBinding implements Unbinder {
  private BltCharge5Activity target;

  public BltCharge5Activity_ViewBinding(BltCharge5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BltCharge5Activity_ViewBinding(BltCharge5Activity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.llTxt = Utils.findRequiredViewAsType(source, R.id.ll_txt, "field 'llTxt'", TextView.class);
    target.helpTxt = Utils.findRequiredViewAsType(source, R.id.help_txt, "field 'helpTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    BltCharge5Activity target = this.target;
    // unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.llTxt = null;
    target.helpTxt = null;
  }
}
