/*
 * Binds MenuQueryActivity's views into its fields, routes their clicks to its click method, and
 * undoes both in unbind. The one-argument constructor uses the window's decor view as the root for
 * lookups. The two-argument constructor finds each id and casts it to the field's type. Views that
 * get a click listener are also kept in private fields so unbind can detach them. iv_back has only
 * a listener and no field in the activity.
 */
package com.solrofen.nannsmk.function.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MenuQueryActivity_ViewBinding implements Unbinder {
  private MenuQueryActivity target;

  private View edQueryView;
  private View ivEmptyView;
  private View tvCancelView;
  private View ivBackView;

  @UiThread
  public MenuQueryActivity_ViewBinding(MenuQueryActivity target) {
    // Lookups start from the decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuQueryActivity_ViewBinding(final MenuQueryActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // A required lookup throws if the id is missing, and the quoted text names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.ev_query, "field 'edQuery' and method 'click'");
    target.edQuery = Utils.castView(view, R.id.ev_query, "field 'edQuery'", EditText.class);
    edQueryView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so quick repeated taps reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty' and method 'click'");
    target.ivEmpty = Utils.castView(view, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    ivEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'click'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvMenuQuery = Utils.findRequiredViewAsType(source, R.id.rv_menu_query, "field 'rvMenuQuery'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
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
    MenuQueryActivity target = this.target;
    // A second call throws here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.edQuery = null;
    target.tvNoRecord = null;
    target.ivEmpty = null;
    target.tvCancel = null;
    target.rvMenuQuery = null;

    // The listeners are removed from the kept views so they no longer reference the activity after
    // unbinding.
    edQueryView.setOnClickListener(null);
    edQueryView = null;
    ivEmptyView.setOnClickListener(null);
    ivEmptyView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
