/*
 * Finds the submit button of InvoiceResultActivity and stores it in the activity's butSumbit
 * field. Its clicks go to the no-argument onViewClicked(). unbind undoes this once, clearing the
 * field and the listener, and a second call throws IllegalStateException.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class InvoiceResultActivity_ViewBinding implements Unbinder {
  private InvoiceResultActivity target;

  /**
   * Kept so that unbind can remove the click listener after target.butSumbit has already been
   * cleared.
   */
  private View butSumbitView;

  public InvoiceResultActivity_ViewBinding(InvoiceResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceResultActivity_ViewBinding(final InvoiceResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.but_sumbit, "field 'butSumbit' and method 'onViewClicked'");
    // castView throws, naming the field, if the view found under this id is not a Button.
    target.butSumbit = Utils.castView(view, R.id.but_sumbit, "field 'butSumbit'", Button.class);
    butSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.butSumbit = null;

    butSumbitView.setOnClickListener(null);
    butSumbitView = null;
  }
}
