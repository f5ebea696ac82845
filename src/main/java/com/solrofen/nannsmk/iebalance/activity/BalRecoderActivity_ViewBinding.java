/*
 * Binds BalRecoderActivity's annotated fields to their layout views by id and clears them on
 * unbind, the same way the detail activity's binding does. Each id and field type here must match
 * the @BindView declarations in the activity.
 */
package com.solrofen.nannsmk.iebalance.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;

public class BalRecoderActivity_ViewBinding implements Unbinder {
  private BalRecoderActivity target;

  public BalRecoderActivity_ViewBinding(BalRecoderActivity target) {
    // The decor view only holds the layout once setContentView has run, and the activity calls it
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public BalRecoderActivity_ViewBinding(BalRecoderActivity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    // The declared class must be PullToRefreshListView. If the layout holds another view type
    // under balrec_list, the lookup throws instead of assigning.
    target.balrecList = Utils.findRequiredViewAsType(source, R.id.balrec_list, "field 'balrecList'", PullToRefreshListView.class);
    target.actionBarTitile = Utils.findRequiredViewAsType(source, R.id.action_bar_titile, "field 'actionBarTitile'", RelativeLayout.class);
    target.recordTxt = Utils.findRequiredViewAsType(source, R.id.record_txt, "field 'recordTxt'", TextView.class);
    target.actionbarTop = Utils.findRequiredViewAsType(source, R.id.actionbar_top, "field 'actionbarTop'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
    target.centerNull = Utils.findRequiredViewAsType(source, R.id.center_null, "field 'centerNull'", TextView.class);
    target.ivActionbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BalRecoderActivity target = this.target;
    // Guards against a second unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.balrecList = null;
    target.actionBarTitile = null;
    target.recordTxt = null;
    target.actionbarTop = null;
    target.actionBar = null;
    target.centerNull = null;
    target.ivActionbarLeft = null;
  }
}
