/*
 * Binds InvoiceListActivity's list, two text views and next button under a source view, which
 * defaults to the window decor view. Only the button gets a debounced click listener, and that
 * listener calls the activity's no-argument onViewClicked. Every lookup is required and throws if
 * an id is missing or has the wrong type. unbind clears the fields and the listener, and fails if
 * called twice.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.solrofen.nannsmk.R;

public class InvoiceListActivity_ViewBinding implements Unbinder {
  private InvoiceListActivity target;

  private View nextButViewRef;

  public InvoiceListActivity_ViewBinding(InvoiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, because these views are only stored
    // and never given listeners here.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshExpandableListView.class);
    target.centerNull = Utils.findRequiredViewAsType(source, R.id.center_null, "field 'centerNull'", TextView.class);
    target.invoiceMessage = Utils.findRequiredViewAsType(source, R.id.invoice_message, "field 'invoiceMessage'", TextView.class);
    // The button is looked up as a View, then cast and saved separately, because unbind needs
    // nextButViewRef to remove the listener.
    view = Utils.findRequiredView(source, R.id.next_but, "field 'nextBut' and method 'onViewClicked'");
    target.nextBut = Utils.castView(view, R.id.next_but, "field 'nextBut'", Button.class);
    nextButViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.centerNull = null;
    target.invoiceMessage = null;
    target.nextBut = null;

    // Detaching the listener drops the anonymous class that captured target, so the button no
    // longer keeps the activity reachable after unbind.
    nextButViewRef.setOnClickListener(null);
    nextButViewRef = null;
  }
}
