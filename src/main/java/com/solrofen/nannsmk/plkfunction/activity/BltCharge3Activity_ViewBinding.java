/*
 * Assigns and clears the nine view fields of BltCharge3Activity. The one-argument constructor
 * searches the activity's decor view, while the two-argument form accepts any root view. Each
 * lookup needs the id to exist with the stated widget class, or it throws with a message naming
 * the field.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BltCharge3Activity_ViewBinding implements Unbinder {
  private BltCharge3Activity target;

  public BltCharge3Activity_ViewBinding(BltCharge3Activity target) {
    // setContentView must have run before this, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public BltCharge3Activity_ViewBinding(BltCharge3Activity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.nfcYue = Utils.findRequiredViewAsType(source, R.id.nfc_yue, "field 'nfcYue'", TextView.class);
    target.cardtypeTxt = Utils.findRequiredViewAsType(source, R.id.cardtype_txt, "field 'cardtypeTxt'", TextView.class);
    target.cardnumberTxt = Utils.findRequiredViewAsType(source, R.id.cardnumber_txt, "field 'cardnumberTxt'", TextView.class);
    target.chargeBut1 = Utils.findRequiredViewAsType(source, R.id.charge_but1, "field 'chargeBut1'", Button.class);
    target.chargeBut2 = Utils.findRequiredViewAsType(source, R.id.charge_but2, "field 'chargeBut2'", Button.class);
    target.chargeBut3 = Utils.findRequiredViewAsType(source, R.id.charge_but3, "field 'chargeBut3'", Button.class);
    // The order of these assignments does not matter, because each field is looked up by its own
    // id.
    target.chargeBtn = Utils.findRequiredViewAsType(source, R.id.charge_btn, "field 'chargeBtn'", Button.class);
    target.chargeBut4 = Utils.findRequiredViewAsType(source, R.id.charge_but4, "field 'chargeBut4'", Button.class);
  }

  @Override
  public void unbind() {
    BltCharge3Activity target = this.target;
    // Guards against a second unbind, since the binding holds the activity only until the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.nfcYue = null;
    target.cardtypeTxt = null;
    target.cardnumberTxt = null;
    target.chargeBut1 = null;
    target.chargeBut2 = null;
    target.chargeBut3 = null;
    target.chargeBtn = null;
    target.chargeBut4 = null;
  }
}
