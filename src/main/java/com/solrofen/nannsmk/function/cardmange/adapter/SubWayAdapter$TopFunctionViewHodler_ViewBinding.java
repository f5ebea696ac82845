/*
 * Finds the required TextView with id text in a row and stores it in the holder. unbind clears it
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.solrofen.nannsmk.function.cardmange.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class SubWayAdapter$TopFunctionViewHodler_ViewBinding implements Unbinder {
  private SubWayAdapter.TopFunctionViewHodler target;

  public SubWayAdapter$TopFunctionViewHodler_ViewBinding(SubWayAdapter.TopFunctionViewHodler target,
      View source) {
    this.target = target;

    // Fails with an error naming mTvFunction if the id is missing or the view is not a TextView.
    target.mTvFunction = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTvFunction'", TextView.class);
  }

  @Override
  public void unbind() {
    SubWayAdapter.TopFunctionViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFunction = null;
  }
}
