/*
 * Assigns ShopBillActivity's title, name, cert-number and list fields from required view lookups
 * and clears them in unbind. No click listeners are bound, so unbind only has to null the fields.
 */
package com.solrofen.nannsmk.shop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;

public class ShopBillActivity_ViewBinding implements Unbinder {
  private ShopBillActivity target;

  public ShopBillActivity_ViewBinding(ShopBillActivity target) {
    // Binds against the decor view, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ShopBillActivity_ViewBinding(ShopBillActivity target, View source) {
    this.target = target;

    target.topActionTitle = Utils.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.certNo = Utils.findRequiredViewAsType(source, R.id.cert_no, "field 'certNo'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.list, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ShopBillActivity target = this.target;
    // A second call to unbind throws; the first call drops the target so its views can be
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topActionTitle = null;
    target.nameTxt = null;
    target.certNo = null;
    target.listview = null;
  }
}
