/*
 * Binds the fragment's list, empty-state layout and refresh layout from the given source view.
 * Each lookup throws if the id is absent or the view has another type. unbind nulls those fields
 * and throws if it is called a second time.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TicketMainFragment_ViewBinding implements Unbinder {
  private TicketMainFragment target;

  public TicketMainFragment_ViewBinding(TicketMainFragment target, View source) {
    this.target = target;

    target.recycleService = Utils.findRequiredViewAsType(source, R.id.recycle_service, "field 'recycleService'", RecyclerView.class);
    target.realtiveNull = Utils.findRequiredViewAsType(source, R.id.realtive_null, "field 'realtiveNull'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TicketMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.recycleService = null;
    target.realtiveNull = null;
    target.refreshLayout = null;
  }
}
