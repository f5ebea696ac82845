/*
 * Fills OpenedInvoiceListActivity's listview and centerNull fields from the source view. The
 * lookup throws if either id is missing or has the wrong type. No listeners are attached, so
 * unbind only clears the two fields and rejects a second call.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;

public class OpenedInvoiceListActivity_ViewBinding implements Unbinder {
  private OpenedInvoiceListActivity target;

  public OpenedInvoiceListActivity_ViewBinding(OpenedInvoiceListActivity target) {
    // Uses the decor view as the search root, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public OpenedInvoiceListActivity_ViewBinding(OpenedInvoiceListActivity target, View source) {
    this.target = target;

    // The typed lookup finds and casts in one step, because no listener needs to keep the raw
    // view.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.centerNull = Utils.findRequiredViewAsType(source, R.id.center_null, "field 'centerNull'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenedInvoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.centerNull = null;
  }
}
