/*
 * Binds list and txNomessage of ApplyQueryActivity to their layout views and clears both again on
 * unbind.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ApplyQueryActivity_ViewBinding implements Unbinder {
  private ApplyQueryActivity target;

  public ApplyQueryActivity_ViewBinding(ApplyQueryActivity target) {
    // The one-argument constructor looks the views up in the activity's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyQueryActivity_ViewBinding(ApplyQueryActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.txNomessage = Utils.findRequiredViewAsType(source, R.id.tx_nomessage, "field 'txNomessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyQueryActivity target = this.target;
    // A second unbind throws, because target is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.txNomessage = null;
  }
}
