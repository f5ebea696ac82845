/*
 * Connects LossCardActivity's view fields to the matching ids in its layout and sends clicks on
 * the loss button to onViewClicked; unbind undoes all of this. The one-argument constructor
 * searches the window's decor view, so the content view must already be set before binding.
 */
package com.solrofen.nannsmk.function.cardmange.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;

public class LossCardActivity_ViewBinding implements Unbinder {
  private LossCardActivity target;

  private View butLossView;

  public LossCardActivity_ViewBinding(LossCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LossCardActivity_ViewBinding(final LossCardActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.but_loss, "field 'butLoss' and method 'onViewClicked'");
    target.butLoss = Utils.castView(view, R.id.but_loss, "field 'butLoss'", Button.class);
    // The button is kept here so that unbind can remove its listener after the activity's field
    // has been cleared.
    butLossView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not start
    // two loss requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.relativeNull = Utils.findRequiredViewAsType(source, R.id.relative_null, "field 'relativeNull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LossCardActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recycle = null;
    target.butLoss = null;
    target.scroll = null;
    target.relativeNull = null;

    butLossView.setOnClickListener(null);
    butLossView = null;
  }
}
