/*
 * Binds RefillCardActivity's two buttons to the unknow_card and know_card views under a root view.
 * Taps on either go to onViewClicked with the tapped view, which switches on its id, and each
 * listener is debounced. unbind clears both fields and removes both listeners, and it throws on a
 * second call because target is nulled first.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class RefillCardActivity_ViewBinding implements Unbinder {
  private RefillCardActivity target;

  /**
   * The two button views are kept so that unbind can detach their listeners.
   */
  private View view2131363758;

  private View view2131362697;

  public RefillCardActivity_ViewBinding(RefillCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefillCardActivity_ViewBinding(final RefillCardActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with the given description rather than later, when the field is
    // used.
    view = Utils.findRequiredView(source, R.id.unknow_card, "field 'unknowCard' and method 'onViewClicked'");
    target.unknowCard = Utils.castView(view, R.id.unknow_card, "field 'unknowCard'", Button.class);
    view2131363758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets onViewClicked tell the two buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.know_card, "field 'knowCard' and method 'onViewClicked'");
    target.knowCard = Utils.castView(view, R.id.know_card, "field 'knowCard'", Button.class);
    view2131362697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefillCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unknowCard = null;
    target.knowCard = null;

    view2131363758.setOnClickListener(null);
    view2131363758 = null;
    view2131362697.setOnClickListener(null);
    view2131362697 = null;
  }
}
