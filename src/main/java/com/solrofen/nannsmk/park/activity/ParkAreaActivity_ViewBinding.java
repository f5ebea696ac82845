/*
 * Binds ParkAreaActivity's back image, search layout and pull-to-refresh list from a view tree,
 * and routes clicks on back and search to the activity's onViewClicked. The two clickable views
 * are kept in fields so that unbind can detach their listeners as well as clear the activity's
 * fields. The one-argument constructor searches the window's decor view, and unbind may run only
 * once per binding.
 */
package com.solrofen.nannsmk.park.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;

public class ParkAreaActivity_ViewBinding implements Unbinder {
  private ParkAreaActivity target;

  private View view2131361966;

  private View view2131363328;

  public ParkAreaActivity_ViewBinding(ParkAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public ParkAreaActivity_ViewBinding(final ParkAreaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131361966 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text, "field 'searchText' and method 'onViewClicked'");
    target.searchText = Utils.castView(view, R.id.search_text, "field 'searchText'", RelativeLayout.class);
    view2131363328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ParkAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind throw above instead of clearing twice.
    this.target = null;

    target.back = null;
    target.searchText = null;
    target.lv = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // captured target.
    view2131361966.setOnClickListener(null);
    view2131361966 = null;
    view2131363328.setOnClickListener(null);
    view2131363328 = null;
  }
}
