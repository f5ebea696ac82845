/*
 * Connects QuitTicketActivity's fields to the views in its layout and sends clicks on the refund
 * button to onViewClicked. It is made either from the activity alone, using its window's root
 * view, or from an explicit root view. unbind clears everything it set and may be called only
 * once.
 */
package com.solrofen.nannsmk.function.ticket.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class QuitTicketActivity_ViewBinding implements Unbinder {
  private QuitTicketActivity target;

  private View butView;

  /**
   * Looks views up under the window's decor view, so the activity's content must already be set.
   */
  public QuitTicketActivity_ViewBinding(QuitTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuitTicketActivity_ViewBinding(final QuitTicketActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view has a
    // different type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.dicount = Utils.findRequiredViewAsType(source, R.id.dicount, "field 'dicount'", TextView.class);
    target.refusedPrice = Utils.findRequiredViewAsType(source, R.id.refused_price, "field 'refusedPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onViewClicked'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);
    butView = view;
    // The debouncing listener ignores repeated taps in quick succession, which keeps a double tap
    // from opening two password dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QuitTicketActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.name = null;
    target.date = null;
    target.price = null;
    target.dicount = null;
    target.refusedPrice = null;
    target.but = null;

    // The listener is removed from the kept view so the view no longer holds a reference back to
    // the activity.
    butView.setOnClickListener(null);
    butView = null;
  }
}
