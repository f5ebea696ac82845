/*
 * Connects ApplyActivity's four amount buttons, the charge button and the card number text to
 * their layout ids. Every button click is routed to onViewClicked through debouncing listeners,
 * which ignore a click arriving too soon after a previous one. Each clickable view is also kept in
 * a private field so that unbind can detach its listener. unbind then clears the activity's fields
 * and those references.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  private ApplyActivity target;

  private View chargeBut1View;

  private View chargeBut2View;

  private View chargeBut3View;

  private View chargeView;

  private View chargeBut4View;

  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // Looks views up from the window's decor view, so the activity's content must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyActivity_ViewBinding(final ApplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.charge_but1, "field 'chargeBut1' and method 'onViewClicked'");
    target.chargeBut1 = Utils.castView(view, R.id.charge_but1, "field 'chargeBut1'", Button.class);
    chargeBut1View = view;
    // Every button gets the same forwarding listener, and onViewClicked tells the buttons apart by
    // the view id it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_but2, "field 'chargeBut2' and method 'onViewClicked'");
    target.chargeBut2 = Utils.castView(view, R.id.charge_but2, "field 'chargeBut2'", Button.class);
    chargeBut2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_but3, "field 'chargeBut3' and method 'onViewClicked'");
    target.chargeBut3 = Utils.castView(view, R.id.charge_but3, "field 'chargeBut3'", Button.class);
    chargeBut3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge, "field 'charge' and method 'onViewClicked'");
    target.charge = Utils.castView(view, R.id.charge, "field 'charge'", Button.class);
    chargeView = view;
    // On the charge button the debounce keeps a quick double press from reaching onViewClicked
    // twice, each of which would request its own order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The card number text has no click handler, so only its field is set and no view reference is
    // kept for unbind.
    target.editCardno = Utils.findRequiredViewAsType(source, R.id.edit_cardno, "field 'editCardno'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge_but4, "field 'chargeBut4' and method 'onViewClicked'");
    target.chargeBut4 = Utils.castView(view, R.id.charge_but4, "field 'chargeBut4'", Button.class);
    chargeBut4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyActivity target = this.target;
    // Clearing target first means a second unbind throws here rather than touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeBut1 = null;
    target.chargeBut2 = null;
    target.chargeBut3 = null;
    target.charge = null;
    target.editCardno = null;
    target.chargeBut4 = null;

    // Listeners are removed from the views as well as the fields being nulled, so the views no
    // longer hold callbacks that reach back into the activity.
    chargeBut1View.setOnClickListener(null);
    chargeBut1View = null;
    chargeBut2View.setOnClickListener(null);
    chargeBut2View = null;
    chargeBut3View.setOnClickListener(null);
    chargeBut3View = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    chargeBut4View.setOnClickListener(null);
    chargeBut4View = null;
  }
}
