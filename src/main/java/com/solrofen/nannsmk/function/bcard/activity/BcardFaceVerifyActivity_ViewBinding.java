/*
 * Binds sumbit and img in BcardFaceVerifyActivity and sends clicks on sumbit to onViewClicked. It
 * keeps the clicked view so unbind can detach the listener later.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BcardFaceVerifyActivity_ViewBinding implements Unbinder {
  private BcardFaceVerifyActivity target;

  private View sumbitView;

  public BcardFaceVerifyActivity_ViewBinding(BcardFaceVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener captures it.
   */
  public BcardFaceVerifyActivity_ViewBinding(final BcardFaceVerifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    sumbitView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a double tap does not call onViewClicked, and thus getFaceNum, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    BcardFaceVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sumbit = null;
    target.img = null;

    // Removing the listener drops the reference that leads from the view back to the activity.
    sumbitView.setOnClickListener(null);
    sumbitView = null;
  }
}
