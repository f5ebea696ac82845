/*
 * Connects ChoiceBillActivity's annotated view fields to views found under a root view, throwing
 * if a required id is missing or has the wrong type. unbind sets every field to null and may run
 * only once.
 */
package com.solrofen.nannsmk.bill.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.MyGridView;

public class ChoiceBillActivity_ViewBinding implements Unbinder {
  private ChoiceBillActivity target;

  public ChoiceBillActivity_ViewBinding(ChoiceBillActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceBillActivity_ViewBinding(ChoiceBillActivity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.mytypegrid = Utils.findRequiredViewAsType(source, R.id.mytypegrid, "field 'mytypegrid'", MyGridView.class);
    target.mystategrid = Utils.findRequiredViewAsType(source, R.id.mystategrid, "field 'mystategrid'", MyGridView.class);
    target.ivImgLeft = Utils.findRequiredViewAsType(source, R.id.iv_img_left, "field 'ivImgLeft'", ImageView.class);
    target.recordTxt = Utils.findRequiredViewAsType(source, R.id.record_txt, "field 'recordTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoiceBillActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.mytypegrid = null;
    target.mystategrid = null;
    target.ivImgLeft = null;
    target.recordTxt = null;
  }
}
