/*
 * Looks up three required child views of a row by id and stores them in the holder's fields, so
 * the adapter can use them without repeated lookups. The constructor fills the fields. unbind
 * nulls them and the stored target, so calling unbind a second time throws IllegalStateException.
 */
package com.solrofen.nannsmk.function.cardmange.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class CardFunAdapter$TopFunctionViewHodler_ViewBinding implements Unbinder {
  private CardFunAdapter.TopFunctionViewHodler target;

  public CardFunAdapter$TopFunctionViewHodler_ViewBinding(CardFunAdapter.TopFunctionViewHodler target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mIvFunction = Utils.findRequiredViewAsType(source, R.id.iv_function, "field 'mIvFunction'", ImageView.class);
    target.mTvFunction = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'mTvFunction'", TextView.class);
    target.line_func = Utils.findRequiredViewAsType(source, R.id.line_func, "field 'line_func'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardFunAdapter.TopFunctionViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFunction = null;
    target.mTvFunction = null;
    target.line_func = null;
  }
}
