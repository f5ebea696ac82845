/*
 * ButterKnife binding for BltCharge1Activity. The constructor finds the left image, the title and
 * the read button by id and stores them in the activity's fields, failing if any is absent or
 * mistyped. unbind clears the three fields and target, and it throws if called again.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BltCharge1Activity_ViewBinding implements Unbinder {
  private BltCharge1Activity target;

  /**
   * Binds against the window's decor view, so the lookups cover the whole layout.
   */
  public BltCharge1Activity_ViewBinding(BltCharge1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BltCharge1Activity_ViewBinding(BltCharge1Activity target, View source) {
    this.target = target;

    target.ivImgLeft = Utils.findRequiredViewAsType(source, R.id.iv_img_left, "field 'ivImgLeft'", ImageView.class);
    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.readBtn = Utils.findRequiredViewAsType(source, R.id.read_btn, "field 'readBtn'", Button.class);
  }

  @Override
  public void unbind() {
    BltCharge1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImgLeft = null;
    target.topActionTitle = null;
    target.readBtn = null;
  }
}
