/*
 * Binds the exchange fragment's code field and button and routes button clicks to onViewClicked.
 * It takes the root view explicitly, since a fragment has no window of its own. unbind clears the
 * fields and the listener exactly once.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class TicketExChangeFragment_ViewBinding implements Unbinder {
  private TicketExChangeFragment target;

  private View butView;

  public TicketExChangeFragment_ViewBinding(final TicketExChangeFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the field name if the id is missing or is not an EditText.
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onViewClicked'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);
    butView = view;
    // Debouncing drops rapid repeat taps, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TicketExChangeFragment target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.but = null;

    butView.setOnClickListener(null);
    butView = null;
  }
}
