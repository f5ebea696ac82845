/*
 * Assigns SubWayActivity's toolbar, info text and list from its layout ids. No click handlers are
 * attached, so unbind only nulls those three fields. The one-argument constructor searches the
 * window's decor view, so the layout must already be set.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class SubWayActivity_ViewBinding implements Unbinder {
  private SubWayActivity target;

  public SubWayActivity_ViewBinding(SubWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubWayActivity_ViewBinding(SubWayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view found is not of the requested
    // class.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.txInformation = Utils.findRequiredViewAsType(source, R.id.tx_information, "field 'txInformation'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubWayActivity target = this.target;
    // unbind can run only once, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.txInformation = null;
    target.list = null;
  }
}
