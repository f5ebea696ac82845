/*
 * Binds the five views BillActivity uses, looking each up by ID and type under a root view, and
 * sets the same fields to null on unbind. findRequiredViewAsType throws if any ID is missing from
 * the layout or its view has a different type. The root must therefore already hold the full
 * layout when the binding is built.
 */
package com.solrofen.nannsmk.bill.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.solrofen.nannsmk.R;

public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  public BillActivity_ViewBinding(BillActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public BillActivity_ViewBinding(BillActivity target, View source) {
    this.target = target;

    target.ivActionbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", RelativeLayout.class);
    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshExpandableListView.class);
    target.recordTxt = Utils.findRequiredViewAsType(source, R.id.record_txt, "field 'recordTxt'", TextView.class);
    target.centerNull = Utils.findRequiredViewAsType(source, R.id.center_null, "field 'centerNull'", TextView.class);
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    // unbind can run only once; clearing target makes any second call throw instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarLeft = null;
    target.topActionTitle = null;
    target.listview = null;
    target.recordTxt = null;
    target.centerNull = null;
  }
}
