/*
 * Assigns BusRecoderDetailActivity's toolbar, text and notice-row fields from views found under
 * the source view, and clears them again on unbind. The constructor walks the ids in field order.
 * Any id that is absent, or whose view is not of the field's type, makes binding fail at once with
 * an exception naming the field. No click listeners are attached here, so unbind has only fields
 * to clear.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class BusRecoderDetailActivity_ViewBinding implements Unbinder {
  private BusRecoderDetailActivity target;

  public BusRecoderDetailActivity_ViewBinding(BusRecoderDetailActivity target) {
    // Without an explicit source, the activity's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BusRecoderDetailActivity_ViewBinding(BusRecoderDetailActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.payStyle = Utils.findRequiredViewAsType(source, R.id.pay_style, "field 'payStyle'", TextView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.relateNotice = Utils.findRequiredViewAsType(source, R.id.relate_notice, "field 'relateNotice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BusRecoderDetailActivity target = this.target;
    // Clearing target on the first unbind makes any later call throw rather than write to the
    // activity's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.money = null;
    target.state = null;
    target.type = null;
    target.line = null;
    target.payStyle = null;
    target.order = null;
    target.time = null;
    target.notice = null;
    target.relateNotice = null;
  }
}
