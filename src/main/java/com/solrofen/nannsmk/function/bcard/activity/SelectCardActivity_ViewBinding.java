/*
 * Connects SelectCardActivity's annotated fields to views in its layout and routes taps on
 * next_step to onViewClicked. The constructor looks up each required id under the source view and
 * casts the view to the field's type. unbind then nulls every field, detaches the click listener
 * and makes a second unbind fail.
 */
package com.solrofen.nannsmk.function.bcard.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.wedget.ToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectCardActivity_ViewBinding implements Unbinder {
  private SelectCardActivity target;

  private View view2131362917;

  public SelectCardActivity_ViewBinding(SelectCardActivity target) {
    // Uses the window's decor view as the search root, so any view in the whole activity tree can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCardActivity_ViewBinding(final SelectCardActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.listCardNromal = Utils.findRequiredViewAsType(source, R.id.list_card_nromal, "field 'listCardNromal'", RecyclerView.class);
    target.listBcard = Utils.findRequiredViewAsType(source, R.id.list_bcard, "field 'listBcard'", RecyclerView.class);
    // The plain view is kept in view2131362917 so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    view2131362917 = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectCardActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.listCardNromal = null;
    target.listBcard = null;
    target.nextStep = null;
    target.nestedScrollView = null;
    target.refreshLayout = null;

    view2131362917.setOnClickListener(null);
    view2131362917 = null;
  }
}
