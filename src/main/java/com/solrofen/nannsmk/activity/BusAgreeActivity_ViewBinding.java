/*
 * Wires the agreement screen's views into BusAgreeActivity's fields and sends clicks on the check
 * image, the agreement text and the button to the activity's single onViewClicked handler. The
 * constructor finds each view by id, casts it and stores it on the target. unbind later nulls
 * those fields and removes the listeners, and it may run only once after binding.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BusAgreeActivity_ViewBinding implements Unbinder {
  private BusAgreeActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View checkImgView;

  private View txUserAgreeView;

  private View butView;

  @UiThread
  public BusAgreeActivity_ViewBinding(BusAgreeActivity target) {
    // Binding from the window's decor view covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusAgreeActivity_ViewBinding(final BusAgreeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, so the layout must contain every bound view.
    view = Utils.findRequiredView(source, R.id.check_img, "field 'checkImg' and method 'onViewClicked'");
    target.checkImg = Utils.castView(view, R.id.check_img, "field 'checkImg'", ImageView.class);
    checkImgView = view;
    // The debouncing listener drops a second click posted before the first is handled, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_userAgree, "field 'txUserAgree' and method 'onViewClicked'");
    target.txUserAgree = Utils.castView(view, R.id.tx_userAgree, "field 'txUserAgree'", TextView.class);
    txUserAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This layout is bound only as a field and gets no click listener.
    target.registerLayoutAgree = Utils.findRequiredViewAsType(source, R.id.register_layout_agree, "field 'registerLayoutAgree'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onViewClicked'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);
    butView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusAgreeActivity target = this.target;
    // A second call to unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkImg = null;
    target.txUserAgree = null;
    target.registerLayoutAgree = null;
    target.but = null;

    checkImgView.setOnClickListener(null);
    checkImgView = null;
    txUserAgreeView.setOnClickListener(null);
    txUserAgreeView = null;
    butView.setOnClickListener(null);
    butView = null;
  }
}
