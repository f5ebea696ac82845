/*
 * Links a HomeBottomAdapter.TopFunctionViewHodler to the views of its row for ButterKnife. The
 * constructor looks up each required view by id and assigns it to the holder's fields, and unbind
 * clears those fields again.
 */
package com.solrofen.nannsmk.function.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.OrderConfirmGridView;

public class HomeBottomAdapter$TopFunctionViewHodler_ViewBinding implements Unbinder {
  private HomeBottomAdapter.TopFunctionViewHodler target;

  @UiThread
  public HomeBottomAdapter$TopFunctionViewHodler_ViewBinding(
      HomeBottomAdapter.TopFunctionViewHodler target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", OrderConfirmGridView.class);
    target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.rl_tourism, "field 'titleView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBottomAdapter.TopFunctionViewHodler target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.grid = null;
    target.lineBottom = null;
    target.list = null;
    target.titleView = null;
  }
}
