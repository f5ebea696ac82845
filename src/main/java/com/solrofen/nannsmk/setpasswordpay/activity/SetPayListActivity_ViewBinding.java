/*
 * Binds the single ListView of SetPayListActivity under a root view and clears it in unbind, where
 * a second call throws IllegalStateException. No listener is attached here, because the activity
 * registers item clicks itself in init.
 */
package com.solrofen.nannsmk.setpasswordpay.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class SetPayListActivity_ViewBinding implements Unbinder {
  private SetPayListActivity target;

  public SetPayListActivity_ViewBinding(SetPayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPayListActivity_ViewBinding(SetPayListActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    SetPayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
