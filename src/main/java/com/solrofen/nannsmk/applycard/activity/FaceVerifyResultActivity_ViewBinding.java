/*
 * Binds the comfir and next buttons of FaceVerifyResultActivity and sends clicks on both to the
 * single onViewClicked(View), which tells them apart by id.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class FaceVerifyResultActivity_ViewBinding implements Unbinder {
  private FaceVerifyResultActivity target;

  /**
   * Both views are kept so unbind can clear their listeners after the target is released.
   */
  private View comfirView;

  private View nextView;

  public FaceVerifyResultActivity_ViewBinding(FaceVerifyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceVerifyResultActivity_ViewBinding(final FaceVerifyResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.comfir, "field 'comfir' and method 'onViewClicked'");
    target.comfir = Utils.castView(view, R.id.comfir, "field 'comfir'", Button.class);
    comfirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, which the activity's switch on getId needs to pick the
        // branch.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceVerifyResultActivity target = this.target;
    // Throws if unbind already ran, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comfir = null;
    target.next = null;

    // Listeners are removed after the fields are cleared, so neither button calls back into the
    // activity afterwards.
    comfirView.setOnClickListener(null);
    comfirView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
