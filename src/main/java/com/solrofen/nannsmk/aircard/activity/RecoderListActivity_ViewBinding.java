/*
 * Binds RecoderListActivity's view fields to views found under a root view and routes taps on
 * charge_but to onViewClicked through a debouncing listener. The one-argument constructor uses the
 * window's decor view as that root. unbind nulls the fields and removes the click listener. It
 * throws on a second call, because target is cleared on the first one.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;

public class RecoderListActivity_ViewBinding implements Unbinder {
  private RecoderListActivity target;

  /**
   * Holds the charge button view so that unbind can remove its click listener.
   */
  private View view2131362171;

  public RecoderListActivity_ViewBinding(RecoderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecoderListActivity_ViewBinding(final RecoderListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks this id, so a layout
    // mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.charge_but, "field 'chargeBut' and method 'onViewClicked'");
    target.chargeBut = Utils.castView(view, R.id.charge_but, "field 'chargeBut'", Button.class);
    view2131362171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every tap on charge_but, once debounced, calls the activity's onViewClicked.
        target.onViewClicked();
      }
    });
    // The remaining fields need no listeners, so they are only looked up and cast to their types.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
    target.cardBalance = Utils.findRequiredViewAsType(source, R.id.card_balance, "field 'cardBalance'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
  }

  @Override
  public void unbind() {
    RecoderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeBut = null;
    target.list = null;
    target.cardBalance = null;
    target.endDate = null;

    view2131362171.setOnClickListener(null);
    view2131362171 = null;
  }
}
