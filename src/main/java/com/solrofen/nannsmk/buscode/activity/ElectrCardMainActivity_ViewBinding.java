/*
 * Connects an ElectrCardMainActivity to its layout: the constructor finds each view by id, stores
 * it in the activity and attaches click listeners, and unbind() undoes both. Four views are both
 * fields and click targets, six are fields only, and five are click targets only. The binding
 * keeps its own reference to every clicked view, because the activity's fields are cleared before
 * the listeners are removed. A binding can be unbound once; a second call throws.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.youth.banner.Banner;

/**
 * Binds the ride-code screen's views. The code image, close, back and menu views and the ticket,
 * order, charge, bus line and bottom ad entries all go to onViewClicked(View), which switches on
 * the view id.
 */
public class ElectrCardMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value here marks the binding as already released.
   */
  private ElectrCardMainActivity target;

  /**
   * Views with listeners are held here rather than read back from the activity. The click-only
   * views have no activity field at all, and the others are nulled on the activity before their
   * listeners are detached.
   */
  private View viewCodeImg;

  private View viewClose;

  private View viewBack;

  private View viewRightImg;

  private View viewTicketRl;

  private View viewOrder;

  private View viewCharge;

  private View viewBusLine;

  private View viewBottomAd;

  public ElectrCardMainActivity_ViewBinding(ElectrCardMainActivity target) {
    // Searches from the window's decor view, so every id must already be in the content view.
    // Binding before setContentView makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  public ElectrCardMainActivity_ViewBinding(final ElectrCardMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming the field and method in its message.
    // castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.code_img, "field 'codeImg' and method 'onViewClicked'");
    target.codeImg = Utils.castView(view, R.id.code_img, "field 'codeImg'", ImageView.class);
    viewCodeImg = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onViewClicked. The activity can tell them apart only by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.lable = Utils.findRequiredViewAsType(source, R.id.lable, "field 'lable'", ImageView.class);
    target.ticket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'ticket'", TextView.class);
    target.ticketImg = Utils.findRequiredViewAsType(source, R.id.ticket_img, "field 'ticketImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.codeNum = Utils.findRequiredViewAsType(source, R.id.code_num, "field 'codeNum'", TextView.class);
    target.bannerHome1 = Utils.findRequiredViewAsType(source, R.id.banner_home1, "field 'bannerHome1'", Banner.class);
    // For click-only views no activity field is set; only the listener and the local reference
    // needed by unbind are kept.
    view = Utils.findRequiredView(source, R.id.ticket_rl, "method 'onViewClicked'");
    viewTicketRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "method 'onViewClicked'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge, "method 'onViewClicked'");
    viewCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_line, "method 'onViewClicked'");
    viewBusLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_ad, "method 'onViewClicked'");
    viewBottomAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectrCardMainActivity target = this.target;
    // A second unbind throws here instead of failing later on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call.
    this.target = null;

    target.codeImg = null;
    target.lable = null;
    target.ticket = null;
    target.ticketImg = null;
    target.close = null;
    target.back = null;
    target.rightImg = null;
    target.imgBg = null;
    target.codeNum = null;
    target.bannerHome1 = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the activity reachable.
    viewCodeImg.setOnClickListener(null);
    viewCodeImg = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewTicketRl.setOnClickListener(null);
    viewTicketRl = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewCharge.setOnClickListener(null);
    viewCharge = null;
    viewBusLine.setOnClickListener(null);
    viewBusLine = null;
    viewBottomAd.setOnClickListener(null);
    viewBottomAd = null;
  }
}
