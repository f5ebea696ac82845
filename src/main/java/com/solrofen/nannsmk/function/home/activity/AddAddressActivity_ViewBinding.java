/*
 * Binds AddAddressActivity's region label, detail input and toolbar from the layout. The region
 * label forwards debounced clicks to onViewClicked, which opens the picker. unbind may run only
 * once; it nulls the three fields and removes that listener. The label is the only view given a
 * listener, so it is the only view reference kept.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View cityView;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both a field and a click target, so it is looked up once, cast for
    // the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.city, "field 'cityAddress' and method 'onViewClicked'");
    target.cityAddress = Utils.castView(view, R.id.city, "field 'cityAddress'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", EditText.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityAddress = null;
    target.edAddress = null;
    target.toolBar = null;

    cityView.setOnClickListener(null);
    cityView = null;
  }
}
