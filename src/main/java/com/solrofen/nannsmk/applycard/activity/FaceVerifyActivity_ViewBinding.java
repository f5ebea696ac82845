/*
 * Binds sumbit and img of FaceVerifyActivity and routes sumbit clicks to onViewClicked; unbind
 * undoes both.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class FaceVerifyActivity_ViewBinding implements Unbinder {
  private FaceVerifyActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View sumbitView;

  public FaceVerifyActivity_ViewBinding(FaceVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceVerifyActivity_ViewBinding(final FaceVerifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    sumbitView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap does not call getFaceNum twice.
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
    FaceVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sumbit = null;
    target.img = null;

    // Removing the listener stops later clicks from reaching an activity whose bindings are gone.
    sumbitView.setOnClickListener(null);
    sumbitView = null;
  }
}
