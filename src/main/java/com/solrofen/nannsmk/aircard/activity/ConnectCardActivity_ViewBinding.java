/*
 * Looks up tx and img of ConnectCardActivity by id under the given root and assigns them; a
 * missing id makes the lookup throw. unbind sets both fields to null and throws
 * IllegalStateException on a second call.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ConnectCardActivity_ViewBinding implements Unbinder {
  private ConnectCardActivity target;

  /**
   * The decor view is the search root, so this must run after setContentView or the lookups fail.
   */
  public ConnectCardActivity_ViewBinding(ConnectCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectCardActivity_ViewBinding(ConnectCardActivity target, View source) {
    this.target = target;

    target.tx = Utils.findRequiredViewAsType(source, R.id.tx, "field 'tx'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConnectCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx = null;
    target.img = null;
  }
}
