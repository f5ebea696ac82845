/*
 * Binds BlindCardActivity's toolbar, list and confirm button from the given root view and forwards
 * confirm clicks to onViewClicked. unbind clears those fields and the click listener again. Each
 * required lookup throws if its id is absent or the view has another type.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class BlindCardActivity_ViewBinding implements Unbinder {
  private BlindCardActivity target;

  private View comfirView;

  public BlindCardActivity_ViewBinding(BlindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlindCardActivity_ViewBinding(final BlindCardActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.comfir, "field 'comfir' and method 'onViewClicked'");
    target.comfir = Utils.castView(view, R.id.comfir, "field 'comfir'", Button.class);
    comfirView = view;
    // The debouncing listener makes a quick double tap call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BlindCardActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.list = null;
    target.comfir = null;

    // Removing the listener keeps the button from calling into the activity after unbinding.
    comfirView.setOnClickListener(null);
    comfirView = null;
  }
}
