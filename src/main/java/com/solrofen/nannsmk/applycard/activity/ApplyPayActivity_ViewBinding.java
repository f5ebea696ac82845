/*
 * Connects the views of ApplyPayActivity's layout to its fields and routes clicks on pay, charge,
 * delivery and the address row to onViewClicked. The constructor looks up each view by id and
 * fails when a required view is missing or has the wrong type. It keeps the four clickable views
 * so that unbind can detach their listeners. unbind nulls every bound field and may run only once.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

/**自动生成
 *@ClassName ApplyPayActivity_ViewBinding
 */
public class ApplyPayActivity_ViewBinding implements Unbinder {
  private ApplyPayActivity target;

  /**
   * These four view fields hold the clickable views only so that unbind can clear their listeners.
   */
  private View view2131363028;

  private View view2131362168;

  private View view2131362269;

  private View view2131363230;

  public ApplyPayActivity_ViewBinding(ApplyPayActivity target) {
    // Uses the window's decor view as the root for every lookup, so setContentView must have run
    // before binding, as ApplyPayActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyPayActivity_ViewBinding(final ApplyPayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    view2131363028 = view;
    // DebouncingOnClickListener filters rapid repeated clicks and passes the view on to the shared
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.deposit = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'deposit'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge, "field 'charge' and method 'onViewClicked'");
    target.charge = Utils.castView(view, R.id.charge, "field 'charge'", TextView.class);
    view2131362168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery, "field 'delivery' and method 'onViewClicked'");
    target.delivery = Utils.castView(view, R.id.delivery, "field 'delivery'", TextView.class);
    view2131362269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalCoast = Utils.findRequiredViewAsType(source, R.id.total_coast, "field 'totalCoast'", TextView.class);
    target.txAdresss = Utils.findRequiredViewAsType(source, R.id.tx_adresss, "field 'txAdresss'", TextView.class);
    target.imgAdress = Utils.findRequiredViewAsType(source, R.id.img_adress, "field 'imgAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_address, "field 'relativeAddress' and method 'onViewClicked'");
    target.relativeAddress = Utils.castView(view, R.id.relative_address, "field 'relativeAddress'", RelativeLayout.class);
    view2131363230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeDeposit = Utils.findRequiredViewAsType(source, R.id.relative_deposit, "field 'relativeDeposit'", RelativeLayout.class);
    target.lineNotice = Utils.findRequiredViewAsType(source, R.id.line_notice, "field 'lineNotice'", LinearLayout.class);
    target.addressNotice = Utils.findRequiredViewAsType(source, R.id.address_notice, "field 'addressNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyPayActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay = null;
    target.deposit = null;
    target.fee = null;
    target.charge = null;
    target.delivery = null;
    target.totalCoast = null;
    target.txAdresss = null;
    target.imgAdress = null;
    target.relativeAddress = null;
    target.relativeDeposit = null;
    target.lineNotice = null;
    target.addressNotice = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    view2131363028.setOnClickListener(null);
    view2131363028 = null;
    view2131362168.setOnClickListener(null);
    view2131362168 = null;
    view2131362269.setOnClickListener(null);
    view2131362269 = null;
    view2131363230.setOnClickListener(null);
    view2131363230 = null;
  }
}
