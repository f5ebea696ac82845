/*
 * Connects BcardApplyQueryActivity's list and txNomessage fields to views found under a root view,
 * and clears them in unbind, which may run only once.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BcardApplyQueryActivity_ViewBinding implements Unbinder {
  private BcardApplyQueryActivity target;

  /**
   * Searches the window's decor view, so setContentView must have run first, or the required
   * lookups throw.
   */
  public BcardApplyQueryActivity_ViewBinding(BcardApplyQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BcardApplyQueryActivity_ViewBinding(BcardApplyQueryActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.txNomessage = Utils.findRequiredViewAsType(source, R.id.tx_nomessage, "field 'txNomessage'", TextView.class);
  }

  @Override
  public void unbind() {
    BcardApplyQueryActivity target = this.target;
    // A second unbind reaches this throw, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.txNomessage = null;
  }
}
