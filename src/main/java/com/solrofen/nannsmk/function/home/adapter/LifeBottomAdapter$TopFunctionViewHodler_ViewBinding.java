/*
 * Binds and releases the two views of LifeBottomAdapter.TopFunctionViewHodler. The constructor
 * looks up name and grid in the row view and assigns them, failing if either id is missing or has
 * the wrong type. unbind clears both again.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.OrderConfirmGridView;

public class LifeBottomAdapter$TopFunctionViewHodler_ViewBinding implements Unbinder {
  private LifeBottomAdapter.TopFunctionViewHodler target;

  public LifeBottomAdapter$TopFunctionViewHodler_ViewBinding(
      LifeBottomAdapter.TopFunctionViewHodler target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", OrderConfirmGridView.class);
  }

  @Override
  public void unbind() {
    LifeBottomAdapter.TopFunctionViewHodler target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.grid = null;
  }
}
