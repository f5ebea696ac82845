/*
 * Connects WriteOffCardActivity to its layout. The constructor looks up the four required views
 * and casts them into the activity's fields. It gives the open and back buttons debounced
 * listeners that both call onViewClicked with the clicked view. unbind reverses this by clearing
 * the fields and the two listeners, and it can run only once.
 */
package com.solrofen.nannsmk.buscode.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

public class WriteOffCardActivity_ViewBinding implements Unbinder {
  private WriteOffCardActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity
   * fields have been cleared.
   */
  private View view2131361966;

  private View view2131362973;

  public WriteOffCardActivity_ViewBinding(WriteOffCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public WriteOffCardActivity_ViewBinding(final WriteOffCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description text names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.open_but, "field 'openBut' and method 'onViewClicked'");
    target.openBut = Utils.castView(view, R.id.open_but, "field 'openBut'", Button.class);
    view2131362973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131361966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", TextView.class);
    target.codeImg = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'codeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WriteOffCardActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openBut = null;
    target.back = null;
    target.cardNo = null;
    target.codeImg = null;

    view2131362973.setOnClickListener(null);
    view2131362973 = null;
    view2131361966.setOnClickListener(null);
    view2131361966 = null;
  }
}
