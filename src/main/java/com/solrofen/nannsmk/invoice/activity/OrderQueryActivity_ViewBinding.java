/*
 * Binds OrderQueryActivity's order EditText and its next button from the source view, and sends
 * next-button clicks to onViewClicked(). Only the button gets a listener, so only that view is
 * kept for unbind. unbind clears both fields, detaches that one listener and throws on a second
 * call.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class OrderQueryActivity_ViewBinding implements Unbinder {
  private OrderQueryActivity target;

  /**
   * Only the clickable view is kept. editOrder has no listener, so nulling its field is all the
   * cleanup it needs.
   */
  private View nextButView;

  public OrderQueryActivity_ViewBinding(OrderQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderQueryActivity_ViewBinding(final OrderQueryActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookup is enough here, because the EditText needs no listener and so the raw view
    // does not have to be kept.
    target.editOrder = Utils.findRequiredViewAsType(source, R.id.edit_order, "field 'editOrder'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_but, "field 'nextBut' and method 'onViewClicked'");
    target.nextBut = Utils.castView(view, R.id.next_but, "field 'nextBut'", Button.class);
    nextButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOrder = null;
    target.nextBut = null;

    nextButView.setOnClickListener(null);
    nextButView = null;
  }
}
