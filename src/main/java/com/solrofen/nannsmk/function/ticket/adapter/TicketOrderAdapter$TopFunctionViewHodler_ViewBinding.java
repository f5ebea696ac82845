/*
 * Fills and clears the three TextView fields of TicketOrderAdapter.TopFunctionViewHodler: the
 * constructor looks each view up by id inside the item view, and unbind drops the holder and nulls
 * the fields.
 */
package com.solrofen.nannsmk.function.ticket.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class TicketOrderAdapter$TopFunctionViewHodler_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private TicketOrderAdapter.TopFunctionViewHodler target;

  @UiThread
  public TicketOrderAdapter$TopFunctionViewHodler_ViewBinding(
      TicketOrderAdapter.TopFunctionViewHodler target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view found is not a TextView.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketOrderAdapter.TopFunctionViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.name = null;
    target.count = null;
  }
}
