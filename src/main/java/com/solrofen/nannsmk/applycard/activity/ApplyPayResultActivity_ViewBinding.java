/*
 * Binds the back_main button and notice text of ApplyPayResultActivity, forwarding button clicks
 * to its no-argument onViewClicked. unbind clears both fields and the button's listener, and
 * throws if called a second time.
 */
package com.solrofen.nannsmk.applycard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

/**自动生成
 *@ClassName ApplyPayResultActivity_ViewBinding
 */
public class ApplyPayResultActivity_ViewBinding implements Unbinder {
  private ApplyPayResultActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View view2131361970;

  public ApplyPayResultActivity_ViewBinding(ApplyPayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups throw when a required view is missing from the source tree or has the wrong type.
   */
  public ApplyPayResultActivity_ViewBinding(final ApplyPayResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_main, "field 'backMain' and method 'onViewClicked'");
    target.backMain = Utils.castView(view, R.id.back_main, "field 'backMain'", Button.class);
    view2131361970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyPayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMain = null;
    target.notice = null;

    view2131361970.setOnClickListener(null);
    view2131361970 = null;
  }
}
