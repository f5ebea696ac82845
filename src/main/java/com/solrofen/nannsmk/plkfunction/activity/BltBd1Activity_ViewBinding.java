/*
 * ButterKnife binding for BltBd1Activity. The constructor looks up seven views by id and assigns
 * them to the activity's fields, throwing if any id is missing or has the wrong type. It wires no
 * listeners, because the activity sets its own. unbind nulls those fields once and throws on a
 * second call.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BltBd1Activity_ViewBinding implements Unbinder {
  private BltBd1Activity target;

  /**
   * The decor view root makes the lookups cover the whole window.
   */
  public BltBd1Activity_ViewBinding(BltBd1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BltBd1Activity_ViewBinding(BltBd1Activity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.cardtypeTxt = Utils.findRequiredViewAsType(source, R.id.cardtype_txt, "field 'cardtypeTxt'", TextView.class);
    target.cardnumberTxt = Utils.findRequiredViewAsType(source, R.id.cardnumber_txt, "field 'cardnumberTxt'", TextView.class);
    target.nfcYue = Utils.findRequiredViewAsType(source, R.id.nfc_yue, "field 'nfcYue'", TextView.class);
    target.BDBtn = Utils.findRequiredViewAsType(source, R.id.BD_btn, "field 'BDBtn'", Button.class);
    target.daibudengTxt = Utils.findRequiredViewAsType(source, R.id.daibudeng_txt, "field 'daibudengTxt'", TextView.class);
    target.explianTxt = Utils.findRequiredViewAsType(source, R.id.explian_txt, "field 'explianTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    BltBd1Activity target = this.target;
    // The first unbind clears target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.cardtypeTxt = null;
    target.cardnumberTxt = null;
    target.nfcYue = null;
    target.BDBtn = null;
    target.daibudengTxt = null;
    target.explianTxt = null;
  }
}
