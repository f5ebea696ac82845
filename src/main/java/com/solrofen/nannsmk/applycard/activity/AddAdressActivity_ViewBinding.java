/*
 * Connects AddAdressActivity's annotated fields to views found by id under a root view, and sends
 * clicks on the region, submit and delete views to onViewClicked. A required lookup throws when an
 * id is missing or the view has the wrong type. unbind reverses the binding once: it nulls the
 * activity's fields, detaches the three listeners and drops its own references.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class AddAdressActivity_ViewBinding implements Unbinder {
  private AddAdressActivity target;

  private View selectAddressView;

  private View sumbitView;

  private View deleteView;

  public AddAdressActivity_ViewBinding(AddAdressActivity target) {
    // Uses the window's decor view as the root, so it works only after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddAdressActivity_ViewBinding(final AddAdressActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.select_address, "field 'selectAddress' and method 'onViewClicked'");
    target.selectAddress = Utils.castView(view, R.id.select_address, "field 'selectAddress'", TextView.class);
    // The clickable views are kept so that unbind can remove their listeners.
    selectAddressView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has finished handling the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    sumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddAdressActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that the state check above catches repeat calls.
    this.target = null;

    target.name = null;
    target.phone = null;
    target.selectAddress = null;
    target.adress = null;
    target.code = null;
    target.sumbit = null;
    target.delete = null;

    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    sumbitView.setOnClickListener(null);
    sumbitView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
