/*
 * Binds the refund success screen's toolbar and back button to the activity and routes back-button
 * clicks to onViewClicked. The one-argument constructor searches the activity's window decor view.
 * unbind nulls the fields, removes the click listener, and throws if it is called twice.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class QuitTicketScuessActivity_ViewBinding implements Unbinder {
  private QuitTicketScuessActivity target;

  private View backView;

  public QuitTicketScuessActivity_ViewBinding(QuitTicketScuessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuitTicketScuessActivity_ViewBinding(final QuitTicketScuessActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    // A missing or mistyped view throws at bind time, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    backView = view;
    // Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QuitTicketScuessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.back = null;

    // The kept view reference lets unbind detach the listener.
    backView.setOnClickListener(null);
    backView = null;
  }
}
