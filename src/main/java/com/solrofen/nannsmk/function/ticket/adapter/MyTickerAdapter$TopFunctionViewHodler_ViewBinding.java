/*
 * Binds the six views of a MyTickerAdapter row holder by id and clears them again. Each lookup in
 * source uses findRequiredViewAsType, which fails on an absent or wrongly typed view. unbind nulls
 * every field and drops target, so calling it twice throws IllegalStateException.
 */
package com.solrofen.nannsmk.function.ticket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class MyTickerAdapter$TopFunctionViewHodler_ViewBinding implements Unbinder {
  private MyTickerAdapter.TopFunctionViewHodler target;

  @UiThread
  public MyTickerAdapter$TopFunctionViewHodler_ViewBinding(MyTickerAdapter.TopFunctionViewHodler target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view is missing.
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", ImageView.class);
    target.tagIcon = Utils.findRequiredViewAsType(source, R.id.tag_icon, "field 'tagIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTickerAdapter.TopFunctionViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all = null;
    target.tagIcon = null;
    target.name = null;
    target.tag = null;
    target.date = null;
    target.count = null;
  }
}
