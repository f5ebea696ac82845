/*
 * Fills BltCharge2Activity's annotated view fields from a view hierarchy and clears them again.
 * ButterKnife.bind(activity) finds this class by its name and calls the one-argument constructor,
 * which looks the views up in the window's decor view. Each lookup fails at once if the id is
 * missing or the view has the wrong class. unbind nulls every field, and it throws if it is called
 * a second time.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BltCharge2Activity_ViewBinding implements Unbinder {
  private BltCharge2Activity target;

  public BltCharge2Activity_ViewBinding(BltCharge2Activity target) {
    // Uses the decor view so that ids anywhere in the activity's window are found. setContentView
    // must already have run, or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public BltCharge2Activity_ViewBinding(BltCharge2Activity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message, raised when the view is missing
    // or is not a TextView.
    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.yueImg = Utils.findRequiredViewAsType(source, R.id.yue_img, "field 'yueImg'", ImageView.class);
    target.yueTxt = Utils.findRequiredViewAsType(source, R.id.yue_txt, "field 'yueTxt'", TextView.class);
    target.nfcYue = Utils.findRequiredViewAsType(source, R.id.nfc_yue, "field 'nfcYue'", TextView.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'typeTxt'", TextView.class);
    target.cardtypeTxt = Utils.findRequiredViewAsType(source, R.id.cardtype_txt, "field 'cardtypeTxt'", TextView.class);
    target.numberTxt = Utils.findRequiredViewAsType(source, R.id.number_txt, "field 'numberTxt'", TextView.class);
    target.cardnumberTxt = Utils.findRequiredViewAsType(source, R.id.cardnumber_txt, "field 'cardnumberTxt'", TextView.class);
    target.nfcmoneyTxt = Utils.findRequiredViewAsType(source, R.id.nfcmoney_txt, "field 'nfcmoneyTxt'", TextView.class);
    target.daibudengTxt = Utils.findRequiredViewAsType(source, R.id.daibudeng_txt, "field 'daibudengTxt'", TextView.class);
    target.chargeBtn = Utils.findRequiredViewAsType(source, R.id.charge_btn, "field 'chargeBtn'", Button.class);
    target.dealRecoder = Utils.findRequiredViewAsType(source, R.id.deal_recoder, "field 'dealRecoder'", TextView.class);
    target.butCharge = Utils.findRequiredViewAsType(source, R.id.but_charge, "field 'butCharge'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BltCharge2Activity target = this.target;
    // A second unbind is treated as an error, not ignored, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so from here on this binding no longer holds a
    // reference to the activity.
    this.target = null;

    target.topActionTitle = null;
    target.yueImg = null;
    target.yueTxt = null;
    target.nfcYue = null;
    target.typeTxt = null;
    target.cardtypeTxt = null;
    target.numberTxt = null;
    target.cardnumberTxt = null;
    target.nfcmoneyTxt = null;
    target.daibudengTxt = null;
    target.chargeBtn = null;
    target.dealRecoder = null;
    target.butCharge = null;
  }
}
