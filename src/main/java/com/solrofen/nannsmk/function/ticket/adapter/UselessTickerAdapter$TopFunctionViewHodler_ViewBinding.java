/*
 * Fills and clears the five TextView fields of UselessTickerAdapter.TopFunctionViewHodler by id
 * lookup in the item view; unbind forgets the holder and nulls every field.
 */
package com.solrofen.nannsmk.function.ticket.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class UselessTickerAdapter$TopFunctionViewHodler_ViewBinding implements Unbinder {
  private UselessTickerAdapter.TopFunctionViewHodler target;

  @UiThread
  public UselessTickerAdapter$TopFunctionViewHodler_ViewBinding(
      UselessTickerAdapter.TopFunctionViewHodler target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes construction fail.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UselessTickerAdapter.TopFunctionViewHodler target = this.target;
    // target is cleared before the fields, so calling unbind a second time reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.tag = null;
    target.date = null;
    target.count = null;
    target.price = null;
  }
}
