/*
 * Binds InvoiceMessageActivity's ten widgets under a source view, which defaults to the window
 * decor view. The company option, the personal option and the submit button each get a debounced
 * listener that passes the clicked view to onViewClicked, which switches on its id. Every lookup
 * is required and fails with a message naming the field. unbind nulls all fields, detaches the
 * three listeners, and throws if called again.
 */
package com.solrofen.nannsmk.invoice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class InvoiceMessageActivity_ViewBinding implements Unbinder {
  private InvoiceMessageActivity target;

  private View companyTypeViewRef;
  private View personTypeViewRef;
  private View butSumbitViewRef;

  public InvoiceMessageActivity_ViewBinding(InvoiceMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceMessageActivity_ViewBinding(final InvoiceMessageActivity target, View source) {
    this.target = target;

    View view;
    // These three clickable views are fetched as plain Views and cast afterwards, because the
    // uncast reference is kept for unbind and also gets the listener.
    view = Utils.findRequiredView(source, R.id.company_type, "field 'companyType' and method 'onViewClicked'");
    target.companyType = Utils.castView(view, R.id.company_type, "field 'companyType'", TextView.class);
    companyTypeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because the activity tells the company option, the
        // personal option and submit apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_type, "field 'personType' and method 'onViewClicked'");
    target.personType = Utils.castView(view, R.id.person_type, "field 'personType'", TextView.class);
    personTypeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields that take no clicks are looked up and cast in one step and are not kept in ViewRef
    // fields, since unbind has no listener to remove from them.
    target.ivoiceTitle = Utils.findRequiredViewAsType(source, R.id.ivoice_title, "field 'ivoiceTitle'", EditText.class);
    target.invoiceNumber = Utils.findRequiredViewAsType(source, R.id.invoice_number, "field 'invoiceNumber'", EditText.class);
    target.invoiceAmrt = Utils.findRequiredViewAsType(source, R.id.invoice_amrt, "field 'invoiceAmrt'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", EditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_sumbit, "field 'butSumbit' and method 'onViewClicked'");
    target.butSumbit = Utils.castView(view, R.id.but_sumbit, "field 'butSumbit'", Button.class);
    butSumbitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceMessageActivity target = this.target;
    // Because target is cleared just after this check, unbind can succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyType = null;
    target.personType = null;
    target.ivoiceTitle = null;
    target.invoiceNumber = null;
    target.invoiceAmrt = null;
    target.message = null;
    target.bank = null;
    target.remark = null;
    target.email = null;
    target.butSumbit = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // anonymous classes that captured the activity.
    companyTypeViewRef.setOnClickListener(null);
    companyTypeViewRef = null;
    personTypeViewRef.setOnClickListener(null);
    personTypeViewRef = null;
    butSumbitViewRef.setOnClickListener(null);
    butSumbitViewRef = null;
  }
}
