/*
 * Binds NFCMoneyActivity's two buttons and its explianTxt text view from a view tree into the
 * activity's fields, and unbind clears them again; the one-argument constructor searches the
 * window's decor view.
 */
package com.solrofen.nannsmk.nfc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class NFCMoneyActivity_ViewBinding implements Unbinder {
  private NFCMoneyActivity target;

  public NFCMoneyActivity_ViewBinding(NFCMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NFCMoneyActivity_ViewBinding(NFCMoneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so a layout
    // lacking any of these three views fails at bind time.
    target.chargeBtn = Utils.findRequiredViewAsType(source, R.id.charge_btn, "field 'chargeBtn'", Button.class);
    target.BDBtn = Utils.findRequiredViewAsType(source, R.id.BD_btn, "field 'BDBtn'", Button.class);
    target.explianTxt = Utils.findRequiredViewAsType(source, R.id.explian_txt, "field 'explianTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    NFCMoneyActivity target = this.target;
    // Nulling target before clearing makes a second unbind throw here rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeBtn = null;
    target.BDBtn = null;
    target.explianTxt = null;
  }
}
