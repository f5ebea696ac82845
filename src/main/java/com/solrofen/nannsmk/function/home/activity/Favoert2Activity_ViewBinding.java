/*
 * Binds Favoert2Activity's toolbar and expandable list from the layout as required views. No
 * listeners are attached here, so unbind, which may run only once, just nulls the two fields and
 * keeps no view references.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class Favoert2Activity_ViewBinding implements Unbinder {
  private Favoert2Activity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set before
   * binding.
   */
  public Favoert2Activity_ViewBinding(Favoert2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Favoert2Activity_ViewBinding(Favoert2Activity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    Favoert2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.listview = null;
  }
}
