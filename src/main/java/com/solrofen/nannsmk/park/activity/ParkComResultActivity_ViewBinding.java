/*
 * Binds ParkComResultActivity's title text view from a view tree and clears it on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.solrofen.nannsmk.park.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ParkComResultActivity_ViewBinding implements Unbinder {
  private ParkComResultActivity target;

  public ParkComResultActivity_ViewBinding(ParkComResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParkComResultActivity_ViewBinding(ParkComResultActivity target, View source) {
    this.target = target;

    // Throws if top_action_title is absent or not a TextView, so the layout must contain it.
    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkComResultActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
  }
}
