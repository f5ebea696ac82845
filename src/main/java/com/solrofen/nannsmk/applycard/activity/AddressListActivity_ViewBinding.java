/*
 * Connects AddressListActivity's list, add button and no-message text to views found under a root
 * view, and routes add-button clicks to onViewClicked. unbind reverses this by clearing those
 * fields and the listener; a second unbind throws IllegalStateException.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View addButView;

  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // Uses the window's decor view, so the content view must be set first, as the activity does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // The description string names the field and method in the error thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.add_but, "field 'addBut' and method 'onViewClicked'");
    target.addBut = Utils.castView(view, R.id.add_but, "field 'addBut'", Button.class);
    addButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txNomessage = Utils.findRequiredViewAsType(source, R.id.tx_nomessage, "field 'txNomessage'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.addBut = null;
    target.txNomessage = null;

    addButView.setOnClickListener(null);
    addButView = null;
  }
}
