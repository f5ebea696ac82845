/*
 * Finds SecurityAuthMessageActivity's toolbar, name and certificate inputs and next button under a
 * root view, assigns them to the activity, and routes debounced next-button clicks to
 * onViewClicked. The one-argument constructor uses the window's decor view; unbind nulls the
 * fields, removes the listener and may run only once.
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

public class SecurityAuthMessageActivity_ViewBinding implements Unbinder {
  private SecurityAuthMessageActivity target;

  private View nextBtnView;

  public SecurityAuthMessageActivity_ViewBinding(SecurityAuthMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails during binding if the id is missing from the layout or the view is
   * of another type, so the layout must contain all four views.
   */
  public SecurityAuthMessageActivity_ViewBinding(final SecurityAuthMessageActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.certEd = Utils.findRequiredViewAsType(source, R.id.cert_ed, "field 'certEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    // Stored so the listener can be removed in unbind even after the activity's nextBtn field is
    // cleared.
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SecurityAuthMessageActivity target = this.target;
    // target is nulled right after this check, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.name = null;
    target.certEd = null;
    target.nextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
