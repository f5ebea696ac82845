/*
 * Links the blanceText field of RechargeCardActivity to the R.id.blance_text view. The
 * one-argument constructor searches the activity's decor view, and unbind nulls both the field and
 * the stored target, so a second unbind throws.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class RechargeCardActivity_ViewBinding implements Unbinder {
  private RechargeCardActivity target;

  public RechargeCardActivity_ViewBinding(RechargeCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeCardActivity_ViewBinding(RechargeCardActivity target, View source) {
    this.target = target;

    target.blanceText = Utils.findRequiredViewAsType(source, R.id.blance_text, "field 'blanceText'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blanceText = null;
  }
}
