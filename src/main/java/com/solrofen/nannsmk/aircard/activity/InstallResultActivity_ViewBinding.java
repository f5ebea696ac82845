/*
 * Binds InstallResultActivity's four clickable views and its card-number text, taken from the
 * given root or from the decor view when no root is given. Each clickable view is stored twice: on
 * the activity, cast to its widget type, and in a private field here. Its clicks go through a
 * debouncing listener to onViewClicked. unbind nulls the activity's five fields, then uses the
 * private copies to remove the four listeners. A second call throws IllegalStateException.
 */
package com.solrofen.nannsmk.aircard.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class InstallResultActivity_ViewBinding implements Unbinder {
  private InstallResultActivity target;

  /**
   * These copies keep the views reachable for listener removal after unbind has cleared the
   * activity's fields.
   */
  private View backView;
      private View airRecoderView;
      private View airChargeView;
      private View airQuitView;


  public InstallResultActivity_ViewBinding(InstallResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InstallResultActivity_ViewBinding(final InstallResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // The debouncing wrapper passes one click and ignores repeats until it re-enables. A quick
    // double tap on quit therefore cannot open UnStallActiity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_recoder, "field 'airRecoder' and method 'onViewClicked'");
    target.airRecoder = Utils.castView(view, R.id.air_recoder, "field 'airRecoder'", TextView.class);
    airRecoderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_charge, "field 'airCharge' and method 'onViewClicked'");
    target.airCharge = Utils.castView(view, R.id.air_charge, "field 'airCharge'", TextView.class);
    airChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_quit, "field 'airQuit' and method 'onViewClicked'");
    target.airQuit = Utils.castView(view, R.id.air_quit, "field 'airQuit'", TextView.class);
    airQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The card-number text is bound without a listener, so it needs no private copy.
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", TextView.class);
  }

  @Override
  public void unbind() {
    InstallResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.airRecoder = null;
    target.airCharge = null;
    target.airQuit = null;
    target.cardNo = null;

    // Removing each listener drops that view's reference back to the activity through the
    // anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    airRecoderView.setOnClickListener(null);
    airRecoderView = null;
    airChargeView.setOnClickListener(null);
    airChargeView = null;
    airQuitView.setOnClickListener(null);
    airQuitView = null;
  }
}
