/*
 * Binds the three views that AChoiceActivity uses, looking each up by ID and type under a root
 * view, and nulls them again on unbind. findRequiredViewAsType throws if a view is missing or has
 * the wrong type, so the layout must contain all three IDs.
 */
package com.solrofen.nannsmk.bill.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;

public class AChoiceActivity_ViewBinding implements Unbinder {
  private AChoiceActivity target;

  public AChoiceActivity_ViewBinding(AChoiceActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AChoiceActivity_ViewBinding(AChoiceActivity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.centerNull = Utils.findRequiredViewAsType(source, R.id.center_null, "field 'centerNull'", TextView.class);
  }

  @Override
  public void unbind() {
    AChoiceActivity target = this.target;
    // unbind works once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.listview = null;
    target.centerNull = null;
  }
}
