/*
 * Connects NFCBdResultActivity's view fields to the views in its layout and later clears them. The
 * one-argument constructor searches the activity's window decor view, so it must run after
 * setContentView. Each lookup uses findRequiredViewAsType, which throws an exception naming the
 * field if an id is missing or has the wrong type. unbind() nulls every field the constructor set.
 */
package com.solrofen.nannsmk.nfc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class NFCBdResultActivity_ViewBinding implements Unbinder {
  private NFCBdResultActivity target;

  public NFCBdResultActivity_ViewBinding(NFCBdResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NFCBdResultActivity_ViewBinding(NFCBdResultActivity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.resultTxt = Utils.findRequiredViewAsType(source, R.id.result_txt, "field 'resultTxt'", TextView.class);
    target.moneyTxt = Utils.findRequiredViewAsType(source, R.id.money_txt, "field 'moneyTxt'", TextView.class);
    target.cardtypeTxt = Utils.findRequiredViewAsType(source, R.id.cardtype_txt, "field 'cardtypeTxt'", TextView.class);
    target.cardnumTxt = Utils.findRequiredViewAsType(source, R.id.cardnum_txt, "field 'cardnumTxt'", TextView.class);
    target.cardmoneyTxt = Utils.findRequiredViewAsType(source, R.id.cardmoney_txt, "field 'cardmoneyTxt'", TextView.class);
    target.completeBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'completeBtn'", Button.class);
    target.againBtn = Utils.findRequiredViewAsType(source, R.id.again_btn, "field 'againBtn'", Button.class);
  }

  @Override
  public void unbind() {
    NFCBdResultActivity target = this.target;
    // Clearing target before the fields makes a second unbind() hit this check and throw instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.img = null;
    target.resultTxt = null;
    target.moneyTxt = null;
    target.cardtypeTxt = null;
    target.cardnumTxt = null;
    target.cardmoneyTxt = null;
    target.completeBtn = null;
    target.againBtn = null;
  }
}
