/*
 * Looks up the three grids by id in the given root, the window's decor view by default, and stores
 * them on AllFunctionActivity. unbind nulls them and throws IllegalStateException if the bindings
 * were already cleared. No listeners are attached here; the activity sets them itself.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.MyGridView;

public class AllFunctionActivity_ViewBinding implements Unbinder {
  private AllFunctionActivity target;

  public AllFunctionActivity_ViewBinding(AllFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllFunctionActivity_ViewBinding(AllFunctionActivity target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
    target.grid2 = Utils.findRequiredViewAsType(source, R.id.grid2, "field 'grid2'", MyGridView.class);
    target.grid3 = Utils.findRequiredViewAsType(source, R.id.grid3, "field 'grid3'", MyGridView.class);
  }

  @Override
  public void unbind() {
    AllFunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.grid2 = null;
    target.grid3 = null;
  }
}
