/*
 * Assigns BusOrderListActivity's toolBar, list and refreshLayout fields from views found under the
 * source view, throwing at bind time if an id is missing or has another type. unbind clears the
 * fields and throws if called again after the first time.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusOrderListActivity_ViewBinding implements Unbinder {
  private BusOrderListActivity target;

  public BusOrderListActivity_ViewBinding(BusOrderListActivity target) {
    // A one-argument construction searches the activity's decor view, so its content view must be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  public BusOrderListActivity_ViewBinding(BusOrderListActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BusOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.list = null;
    target.refreshLayout = null;
  }
}
