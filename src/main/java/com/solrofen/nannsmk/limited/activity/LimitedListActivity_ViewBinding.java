/*
 * Looks up the list and the empty-message text in the activity's view tree and assigns them to its
 * fields; unbind sets both back to null.
 */
package com.solrofen.nannsmk.limited.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class LimitedListActivity_ViewBinding implements Unbinder {
  private LimitedListActivity target;

  /**
   * The one-argument form uses the window's decor view as the root, so the content view must be
   * set before binding.
   */
  public LimitedListActivity_ViewBinding(LimitedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LimitedListActivity_ViewBinding(LimitedListActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.txNomessage = Utils.findRequiredViewAsType(source, R.id.tx_nomessage, "field 'txNomessage'", TextView.class);
  }

  @Override
  public void unbind() {
    LimitedListActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.txNomessage = null;
  }
}
