/*
 * Keeps the activity in target from construction until unbind, and keeps the button view so its
 * listener can be removed later. Each findRequired call throws if the id is missing from the
 * layout or has another type, and the message names the field.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

/**
 * Binds AuthFirstActivity's views from the decor view and routes next_btn clicks to
 * onViewClicked. unbind reverses both steps.
 */
public class AuthFirstActivity_ViewBinding implements Unbinder {
  private AuthFirstActivity target;

  private View nextBtnView;

  public AuthFirstActivity_ViewBinding(AuthFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthFirstActivity_ViewBinding(final AuthFirstActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.certEd = Utils.findRequiredViewAsType(source, R.id.cert_ed, "field 'certEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // being handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AuthFirstActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.name = null;
    target.certEd = null;
    target.nextBtn = null;

    // Removing the listener keeps a late click from calling into an activity whose fields are now
    // null.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
