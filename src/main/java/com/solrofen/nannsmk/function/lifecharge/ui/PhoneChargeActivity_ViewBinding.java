/*
 * Connects the phone recharge screen's layout to the activity's view fields, and sends clicks on
 * five of those views to the activity's single onViewClicked method. The constructor does every
 * lookup in one pass. Butter Knife's required lookups throw if an id is missing or the view has
 * the wrong type, so a layout change that drops any of these ids makes binding fail at once. The
 * five clickable views are also kept in this object so unbind can detach their listeners after the
 * activity's fields have been cleared. Bind once after the content view is set, and unbind at most
 * once; a second unbind throws.
 */
package com.solrofen.nannsmk.function.lifecharge.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class PhoneChargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private PhoneChargeActivity target;

  /**
   * The clickable views are held here as well as on the target, because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View phoneImgClickView;

  private View rechargePhoneLlClickView;

  private View rechargeFlushLlClickView;

  private View realtiveCouponsClickView;

  private View phoneChargeClickView;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view or every required lookup fails.
   */
  public PhoneChargeActivity_ViewBinding(PhoneChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneChargeActivity_ViewBinding(final PhoneChargeActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, which is needed both as a plain View for
    // the listener and cast for the field.
    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.phoneTxNum = Utils.findRequiredViewAsType(source, R.id.phone_tx_num, "field 'phoneTxNum'", EditText.class);
    // Looks up and casts in two steps so the uncast View is still available for
    // setOnClickListener; the message names both the field and the method so a failure points at
    // each.
    view = Utils.findRequiredView(source, R.id.phone_img, "field 'phoneImg' and method 'onViewClicked'");
    target.phoneImg = Utils.castView(view, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    phoneImgClickView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click has
    // finished being handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this handler, so onViewClicked must tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.phoneTxAdd = Utils.findRequiredViewAsType(source, R.id.phone_tx_add, "field 'phoneTxAdd'", TextView.class);
    target.phoneTxAddNot = Utils.findRequiredViewAsType(source, R.id.phone_tx_add_not, "field 'phoneTxAddNot'", TextView.class);
    target.rechargePhoneTx = Utils.findRequiredViewAsType(source, R.id.rechargePhone_tx, "field 'rechargePhoneTx'", TextView.class);
    target.rechargePhoneImg = Utils.findRequiredViewAsType(source, R.id.rechargePhone_img, "field 'rechargePhoneImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rechargePhone_ll, "field 'rechargePhoneLl' and method 'onViewClicked'");
    target.rechargePhoneLl = Utils.castView(view, R.id.rechargePhone_ll, "field 'rechargePhoneLl'", LinearLayout.class);
    rechargePhoneLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rechargeFlushTx = Utils.findRequiredViewAsType(source, R.id.rechargeFlush_tx, "field 'rechargeFlushTx'", TextView.class);
    target.rechargeFlushImg = Utils.findRequiredViewAsType(source, R.id.rechargeFlush_img, "field 'rechargeFlushImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rechargeFlush_ll, "field 'rechargeFlushLl' and method 'onViewClicked'");
    target.rechargeFlushLl = Utils.castView(view, R.id.rechargeFlush_ll, "field 'rechargeFlushLl'", LinearLayout.class);
    rechargeFlushLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chargeGrid = Utils.findRequiredViewAsType(source, R.id.charge_grid, "field 'chargeGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.realtive_coupons, "field 'realtiveCoupons' and method 'onViewClicked'");
    target.realtiveCoupons = Utils.castView(view, R.id.realtive_coupons, "field 'realtiveCoupons'", RelativeLayout.class);
    realtiveCouponsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardtext = Utils.findRequiredViewAsType(source, R.id.cardtext, "field 'cardtext'", TextView.class);
    target.actuallyTxt = Utils.findRequiredViewAsType(source, R.id.actually_txt, "field 'actuallyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_charge, "field 'phoneCharge' and method 'onViewClicked'");
    target.phoneCharge = Utils.castView(view, R.id.phone_charge, "field 'phoneCharge'", Button.class);
    phoneChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coupontext = Utils.findRequiredViewAsType(source, R.id.coupontext, "field 'coupontext'", TextView.class);
    target.actuallyRl = Utils.findRequiredViewAsType(source, R.id.actually_rl, "field 'actuallyRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and nulls the field first, which makes unbind one-shot.
    PhoneChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not used after unbinding.
    target.toolBar = null;
    target.phoneTxNum = null;
    target.phoneImg = null;
    target.phoneTxAdd = null;
    target.phoneTxAddNot = null;
    target.rechargePhoneTx = null;
    target.rechargePhoneImg = null;
    target.rechargePhoneLl = null;
    target.rechargeFlushTx = null;
    target.rechargeFlushImg = null;
    target.rechargeFlushLl = null;
    target.chargeGrid = null;
    target.realtiveCoupons = null;
    target.cardtext = null;
    target.actuallyTxt = null;
    target.phoneCharge = null;
    target.coupontext = null;
    target.actuallyRl = null;

    // The anonymous listeners capture target, so removing them stops the views keeping the
    // activity reachable.
    phoneImgClickView.setOnClickListener(null);
    phoneImgClickView = null;
    rechargePhoneLlClickView.setOnClickListener(null);
    rechargePhoneLlClickView = null;
    rechargeFlushLlClickView.setOnClickListener(null);
    rechargeFlushLlClickView = null;
    realtiveCouponsClickView.setOnClickListener(null);
    realtiveCouponsClickView = null;
    phoneChargeClickView.setOnClickListener(null);
    phoneChargeClickView = null;
  }
}
