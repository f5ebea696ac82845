/*
 * Binds SelectTypeActivity's four view fields from a root view and attaches debouncing click
 * listeners to the two apply-option rows, both of which forward to onViewClicked. unbind clears
 * the fields and listeners and may only run once.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class SelectTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SelectTypeActivity target;

  /**
   * These two fields keep the clickable rows only so that unbind can detach their listeners.
   */
  private View view2131363343;

  private View view2131361923;

  /**
   * Searches from the decor view, so the layout must already be inflated for the required lookups
   * to succeed.
   */
  public SelectTypeActivity_ViewBinding(SelectTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTypeActivity_ViewBinding(final SelectTypeActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar and text are only configured in init, so they are bound without listeners.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    view = Utils.findRequiredView(source, R.id.self_apply, "field 'selfApply' and method 'onViewClicked'");
    target.selfApply = Utils.castView(view, R.id.self_apply, "field 'selfApply'", RelativeLayout.class);
    view2131363343 = view;
    // Both rows route to the same onViewClicked, which switches on the view id; debouncing drops a
    // rapid extra click while one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agent_apply, "field 'agentApply' and method 'onViewClicked'");
    target.agentApply = Utils.castView(view, R.id.agent_apply, "field 'agentApply'", RelativeLayout.class);
    view2131361923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTypeActivity target = this.target;
    // A second unbind throws here instead of failing on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.selfApply = null;
    target.text = null;
    target.agentApply = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // captures the activity.
    view2131363343.setOnClickListener(null);
    view2131363343 = null;
    view2131361923.setOnClickListener(null);
    view2131361923 = null;
  }
}
