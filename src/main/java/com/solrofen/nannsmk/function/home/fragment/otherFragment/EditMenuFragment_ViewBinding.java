/*
 * Finds the RecyclerView with id rv_menu, checks its type and stores it in the fragment's rvMenu.
 * unbind() clears that field, forgets the fragment and throws if it is called a second time.
 */
package com.solrofen.nannsmk.function.home.fragment.otherFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

/**
 * Binds the editable menu grid in the root view that BaseFragment passes to
 * ButterKnife.bind(this, rootView).
 */
public class EditMenuFragment_ViewBinding implements Unbinder {
  private EditMenuFragment target;

  public EditMenuFragment_ViewBinding(EditMenuFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks rv_menu or has a different view type under that id.
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMenu = null;
  }
}
