/*
 * Connects UnStallActiity's tx and img fields to the views with those ids, found in the given root
 * view or, with the one-argument constructor, in the activity window's decor view. unbind clears
 * both fields and the target, and a second unbind throws IllegalStateException.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class UnStallActiity_ViewBinding implements Unbinder {
  private UnStallActiity target;

  public UnStallActiity_ViewBinding(UnStallActiity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnStallActiity_ViewBinding(UnStallActiity target, View source) {
    this.target = target;

    target.tx = Utils.findRequiredViewAsType(source, R.id.tx, "field 'tx'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    UnStallActiity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx = null;
    target.img = null;
  }
}
