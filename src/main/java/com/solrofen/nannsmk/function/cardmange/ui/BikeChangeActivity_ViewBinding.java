/*
 * Connects BikeChangeActivity's annotated fields to the views in its layout and routes next_btn
 * clicks to onViewClicked; unbind reverses that. Lookups run against the given source, or against
 * the window's decor view, so binding has to happen after the layout is set. Each required lookup
 * throws if its id is missing or the view has a different type.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class BikeChangeActivity_ViewBinding implements Unbinder {
  private BikeChangeActivity target;

  private View nextBtnView;

  public BikeChangeActivity_ViewBinding(BikeChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BikeChangeActivity_ViewBinding(final BikeChangeActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.oldcardEd = Utils.findRequiredViewAsType(source, R.id.oldcard_ed, "field 'oldcardEd'", EditText.class);
    target.newcardEd = Utils.findRequiredViewAsType(source, R.id.newcard_ed, "field 'newcardEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // The debouncing listener drops further clicks until the first one has been handled, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BikeChangeActivity target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.oldcardEd = null;
    target.newcardEd = null;
    target.nextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
