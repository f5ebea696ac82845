/*
 * Connects a BCardFaceVerifyResultActivity to its two buttons. The constructor finds them by id,
 * stores them in the activity's fields and gives each a debouncing click listener that calls
 * onViewClicked. unbind may run once: it clears both fields and removes both listeners.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class BCardFaceVerifyResultActivity_ViewBinding implements Unbinder {
  private BCardFaceVerifyResultActivity target;

  private View comfirClickView;

  private View nextClickView;

  /**
   * Looks the buttons up in the window's decor view, so the activity's layout must already be set.
   */
  public BCardFaceVerifyResultActivity_ViewBinding(BCardFaceVerifyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BCardFaceVerifyResultActivity_ViewBinding(final BCardFaceVerifyResultActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a Button makes the lookup throw.
    View view;
    view = Utils.findRequiredView(source, R.id.comfir, "field 'comfir' and method 'onViewClicked'");
    target.comfir = Utils.castView(view, R.id.comfir, "field 'comfir'", Button.class);
    comfirClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BCardFaceVerifyResultActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comfir = null;
    target.next = null;

    // Removing the listeners drops the reference to the activity that each one captured.
    comfirClickView.setOnClickListener(null);
    comfirClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
