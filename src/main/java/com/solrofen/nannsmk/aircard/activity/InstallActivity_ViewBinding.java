/*
 * Wires the two card-choice buttons of InstallActivity. The constructor looks up each required
 * view under the given root, stores it on the activity cast to Button, and sends its clicks
 * through a debouncing listener to onViewClicked. The one-argument constructor uses the window's
 * decor view as the root. unbind clears the activity fields and detaches both listeners, and it
 * can run only once: a second call throws IllegalStateException.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class InstallActivity_ViewBinding implements Unbinder {
  private InstallActivity target;

  /**
   * These copies let unbind remove the listeners even though it nulls the activity's own fields
   * first.
   */
  private View unknowCard;
      private View knowCard;


  public InstallActivity_ViewBinding(InstallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InstallActivity_ViewBinding(final InstallActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.unknow_card, "field 'unknowCard' and method 'onViewClicked'");
    target.unknowCard = Utils.castView(view, R.id.unknow_card, "field 'unknowCard'", Button.class);
    unknowCard = view;
    // Both buttons share one handler, so onViewClicked must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.know_card, "field 'knowCard' and method 'onViewClicked'");
    target.knowCard = Utils.castView(view, R.id.know_card, "field 'knowCard'", Button.class);
    knowCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InstallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unknowCard = null;
    target.knowCard = null;

    unknowCard.setOnClickListener(null);
    unknowCard = null;
    knowCard.setOnClickListener(null);
    knowCard = null;
  }
}
