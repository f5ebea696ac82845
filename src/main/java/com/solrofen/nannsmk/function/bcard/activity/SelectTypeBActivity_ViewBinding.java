/*
 * Connects SelectTypeBActivity's fields to its layout and sends taps on both self_apply and
 * agent_apply to the single onViewClicked method, which tells them apart by view id. Each
 * clickable view is also kept in its own field so that unbind can detach its listener. unbind
 * nulls the fields and throws if run twice.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class SelectTypeBActivity_ViewBinding implements Unbinder {
  private SelectTypeBActivity target;

  private View view2131361923;

  private View view2131363343;

  public SelectTypeBActivity_ViewBinding(SelectTypeBActivity target) {
    // Searches from the window's decor view, so the bound ids may sit anywhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTypeBActivity_ViewBinding(final SelectTypeBActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    // findRequiredView fails at bind time if self_apply is missing, and its message names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.self_apply, "field 'selfApply' and method 'onViewClicked'");
    target.selfApply = Utils.castView(view, R.id.self_apply, "field 'selfApply'", RelativeLayout.class);
    view2131361923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agent_apply, "field 'agentApply' and method 'onViewClicked'");
    target.agentApply = Utils.castView(view, R.id.agent_apply, "field 'agentApply'", RelativeLayout.class);
    view2131363343 = view;
    // The clicked view p0 is passed on, because onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTypeBActivity target = this.target;
    // target is nulled before the views are cleared, so any later unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.selfApply = null;
    target.text = null;
    target.agentApply = null;

    view2131361923.setOnClickListener(null);
    view2131361923 = null;
    view2131363343.setOnClickListener(null);
    view2131363343 = null;
  }
}
