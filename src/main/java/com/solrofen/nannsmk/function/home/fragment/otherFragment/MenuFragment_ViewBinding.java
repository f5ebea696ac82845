/*
 * Finds the RecyclerView with id rv_menu, checks its type and stores it in the fragment's rvMenu.
 * unbind() clears that field and forgets the fragment, and a second call throws.
 */
package com.solrofen.nannsmk.function.home.fragment.otherFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrofen.nannsmk.R;

/**
 * Binds the menu grid in the root view that BaseFragment passes to
 * ButterKnife.bind(this, rootView).
 */
public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_menu or holds another view type there.
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMenu = null;
  }
}
