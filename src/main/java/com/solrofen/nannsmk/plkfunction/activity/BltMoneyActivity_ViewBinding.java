/*
 * Binds six views from the activity's layout to its fields and later clears them. The constructor
 * looks up each id under a source view, and unbind nulls the fields; unbind may run only once per
 * binding.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BltMoneyActivity_ViewBinding implements Unbinder {
  private BltMoneyActivity target;

  public BltMoneyActivity_ViewBinding(BltMoneyActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BltMoneyActivity_ViewBinding(BltMoneyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given class, and names the
    // quoted field in the message.
    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.yueTxt = Utils.findRequiredViewAsType(source, R.id.yue_txt, "field 'yueTxt'", TextView.class);
    target.cardtypeTxt = Utils.findRequiredViewAsType(source, R.id.cardtype_txt, "field 'cardtypeTxt'", TextView.class);
    target.cardnumberTxt = Utils.findRequiredViewAsType(source, R.id.cardnumber_txt, "field 'cardnumberTxt'", TextView.class);
    target.jiluBtn = Utils.findRequiredViewAsType(source, R.id.jilu_btn, "field 'jiluBtn'", Button.class);
    target.chargeBtn = Utils.findRequiredViewAsType(source, R.id.charge_btn, "field 'chargeBtn'", Button.class);
  }

  @Override
  public void unbind() {
    BltMoneyActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.yueTxt = null;
    target.cardtypeTxt = null;
    target.cardnumberTxt = null;
    target.jiluBtn = null;
    target.chargeBtn = null;
  }
}
