/*
 * Binds the two text views of a bus-route row into its view holder, and clears them again on
 * unbind. It is called from the holder's constructor through ButterKnife.bind.
 */
package com.solrofen.nannsmk.function.linkaccount.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class SearchBusAdapter$TopFunctionViewHodler_ViewBinding implements Unbinder {
  private SearchBusAdapter.TopFunctionViewHodler target;

  public SearchBusAdapter$TopFunctionViewHodler_ViewBinding(SearchBusAdapter.TopFunctionViewHodler target,
      View source) {
    this.target = target;

    // Throws if either id is missing from the row layout or is not a TextView.
    target.busName = Utils.findRequiredViewAsType(source, R.id.bus_name, "field 'busName'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchBusAdapter.TopFunctionViewHodler target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busName = null;
    target.line = null;
  }
}
