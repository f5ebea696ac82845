/*
 * Binds the two buttons of ScuessActivity to their fields and sends their clicks to onViewClicked.
 * unbind reverses both steps and throws if it is run twice.
 */
package com.solrofen.nannsmk.limited.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ScuessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeat unbind is detected.
   */
  private ScuessActivity target;

  private View servicePotView;

  private View backMainView;

  /**
   * Looks views up from the window's decor view.
   */
  public ScuessActivity_ViewBinding(ScuessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScuessActivity_ViewBinding(final ScuessActivity target, View source) {
    this.target = target;

    View view;
    // Each button is found by id and cast; a missing id or a wrong type raises an error that names
    // the field.
    view = Utils.findRequiredView(source, R.id.service_pot, "field 'servicePot' and method 'onViewClicked'");
    target.servicePot = Utils.castView(view, R.id.service_pot, "field 'servicePot'", Button.class);
    servicePotView = view;
    // Clicks pass through debouncing listeners, so a click that comes right after another is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_main, "field 'backMain' and method 'onViewClicked'");
    target.backMain = Utils.castView(view, R.id.back_main, "field 'backMain'", Button.class);
    backMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScuessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.servicePot = null;
    target.backMain = null;

    // Detaching the listeners stops the buttons from calling the released activity.
    servicePotView.setOnClickListener(null);
    servicePotView = null;
    backMainView.setOnClickListener(null);
    backMainView = null;
  }
}
