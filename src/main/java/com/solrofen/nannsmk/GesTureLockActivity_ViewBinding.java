/*
 * Binds the two annotated views of GesTureLockActivity from the given root, failing if a required
 * id is missing or of another type, and clears them again on unbind.
 */
package com.solrofen.nannsmk;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GesTureLockActivity_ViewBinding implements Unbinder {
  private GesTureLockActivity target;

  public GesTureLockActivity_ViewBinding(GesTureLockActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GesTureLockActivity_ViewBinding(GesTureLockActivity target, View source) {
    this.target = target;

    target.ivActionbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", RelativeLayout.class);
    target.gesTxt = Utils.findRequiredViewAsType(source, R.id.ges_txt, "field 'gesTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    GesTureLockActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarLeft = null;
    target.gesTxt = null;
  }
}
