/*
 * Binds InstallIngActivity's image and text fields by finding each required view under the given
 * root, or under the window's decor view when no root is given. No click listeners are attached,
 * so unbind only nulls the two fields. A second unbind throws IllegalStateException.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class InstallIngActivity_ViewBinding implements Unbinder {
  private InstallIngActivity target;

  public InstallIngActivity_ViewBinding(InstallIngActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InstallIngActivity_ViewBinding(InstallIngActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tx = Utils.findRequiredViewAsType(source, R.id.tx, "field 'tx'", TextView.class);
  }

  @Override
  public void unbind() {
    InstallIngActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tx = null;
  }
}
