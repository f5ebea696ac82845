/*
 * Binds SumbitScuessActivity's text view and sends taps on it to the activity's parameterless
 * onViewClicked. unbind clears the field and the listener and throws if called twice.
 */
package com.solrofen.nannsmk.limited.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class SumbitScuessActivity_ViewBinding implements Unbinder {
  private SumbitScuessActivity target;

  private View viewText;

  public SumbitScuessActivity_ViewBinding(SumbitScuessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SumbitScuessActivity_ViewBinding(final SumbitScuessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onViewClicked'");
    target.text = Utils.castView(view, R.id.text, "field 'text'", TextView.class);
    viewText = view;
    // The handler takes no view, so the tapped view p0 is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SumbitScuessActivity target = this.target;
    // The target is nulled first, so any later unbind hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    viewText.setOnClickListener(null);
    viewText = null;
  }
}
