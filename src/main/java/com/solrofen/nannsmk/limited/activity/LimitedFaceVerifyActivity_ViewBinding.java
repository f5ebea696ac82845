/*
 * Binds LimitedFaceVerifyActivity's image and submit button and sends submit clicks to
 * onViewClicked. unbind clears both fields and the button's listener.
 */
package com.solrofen.nannsmk.limited.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class LimitedFaceVerifyActivity_ViewBinding implements Unbinder {
  private LimitedFaceVerifyActivity target;

  private View view2131363429;

  public LimitedFaceVerifyActivity_ViewBinding(LimitedFaceVerifyActivity target) {
    // Uses the decor view of the activity's window as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public LimitedFaceVerifyActivity_ViewBinding(final LimitedFaceVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    // The image is only assigned; it gets no listener and no held reference.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    view2131363429 = view;
    // Debouncing drops a rapid second tap, so one tap starts one getFaceNum request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LimitedFaceVerifyActivity target = this.target;
    // Guards against a second unbind on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.sumbit = null;

    view2131363429.setOnClickListener(null);
    view2131363429 = null;
  }
}
