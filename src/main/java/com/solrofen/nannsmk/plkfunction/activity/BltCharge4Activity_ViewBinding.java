/*
 * Binds and clears the seven view fields of BltCharge4Activity. Each field is looked up by id in
 * the given root view, or in the decor view when only the activity is passed. A missing id or a
 * wrong widget type throws at bind time.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BltCharge4Activity_ViewBinding implements Unbinder {
  private BltCharge4Activity target;

  /**
   * The decor view covers the whole window, so this constructor works only after setContentView.
   */
  public BltCharge4Activity_ViewBinding(BltCharge4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BltCharge4Activity_ViewBinding(BltCharge4Activity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.moneyTxt = Utils.findRequiredViewAsType(source, R.id.money_txt, "field 'moneyTxt'", TextView.class);
    target.cardtypeTxt = Utils.findRequiredViewAsType(source, R.id.cardtype_txt, "field 'cardtypeTxt'", TextView.class);
    target.ordernumberTxt = Utils.findRequiredViewAsType(source, R.id.ordernumber_txt, "field 'ordernumberTxt'", TextView.class);
    target.cardnumTxt = Utils.findRequiredViewAsType(source, R.id.cardnum_txt, "field 'cardnumTxt'", TextView.class);
    target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.balance_txt, "field 'balanceTxt'", TextView.class);
    // The field is requested as a Button, so the layout's charge_btn must be a Button or a
    // subclass of it.
    target.chargeBtn = Utils.findRequiredViewAsType(source, R.id.charge_btn, "field 'chargeBtn'", Button.class);
  }

  @Override
  public void unbind() {
    BltCharge4Activity target = this.target;
    // A repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.moneyTxt = null;
    target.cardtypeTxt = null;
    target.ordernumberTxt = null;
    target.cardnumTxt = null;
    target.balanceTxt = null;
    target.chargeBtn = null;
  }
}
