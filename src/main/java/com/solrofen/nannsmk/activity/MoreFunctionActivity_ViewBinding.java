/*
 * Connects MoreFunctionActivity's annotated fields to views in its layout and sends taps on the
 * action bar's left area to onViewClicked; unbind undoes both steps. The one-argument constructor
 * looks views up in the activity's decor view, so it must run after setContentView.
 */
package com.solrofen.nannsmk.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class MoreFunctionActivity_ViewBinding implements Unbinder {
  private MoreFunctionActivity target;

  /**
   * Held so unbind can remove the click listener set on this view.
   */
  private View view2131362654;

  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreFunctionActivity_ViewBinding(final MoreFunctionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or has the wrong type; the quoted text names
    // the field in that error.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExpandableListView.class);
    target.ivImgLeft = Utils.findRequiredViewAsType(source, R.id.iv_img_left, "field 'ivImgLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", RelativeLayout.class);
    view2131362654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MoreFunctionActivity target = this.target;
    // A second unbind fails rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.ivImgLeft = null;
    target.ivActionbarLeft = null;

    view2131362654.setOnClickListener(null);
    view2131362654 = null;
  }
}
