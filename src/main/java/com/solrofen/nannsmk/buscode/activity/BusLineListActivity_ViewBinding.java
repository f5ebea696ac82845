/*
 * Assigns BusLineListActivity's list and refreshLayout fields from views under the source view,
 * failing at bind time if either id is missing or has another type; unbind clears them and throws
 * on a second call.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusLineListActivity_ViewBinding implements Unbinder {
  private BusLineListActivity target;

  public BusLineListActivity_ViewBinding(BusLineListActivity target) {
    // Without a source view, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BusLineListActivity_ViewBinding(BusLineListActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BusLineListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
  }
}
