/*
 * Looks up CardAuthActivity's toolbar, card input, next button and cert text view under a root
 * view, stores them in the activity's fields, and sends debounced clicks on the next button to
 * onViewClicked. The one-argument constructor uses the window's decor view as that root. unbind
 * nulls those fields and detaches the click listener, and can run only once per binding.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class CardAuthActivity_ViewBinding implements Unbinder {
  private CardAuthActivity target;

  private View nextBtnView;

  public CardAuthActivity_ViewBinding(CardAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails at bind time, naming the field in its message, if the id is absent
   * or the view has another type, so the layout and the field types must agree.
   */
  public CardAuthActivity_ViewBinding(final CardAuthActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    // Kept apart from the activity's field so unbind can still detach the listener after that
    // field is nulled.
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.certEd = Utils.findRequiredViewAsType(source, R.id.cert_ed, "field 'certEd'", TextView.class);
  }

  @Override
  public void unbind() {
    // The binding's own target is cleared first, so a second unbind reaches the throw instead of
    // touching the activity again.
    CardAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.card = null;
    target.nextBtn = null;
    target.certEd = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
