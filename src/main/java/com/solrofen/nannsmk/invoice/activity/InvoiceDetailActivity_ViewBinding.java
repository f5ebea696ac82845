/*
 * Connects InvoiceDetailActivity's annotated fields to views found under a source view and routes
 * clicks on the invoice, order and email views to the activity's onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that source. Each required lookup throws if
 * the id is absent or the view has the wrong type, and the message names the field. unbind clears
 * the fields and listeners, and a second call throws.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  private InvoiceDetailActivity target;

  /**
   * These three references are kept only so unbind can detach their click listeners after the
   * activity's own fields have been nulled.
   */
  private View invoiceViewRef;
  private View orderViewRef;
  private View emailViewRef;

  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.invoice, "field 'invoice' and method 'onViewClicked'");
    target.invoice = Utils.castView(view, R.id.invoice, "field 'invoice'", TextView.class);
    invoiceViewRef = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after the first, so
    // a fast double tap on one of these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.taxNumber = Utils.findRequiredViewAsType(source, R.id.tax_number, "field 'taxNumber'", TextView.class);
    target.armt = Utils.findRequiredViewAsType(source, R.id.armt, "field 'armt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order, "field 'order' and method 'onViewClicked'");
    target.order = Utils.castView(view, R.id.order, "field 'order'", TextView.class);
    orderViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_email, "field 'butEamil' and method 'onViewClicked'");
    target.butEamil = Utils.castView(view, R.id.but_email, "field 'butEamil'", Button.class);
    emailViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // The null check makes unbind single-use: the first call clears target, so any later call
    // fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoice = null;
    target.company = null;
    target.taxNumber = null;
    target.armt = null;
    target.order = null;
    target.butEamil = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference, so
    // the views no longer keep the activity reachable.
    invoiceViewRef.setOnClickListener(null);
    invoiceViewRef = null;
    orderViewRef.setOnClickListener(null);
    orderViewRef = null;
    emailViewRef.setOnClickListener(null);
    emailViewRef = null;
  }
}
