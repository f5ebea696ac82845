/*
 * Looks up FaceVerifyActivity's toolbar, image view and submit button under a root view, assigns
 * them to the activity's fields, and sends debounced clicks on submit to onViewClicked, which
 * starts the camera permission check. The one-argument constructor uses the window's decor view as
 * root; unbind clears the fields and the listener and throws if called twice.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class FaceVerifyActivity_ViewBinding implements Unbinder {
  private FaceVerifyActivity target;

  private View sumbitView;

  public FaceVerifyActivity_ViewBinding(FaceVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups fail at bind time if an id is absent or a view has an unexpected type.
   */
  public FaceVerifyActivity_ViewBinding(final FaceVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onViewClicked'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", Button.class);
    // Held here so unbind can remove the listener after the activity's field is nulled.
    sumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FaceVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.img = null;
    target.sumbit = null;

    sumbitView.setOnClickListener(null);
    sumbitView = null;
  }
}
