/*
 * Binds FunctionMenuEditActivity's tab layout, CustomViewPager and common-menu grid from the
 * layout into its fields. It routes the cancel and complete views through debounced listeners to
 * click(View). unbind() clears those fields and listeners and throws if it is called a second
 * time.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.CustomViewPager;

public class FunctionMenuEditActivity_ViewBinding implements Unbinder {
  private FunctionMenuEditActivity target;

  private View view2131296514;

  private View view2131296515;

  @UiThread
  public FunctionMenuEditActivity_ViewBinding(FunctionMenuEditActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionMenuEditActivity_ViewBinding(final FunctionMenuEditActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The field's type is checked here, so the layout's view_pager must be a CustomViewPager.
    target.vp = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'vp'", CustomViewPager.class);
    target.rvCommonlyMenu = Utils.findRequiredViewAsType(source, R.id.rv_commonly_menu, "field 'rvCommonlyMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    view2131296514 = view;
    // Further clicks on any debounced view are dropped until the posted re-enable runs, so a
    // double tap on complete calls save() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'click'");
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionMenuEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
    target.rvCommonlyMenu = null;

    // Clearing the listeners stops the cancel and complete views from forwarding clicks to click()
    // after the binding is released.
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}
