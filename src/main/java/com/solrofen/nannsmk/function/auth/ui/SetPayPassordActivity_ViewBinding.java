/*
 * Fills SetPayPassordActivity's view fields from a root view and wires the next button's clicks to
 * onViewClicked, and unbind clears both. The one-argument constructor uses the window's decor view
 * as the root. Each lookup is required, so a missing id or a wrong view type throws.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.PwdEditText;
import com.solrofen.nannsmk.wedget.ToolBar;

public class SetPayPassordActivity_ViewBinding implements Unbinder {
  private SetPayPassordActivity target;

  /**
   * Keeps the button that received the click listener so unbind can detach it.
   */
  private View view7f0a0463;

  public SetPayPassordActivity_ViewBinding(SetPayPassordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPassordActivity_ViewBinding(final SetPayPassordActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.pwd_ed, "field 'pwdEd'", PwdEditText.class);
    // The button is fetched as a plain View first, so one reference serves both the cast into the
    // field and the listener below.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view7f0a0463 = view;
    // DebouncingOnClickListener ignores further clicks until the previous one has been posted, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPassordActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.text = null;
    target.pwdEd = null;
    target.nextBtn = null;

    view7f0a0463.setOnClickListener(null);
    view7f0a0463 = null;
  }
}
