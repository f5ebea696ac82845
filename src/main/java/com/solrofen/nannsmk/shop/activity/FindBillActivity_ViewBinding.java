/*
 * Wires FindBillActivity's fields to views in its layout, sends search-button clicks to
 * onViewClicked, and undoes all of it in unbind. Every lookup is a required one, so a missing id
 * fails while binding rather than leaving a null field.
 */
package com.solrofen.nannsmk.shop.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class FindBillActivity_ViewBinding implements Unbinder {
  private FindBillActivity target;

  private View searchBtnView;

  public FindBillActivity_ViewBinding(FindBillActivity target) {
    // The one-argument form binds against the window's decor view, so each id is looked up across
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FindBillActivity_ViewBinding(final FindBillActivity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.editOrder = Utils.findRequiredViewAsType(source, R.id.edit_order, "field 'editOrder'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    searchBtnView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap triggers one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FindBillActivity target = this.target;
    // A second call to unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.editOrder = null;
    target.searchBtn = null;

    // The listener refers to the activity, so it is removed from the kept button reference before
    // that reference is dropped.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
