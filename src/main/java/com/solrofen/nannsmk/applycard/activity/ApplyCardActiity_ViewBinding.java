/*
 * Connects ApplyCardActiity's annotated fields to views found by id under a given root, and routes
 * clicks on the five clickable ones to onViewClicked. The one-argument constructor uses the
 * window's decor view as the root. Each clickable view is also kept in its own field so that
 * unbind can later remove its listener. unbind clears the activity's view fields and may run only
 * once.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class ApplyCardActiity_ViewBinding implements Unbinder {
  private ApplyCardActiity target;

  private View sumbitaf7;

  private View checkImg6af;

  private View registerLayoutAgree6ab;

  private View txUserAgree6ad;

  private View txtUserAgree6ac;

  public ApplyCardActiity_ViewBinding(ApplyCardActiity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong type, makes the Utils lookups throw, with the quoted
   * field and method names in the message.
   */
  public ApplyCardActiity_ViewBinding(final ApplyCardActiity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    sumbitaf7 = view;
    // DebouncingOnClickListener drops clicks that come too quickly after an earlier one, across
    // every view using it, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_img, "field 'checkImg' and method 'onViewClicked'");
    target.checkImg = Utils.castView(view, R.id.check_img, "field 'checkImg'", ImageView.class);
    checkImg6af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_layout_agree, "field 'registerLayoutAgree' and method 'onViewClicked'");
    target.registerLayoutAgree = Utils.castView(view, R.id.register_layout_agree, "field 'registerLayoutAgree'", LinearLayout.class);
    registerLayoutAgree6ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // topImgRight gets no click listener here. It is only used as the anchor for the activity's
    // popup.
    target.topImgRight = Utils.findRequiredViewAsType(source, R.id.top_img_right, "field 'topImgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tx_userAgree, "field 'txUserAgree' and method 'onViewClicked'");
    target.txUserAgree = Utils.castView(view, R.id.tx_userAgree, "field 'txUserAgree'", TextView.class);
    txUserAgree6ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_userAgree, "field 'txtUserAgree' and method 'onViewClicked'");
    target.txtUserAgree = Utils.castView(view, R.id.txt_userAgree, "field 'txtUserAgree'", TextView.class);
    txtUserAgree6ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCardActiity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sumbit = null;
    target.checkImg = null;
    target.registerLayoutAgree = null;
    target.topImgRight = null;
    target.txUserAgree = null;
    target.txtUserAgree = null;

    // Listeners are removed through the stored views, because the activity's fields were already
    // set to null above.
    sumbitaf7.setOnClickListener(null);
    sumbitaf7 = null;
    checkImg6af.setOnClickListener(null);
    checkImg6af = null;
    registerLayoutAgree6ab.setOnClickListener(null);
    registerLayoutAgree6ab = null;
    txUserAgree6ad.setOnClickListener(null);
    txUserAgree6ad = null;
    txtUserAgree6ac.setOnClickListener(null);
    txtUserAgree6ac = null;
  }
}
