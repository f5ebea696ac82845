/*
 * Looks up five required child views of a card row by id and stores them in the holder's fields.
 * The constructor assigns every field. unbind nulls them along with the stored target, so a second
 * unbind throws IllegalStateException instead of acting twice.
 */
package com.solrofen.nannsmk.function.cardmange.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class LossCardAdapter$TopFunctionViewHodler_ViewBinding implements Unbinder {
  private LossCardAdapter.TopFunctionViewHodler target;

  public LossCardAdapter$TopFunctionViewHodler_ViewBinding(LossCardAdapter.TopFunctionViewHodler target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the layout lacks that
    // id or holds another view type.
    target.selsect = Utils.findRequiredViewAsType(source, R.id.selsect, "field 'selsect'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.cardno = Utils.findRequiredViewAsType(source, R.id.cardno, "field 'cardno'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
  }

  @Override
  public void unbind() {
    LossCardAdapter.TopFunctionViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selsect = null;
    target.img = null;
    target.remark = null;
    target.cardno = null;
    target.balance = null;
  }
}
