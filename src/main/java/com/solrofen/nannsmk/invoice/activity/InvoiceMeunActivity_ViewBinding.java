/*
 * Binds the three TextViews of InvoiceMeunActivity, found under a source view, into the activity's
 * fields. Clicks on all three go to the single onViewClicked(View) method, which receives the
 * clicked view so it can tell them apart. The constructor must run before any click can arrive.
 * unbind reverses the work once, clearing the fields and the listeners, and a second call throws.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class InvoiceMeunActivity_ViewBinding implements Unbinder {
  private InvoiceMeunActivity target;

  /**
   * Each clickable view is also kept here, so unbind can still detach its listener after the
   * matching target field has been set to null.
   */
  private View wkInvoiceView;

  private View ykInvoiceView;

  private View orderInvoiceView;

  public InvoiceMeunActivity_ViewBinding(InvoiceMeunActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceMeunActivity_ViewBinding(final InvoiceMeunActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, when the id is absent from
    // the source, so a bound field is never left null.
    view = Utils.findRequiredView(source, R.id.wk_invoice, "field 'wkInvoice' and method 'onViewClicked'");
    target.wkInvoice = Utils.castView(view, R.id.wk_invoice, "field 'wkInvoice'", TextView.class);
    wkInvoiceView = view;
    // DebouncingOnClickListener drops a further click that arrives before the first one has
    // finished being posted, so rapid taps trigger onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yk_invoice, "field 'ykInvoice' and method 'onViewClicked'");
    target.ykInvoice = Utils.castView(view, R.id.yk_invoice, "field 'ykInvoice'", TextView.class);
    ykInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_invoice, "field 'orderInvoice' and method 'onViewClicked'");
    target.orderInvoice = Utils.castView(view, R.id.order_invoice, "field 'orderInvoice'", TextView.class);
    orderInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceMeunActivity target = this.target;
    // The first unbind sets target to null, so any later call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wkInvoice = null;
    target.ykInvoice = null;
    target.orderInvoice = null;

    wkInvoiceView.setOnClickListener(null);
    wkInvoiceView = null;
    ykInvoiceView.setOnClickListener(null);
    ykInvoiceView = null;
    orderInvoiceView.setOnClickListener(null);
    orderInvoiceView = null;
  }
}
