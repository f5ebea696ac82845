/*
 * Connects FunctionMenuActivity to its layout. It looks up the tab layout, the pager and the
 * common-menu list by id and stores them in the activity's fields. It also gives four clickable
 * views debounced listeners that all forward to click(View). unbind() undoes both steps and can
 * run only once per instance.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solrofen.nannsmk.R;

public class FunctionMenuActivity_ViewBinding implements Unbinder {
  private FunctionMenuActivity target;

  /**
   * Each clicked view is kept in its own field so unbind() can detach its listener later.
   */
  private View view2131296451;

  private View view2131297194;

  private View view2131296456;

  private View view2131296455;

  @UiThread
  public FunctionMenuActivity_ViewBinding(FunctionMenuActivity target) {
    // Without an explicit root, the lookup searches the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionMenuActivity_ViewBinding(final FunctionMenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a mismatched layout fails here rather than later.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'vp'", ViewPager.class);
    target.rvCommonlyMenu = Utils.findRequiredViewAsType(source, R.id.rv_commonly_menu, "field 'rvCommonlyMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'click'");
    view2131296451 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // re-enable runs, so a quick double tap calls click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'click'");
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'click'");
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_query, "method 'click'");
    view2131296455 = view;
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
    FunctionMenuActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
    target.rvCommonlyMenu = null;

    // Listeners are removed before the references are dropped, so these views stop forwarding
    // clicks to the activity.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
