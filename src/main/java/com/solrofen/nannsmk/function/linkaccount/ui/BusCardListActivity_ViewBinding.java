/*
 * Looks up the views of BusCardListActivity by id and assigns them to its fields, then clears them
 * again. The one-argument constructor searches the activity's decor view. Each lookup checks the
 * view's type and fails, naming the field, when a view is missing or of the wrong type. unbind
 * nulls every field and clears target, so a second call throws IllegalStateException.
 */
package com.solrofen.nannsmk.function.linkaccount.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class BusCardListActivity_ViewBinding implements Unbinder {
  private BusCardListActivity target;

  public BusCardListActivity_ViewBinding(BusCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusCardListActivity_ViewBinding(BusCardListActivity target, View source) {
    this.target = target;

    // Fields are assigned directly from this same package, so they must stay non-private in the
    // activity.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.opennedList = Utils.findRequiredViewAsType(source, R.id.openned_list, "field 'opennedList'", ListView.class);
    target.openned = Utils.findRequiredViewAsType(source, R.id.openned, "field 'openned'", LinearLayout.class);
    target.unopennedList = Utils.findRequiredViewAsType(source, R.id.unopenned_list, "field 'unopennedList'", ListView.class);
    target.unopenned = Utils.findRequiredViewAsType(source, R.id.unopenned, "field 'unopenned'", LinearLayout.class);
    target.toolBarRightTv = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_tv, "field 'toolBarRightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BusCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.opennedList = null;
    target.openned = null;
    target.unopennedList = null;
    target.unopenned = null;
    target.toolBarRightTv = null;
  }
}
