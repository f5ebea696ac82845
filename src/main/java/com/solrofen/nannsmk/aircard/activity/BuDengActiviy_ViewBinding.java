/*
 * Finds the image and text views of BuDengActiviy by id under the given root and stores them in
 * its fields. unbind sets both to null and throws IllegalStateException if it is called a second
 * time.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BuDengActiviy_ViewBinding implements Unbinder {
  private BuDengActiviy target;

  /**
   * The decor view is the search root, so this works only after setContentView.
   */
  public BuDengActiviy_ViewBinding(BuDengActiviy target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuDengActiviy_ViewBinding(BuDengActiviy target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tx = Utils.findRequiredViewAsType(source, R.id.tx, "field 'tx'", TextView.class);
  }

  @Override
  public void unbind() {
    BuDengActiviy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tx = null;
  }
}
