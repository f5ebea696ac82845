/*
 * Binds BlindCardScuessActivity's toolbar, confirm button and text view from the given root and
 * sends confirm clicks to onViewClicked. The one-argument constructor uses the activity's decor
 * view as that root. unbind clears the fields and removes the click listener.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class BlindCardScuessActivity_ViewBinding implements Unbinder {
  private BlindCardScuessActivity target;

  private View comfirView;

  public BlindCardScuessActivity_ViewBinding(BlindCardScuessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlindCardScuessActivity_ViewBinding(final BlindCardScuessActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    view = Utils.findRequiredView(source, R.id.comfir, "field 'comfir' and method 'onViewClicked'");
    target.comfir = Utils.castView(view, R.id.comfir, "field 'comfir'", Button.class);
    comfirView = view;
    // The listener is debounced, so a quick double tap triggers setBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    BlindCardScuessActivity target = this.target;
    // Only the first unbind succeeds; a later call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.comfir = null;
    target.text = null;

    // The stored button reference is needed here because the activity's field was already cleared
    // above.
    comfirView.setOnClickListener(null);
    comfirView = null;
  }
}
