/*
 * Binds AirCardMainActivity's link button by id into its linkBuoolth field and routes the button's
 * clicks to onViewClicked through a debouncing listener. unbind reverses both steps.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class AirCardMainActivity_ViewBinding implements Unbinder {
  private AirCardMainActivity target;

  private View linkBuoolthView;

  public AirCardMainActivity_ViewBinding(AirCardMainActivity target) {
    // The one-argument form searches the window's decor view, so the layout must already be set,
    // or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public AirCardMainActivity_ViewBinding(final AirCardMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.link_buoolth, "field 'linkBuoolth' and method 'onViewClicked'");
    target.linkBuoolth = Utils.castView(view, R.id.link_buoolth, "field 'linkBuoolth'", Button.class);
    linkBuoolthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AirCardMainActivity target = this.target;
    // Clearing target first means a second unbind throws here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkBuoolth = null;

    linkBuoolthView.setOnClickListener(null);
    linkBuoolthView = null;
  }
}
