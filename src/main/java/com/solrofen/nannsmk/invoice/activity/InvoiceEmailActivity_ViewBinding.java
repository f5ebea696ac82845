/*
 * Binds InvoiceEmailActivity's email field and next button under a source view, which defaults to
 * the window decor view, and forwards debounced button clicks to the activity's no-argument
 * onViewClicked. unbind nulls both fields, detaches the click listener and refuses a second call.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class InvoiceEmailActivity_ViewBinding implements Unbinder {
  private InvoiceEmailActivity target;

  private View nextButViewRef;

  public InvoiceEmailActivity_ViewBinding(InvoiceEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceEmailActivity_ViewBinding(final InvoiceEmailActivity target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    // Fetched as a plain View first, because the same reference both fills the nextBut field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.next_but, "field 'nextBut' and method 'onViewClicked'");
    target.nextBut = Utils.castView(view, R.id.next_but, "field 'nextBut'", Button.class);
    nextButViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no View, so the clicked view passed in as p0 is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceEmailActivity target = this.target;
    // Once target has been cleared, a repeated unbind throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.nextBut = null;

    nextButViewRef.setOnClickListener(null);
    nextButViewRef = null;
  }
}
